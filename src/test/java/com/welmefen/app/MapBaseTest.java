package com.welmefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** What the map, point and bookmark tests share: a signed-in user with a location fix, started as the app starts. */
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen: the point screens frame both points with 150 px padding
public abstract class MapBaseTest extends AppTestBase {
    static final double LAT = 52.52, LON = 13.405;
    protected FirebaseUser user;

    /** Past onboarding, signed in, location granted and a fresh fix at LAT/LON. */
    protected void userAtLocation() {
        userAtLocation(LAT, LON);
    }

    protected void userAtLocation(double lat, double lon) {
        pastOnboarding();
        user = signedInVerifiedUser();
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Sets fields of the user's server document (what a purchase or the backend leaves there). */
    protected void serverUser(Object... kv) {
        await(FirebaseFunctions.getInstance().getHttpsCallable("initApp").call());
        DocumentReference ref = FirebaseFirestore.admin().collection("users").document(user.getUid());
        DocumentSnapshot s = await(ref.get());
        Map<String, Object> m = s.exists() ? new HashMap<>(s.getData()) : new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        await(ref.set(m));
    }

    /** The program's start: the launch screen loads the account and opens the map. */
    protected Intent launchToMain() {
        Activity launch = Robolectric.buildActivity(LaunchLoadingActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitUntil("the map screen", () -> {
            Intent i = shadowOf(launch).getNextStartedActivity();
            while (i != null && !MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(launch).getNextStartedActivity();
            }
            if (i != null) next[0] = i;
            return next[0] != null;
        });
        drain();
        return next[0];
    }

    /** A subscription or add-on the user holds, as the server records a purchase. */
    protected void serverSub(String product) {
        Map<String, Object> sub = new HashMap<>();
        sub.put("active", true);
        sub.put("platform", "Android");
        sub.put("platform_purchase_id", "token-" + product);
        Map<String, Object> all = new HashMap<>();
        all.put(product, sub);
        serverUser("all_subscriptions", all);
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.pref_name), Context.MODE_PRIVATE);
    }

    /** The latest dialog, shown. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The text of a view of the latest dialog. */
    protected static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Forgets the screens started so far (the launch screen may start more as its work arrives). */
    protected static void drain() {
        idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The map screen, with its map shown at the fix. */
    protected MainActivity mainWithMap(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = c.get();
        waitUntil("the map", () -> main.g_map != null && main.circle != null);
        return main;
    }
}
