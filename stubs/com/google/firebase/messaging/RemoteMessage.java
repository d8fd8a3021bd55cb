// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging): a push message with
// data pairs and an optional notification part. A run builds one with RemoteMessage.Builder, which
// sets the notification part; the data pairs stay empty.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    public static final class Notification {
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

    public static final class Builder {
        private Notification notification;

        public Builder setNotification(String title, String body) {
            notification = new Notification(title, body);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(notification);
        }
    }

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    private RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
