package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.SecureRandom;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase's instance id. No server is asked: getInstanceId() issues a
 * token in FCM's form "instance id:key" from random values and keeps it in the app's own
 * preferences, so it lasts across starts as the real one does.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The stored token; null until one is issued. */
    public String getToken() {
        // Only reads the store. Firebase's version also starts issuing a token when none exists.
        return preferences().getString("token", null);
    }

    /** Issues a token unless one is stored; the task completes on the main thread. */
    public Task<InstanceIdResult> getInstanceId() {
        final Task<InstanceIdResult> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            String token = getToken();
            if (token == null) {
                token = random(8) + ":" + random(105);
                preferences().edit().putString("token", token).apply();
            }
            task.complete(new InstanceIdResult(token), null);
        });
        return task;
    }

    private static String random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static SharedPreferences preferences() {
        // The running app, as Firebase's default app holds it.
        return ActivityThread.currentApplication().getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
    }
}
