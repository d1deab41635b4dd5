/*
 * Drives point generation from the map screen under Robolectric, checking results against
 * Firestore read through FirebaseFirestore.admin(). A test taps Generate on a
 * GeneratePointFragment page and checks the extras of the intent the map screen starts. It then
 * builds GeneratingPointActivity from that intent and polls until that screen starts the next one,
 * which is either the point screen, the map again or a dialog. Outcomes are checked against the
 * user's history subcollection and user document. The helpers keep the order the tests rely on:
 * drain() runs before the generating screen is built, and waitUntil loops advance the main looper
 * while the server's answers arrive.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Choosing and generating points, the codes getPoint answers with, and the point's own screen. */
public class MapPointTest extends MapBaseTest {

    /**
     * Returns the root view of the map screen's page fragment whose param1 argument equals type.
     * getArguments() is read for every GeneratePointFragment, so each one must carry arguments. If
     * no page matches, the test fails with an AssertionError instead of getting null.
     */
    private static View page(MainActivity main, String type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeneratePointFragment && type.equals(f.getArguments().getString("param1"))) return f.getView();
        }
        throw new AssertionError("no " + type + " page");
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts the screen the map screen started and waits for the screen it leads to. */
    private Intent generate(Intent generating) {
        drain();
        // setup() takes the screen through create, start and resume. backTwiceReturnsToTheMap
        // instead stops at start, so that its answer waits.
        GeneratingPointActivity g = Robolectric.buildActivity(GeneratingPointActivity.class, generating).setup().get();
        return following(g);
    }

    private static Intent following(android.app.Activity a) {
        // A one-element array lets the lambda keep the intent across polls, because a captured
        // local must be effectively final.
        Intent[] next = new Intent[1];
        waitUntil("the next screen", () -> {
            // Each poll advances the looper clock by 100 ms so that posted and delayed work runs.
            // getNextStartedActivity consumes the intent it returns, so the first one found is
            // kept rather than read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (next[0] == null) next[0] = shadowOf(a).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    private Intent tapGenerate(MainActivity main, String type) {
        // Clicks Generate on the page and returns what the map screen started, after asserting
        // that it is the generating screen.
        page(main, type).findViewById(R.id.generate_button).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneratingPointActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private QuerySnapshot history() {
        // Blocks in await until the query over the user's whole history subcollection completes.
        return await(FirebaseFirestore.admin().collection("users").document(user.getUid()).collection("history").get());
    }

    @Test
    public void choosingATypeShowsItsCostAndDescriptionAndGenerates() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        View anomalies = page(main, "Anomaly");
        // Strongest is the Anomaly page's initial choice and costs 10. The expected text is the
        // string with its __ placeholder replaced by that number.
        assertEquals(app.getString(R.string.requires_coins).replace("__", "10"), text(anomalies, R.id.coins_req));
        assertEquals(app.getString(R.string.strongest_des), text(anomalies, R.id.point_details));
        anomalies.findViewById(R.id.attractor_button).performClick();
        assertEquals(app.getString(R.string.requires_coins).replace("__", "5"), text(anomalies, R.id.coins_req));
        assertEquals(app.getString(R.string.attractor_des), text(anomalies, R.id.point_details));
        View blind = page(main, "Blindspot");
        // The blind-spot default costs 5 and uses the singular requires_coin string. The pseudo
        // choice below costs 3 and uses requires_coins.
        assertEquals(app.getString(R.string.requires_coin).replace("__", "5"), text(blind, R.id.coins_req));
        blind.findViewById(R.id.pesudorandom_button).performClick();
        assertEquals(app.getString(R.string.requires_coins).replace("__", "3"), text(blind, R.id.coins_req));
        assertEquals(app.getString(R.string.pseudo_des), text(blind, R.id.point_details));

        // Selects Strongest again after the Attractor click, so that the request carries
        // POINT_TYPE Strongest.
        anomalies.findViewById(R.id.strongest_button).performClick();
        Intent i = tapGenerate(main, "Anomaly");
        assertEquals("Anomaly", i.getStringExtra("TYPE"));
        assertEquals("Strongest", i.getStringExtra("POINT_TYPE"));
        assertEquals("rndo", i.getStringExtra("SOURCE"));
        // Both the search centre and the user's own position start at the base location LAT.
        assertEquals(LAT, i.getDoubleExtra("CURRENT_LAT", 0), 1e-9);
        assertEquals(LAT, i.getDoubleExtra("MY_CURRENT_LAT", 0), 1e-9);
        assertEquals(main.getRadiusSelected(), i.getDoubleExtra("RADIUS", 0), 0);
        Bundle tap = null;
        // The loop keeps the last point_generate_tap event logged.
        for (Map.Entry<String, Bundle> e : FirebaseAnalytics.loggedEvents()) if (e.getKey().equals("point_generate_tap")) tap = e.getValue();
        assertEquals("power", tap.getString("item")); // Strongest is logged under its cost key

        // the precision row without the compound add-on leads to its product page
        anomalies.findViewById(R.id.compound_mode_layout).performClick();
        assertEquals("addon_compound", shadowOf(main).getNextStartedActivity().getStringExtra("OPEN_ITEM"));
    }

    @Test
    public void notEnoughCoinsOffersTheClaimAndAskEveryTimeOpensTheSourcePicker() {
        userAtLocation();
        // Three free coins fall short of the 10 that the default Strongest anomaly costs, but they
        // cover the 3-coin pseudo blind spot further down.
        serverUser("free_coins", 3L);
        MainActivity main = mainWithMap(launchToMain());
        page(main, "Anomaly").findViewById(R.id.generate_button).performClick();
        // Instead of the generating screen, the run-out dialog opens and records that the claim
        // offer was seen.
        assertEquals(app.getString(R.string.run_out_of_tokens), dialogText(R.id.title));
        assertTrue(prefs().getBoolean(app.getString(R.string.has_seen_claim_shared), false));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        dialog().dismiss();

        // pseudo costs 3: enough; the source is asked for each time
        app.getSharedPreferences("ENTROPY_SOURCE_PREF", Context.MODE_PRIVATE).edit().putString("ENTROPY_SOURCE", "ask_every_time").commit();
        View blind = page(main, "Blindspot");
        blind.findViewById(R.id.pesudorandom_button).performClick();
        blind.findViewById(R.id.generate_button).performClick();
        // With ask_every_time stored, the Generate tap opens the source picker instead of starting
        // a screen.
        AlertDialog picker = (AlertDialog) dialog();
        RadioGroup sources = picker.findViewById(R.id.flag_radio_group);
        assertEquals("Standard random source", ((RadioButton) sources.getChildAt(0)).getText().toString());
        ((CheckBox) picker.findViewById(R.id.flag_dialog_checkbox)).setChecked(false); // keep it as the default
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent i = shadowOf(main).getNextStartedActivity();
        // The latest toast is the failure message, so a missing intent reports what the screen
        // said.
        assertNotNull(ShadowToast.getTextOfLatestToast(), i);
        assertEquals("rndo", i.getStringExtra("SOURCE"));
        assertEquals("Pseudo", i.getStringExtra("POINT_TYPE"));
        // After the confirm, ENTROPY_SOURCE holds rndo in place of ask_every_time.
        assertEquals("rndo", app.getSharedPreferences("ENTROPY_SOURCE_PREF", Context.MODE_PRIVATE).getString("ENTROPY_SOURCE", null));

        Intent point = generate(i);
        assertEquals(ViewPointActivity.class.getName(), point.getComponent().getClassName());
        assertEquals(1, history().getDocuments().size());
        // The 3 free coins went on the pseudo point, which leaves 0. The cast to Object makes
        // assertEquals compare boxed values rather than calling the long overload.
        assertEquals(0L, (Object) await(FirebaseFirestore.admin().collection("users").document(user.getUid()).get()).get("free_coins"));
    }

    @Test
    public void getPointAnswersLeadWhereTheirCodesSay() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        // One request is reused for the four answers below, and each run changes only its extras.
        Intent request = tapGenerate(main, "Anomaly");

        // 200: the point, with its anomaly figures
        Intent point = generate(request);
        assertEquals(ViewPointActivity.class.getName(), point.getComponent().getClassName());
        DocumentSnapshot h = history().getDocuments().get(0);
        assertEquals(h.getId(), point.getStringExtra("POINT_ID"));
        assertEquals(h.getDouble("z_score"), point.getDoubleExtra("Z_SCORE", 0), 1e-9);
        assertEquals(h.getDouble("power"), point.getDoubleExtra("POWER", 0), 1e-9);
        // After this point, the server's user document holds 20 free coins.
        assertEquals(20L, (Object) await(FirebaseFirestore.admin().collection("users").document(user.getUid()).get()).get("free_coins"));

        // 104: beyond the radius allowed
        Intent far = generate(new Intent(request).putExtra("RADIUS", 20000.0));
        assertEquals(MainActivity.class.getName(), far.getComponent().getClassName());
        assertEquals(app.getString(R.string.out_of_range_inside_job), ShadowToast.getTextOfLatestToast());

        // 20: the source can't serve; a pseudo blind spot is offered and made around the same place
        if (dialog() != null) dialog().dismiss();
        // SOURCE busy-qrng draws code 20. CURRENT_LAT moves to 52.53 while MY_CURRENT_LAT stays
        // LAT, so the offer's intent can show which value went where.
        GeneratingPointActivity busy = Robolectric.buildActivity(GeneratingPointActivity.class,
                new Intent(request).putExtra("SOURCE", "busy-qrng").putExtra("CURRENT_LAT", 52.53)).setup().get();
        waitUntil("the pseudo offer", () -> dialog() != null);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent pseudo = shadowOf(busy).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), pseudo);
        assertEquals("Pseudo", pseudo.getStringExtra("POINT_TYPE"));
        // The offer keeps the 52.53 search centre and the user's own LAT apart.
        assertEquals(52.53, pseudo.getDoubleExtra("CURRENT_LAT", 0), 1e-9);
        assertEquals(LAT, pseudo.getDoubleExtra("MY_CURRENT_LAT", 0), 1e-9);
        Intent blind = generate(pseudo);
        assertEquals(ViewPointActivity.class.getName(), blind.getComponent().getClassName());
        // The pseudo point comes back with CURRENT_LAT equal to LAT, not the 52.53 that its
        // request carried.
        assertEquals(LAT, blind.getDoubleExtra("CURRENT_LAT", 0), 1e-9);

        // 40: the server finds too few coins
        serverUser("free_coins", 0L, "coins", 0L);
        Intent poor = generate(request);
        assertEquals(MainActivity.class.getName(), poor.getComponent().getClassName());
        assertEquals(app.getString(R.string.not_enough_coins), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preciseSearchKeepsTheStrongestOfItsSubSearches() {
        userAtLocation();
        // Both add-ons are granted on the server and both switches are set in preferences, which
        // makes the Anomaly request a precise, extended search.
        serverUser("flower_power", true, "extended_radius", true);
        prefs().edit().putBoolean("IS_PRECISE_RADIUS", true).putBoolean("IS_EXTENDED_RADIUS", true).commit();
        MainActivity main = mainWithMap(launchToMain());
        Intent request = tapGenerate(main, "Anomaly").putExtra("RADIUS", 20000.0);
        Intent point = generate(request);
        assertEquals(ViewPointActivity.class.getName(), point.getComponent().getClassName());
        double best = -1;
        // best starts at -1, so the first power read replaces it as long as powers are not below
        // -1.
        for (DocumentSnapshot d : history().getDocuments()) best = Math.max(best, d.getDouble("power"));
        // Each sub-search leaves a history document, between 1 and 14 of them. The point shown
        // must be the one with the highest power.
        assertTrue(history().getDocuments().size() >= 1 && history().getDocuments().size() <= 14);
        assertEquals(best, point.getDoubleExtra("POWER", 0), 1e-9);
        // The extended 20 km radius comes back unchanged on the point.
        assertEquals(20000.0, point.getDoubleExtra("RADIUS", 0), 0);
    }

    @Test
    public void leavingDuringAPreciseSearchOpensNothingAfterwards() {
        userAtLocation();
        serverUser("flower_power", true, "extended_radius", true);
        prefs().edit().putBoolean("IS_PRECISE_RADIUS", true).putBoolean("IS_EXTENDED_RADIUS", true).commit();
        Intent request = tapGenerate(mainWithMap(launchToMain()), "Anomaly").putExtra("RADIUS", 20000.0);
        drain();
        // Built directly with setup(), so the sub-searches are already running when back is
        // pressed.
        GeneratingPointActivity g = Robolectric.buildActivity(GeneratingPointActivity.class, request).setup().get();
        // The first back press only warns, and the second one finishes the screen and returns to
        // the map.
        g.onBackPressed();
        g.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        // Sub-search documents still reach history after the user leaves.
        waitUntil("the sub-searches", () -> history().getDocuments().size() > 0);
        // Waits 1.5 s of wall time so that late answers can arrive. None of them may start a point
        // screen.
        long settled = System.currentTimeMillis() + 1500;
        waitUntil("their answers", () -> System.currentTimeMillis() > settled);
        assertNull(shadowOf(g).getNextStartedActivity());
    }

    /** Out on the North Sea; 250 m east of Lake Tahoe (water.json), where about a third of a 1 km search is water. */
    static final double SEA_LAT = 55.5, SEA_LON = 4.0, SHORE_LAT = 39.09, SHORE_LON = -119.9486;

    /** A 1 km blind-spot search from there, with the skip-water add-on switched on in Settings or not. */
    private Intent searchAt(double lat, double lon, boolean skipWater) {
        // Places the user at lat and lon with 100 coins and the skip_water grant set to skipWater.
        userAtLocation(lat, lon);
        serverUser("skip_water", skipWater, "coins", 100L);
        MainActivity main = mainWithMap(launchToMain());
        // When skipWater is true, the Settings switch is also clicked, so the add-on is both owned
        // and enabled. Settings is built only for that click.
        if (skipWater) ((View) Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.skip_water_switch)).performClick();
        // A 1 km blind-spot request, which is the search the water fixtures describe.
        return tapGenerate(main, "Blindspot").putExtra("RADIUS", 1000.0);
    }

    @Test
    public void skipWaterAtSeaRetriesThenSaysOnlyWater() {
        Intent request = searchAt(SEA_LAT, SEA_LON, true);
        drain();
        // Started without generate() because this search ends in a dialog, not in a next screen.
        Robolectric.buildActivity(GeneratingPointActivity.class, request).setup();
        String onlyWater = app.getString(R.string.sorry_only_water_text);
        waitUntil("the only-water dialog", () -> dialog() != null && dialog().findViewById(android.R.id.message) != null
                && onlyWater.equals(dialogText(android.R.id.message)));
        // Exactly ten history documents are written: ten water tries before the only-water
        // message.
        assertEquals(10, history().getDocuments().size());
    }

    @Test
    public void skipWaterOnTheShoreRetriesUntilALandPoint() {
        Intent point = generate(searchAt(SHORE_LAT, SHORE_LON, true));
        assertEquals(ViewPointActivity.class.getName(), point.getComponent().getClassName());
        // Default true, so a missing WATER extra fails the check.
        assertFalse(point.getBooleanExtra("WATER", true));
        float[] metres = new float[1]; // every earlier point of the search lay in the lake (8.5 km around its centre)
        for (DocumentSnapshot d : history().getDocuments()) {
            // The land point that was shown is skipped, and the rest are the water tries.
            if (d.getId().equals(point.getStringExtra("POINT_ID"))) continue;
            // distanceBetween writes the metres into metres[0]. The limit of 8600 leaves 100 m
            // over the lake's radius.
            Location.distanceBetween(d.getDouble("location.latitude"), d.getDouble("location.longitude"), 39.09, -120.05, metres);
            assertTrue(metres[0] < 8600);
        }
    }

    @Test
    public void withoutSkipWaterAWaterPointIsShown() {
        Intent point = generate(searchAt(SEA_LAT, SEA_LON, false));
        assertEquals(ViewPointActivity.class.getName(), point.getComponent().getClassName());
        // With skip-water off, the first point is kept even at sea, leaving a single history
        // document. The default of false makes a missing extra fail.
        assertTrue(point.getBooleanExtra("WATER", false));
        assertEquals(1, history().getDocuments().size());
    }

    @Test
    public void backTwiceReturnsToTheMap() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        GeneratingPointActivity g = Robolectric.buildActivity(GeneratingPointActivity.class,
                tapGenerate(main, "Anomaly").putExtra("RADIUS", 1234.0)).create().start().get(); // its answer waits for resume
        g.onBackPressed();
        // The first back press only shows the press-again toast and leaves the screen running.
        assertEquals(app.getString(R.string.click_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(g.isFinishing());
        g.onBackPressed();
        assertTrue(g.isFinishing());
        Intent back = shadowOf(g).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The request's radius of 1234.0 goes back to the map unchanged.
        assertEquals(1234.0, back.getDoubleExtra("RADIUS", 0), 0);
    }

    @Test
    public void pointScreenShowsThePointAndBookmarksIt() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        Intent pointIntent = generate(tapGenerate(main, "Anomaly"));
        // The intent that following captured is replayed into a real point screen.
        ViewPointActivity point = Robolectric.buildActivity(ViewPointActivity.class, pointIntent).setup().get();
        // Waits for the coin counter to show 20, the free_coins count left after one point.
        waitUntil("the coin counter", () -> "20".equals(text(point.getWindow().getDecorView(), R.id.draxx_count)));
        View root = point.getWindow().getDecorView();
        double lat = pointIntent.getDoubleExtra("LAT", 0), lon = pointIntent.getDoubleExtra("LONG", 0);
        // The z-score line starts with the label and the value formatted to two places, so a
        // Z_SCORE of 1.234 shows as 1.23.
        assertTrue(text(root, R.id.z_score_text).startsWith(app.getString(R.string.z_score) + ": "
                + String.format("%.2f", pointIntent.getDoubleExtra("Z_SCORE", 0))));
        // The expected plus code for the point's LAT and LONG.
        String plus = OpenLocationCode.GetOpenLocationCode(lat, lon);
        assertEquals(plus, text(root, R.id.open_loc_code_text));
        root.findViewById(R.id.open_loc_code_text).performClick();
        // Tapping the code puts it on the primary clip.
        assertEquals(plus, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // A 300 ms wall-clock pause lets the words lookup answer before the looper is idled.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
        assertEquals("what3words: -", text(root, R.id.what_3_wordsr_text)); // the service refuses the placeholder key: no words

        // bookmark with a name, cut at 30 characters
        root.findViewById(R.id.bookmark_button).performClick();
        AlertDialog name = (AlertDialog) dialog();
        EditText input = findEditText(name.getWindow().getDecorView());
        input.setText("A very long name for my favourite anomaly");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String id = pointIntent.getStringExtra("POINT_ID");
        waitUntil("bookmarked", () -> Boolean.TRUE.equals(historyDoc(id).getBoolean("bookmarked")));
        // The 41-character input keeps only its first 30 characters.
        assertEquals("A very long name for my favour", historyDoc(id).getString("point_name"));
        idle();
        // A second tap on an already bookmarked point clears the flag instead of asking for a
        // name.
        root.findViewById(R.id.bookmark_button).performClick();
        waitUntil("unbookmarked", () -> Boolean.FALSE.equals(historyDoc(id).getBoolean("bookmarked")));
    }

    private DocumentSnapshot historyDoc(String id) {
        return await(FirebaseFirestore.admin().collection("users").document(user.getUid()).collection("history").document(id).get());
    }

    /**
     * Depth-first search of the view tree that returns the first EditText in child index order. A
     * null return for a subtree lets the loop go on to the next sibling, and the method returns
     * null if there is none at all.
     */
    static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void pointScreenOffersToSaveBeforeLeavingAndShowsTheOtherUpsells() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        Intent pointIntent = generate(tapGenerate(main, "Anomaly"));
        // WATER is forced to true on the generated point so that the skip-water upsell shows.
        ViewPointActivity point = Robolectric.buildActivity(ViewPointActivity.class, pointIntent.putExtra("WATER", true)).setup().get();
        View root = point.getWindow().getDecorView();
        // a water point: the skip-water upsell after 1.5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.not_in_for_swim), dialogText(R.id.title));
        dialog().findViewById(R.id.upgrade_button).performClick();
        assertEquals("addon_skipwater_v2", shadowOf(point).getNextStartedActivity().getStringExtra("OPEN_ITEM"));

        // start journey, unsaved: "save your point?" -> no -> the maps app
        root.findViewById(R.id.navigate_button).performClick();
        assertEquals(app.getString(R.string.save_your_point), dialogText(R.id.title));
        dialog().findViewById(R.id.no_button).performClick();
        Intent maps = shadowOf(point).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The maps link begins with the point's latitude and a comma. The longitude after it is
        // not checked.
        assertTrue(maps.getData().toString().startsWith("http://maps.google.com/maps?q=" + pointIntent.getDoubleExtra("LAT", 0) + ","));

        // create a report without a social profile: the create-profile dialog
        root.findViewById(R.id.create_report_button).performClick();
        assertEquals(app.getString(R.string.create_profile_text), dialogText(android.R.id.message));
        dialog().dismiss();

        // generate new: "save your point?" -> yes -> named bookmark -> back to the map with the radius
        root.findViewById(R.id.generate_new_button).performClick();
        // Yes on the save prompt opens the name dialog. Confirming it as it stands stores the name
        // point, which is checked below.
        dialog().findViewById(R.id.yes_button).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // following polls in 100 ms steps until the point screen starts the map.
        Intent back = following(point);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The point's radius is handed back to the map. The -1 default makes a missing extra fail.
        assertEquals(pointIntent.getDoubleExtra("RADIUS", 0), back.getDoubleExtra("RADIUS", -1), 0);
        assertEquals("point", historyDoc(pointIntent.getStringExtra("POINT_ID")).getString("point_name"));
    }
}
