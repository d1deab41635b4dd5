/*
 * Tests drive LoginActivity and RegisterActivity under Robolectric with the test auth and store,
 * and read the outcome from toasts, field errors, dialogs, preferences and the screens each
 * activity starts. login marks onboarding done and then builds the login screen. type fills a
 * field, and click presses a view and idles. googleSignIn goes through the sign-in intent, feeds
 * back a result and waits for the map. The started, prefs, str and dialog helpers come from
 * StartLaunchTest, which is why its static SEEN list is cleared before each test here.
 */
package com.welmefen.app;

import static com.welmefen.app.StartLaunchTest.dialog;
import static com.welmefen.app.StartLaunchTest.prefs;
import static com.welmefen.app.StartLaunchTest.started;
import static com.welmefen.app.StartLaunchTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** LoginActivity and RegisterActivity: signing in by email or Google, reset mails, sign-up, terms. */
public class StartLoginTest extends AppTestBase {

    @Before
    public void forgetStarted() {
        // SEEN is shared with StartLaunchTest, so intents left by any earlier test must be
        // dropped.
        StartLaunchTest.SEEN.clear();
    }

    private LoginActivity login() {
        // Onboarding is marked done before the activity is built, so the login screen starts from
        // a finished onboarding.
        pastOnboarding();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    /**
     * Idling after the click lets posted and background work finish before the test reads toasts
     * or started intents.
     */
    private static void click(Activity a, int view) {
        a.findViewById(view).performClick();
        idle();
    }

    @Test
    public void emailSignInGoesOnByVerificationAndRefusesBadInput() {
        FirebaseAuth.createAccount("ann@mail.test", "secret123");
        LoginActivity activity = login();

        // The checks run in order of the login flow: first the email format, then the password
        // length, then the credentials.
        type(activity, R.id.login_email_text, "not-an-email");
        click(activity, R.id.login_button);
        assertEquals(str(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());

        // a short wrong password is reported on the field, a long one by a toast
        type(activity, R.id.login_email_text, "ann@mail.test");
        // "abc" is 3 characters, which is short enough to be refused on the field itself;
        // "wrong-password" passes that check and fails only at sign-in.
        type(activity, R.id.login_password_text, "abc");
        click(activity, R.id.login_button);
        assertEquals(str(R.string.minimum_password), ((EditText) activity.findViewById(R.id.login_password_text)).getError().toString());
        type(activity, R.id.login_password_text, "wrong-password");
        click(activity, R.id.login_button);
        assertEquals(str(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        // A failed sign-in must leave no current user behind for the next step.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // unverified: the verify-email screen for that address
        type(activity, R.id.login_password_text, "secret123");
        click(activity, R.id.login_button);
        Intent verify = started(activity, ErrorsActivity.class);
        assertEquals(str(R.string.verify_email), verify.getStringExtra("ERROR_TYPE"));
        assertEquals("ann@mail.test", verify.getStringExtra("EMAIL"));

        // verified: back to the start, which loads the user
        await(FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification());
        // The verification mail is followed before signing out, so the next sign-in sees a
        // verified account.
        FirebaseAuth.followVerificationMail("ann@mail.test");
        FirebaseAuth.getInstance().signOut();
        activity = login();
        type(activity, R.id.login_email_text, " ann@mail.test ");
        type(activity, R.id.login_password_text, "secret123");
        click(activity, R.id.login_button);
        started(activity, LaunchLoadingActivity.class);
        assertEquals("ann@mail.test", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    private Intent googleSignIn(LoginActivity activity, String email) {
        click(activity, R.id.google_login_button);
        Intent signIn = started(activity, GoogleSignIn.ACTION_SIGN_IN);
        // RESULT_OK with a sign-in result for that email stands in for the user choosing an
        // account; the activity then signs in and goes on to the map.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, GoogleSignIn.signInResult(email));
        return started(activity, MainActivity.class);
    }

    @Test
    public void googleSignInCreatesTheUserDocAndLoadsThePrefs() throws Exception {
        Intent main = googleSignIn(login(), "gil@mail.test");
        assertTrue(main.getBooleanExtra("SHOW_PROFILE_PROMPT", false));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> doc = await(FirebaseFirestore.admin().collection("users").document(uid).get()).getData();
        // A brand-new account gets a user doc with 0 coins, and that balance is copied into the
        // prefs as owl 0.
        assertEquals(0L, ((Number) doc.get("coins")).longValue());
        SharedPreferences pref = prefs(str(R.string.pref_name));
        assertEquals(0, pref.getLong(str(R.string.owl_shared_key), -1));
        assertFalse(pref.getBoolean(str(R.string.pro_sub_active_shared_key), true));
        assertEquals(30, prefs(str(R.string.coins_info_pref_name)).getLong(str(R.string.daily_tokens_max_shared_key), -1));
        assertEquals("NOT_CREATED", prefs(str(R.string.hasura_pref_name)).getString(str(R.string.hasura_uid_shared_key), null));
        // the profile version was brought up to date by updateUserProfile
        doc = await(FirebaseFirestore.admin().collection("users").document(uid).get()).getData();
        // The doc is read a second time so the check sees the profile version after the sign-in's
        // later update.
        assertEquals(3L, ((Number) doc.get("current_profile_version")).longValue());
    }

    @Test
    public void subscribedUserSignsInAsPro() throws Exception {
        String uid = FirebaseAuth.createAccount("pam@mail.test", "secret123");
        Map<String, Object> pro = new HashMap<>();
        pro.put("active", true);
        pro.put("platform", "Android");
        Map<String, Object> user = new HashMap<>();
        // coins is 12 and free_coins is 3, yet the stored owl balance is 12, so only coins feeds
        // that pref.
        user.put("coins", 12L);
        user.put("free_coins", 3L);
        user.put("subscriptions", java.util.Collections.singletonMap("status", true));
        user.put("all_subscriptions", java.util.Collections.singletonMap("sub_pro_yearly", pro));
        await(FirebaseFirestore.admin().collection("users").document(uid).set(user));

        googleSignIn(login(), "pam@mail.test");
        SharedPreferences pref = prefs(str(R.string.pref_name));
        assertEquals(12, pref.getLong(str(R.string.owl_shared_key), -1));
        // The subscription id "sub_pro_yearly" turns up as the upper-case pref key
        // "SUB_PRO_YEARLY".
        assertTrue(pref.getBoolean("SUB_PRO_YEARLY", false));
        assertTrue(pref.getBoolean(str(R.string.pro_sub_active_shared_key), false));
    }

    @Test
    public void forgotPasswordSignUpWhyAndTerms() {
        FirebaseAuth.createAccount("fay@mail.test", "secret123");
        LoginActivity activity = login();

        type(activity, R.id.login_email_text, "nobody@mail.test");
        click(activity, R.id.login_forgot_pass);
        // The no-account toast comes after an asynchronous lookup, so the test waits for it
        // instead of asserting right away.
        waitUntil("no-account toast", () -> str(R.string.no_account).equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.login_email_text, "fay@mail.test");
        click(activity, R.id.login_forgot_pass);
        Intent reset = started(activity, ErrorsActivity.class);
        assertEquals(str(R.string.forgot_password_error), reset.getStringExtra("ERROR_TYPE"));
        assertTrue(FirebaseAuth.sentMails().contains("reset:fay@mail.test"));
        // The reset intent is opened as its own screen to check that the message names the address
        // the mail went to.
        ErrorsActivity screen = Robolectric.buildActivity(ErrorsActivity.class, reset).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.error_message)).getText().toString().contains("fay@mail.test"));

        // A fresh login screen is built so the earlier reset flow leaves no state behind for the
        // remaining buttons.
        activity = login();
        click(activity, R.id.signup_button);
        started(activity, RegisterActivity.class);
        click(activity, R.id.login_why);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Answer"));

        // Clearing the terms prefs makes the dialog start unagreed, which is the state where the
        // positive button stays disabled until the checkbox is ticked.
        prefs(str(R.string.terms_condition_pref)).edit().clear().commit();
        click(activity, R.id.terms_condition);
        assertFalse(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((CheckBox) dialog().findViewById(R.id.terms_condition_checkbox)).setChecked(true);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs(str(R.string.terms_condition_pref)).getBoolean(str(R.string.agreed_shared_key), false));
        // The terms message inside the dialog is clickable and opens the full terms screen.
        dialog().findViewById(R.id.terms_condition_message).performClick();
        started(activity, TCActivity.class);
        click(activity, R.id.terms_condition);
        // Disagreeing from the login screen leads to the same disagree error as refusing at
        // launch.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(str(R.string.error_disagree), started(activity, ErrorsActivity.class).getStringExtra("ERROR_TYPE"));
    }

    @Test
    public void registerSendsVerificationMailAndRefusesBadInput() {
        FirebaseAuth.createAccount("taken@mail.test", "secret123");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The checks run in order: the email format is tested before the password, so "bad@" fails
        // even with a valid password.
        type(activity, R.id.register_email_text, "bad@");
        type(activity, R.id.register_password_text, "secret123");
        click(activity, R.id.register_button);
        assertEquals(str(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.register_email_text, "rae@mail.test");
        // "12345" is 5 characters and is refused with the minimum-password error on the field.
        type(activity, R.id.register_password_text, "12345");
        click(activity, R.id.register_button);
        assertEquals(str(R.string.minimum_password), ((EditText) activity.findViewById(R.id.register_password_text)).getError().toString());
        type(activity, R.id.register_email_text, "taken@mail.test");
        type(activity, R.id.register_password_text, "secret123");
        click(activity, R.id.register_button);
        // Only a substring of the backend's message is checked, and no user may be signed in
        // afterwards.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already in use"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The password field still holds "secret123" from the step before, so only the email
        // changes here.
        type(activity, R.id.register_email_text, "rae@mail.test");
        click(activity, R.id.register_button);
        Intent verify = started(activity, ErrorsActivity.class);
        assertEquals(str(R.string.verify_email), verify.getStringExtra("ERROR_TYPE"));
        assertEquals("rae@mail.test", verify.getStringExtra("EMAIL"));
        assertTrue(FirebaseAuth.sentMails().contains("verify:rae@mail.test"));
        // Registering signs the new user in but leaves the account unverified until the mail is
        // followed.
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isEmailVerified());
    }
}
