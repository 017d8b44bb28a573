package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's messaging. No server is asked: the subscribed
 * topics are kept as the set "topics" in the app's preferences "firebase_messaging".
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Returns nothing, unlike Firebase's, which returns a Task.
     */
    public void subscribeToTopic(String topic) {
        Set<String> topics = topics();
        topics.add(topic);
        save(topics);
    }

    public void unsubscribeFromTopic(String topic) {
        Set<String> topics = topics();
        topics.remove(topic);
        save(topics);
    }

    private Set<String> topics() {
        return new HashSet<>(preferences().getStringSet("topics", new HashSet<>()));
    }

    private void save(Set<String> topics) {
        preferences().edit().putStringSet("topics", topics).apply();
    }

    private static SharedPreferences preferences() {
        // The running app, as Firebase's default app holds it.
        return ActivityThread.currentApplication().getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
    }
}
