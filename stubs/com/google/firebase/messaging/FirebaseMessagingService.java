// Stand-in for Firebase Cloud Messaging's service (firebase-messaging). Messages come from Google's
// servers through the Play services app, neither of which can be had: this service gets a message or
// a new token only when a run hands it one (onMessageReceived, onNewToken).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
