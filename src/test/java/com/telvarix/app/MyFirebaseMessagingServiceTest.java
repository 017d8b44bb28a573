/*
 * Tests for the push service. A notification message becomes a notification on the push channel,
 * and tapping it opens MainActivity with the message's url. A data-only message shows nothing, and
 * a refreshed token can be read through WebInterface. Messages are built straight from a Bundle,
 * using the notification.title and notification.body keys that RemoteMessage reads.
 */
package com.telvarix.app;

import static com.telvarix.app.MainActivityTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    static MyFirebaseMessagingService service() {
        // create runs onCreate, so the service is ready for direct callback calls.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * A null title or body leaves that key out; with both null the message is data-only.
     */
    static RemoteMessage push(String title, String body, String url) {
        Bundle extras = new Bundle();
        if (title != null) extras.putString("notification.title", title);
        if (body != null) extras.putString("notification.body", body);
        extras.putString("url", url);
        return new RemoteMessage(extras);
    }

    static NotificationManager notifications() {
        return app().getSystemService(NotificationManager.class);
    }

    @Test
    public void pushShowsNotificationWhoseTapOpensItsLink() {
        service().onMessageReceived(push("새 댓글", "글에 댓글이 달렸습니다", "https://community.example/board?id=3"));

        // The first push yields one notification whose title, text and channel come from the
        // message.
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("새 댓글", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("글에 댓글이 달렸습니다", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("push", shown.getChannelId());
        // The tap intent saved in the PendingIntent targets MainActivity and carries the link as
        // the url extra.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://community.example/board?id=3", tap.getStringExtra("url"));

        // The clock moves on a second before the second push; afterwards both links must be
        // present, so the second notification must not replace the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service().onMessageReceived(push("새 쪽지", "쪽지가 왔습니다", "https://community.example/memo?id=8"));
        Set<String> links = new HashSet<>();
        for (Notification each : shadowOf(notifications()).getAllNotifications()) links.add(shadowOf(each.contentIntent).getSavedIntent().getStringExtra("url"));
        assertEquals(Set.of("https://community.example/board?id=3", "https://community.example/memo?id=8"), links);
    }

    @Test
    public void dataOnlyPushShowsNothing() {
        service().onMessageReceived(push(null, null, "https://community.example/board?id=3"));
        // Without a title or body, no notification is posted at all.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void refreshedTokenReachesThePage() {
        service().onNewToken("refreshed:token");
        // A WebInterface created separately still reads the new token, so the value lives outside
        // the service object.
        assertEquals("refreshed:token", new WebInterface(app()).getFCMToken());
    }
}
