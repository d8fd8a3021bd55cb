// Stand-in for Firebase Cloud Messaging's client (firebase-messaging), whose tokens and topics live
// on Google's servers. The token is made here, a random UUID kept in the app's preferences, so it
// stays the same for one install; subscribing to a topic succeeds.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final String PREFERENCES = "messaging-stand-in";
    private static final String TOKEN = "token";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(TOKEN, token).apply();
        }
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}
