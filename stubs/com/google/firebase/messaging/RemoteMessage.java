// Stand-in for Firebase Cloud Messaging's RemoteMessage: a delivered push message held as the Bundle
// FCM delivers (notification part under "gcm.n.title"/"gcm.n.body", data as plain keys). A test
// builds one from such a Bundle and hands it to the app's FirebaseMessagingService.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /** The data payload: every String entry that is not FCM's own ("google.*", "gcm.*", from, message_type, collapse_key). */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String k : bundle.keySet()) {
            Object v = bundle.get(k);
            if (v instanceof String && !k.startsWith("google.") && !k.startsWith("gcm.")
                    && !k.equals("from") && !k.equals("message_type") && !k.equals("collapse_key")) {
                data.put(k, (String) v);
            }
        }
        return data;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        String title = part("title"), body = part("body");
        return title == null && body == null && !"1".equals(part("e")) ? null : new Notification(title, body);
    }

    private String part(String name) {
        String v = bundle.getString("gcm.n." + name);
        return v != null ? v : bundle.getString("gcm.notification." + name);
    }

    public static class Notification {
        private final String title, body;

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
