/*
 * Checks the screens and services around starting and leaving the app. These are ErrorsActivity
 * for each error type, the onboarding pager in its intro and pro forms, the terms screen, a push
 * message turned into a notification, log-out from the drawer and account deletion. Each test
 * builds a screen in Robolectric, acts on it, and checks the started intent, toasts, shared
 * preferences, sign-in state or stored data. Helpers come from StartLaunchTest, whose static SEEN
 * set is emptied before each test.
 */
package com.welmefen.app;

import static com.welmefen.app.StartLaunchTest.dialog;
import static com.welmefen.app.StartLaunchTest.offline;
import static com.welmefen.app.StartLaunchTest.prefs;
import static com.welmefen.app.StartLaunchTest.started;
import static com.welmefen.app.StartLaunchTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The error screens, onboarding, terms text, push notifications, log-out and account deletion. */
public class StartAccountTest extends AppTestBase {

    @Before
    public void forgetStarted() {
        StartLaunchTest.SEEN.clear();
    }

    /**
     * ERROR_TYPE carries the resolved string of the resource, not its id; EMAIL may be null for
     * error types that show none.
     */
    private static ErrorsActivity errors(int type, String email) {
        Intent intent = new Intent().putExtra("ERROR_TYPE", str(type)).putExtra("EMAIL", email);
        return Robolectric.buildActivity(ErrorsActivity.class, intent).setup().get();
    }

    /**
     * Idling after the click runs posted work before the caller's assertions.
     */
    private static void click(android.app.Activity a, int view) {
        a.findViewById(view).performClick();
        idle();
    }

