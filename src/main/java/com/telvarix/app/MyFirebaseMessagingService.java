/*
 * Receives Firebase Cloud Messaging callbacks. A message with a notification payload becomes a
 * local notification; tapping it opens MainActivity with the message's "url" data, which onResume
 * then loads. Data-only messages produce nothing here. Token refreshes are written to private
 * preferences.
 */
package com.telvarix.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        String messageUrl, messageChannel;
        messageUrl = data.get("url");
        messageChannel = data.get("channel");

        // Only messages carrying a notification payload are shown; the url data travels with them.
        if (remoteMessage.getNotification() != null) {
            String messageTitle = remoteMessage.getNotification().getTitle();
            String messageBody = remoteMessage.getNotification().getBody();
            Log.d("MyFirebaseMsgService: ", "Received Notification Message" + messageBody);
            showNotification(messageTitle, messageBody, messageUrl, messageChannel);
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService: ", "Refreshed token");
        sendRegistrationToServer(this, token);
    }

    /** Keeps the token where the page's getFCMToken reads it. */
    static void sendRegistrationToServer(Context context, String token) {
        // Written with apply, so the preference update finishes in the background.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("fcm_token", token).apply();
    }

    private void showNotification(String messageTitle, String messageBody, String messageUrl, String messageChannel) {
        Intent intent = new Intent(this, MainActivity.class);

        Bundle bundle = new Bundle();
        // The "url" extra is added only when the message has one; without it, MainActivity loads
        // its usual page.
        if(messageUrl != null) {
            bundle.putString("url", messageUrl );
        }
        intent.putExtras(bundle);

        // Brings an existing MainActivity to the top of its task, clearing any activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The clock time cut to int serves as the id and as the request code, so each message
        // gets its own entry and its own intent with its own "url".
        int notificationId = (int)System.currentTimeMillis();
        // FLAG_ONE_SHOT lets this pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId , intent, PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(notificationSound)
                        .setGroup("default_group")
                        .setGroupSummary(true)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());

    }
}
