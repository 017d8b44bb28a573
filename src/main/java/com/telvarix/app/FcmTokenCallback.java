/*
 * Reacts to the Firebase instance-ID request: a failure is only logged, while a token is saved in
 * the static MainActivity.fcmToken, handed to MyFirebaseMessagingService, used to subscribe to a
 * topic and appended to the URL loaded in the activity's WebView.
 */
package com.telvarix.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

class FcmTokenCallback implements OnCompleteListener<InstanceIdResult> {

    final MainActivity activity;//activity를 저장하기 위한 변수

        /** 생성자를 통해서 activity를 전달한다. */
    FcmTokenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // On failure nothing is stored, sent or loaded into the page.
        if (!task.isSuccessful()) {
            Log.w(MainActivity.TAG, "getInstanceId failed", task.getException());
            return;
        }

        // Get new Instance ID token
        String token = task.getResult().getToken();
        MainActivity.fcmToken = token;
        MyFirebaseMessagingService.sendRegistrationToServer(activity, token);
        // The topic is the token text before its first colon, e.g. "abc123:XYZ" subscribes to
        // "abc123".
        FirebaseMessaging.getInstance().subscribeToTopic(token.substring(0,token.indexOf(":")));
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        String notificationChannelId = activity.getString(R.string.default_notification_channel_id);
        // Notification channels exist only from API 26, so older versions skip creating one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(notificationChannelId, "푸시 알림", notificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        // Log
        String msg = "InstanceID Token: " + token;
        Log.d(MainActivity.TAG, msg);
        // The token follows the "fcm::" prefix in the obid parameter.
        activity.webView.loadUrl("https://webapp.example/?m=1&is_app=1&obid=fcm::" + token);

    }
}
