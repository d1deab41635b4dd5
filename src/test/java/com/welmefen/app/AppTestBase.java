package com.welmefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.PlayStore;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.PlayUpdates;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.storage.FirebaseStorage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.graphql.GraphQLServer;

/**
 * What the tests share: the GraphQL replacement on a loopback port (one per test JVM), the
 * stand-ins reset before each test, and the steps that put a user where a job starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static GraphQLServer graphql;
    protected Context app;

    @Before
    public void resetWorld() {
        if (graphql == null) graphql = GraphQLServer.start(0);
        System.setProperty("welmefen.graphql.url", graphql.url()); // another test class may have pointed it elsewhere
        FirebaseAuth.reset();
        FirebaseFirestore.reset();
        FirebaseStorage.reset();
        PlayStore.reset();
        PlayUpdates.reset();
        app = RuntimeEnvironment.getApplication();
        clearFileProviderRoots();
        resetAppCompat();
    }

    /** FileProvider caches its roots per authority for the process; each test has a new app. */
    private static void clearFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * AppCompat keeps the default night mode (MainActivity sets it) and every activity not yet destroyed
     * per process; a new app has neither, and an earlier test's activities must not be recreated in this one.
     */
    private static void resetAppCompat() {
        try {
            java.lang.reflect.Field live = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            live.setAccessible(true);
            ((java.util.Collection<?>) live.get(null)).clear();
            java.lang.reflect.Field mode = AppCompatDelegate.class.getDeclaredField("sDefaultNightMode");
            mode.setAccessible(true);
            mode.setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; work from background threads arrives meanwhile. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T> T await(Task<T> task) {
        waitUntil("task", task::isComplete);
        return task.getResult();
    }

    /** The activity that the given one started last, or null. */
    protected static String nextActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Language chosen, terms agreed, onboarding done: where a returning user starts. */
    protected void pastOnboarding() {
        app.getSharedPreferences("LANGUAGE_SELECTED_PREF", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_LANGUAGE_SELECTED", true).putString("LANGUAGE_SELECTED", "en").commit();
        app.getSharedPreferences(app.getString(R.string.terms_condition_pref), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.agreed_shared_key), true).commit();
        app.getSharedPreferences(app.getString(R.string.on_boarding_pref), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.done_on_boarding_shared_key), true).commit();
    }

    /** A new account with a followed verification mail, signed in. */
    protected FirebaseUser signedInVerifiedUser() {
        String email = "user-" + UUID.randomUUID() + "@mail.test";
        FirebaseAuth.createAccount(email, "secret123");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        await(auth.signInWithEmailAndPassword(email, "secret123"));
        await(auth.getCurrentUser().sendEmailVerification());
        FirebaseAuth.followVerificationMail(email);
        return auth.getCurrentUser();
    }

    /** Creates the signed-in user's social profile as EditProfileActivity does; returns its id. */
    protected String socialProfile(String userName) throws Exception {
        JSONObject tagRequest = new JSONObject();
        tagRequest.put("length", 10);
        Object tags = await(FirebaseFunctions.getInstance().getHttpsCallable("generateUserTags").call(tagRequest)).getData();
        JSONObject request = new JSONObject();
        request.put("entropy", new JSONObject(tags.toString()).getJSONObject("message").getString("seed"));
        request.put("index", 0);
        request.put("profilePictureURL", "https://cdn.app.example/avatars/defaults/buzz.png");
        request.put("user_name", userName);
        Object reply = await(FirebaseFunctions.getInstance().getHttpsCallable("registerHasuraUser").call(request)).getData();
        return new JSONObject(reply.toString()).getJSONObject("message").getString("x-hasura-user-id");
    }
}
