/*
 * Exposes methods that JavaScript in a WebView can call, since each is marked
 * @JavascriptInterface. They read the stored FCM token, open the system notification settings or
 * the Setting screen, show an alert or toast, and subscribe to or unsubscribe from Firebase
 * topics. All of them act through the Context given to the constructor.
 */
package com.telvarix.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

public class WebInterface {

    private Context context;//MainActivity로 부터 전달된 값만 저장하기 위한 변수
    private String tag = "WebInterface";
    SharedPreferences prefs;

    public WebInterface(Context c) {
        context = c;
    }

        @JavascriptInterface
        public String getFCMToken() {
            // Reads "fcm_token" from the private "config" preferences, returning null when nothing
            // is stored under that key.
            prefs = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
            return prefs.getString("fcm_token", null);
        }

        @JavascriptInterface
        public void openNotificationSetting(){
            // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity. The
            // package extra makes the settings page open for this app.
            Intent intent = new Intent()
                    .setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("android.provider.extra.APP_PACKAGE", this.context.getPackageName());
            this.context.startActivity(intent);
        }

        @JavascriptInterface
        public void openSettingActivity() {
            this.context.startActivity(new Intent(this.context, Setting.class));
        }

        @JavascriptInterface
        public void showAlert(String title, String message, String tag, String requestCode) {

            // Web 메세지 사용 예제

            // 제목이 없으면 기본 제목을 사용
            String strTitle = "알림";
            // A null or empty title falls back to the default, while message is shown as given.
            if (title != null && !title.isEmpty()) {
                strTitle = title;
            }

            AlertDialog.Builder ad = new AlertDialog.Builder(this.context);
            ad.setTitle(strTitle);
            ad.setMessage(message);
            ad.show();
            return;

        }

        @JavascriptInterface
        public void showToast(String toast, int time) {
            // Toast 메세지 예제
            if (time >= Toast.LENGTH_SHORT && time <= Toast.LENGTH_LONG) {
                // Only Toast.LENGTH_SHORT (0) and LENGTH_LONG (1) pass the range check, so a time
                // of 2 shows nothing.
                Toast.makeText(this.context, toast, time).show();
            }
        }

        @JavascriptInterface
        public void subscribeNotiTopic(String topic) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
            Log.d(tag, "Subscribe Topic : " + topic);
        }

        @JavascriptInterface
        public void unsubscribeNotiTopic(String topic) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }
