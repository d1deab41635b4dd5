// Stand-in for Firebase Remote Config, whose config server can't be reached here: defaults from the
// app's XML resource (<defaultsMap><entry><key>..</key><value>..</value></entry>..), "server" values
// from server_values.json beside this class (an empty object leaves the defaults standing), fetched
// no more often than the minimum fetch interval and activated as Remote Config does; values are
// strings converted on read as the real getters convert them. Test control (not a library member):
// setServerValues(map) replaces what the server serves (null: server_values.json again) and starts
// from a fresh installation (nothing fetched yet).
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long fetchedAt, fetchCount, activatedCount;
    private long minimumFetchIntervalSeconds = 12 * 60 * 60;
    private Map<String, String> served;

    /**
     * Always returns the same shared instance without checking that a FirebaseApp was initialized,
     * unlike Firebase, where getInstance throws IllegalStateException when the default app is
     * missing.
     */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalSeconds = settings.getMinimumFetchIntervalInSeconds();
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with those of the XML resource; an unreadable resource leaves none, as Remote Config does. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        // The XML is parsed on the calling thread and the task is already complete when returned,
        // whereas Firebase completes it only after storing the defaults in the background.
        Map<String, String> map = new HashMap<>();
        Application app = ActivityThread.currentApplication();
        try (XmlResourceParser p = app.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = p.getName();
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(p.getName())) {
                        if (key != null && value != null) map.put(key, value);
                        key = value = null;
                    }
                    tag = null;
                } else if (ev == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = p.getText();
                } else if (ev == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = p.getText();
                }
            }
        } catch (Exception e) {
            System.err.println("FirebaseRemoteConfig: cannot read the defaults XML: " + e);
        }
        synchronized (this) {
            defaults = map;
        }
        return Tasks.forResult(null);
    }

    /** True when the fetch brought values not activated before. */
    public synchronized Task<Boolean> fetchAndActivate() {
        long now = System.currentTimeMillis();
        // The fetch runs on the calling thread and the task is already complete when returned,
        // whereas Firebase fetches over the network and completes it later; here an unreadable
        // server_values.json is what makes the task fail.
        if (served != null && (fetched == null || now - fetchedAt >= minimumFetchIntervalSeconds * 1000)) {
            fetched = new HashMap<>(served);
            fetchedAt = now;
            fetchCount++;
        } else if (fetched == null || now - fetchedAt >= minimumFetchIntervalSeconds * 1000) {
            try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("server_values.json")) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                JSONObject o = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
                Map<String, String> values = new HashMap<>();
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    values.put(k, String.valueOf(o.get(k)));
                }
                fetched = values;
                fetchedAt = now;
                fetchCount++;
            } catch (Exception e) {
                return Tasks.forException(new IllegalStateException("Remote Config stand-in: cannot read server_values.json", e));
            }
        }
        if (fetchCount == activatedCount) return Tasks.forResult(false);
        active = fetched;
        activatedCount = fetchCount;
        return Tasks.forResult(true);
    }

    public static void setServerValues(Map<String, String> values) {
        synchronized (INSTANCE) {
            INSTANCE.served = values == null ? null : new HashMap<>(values);
            INSTANCE.fetched = null;
            INSTANCE.active = new HashMap<>();
            INSTANCE.fetchCount = INSTANCE.activatedCount = 0;
        }
    }

    public synchronized String getString(String key) {
        String v = active.get(key);
        if (v == null) v = defaults.get(key);
        return v == null ? "" : v;
    }

    public double getDouble(String key) {
        String v = getString(key);
        if (v.isEmpty()) return 0.0;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + v + "] cannot be converted to a double.");
        }
    }

    public long getLong(String key) {
        String v = getString(key);
        if (v.isEmpty()) return 0L;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + v + "] cannot be converted to a long.");
        }
    }

    public boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase(Locale.ROOT);
        if (v.matches("1|true|t|yes|y|on")) return true;
        if (v.matches("|0|false|f|no|n|off")) return false;
        throw new IllegalArgumentException("[Value: " + getString(key) + "] cannot be interpreted as a boolean.");
    }
}
