// Stand-in for Firebase Cloud Messaging's client, whose push service can't be reached here: a
// registration token per installation and topic subscriptions, both kept in the app's own
// preferences (so they last as long as the installation's data). Non-library static:
// subscribedTopics() (topics this installation subscribed to).
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String tokenWithoutApp;
    private static final Set<String> topicsWithoutApp = new TreeSet<>();

    /**
     * Always returns the same shared instance without checking that a FirebaseApp was initialized,
     * unlike Firebase, where getInstance throws IllegalStateException when the default app is
     * missing.
     */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The task is already complete when returned, with a token built locally from random bytes
     * rather than one issued by the FCM server as in Firebase.
     */
    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            SharedPreferences p = prefs();
            String token = p == null ? tokenWithoutApp : p.getString("token", null);
            if (token == null) {
                byte[] id = new byte[16], key = new byte[100];
                RANDOM.nextBytes(id);
                RANDOM.nextBytes(key);
                Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
                token = enc.encodeToString(id) + ":APA91b" + enc.encodeToString(key);
                if (p == null) tokenWithoutApp = token;
                else p.edit().putString("token", token).commit();
            }
            return Tasks.forResult(token);
        }
    }

    public Task<Void> subscribeToTopic(String topic) {
        String t = topic != null && topic.startsWith("/topics/") ? topic.substring(8) : topic;
        if (t == null || !TOPIC.matcher(t).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}.");
        }
        synchronized (FirebaseMessaging.class) {
            SharedPreferences p = prefs();
            if (p == null) {
                topicsWithoutApp.add(t);
            } else {
                Set<String> all = new HashSet<>(p.getStringSet("topics", new HashSet<>()));
                all.add(t);
                p.edit().putStringSet("topics", all).commit();
            }
        }
        return Tasks.forResult(null);
    }

    public static synchronized List<String> subscribedTopics() {
        SharedPreferences p = prefs();
        return new ArrayList<>(p == null ? topicsWithoutApp : new TreeSet<>(p.getStringSet("topics", new HashSet<>())));
    }

    private static SharedPreferences prefs() {
        Application app = ActivityThread.currentApplication();
        return app == null ? null : app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
