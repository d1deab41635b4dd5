/*
 * Tests the settings screen, the community links and the help list, each opened from the drawer of
 * a signed-in main screen. Most checks tap a card or list row and read the intent it started, a
 * toast, a dialog or a stored preference. The settings test drives its single-choice dialogs
 * through choose(), which selects an entry, confirms it and runs pending main-looper work. The
 * help test switches the shadow network off and back on to reach the offline dialog before the
 * intro opens.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Settings, community links and help, each reached from the drawer. */
public class ShopSettingsTest extends ShopBaseTest {

    /** Picks an entry of the latest single-choice dialog and presses its positive button. */
    private static AlertDialog choose(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // The adapter row view is passed with the position as both position and id, which is
        // enough for the dialog's click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Some dialogs apply the choice on the item click alone and have no positive button, so
        // the press is done only when one exists.
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the choice posted (a restart, a toast) before the caller asserts on
        // it.
        idle();
        return dialog;
    }

    @Test
    public void settingsSwitchesCardsAndVersion() {
        MainActivity main = startSignedIn();
        SettingsActivity settings = open(SettingsActivity.class, drawer(main, R.id.side_nav_settings));
        // Only checks that some version text is shown, so any version string passes.
        assertTrue(text(settings, R.id.version_number).length() > 0);
        // Without a subscription the manage card stays gone; ShopRulesTest taps it once one is
        // bought.
        assertEquals(View.GONE, settings.findViewById(R.id.manage_subs_card).getVisibility());

        // no add-ons bought: their switches are locked and the cards send to the shop
        LabeledSwitch water = settings.findViewById(R.id.skip_water_switch), radius = settings.findViewById(R.id.extended_radius_switch);
        water.performClick();
        radius.performClick();
        // Tapping a locked switch must leave it off; both are checked in one assertion.
        assertFalse(water.isOn() || radius.isOn());
        settings.findViewById(R.id.skip_water_toggle_card).performClick();
        assertEquals(app.getString(R.string.go_buy_skip_water), ShadowToast.getTextOfLatestToast());
        // Clearing toasts keeps the next assertion from passing on the toast the first card left.
        ShadowToast.reset();
        settings.findViewById(R.id.extended_radius_toggle_card).performClick();
        // Both add-on cards show the same go_buy_skip_water text, so the radius card is checked
        // against it too.
        assertEquals(app.getString(R.string.go_buy_skip_water), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("IS_SKIP_WATER", false) || prefs().getBoolean("IS_EXTENDED_RADIUS", false));

        // pinch radius needs nothing: on by default, off on a tap
        LabeledSwitch pinch = settings.findViewById(R.id.pinch_radius_switch);
        // This switch is on with no purchase, unlike the two above.
        assertTrue(pinch.isOn());
        pinch.performClick();
        // The default true makes an absent key fail; the tap must write false.
        assertFalse(prefs().getBoolean(app.getString(R.string.pinch_radius_shared_key), true));

        List<String> cards = Arrays.asList(app.getString(R.string.language), app.getString(R.string.themes), app.getString(R.string.profile),
                app.getString(R.string.distance_unit), app.getString(R.string.entropy_source));
        // The headings fix the row indexes used below: 0 language, 1 themes, 2 profile, 3 distance
        // unit, 4 entropy source.
        assertEquals(cards, texts(settings, R.id.settings_recycler_view, R.id.settings_headings));

        // themes: a locked one is refused, the default is set
        item(settings, R.id.settings_recycler_view, 1).performClick();
        // Entry 3 is a theme the user does not own.
        choose(3);
        assertEquals(app.getString(R.string.go_buy_theme), ShadowToast.getTextOfLatestToast());
        assertNull(app.getSharedPreferences("THEME_PREF", 0).getString("CURRENT_THEME", null));
        // A refused theme must neither store a theme nor restart anything.
        assertNull(started(settings));
        item(settings, R.id.settings_recycler_view, 1).performClick();
        choose(0);
        // Entry 0 stores AppTheme, and the change restarts MainActivity.
        assertEquals("AppTheme", app.getSharedPreferences("THEME_PREF", 0).getString("CURRENT_THEME", null));
        assertEquals(MainActivity.class.getName(), started(settings).getComponent().getClassName());

        // profile: a user without a social profile is asked to make one
        assertNull(tap(settings, R.id.settings_recycler_view, 2));
        // tap returned null above, so the profile row showed this dialog instead of starting
        // anything.
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.create_profile_text), ((TextView) create.findViewById(android.R.id.message)).getText().toString());
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(EditProfileActivity.class.getName(), started(settings).getComponent().getClassName());

        // units: miles
        item(settings, R.id.settings_recycler_view, 3).performClick();
        choose(1);
        // Entry 1 stores unit 1; the 0 default makes a missing write fail.
        assertEquals(1, app.getSharedPreferences("UNIT_PREF", 0).getInt("UNIT", 0));
        assertEquals(MainActivity.class.getName(), started(settings).getComponent().getClassName());

        // entropy source
        assertEquals(EntropySourceActivity.class.getName(), tap(settings, R.id.settings_recycler_view, 4).getComponent().getClassName());

        // language: German
        item(settings, R.id.settings_recycler_view, 0).performClick();
        choose(0);
        // Entry 0 of the language dialog stores "de", and the screen restarts as for the other
        // choices.
        assertEquals("de", app.getSharedPreferences("LANGUAGE_SELECTED_PREF", 0).getString("LANGUAGE_SELECTED", null));
        assertEquals(MainActivity.class.getName(), started(settings).getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountEndsAtLogin() {
        MainActivity main = startSignedIn();
        SettingsActivity settings = open(SettingsActivity.class, drawer(main, R.id.side_nav_settings));
        settings.findViewById(R.id.delete_account_card).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog uses a custom layout, so its button is found by its view id instead
        // of a dialog button slot.
        confirm.findViewById(R.id.upgrade_button).performClick();
        assertFalse(confirm.isShowing());
        // The deletion screen is built from the intent the dialog started, not opened directly.
        DeleteAccountActivity delete = open(DeleteAccountActivity.class, started(settings));
        assertEquals(LoginActivity.class.getName(), next(delete).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Every stored preference must be gone after deletion, not only the account.
        assertEquals(0, prefs().getAll().size());
    }

    @Test
    public void connectOpensTheCommunityLinks() {
        MainActivity main = startSignedIn();
        ConnectActivity connect = open(ConnectActivity.class, drawer(main, R.id.side_nav_connect));
        // The list order must match the row order, since row i is checked against urls.get(i).
        List<String> urls = Arrays.asList("https://t.me/exampleapp", "https://discord.gg/EXAMPLE", "https://www.reddit.com/r/exampleapp/",
                "https://twitter.com/exampleapp", "https://universeodon.com/@exampleapp", "https://www.instagram.com/exampleapp/",
                "https://www.fb.com/exampleapp", "https://www.youtube.com/c/ExampleApp");
        // The row count must equal the URL count, so an extra or missing link fails before the
        // loop.
        assertEquals(urls.size(), count(connect, R.id.tips_recycler_view));
        for (int i = 0; i < urls.size(); i++) {
            Intent link = tap(connect, R.id.tips_recycler_view, i);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            // Each row fires a view intent carrying exactly its URL.
            assertEquals(urls.get(i), link.getDataString());
        }
    }

    @Test
    public void helpOpensIntroProTipsFaqContactAboutAndChangelog() {
        MainActivity main = startSignedIn();
        HelpActivity help = open(HelpActivity.class, drawer(main, R.id.side_nav_faq));
        // The rows are, by index: 0 intro, 1 pro tips, 2 tips, 3 FAQ, 4 contact, 5 about, 6
        // changelog.
        assertEquals(7, count(help, R.id.help_recycler_view));

        // the intro needs a connection
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same object can be put back after the offline
        // check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the intro row starts nothing and shows the require_connection dialog.
        assertNull(tap(help, R.id.help_recycler_view, 0));
        assertEquals(app.getString(R.string.require_connection), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        Intent intro = tap(help, R.id.help_recycler_view, 0);
        // The intro is told it came from MainActivity through the FROM extra.
        assertEquals("MainActivity", intro.getStringExtra("FROM"));
        assertNotNull(open(OnBoardingActivity.class, intro).findViewById(R.id.onboarding_pager));
        Intent pro = tap(help, R.id.help_recycler_view, 1);
        assertEquals("pro", pro.getStringExtra("TYPE"));
        open(OnBoardNewActivity.class, pro);
        open(RandonautingTipsActivity.class, tap(help, R.id.help_recycler_view, 2));
        FAQActivityNew faq = open(FAQActivityNew.class, tap(help, R.id.help_recycler_view, 3));
        // The loaded FAQ URL carries the language and theme as query parameters.
        assertEquals("https://faq.beta.example/?lang=en&theme=AppTheme", shadowOf((WebView) faq.findViewById(R.id.faq_webview)).getLastLoadedUrl());

        // The contact row starts nothing at first; it shows a dialog, and only its positive button
        // opens the support page.
        assertNull(tap(help, R.id.help_recycler_view, 4));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://support.example/", started(help).getDataString());

        AboutUsActivity about = open(AboutUsActivity.class, tap(help, R.id.help_recycler_view, 5));
        // As with the settings version, any non-empty text passes.
        assertTrue(text(about, R.id.about_us_version).length() > 0);
        ChangelogActivity changelog = open(ChangelogActivity.class, tap(help, R.id.help_recycler_view, 6));
        assertTrue(text(changelog, R.id.changelog_text).length() > 0);
    }
}
