/*
 * Robolectric tests that fetch the JavaScript bridge registered as "app" on the activity's web
 * view and call its methods directly, as a page would. The MainActivityTest helpers supply the
 * activity and the topic set. Each effect is read back through Robolectric shadows: started
 * intents, the latest alert dialog and toast, the token and the subscribed topics.
 */
package com.telvarix.app;

import static com.telvarix.app.MainActivityTest.launcher;
import static com.telvarix.app.MainActivityTest.start;
import static com.telvarix.app.MainActivityTest.topics;
import static com.telvarix.app.MainActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebInterfaceTest {

    @Test
    public void pageCallsOnTheAppBridge() {
        MainActivity activity = start(launcher());
        WebInterface app = (WebInterface) web(activity).getJavascriptInterface("app");

        // Both sides come from the same stored token, so the assertion also passes when none has
        // been issued yet and both are null.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), app.getFCMToken());

        app.openNotificationSetting();
        // Each getNextStartedActivity call takes the oldest started intent off the queue, so these
        // checks must follow the order of the bridge calls.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("com.telvarix.app", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        app.openSettingActivity();
        assertEquals(Setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        app.showAlert("공지", "본문", null, null);
        assertEquals("공지", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("본문", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A duration of 1 is Toast.LENGTH_LONG.
        app.showToast("저장됨", 1);
        assertEquals("저장됨", ShadowToast.getTextOfLatestToast());

        app.subscribeNotiTopic("board_7");
        assertTrue(topics().contains("board_7"));
        app.unsubscribeNotiTopic("board_7");
        assertFalse(topics().contains("board_7"));
    }

    @Test
    public void alertWithoutTitleUsesTheDefaultAndOddToastDurationsShowNothing() {
        WebInterface app = (WebInterface) web(start(launcher())).getJavascriptInterface("app");
        // An empty title makes the bridge fall back to the default title checked below.
        app.showAlert("", "본문", null, null);
        assertEquals("알림", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        int shown = ShadowToast.shownToastCount();
        // Android defines only 0 (LENGTH_SHORT) and 1 (LENGTH_LONG). An unchanged toast count
        // shows that the bridge shows nothing for 2 or -1.
        app.showToast("x", 2);
        app.showToast("x", -1);
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
