// Stand-in for Firebase Analytics, whose measurement service can't be reached here: logEvent records
// each validly named event (Analytics drops the others) with a copy of its parameters. Non-library
// static: loggedEvents() (the live, synchronized list of (name, params) entries).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<Map.Entry<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        if (name == null || !name.matches("[a-zA-Z][a-zA-Z0-9_]{0,39}")
                || name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_")) {
            return;
        }
        events.add(new AbstractMap.SimpleImmutableEntry<>(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public static List<Map.Entry<String, Bundle>> loggedEvents() {
        return events;
    }
}