    @Test
    public void errorScreenButtonsDoWhatTheySay() {
        // verify-email: resend records a mail; the main button and log-out sign out to login
        FirebaseUser user = signedInVerifiedUser();
        // Counting mails first makes the check relative to whatever earlier sign-ups recorded.
        int mails = FirebaseAuth.sentMails().size();
        ErrorsActivity screen = errors(R.string.verify_email, user.getEmail());
        assertTrue(((TextView) screen.findViewById(R.id.error_message)).getText().toString().contains(user.getEmail()));
        // Resend must add exactly one mail and toast verification_email_sent.
        click(screen, R.id.resend_email_button);
        assertEquals(mails + 1, FirebaseAuth.sentMails().size());
        assertEquals(str(R.string.verification_email_sent), ShadowToast.getTextOfLatestToast());
        click(screen, R.id.error_button);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        started(screen, LoginActivity.class);
        // A user is signed in again while the screen shows another email, so log-out must sign out
        // the current user whatever email is shown.
        signedInVerifiedUser();
        screen = errors(R.string.verify_email, "x@mail.test");
        click(screen, R.id.log_out_button);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        started(screen, LoginActivity.class);
        // resending without a signed-in user leads to login
        screen = errors(R.string.verify_email, "x@mail.test");
        click(screen, R.id.resend_email_button);
        started(screen, LoginActivity.class);

        // forgot password: back to login
        screen = errors(R.string.forgot_password_error, "x@mail.test");
        click(screen, R.id.error_button);
        started(screen, LoginActivity.class);

        // refused terms: agreeing now starts again with the terms unset
        prefs(str(R.string.terms_condition_pref)).edit().putBoolean(str(R.string.agreed_shared_key), true).commit();
        screen = errors(R.string.error_disagree, null);
        // On the disagree screen, built with no email, the log-out button is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.log_out_button).getVisibility());
        click(screen, R.id.error_button);
        started(screen, LaunchLoadingActivity.class);
        assertFalse(prefs(str(R.string.terms_condition_pref)).getBoolean(str(R.string.agreed_shared_key), true));

        // contact: a confirmation, then the support page
        click(screen, R.id.contact_us_text_btn);
        // dialog() gives the confirmation just shown; its positive button starts ACTION_VIEW with
        // an https page.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent web = started(screen, Intent.ACTION_VIEW);
        assertTrue(web.getData().toString().startsWith("https://"));

        // connection: retry restarts when online, stays when offline
        screen = errors(R.string.error_connection, null);
        click(screen, R.id.error_button);
        started(screen, LaunchLoadingActivity.class);
        offline();
        screen = errors(R.string.error_connection, null);
        click(screen, R.id.error_button);
        assertEquals(str(R.string.make_sure_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void onboardingIntroLeadsToLoginAndProOffersTheSubscriptions() {
        OnBoardNewActivity intro = Robolectric.buildActivity(OnBoardNewActivity.class,
                new Intent().putExtra("TYPE", "intro")).setup().get();
        ViewPager pager = intro.findViewById(R.id.pager_introduction);
        // The intro form has 3 pages.
        assertEquals(3, pager.getAdapter().getCount());
        // The page's picture fills the pager's height, also once the pager has been resized.
        FitYCropXImageView picture = pager.findViewById(R.id.img_bg);
        float[] fit = new float[9];
        // The pager is measured 480 wide at each height, and the vertical scale of the image
        // matrix must equal height over the drawable's intrinsic height: with a 350 high drawable,
        // 700 gives 2.0, and measuring again at 900 must give about 2.571.
        for (int height : new int[]{700, 900}) {
            pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            picture.getImageMatrix().getValues(fit);
            assertEquals((float) height / picture.getDrawable().getIntrinsicHeight(), fit[android.graphics.Matrix.MSCALE_Y], 1e-4);
        }
        // Index 2 is the last of the three pages; jumping there without smooth scrolling and
        // idling binds its get-started button.
        pager.setCurrentItem(2, false);
        idle();
        View start = pager.findViewById(R.id.btn_get_started);
        start.performClick();
        started(intro, LoginActivity.class);
        // Get started also records in on_boarding_pref that onboarding is done.
        assertTrue(prefs(str(R.string.on_boarding_pref)).getBoolean(str(R.string.done_on_boarding_shared_key), false));

        OnBoardNewActivity pro = Robolectric.buildActivity(OnBoardNewActivity.class,
                new Intent().putExtra("TYPE", "pro")).setup().get();
        pager = pro.findViewById(R.id.pager_introduction);
        // The pro form has 2 pages; on the second the subscription info becomes visible once
        // loaded, which is awaited.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        idle();
        View cards = pager.findViewById(R.id.subscriptions_info_view);
        waitUntil("subscription cards", () -> cards.getVisibility() == View.VISIBLE);
        RecyclerView list = pager.findViewById(R.id.subscriptions_recycler_view);
        // Three subscription cards are listed, and the get-started button is hidden in the pro
        // form.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, pager.findViewById(R.id.btn_get_started).getVisibility());
        // Maybe later opens MainActivity and finishes the pro screen.
        pager.findViewById(R.id.maybe_later_btn).performClick();
        started(pro, MainActivity.class);
        assertTrue(pro.isFinishing());
    }

    @Test
    public void termsScreenShowsTheTerms() {
        TCActivity tc = Robolectric.buildActivity(TCActivity.class).setup().get();
        String shown = ((TextView) tc.findViewById(R.id.terms_condition_message)).getText().toString();
        // The terms text must be non-empty and contain no <, so no markup tags appear as text.
        assertFalse(shown.isEmpty());
        assertFalse(shown.contains("<"));
    }

    @Test
    public void pushWithNotificationOpensTheStart() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle push = new Bundle();
        // The gcm.n. keys make the message carry a notification title and body, and type is a data
        // entry.
        push.putString("gcm.n.title", "New comment");
        push.putString("gcm.n.body", "Someone replied");
        push.putString("type", "COMMENT TO AUTHOR");
        service.onMessageReceived(new RemoteMessage(push));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must show that title and text, and its PendingIntent must
        // open LaunchLoadingActivity.
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New comment", shadowOf(posted).getContentTitle().toString());
        assertEquals("Someone replied", shadowOf(posted).getContentText().toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(LaunchLoadingActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void drawerLogOutClearsTokenAndPrefsAndShowsLogin() throws Exception {
        // socialUser returns the user's id on the GraphQL side; updateHasuraUser stores tok as the
        // FCM token, checked before log-out so that the later empty value is a real change.
        String hasuraId = StartLaunchTest.socialUser(this, "Dee");
        await(FirebaseFunctions.getInstance().getHttpsCallable("updateHasuraUser").call(new JSONObject().put("fcm_token", "tok")));
        assertEquals("tok", StartLaunchTest.fcmToken(hasuraId));
        // A value under owl_shared_key must be gone after log-out, showing pref_name is cleared.
        prefs(str(R.string.pref_name)).edit().putLong(str(R.string.owl_shared_key), 7).commit();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        NavigationView nav = faq.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's handler as a tap would.
        nav.getMenu().performIdentifierAction(R.id.side_nav_logout, 0);
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(prefs(str(R.string.pref_name)).contains(str(R.string.owl_shared_key)));
        started(faq, LoginActivity.class);
        assertTrue(faq.isFinishing());
        // The token is cleared asynchronously, so it is polled until empty.
        waitUntil("token cleared", () -> StartLaunchTest.fcmToken(hasuraId).isEmpty());
    }

    @Test
    public void deleteAccountRemovesAccountAndDataThenShowsLogin() throws Exception {
        FirebaseUser user = signedInVerifiedUser();
        String uid = user.getUid();
        FirebaseFirestore db = FirebaseFirestore.admin();
        // A user document and a history subcollection entry are written, and the uid pref is set,
        // so the deletion has each of them to remove.
        await(db.collection("users").document(uid).set(Collections.singletonMap("coins", 5L)));
        await(db.collection("users").document(uid).collection("history").document("p1").set(Collections.singletonMap("distance", 1L)));
        prefs(str(R.string.hasura_pref_name)).edit().putString(str(R.string.hasura_uid_shared_key), "x").commit();

        // Building DeleteAccountActivity alone starts the deletion; no click is needed before
        // login is started.
        DeleteAccountActivity screen = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        started(screen, LoginActivity.class);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(await(db.collection("users").document(uid).get()).exists());
        // The history subcollection is checked on its own, since in Firestore deleting a document
        // leaves its subcollections.
        assertTrue(await(db.collection("users").document(uid).collection("history").get()).getDocuments().isEmpty());
        assertFalse(prefs(str(R.string.hasura_pref_name)).contains(str(R.string.hasura_uid_shared_key)));
        // Signing in with the old credentials must now fail; continueWith turns the task's outcome
        // into a Boolean, so the failure is read without throwing.
        assertFalse(await(FirebaseAuth.getInstance().signInWithEmailAndPassword(user.getEmail(), "secret123")
                .continueWith(t -> t.isSuccessful())));
    }
}
