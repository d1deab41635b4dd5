/*
 * Drives LaunchLoadingActivity under Robolectric and checks which screen it starts next and what
 * it stores in shared preferences. launch builds the activity with an intent and idles. started
 * drains the activity's started intents into the static SEEN list, waits until one matches a class
 * name or action, then removes and returns that one. SEEN is cleared before each test, and a test
 * that launches twice clears it again itself. Remote config values are set per test and replaced
 * after each one. gql and fcmToken read the GraphQL backend over HTTP to check what the app sent
 * there.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.PlayUpdates;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

/** LaunchLoadingActivity: remote config and updates, the signed-in start, deep links, notification launches. */
public class StartLaunchTest extends AppTestBase {

    /**
     * Runs after every test, passed or failed, so the server values one test set are replaced by
     * null before the next test starts.
     */
    @After
    public void serverDefaults() {
        FirebaseRemoteConfig.setServerValues(null);
    }

    static LaunchLoadingActivity launch(Intent intent) {
        LaunchLoadingActivity activity = Robolectric.buildActivity(LaunchLoadingActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A bare ACTION_MAIN intent with no data or extras is a plain launcher start, with no deep
     * link or notification payload.
     */
    static LaunchLoadingActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Waits until the activity has started one with this target (class name or action) and returns
     * the first such intent. (AppCompat recreates the launch activity for its forced night mode, and
     * every instance runs the start, so the same screen may be asked for more than once.)
     */
    static Intent started(Activity activity, String target) {
        // Every pending intent is drained on each poll, not only the one wanted, so intents aimed
        // at other targets are kept in SEEN for later calls.
        waitUntil(target, () -> {
            List<Intent> newest = new ArrayList<>();
            // getNextStartedActivity hands back the most recent intent first. Inserting each one
            // at index 0 restores start order before the batch is appended, which keeps SEEN
            // oldest first.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) newest.add(0, i);
            SEEN.addAll(newest);
            // The match runs over all of SEEN, including intents drained during earlier calls.
            // This way a screen started while the test waited for something else is still found.
            return SEEN.stream().anyMatch(i -> target.equals(target(i)));
        });
        // findFirst takes the oldest match. Only that one object is removed, so a duplicate from a
        // recreated launch instance stays for a later call or assertion.
        Intent found = SEEN.stream().filter(i -> target.equals(target(i))).findFirst().get();
        SEEN.remove(found);
        return found;
    }

    /** Started intents not yet asked for, oldest first. */
    static final List<Intent> SEEN = new ArrayList<>();

    /**
     * SEEN is static and StartLoginTest uses it too, so intents left from one test would otherwise
     * satisfy the next test's waits.
     */
    @Before
    public void forgetStarted() {
        SEEN.clear();
    }

    static Intent started(Activity activity, Class<?> target) {
        return started(activity, target.getName());
    }

    /**
     * Explicit intents are matched by class name and implicit ones by action. The update-flow and
     * sign-in intents therefore match on their action strings.
     */
    static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    static String str(int id) {
        return app().getString(id);
    }

    /**
     * Returns null when no dialog was created. It throws ClassCastException if the latest dialog
     * is not an androidx AlertDialog.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, getActiveNetworkInfo returns null for the code under test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** A GraphQL request as the admin (token null) or as the user with that ID token. */
    static JSONObject gql(String token, String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(graphql.url()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The admin path reads its secret from a system property; any other caller is sent as a
        // bearer ID token.
        if (token == null) c.setRequestProperty("x-hasura-admin-secret", System.getProperty("welmefen.graphql.admin_secret"));
        else c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("query", query).toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the whole body a single token. next() throws on an empty body,
        // and getInputStream throws on an HTTP error status.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }

    /** The FCM token the GraphQL backend holds for that social user ("" when none). */
    static String fcmToken(String hasuraId) {
        try {
            // getJSONObject(0) throws when no user row has that id. That error, like any request
            // failure, is rethrown as an AssertionError.
            JSONObject user = gql(null, "{users(where:{user_id:{_eq:\"" + hasuraId + "\"}}){fcm_token}}")
                    .getJSONObject("data").getJSONArray("users").getJSONObject(0);
            // A JSON null column becomes "", so the caller can compare it with equals without a
            // null check.
            return user.isNull("fcm_token") ? "" : user.getString("fcm_token");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A signed-in verified user with a social profile (tag chosen as EditProfileActivity does), past onboarding. */
    static String socialUser(AppTestBase test, String name) throws Exception {
        // Onboarding is marked done and the user is signed in before the profile is created, since
        // socialProfile runs as that signed-in user.
        test.pastOnboarding();
        test.signedInVerifiedUser();
        return test.socialProfile(name);
    }

    @Test
    public void remoteConfigIsSavedAndVersionsAskForUpdates() throws Exception {
        // The version numbers are chosen against versionCode 1. With LATEST_VERSION 2 and
        // LATEST_STABLE_VERSION 1, the app is behind only the latest version, so the flexible flow
        // is expected. Later, with 3 and 2, it is behind the stable version, so the immediate flow
        // is expected.
        Map<String, String> server = new HashMap<>();
        server.put("HOLIDAY_SPLASH", "{\"splash\":\"snow\",\"greeting\":{\"en\":\"Happy holidays\"}}");
        server.put("TOP_BANNER", "{\"icon\":\"star\",\"message\":{\"en\":\"Hi\"},\"activity\":{\"android\":\"ShopActivityNew\"}}");
        server.put("ENTROPY_SOURCES", "{\"sources\":[]}");
        server.put("LATEST_VERSION", "2");
        server.put("LATEST_STABLE_VERSION", "1");
        FirebaseRemoteConfig.setServerValues(server);
        PlayUpdates.setUpdateAvailable(true, true);
        pastOnboarding();

        // versionCode 1 is below LATEST_VERSION only: the flexible flow, and the start goes on to login
        LaunchLoadingActivity activity = launch();
        assertEquals("snow", prefs("SPLASH_PREF").getString(str(R.string.latest_splash_shared_key), null));
        assertEquals("{\"en\":\"Happy holidays\"}", prefs("SPLASH_PREF").getString(str(R.string.latest_splash_greeting_shared_key), null));
        assertEquals("star", prefs("TOP_BANNER_PREF").getString("BANNER_ICON", null));
        assertEquals("ShopActivityNew", prefs("TOP_BANNER_PREF").getString("BANNER_ACTIVITY", null));
        // The server's TOP_BANNER has no item field, and "none" is what ends up stored for it.
        assertEquals("none", prefs("TOP_BANNER_PREF").getString("BANNER_ACTIVITY_ITEM", null));
        assertEquals("{\"sources\":[]}", prefs("ENTROPY_SOURCE_PREF").getString("ENTROPY_SOURCES", null));
        // The update flow is matched by action, because it is started as an implicit intent.
        Intent flow = started(activity, AppUpdateManager.ACTION_UPDATE_FLOW);
        assertEquals(AppUpdateType.FLEXIBLE, flow.getIntExtra(AppUpdateManager.EXTRA_UPDATE_TYPE, -1));
        // Login is started while the flexible download is still pending, so that flow does not
        // hold up the start.
        started(activity, LoginActivity.class);
        // the download finishes: the restart dialog installs the update
        waitUntil("restart dialog", () -> dialog() != null && dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(InstallStatus.INSTALLED, PlayUpdates.installStatus());

        // below LATEST_STABLE_VERSION: the immediate flow; backing out of it shows the blocking dialog
        server.put("LATEST_VERSION", "3");
        server.put("LATEST_STABLE_VERSION", "2");
        FirebaseRemoteConfig.setServerValues(server);
        PlayUpdates.setUpdateAvailable(true, true);
        // The second launch happens in the same test, so leftover intents from the first launch
        // must not answer the next waits.
        SEEN.clear();
        activity = launch();
        flow = started(activity, AppUpdateManager.ACTION_UPDATE_FLOW);
        assertEquals(AppUpdateType.IMMEDIATE, flow.getIntExtra(AppUpdateManager.EXTRA_UPDATE_TYPE, -1));
        // A cancelled result is how the update screen reports that the user backed out.
        shadowOf(activity).receiveResult(flow, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(str(R.string.update), dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(dialog().isShowing());
        // peek looks at the next started intent without consuming it. null means nothing was
        // started after the dialog appeared.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null); // the start waits for the update
    }

    @Test
    public void requiredUpdateBackedOutOfStartsAgainFromTheDialog() {
        Map<String, String> server = new HashMap<>();
        server.put("LATEST_VERSION", "3");
        server.put("LATEST_STABLE_VERSION", "2");
        FirebaseRemoteConfig.setServerValues(server);
        PlayUpdates.setUpdateAvailable(true, true);
        pastOnboarding();
        LaunchLoadingActivity activity = launch();
        Intent flow = started(activity, AppUpdateManager.ACTION_UPDATE_FLOW);
        shadowOf(activity).receiveResult(flow, Activity.RESULT_CANCELED, null);
        idle();
        // The dialog's positive button restarts the immediate flow.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flow = started(activity, AppUpdateManager.ACTION_UPDATE_FLOW);
        assertEquals(AppUpdateType.IMMEDIATE, flow.getIntExtra(AppUpdateManager.EXTRA_UPDATE_TYPE, -1));
        // Only intents drained into SEEN so far are checked, so this shows that login was not
        // started up to the second update flow.
        assertFalse(SEEN.stream().anyMatch(i -> LoginActivity.class.getName().equals(target(i))));
    }

    @Test
    @Config(qualifiers = "fr")
    public void languageShownCheckedIsTheOneSaved() {
        // Both the resource qualifier and the JVM default locale are French, so the app and the
        // dialog agree on the current language.
        Locale.setDefault(Locale.FRENCH);
        launch();
        AlertDialog language = dialog();
        ListView list = language.getListView();
        // The dialog preselects position 3 of its list for French, and confirming that choice
        // saves "fr" and applies it as the default locale.
        assertEquals(3, list.getCheckedItemPosition());
        language.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("fr", prefs("LANGUAGE_SELECTED_PREF").getString("LANGUAGE_SELECTED", null));
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    public void refusingTheTermsShowsTheDisagreeScreen() {
        // Marking the language as chosen skips the language dialog, so the latest dialog is the
        // terms dialog.
        prefs("LANGUAGE_SELECTED_PREF").edit().putBoolean("IS_LANGUAGE_SELECTED", true).commit();
        LaunchLoadingActivity activity = launch();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = started(activity, ErrorsActivity.class);
        assertEquals(str(R.string.error_disagree), next.getStringExtra("ERROR_TYPE"));
        // Refusing leaves the agreed flag unset, with false as the read default.
        assertFalse(prefs(str(R.string.terms_condition_pref)).getBoolean(str(R.string.agreed_shared_key), false));
    }

    @Test
    public void signedInVerifiedUserReachesTheMapWithUserDocCoinsAndProfile() throws Exception {
        String hasuraId = socialUser(this, "Ada");
        // the user looks away just as the start has the profile id: the start still ends on the map
        ActivityController<LaunchLoadingActivity> controller = Robolectric.buildActivity(LaunchLoadingActivity.class);
        // Once the start writes the profile id while the activity is resumed, the listener pauses
        // the activity. This checks that the start still reaches the map when the user leaves
        // mid-way.
        SharedPreferences.OnSharedPreferenceChangeListener away = (p, key) -> {
            if (key.equals(str(R.string.hasura_uid_shared_key)) && controller.get().getLifecycle().getCurrentState()
                    .isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) controller.pause();
        };
        prefs(str(R.string.hasura_pref_name)).registerOnSharedPreferenceChangeListener(away);
        // setup() runs after the listener is registered, so the pause can land during the launch
        // itself.
        controller.setup();
        LaunchLoadingActivity activity = controller.get();
        Intent next = started(activity, MainActivity.class);
        assertFalse(next.getBooleanExtra("SHOW_PROFILE_PROMPT", true));
        // user doc (initApp): a new user's balance
        SharedPreferences pref = prefs(str(R.string.pref_name));
        assertTrue(pref.contains(str(R.string.owl_shared_key)));
        // A new user's doc is checked through the stored balance: a daily amount of 30 and no pro
        // subscription.
        assertEquals(30, pref.getLong(str(R.string.daily_owl_shared_key), -1));
        assertFalse(pref.getBoolean(str(R.string.pro_sub_active_shared_key), true));
        // coins schedule
        SharedPreferences coins = prefs(str(R.string.coins_info_pref_name));
        assertEquals(30, coins.getLong(str(R.string.daily_tokens_max_shared_key), -1));
        // Only a substring is checked in the stored points schedule.
        assertTrue(coins.getString(str(R.string.points_shared_key), "").contains("quantum"));
        // social profile
        assertEquals(hasuraId, prefs(str(R.string.hasura_pref_name)).getString(str(R.string.hasura_uid_shared_key), null));
        assertEquals("Ada", prefs(str(R.string.social_pref_name)).getString(str(R.string.username_shared_key), null));
        // the FCM token reaches the social user (updateHasuraUser)
        String token = await(FirebaseMessaging.getInstance().getToken());
        // The token reaches the backend asynchronously, so the test polls the backend until it
        // matches the device's token.
        waitUntil("fcm token stored", () -> token.equals(fcmToken(hasuraId)));
    }

    @Test
    public void userWithoutProfileUnverifiedOrOfflineStartsElsewhere() {
        // verified, no social profile: the map without discovery, asking for a profile
        pastOnboarding();
        signedInVerifiedUser();
        Intent next = started(launch(), MainActivity.class);
        assertTrue(next.getBooleanExtra("SHOW_PROFILE_PROMPT", false));
        // Without a social profile, the profile id is stored as the marker "NOT_CREATED" instead
        // of being left absent.
        assertEquals("NOT_CREATED", prefs(str(R.string.hasura_pref_name)).getString(str(R.string.hasura_uid_shared_key), null));

        // unverified: the verify-email screen
        FirebaseAuth.createAccount("new@mail.test", "secret123");
        await(FirebaseAuth.getInstance().signInWithEmailAndPassword("new@mail.test", "secret123"));
        next = started(launch(), ErrorsActivity.class);
        assertEquals(str(R.string.verify_email), next.getStringExtra("ERROR_TYPE"));
        assertEquals("new@mail.test", next.getStringExtra("EMAIL"));

        // offline first run, signed out: the connection error screen
        FirebaseAuth.getInstance().signOut();
        // Clearing the onboarding prefs, after signing out, makes this a first run.
        prefs(str(R.string.on_boarding_pref)).edit().clear().commit();
        offline();
        next = started(launch(), ErrorsActivity.class);
        assertEquals(str(R.string.error_connection), next.getStringExtra("ERROR_TYPE"));
    }

    @Test
    public void deepLinksAndNotificationsOpenWhatTheyName() throws Exception {
        String hasuraId = socialUser(this, "Bo");
        String token = await(FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)).getToken();
        // The point row is inserted as admin so that the report, created with the user's ID token,
        // can refer to "p1" and yield a real report id.
        gql(null, "mutation{insert_points_one(object:{firebase_point_id:\"p1\",user_id:\"" + hasuraId + "\",fb_json:{}}){point_id}}");
        String reportId = gql(token, "mutation{createReport(user_report:{firebase_point_id:\"p1\",public:true,report_intent:\"walk\","
                + "report_text:\"found a bench\",hashtags:[],images:[],hide_point:false,self_flag:\"NONE\",language:\"en\"}){id}}")
                .getJSONObject("data").getJSONObject("createReport").getString("id");

        // Each link form routes by path: a reports path opens the post with its feed JSON, a
        // numeric news path opens that news item, "latest" opens the map, and a single other
        // segment is read as a user tag.
        Intent report = started(launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/reports/" + reportId))),
                ViewPostActivity.class);
        assertTrue(report.getStringExtra("FEED_ITEM").contains("found a bench"));

        Intent news = started(launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.app.example/1"))), ViewNewsActivity.class);
        // The id extra is only checked to start with the news number and an underscore; the rest
        // is not pinned down.
        assertTrue(news.getStringExtra("ID_UPDATED").startsWith("1_"));
        started(launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.app.example/latest"))), MainActivity.class);

        Intent user = started(launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/someone"))), ViewUserActivity.class);
        assertEquals("someone", user.getStringExtra("USER_TAG"));

        // A comment-reply push carries the report and both comment ids as extras, and they come
        // out as the top and parent comment ids on the post screen.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("type", "COMMENT TO PARENT")
                .putExtra("report_id", reportId).putExtra("comment_id", "c1").putExtra("parent_id", "c0");
        Intent comment = started(launch(push), ViewPostActivity.class);
        assertEquals("c1", comment.getStringExtra("TOP_COMMENT_ID"));
        assertEquals("c0", comment.getStringExtra("PARENT_COMMENT_ID"));

        // A notification with type "type-2" opens the map with a popup that carries the
        // notification title.
        Intent popup = started(launch(new Intent(Intent.ACTION_MAIN).putExtra("type", "type-2").putExtra("title", "T")
                .putExtra("body", "B")), MainActivity.class);
        assertTrue(popup.getBooleanExtra("SHOW_POP_UP", false));
        assertEquals("T", popup.getStringExtra("NOTI_TITLE"));
    }

    @Test
    public void logOutButtonSignsOutAndOpensLogin() {
        pastOnboarding();
        signedInVerifiedUser();
        LaunchLoadingActivity activity = launch();
        started(activity, MainActivity.class);
        // The log-out button is looked up on the launch activity after the map was started, so it
        // belongs to the launch screen's own layout.
        View logOut = activity.findViewById(R.id.log_out_button);
        logOut.performClick();
        idle();
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        started(activity, LoginActivity.class);
    }
}
