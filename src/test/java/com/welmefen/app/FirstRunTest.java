/*
 * Drives LaunchLoadingActivity under Robolectric through the first-run dialogs and checks which
 * activity it starts next and which preferences it stores. launch() builds the activity and drains
 * the main looper so the language dialog is showing. agreeToTerms() must follow it, because it
 * takes the most recently shown dialog twice: first the language dialog, then the terms dialog
 * that accepting the language opens. The second test stores the onboarding-done flag before
 * launching, so the same clicks end at login instead of onboarding.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start on a fresh install: language, terms, then onboarding; after onboarding, login. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Before
    public void signedOut() {
        // Runs before each test so that each launch starts from the same FirebaseAuth state.
        FirebaseAuth.reset();
    }

    private LaunchLoadingActivity launch() {
        LaunchLoadingActivity activity = Robolectric.buildActivity(LaunchLoadingActivity.class).setup().get();
        // Runs the work posted during setup so the first dialog exists before the caller looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent agreeToTerms(LaunchLoadingActivity activity) {
        // getLatestDialog returns the most recently shown dialog, so this only works while the
        // language dialog is the last one shown after launch.
        AlertDialog language = (AlertDialog) ShadowDialog.getLatestDialog();
        language.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        // The terms dialog must open with its accept button disabled; it becomes usable only after
        // the checkbox is ticked on the next line.
        assertFalse(terms.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((CheckBox) terms.findViewById(R.id.terms_condition_checkbox)).setChecked(true);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the intent of the activity started after agreeing; if nothing was started it is
        // null and the callers' getComponent() calls fail.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void freshInstallGoesThroughLanguageAndTermsToOnboarding() {
        LaunchLoadingActivity activity = launch();
        Intent next = agreeToTerms(activity);

        assertEquals(OnBoardNewActivity.class.getName(), next.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences("LANGUAGE_SELECTED_PREF", Context.MODE_PRIVATE)
                .getBoolean("IS_LANGUAGE_SELECTED", false));
        assertTrue(app.getSharedPreferences(app.getString(R.string.terms_condition_pref), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.agreed_shared_key), false));
    }

    @Test
    public void runAfterOnboardingGoesToLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is stored before launch() reads it.
        app.getSharedPreferences(app.getString(R.string.on_boarding_pref), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.done_on_boarding_shared_key), true).commit();
        LaunchLoadingActivity activity = launch();
        Intent next = agreeToTerms(activity);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
