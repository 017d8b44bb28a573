package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's push message, built from the extras the push service hands over:
 * "notification.title" and "notification.body" form the notification part, every other string
 * is data.
 */
public class RemoteMessage {

    private static final String NOTIFICATION = "notification.";

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            // Keeps every other string. Firebase also drops its own google. and gcm. keys.
            if (!key.startsWith(NOTIFICATION) && extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
        return data;
    }

    /** The notification part; null for a data-only message. */
    public Notification getNotification() {
        String title = extras.getString(NOTIFICATION + "title");
        String body = extras.getString(NOTIFICATION + "body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
