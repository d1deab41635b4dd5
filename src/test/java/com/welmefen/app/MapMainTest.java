/*
 * Robolectric tests of the map screen. Each test calls userAtLocation, optionally sets the server
 * document with serverUser or serverSub and sets local shared preferences, then opens MainActivity
 * through launchToMain and mainWithMap, so the map, its radius circle and its marker already
 * exist. The map is driven with simulated zoom, marker, long-press and my-location events. Results
 * are read from the first circle and marker, the views and the preferences. Several tests open a
 * second MainActivity to see a saved setting applied on a fresh start.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;

import java.util.Locale;
import java.util.Map;

/** The map screen: location, radius circle and marker, radius controls, map type, tabs, upsells, drawer. */
public class MapMainTest extends MapBaseTest {

    /**
     * Gives the expected pinch radius in metres before limits apply, 500 × 2^(15.8 − zoom) − 400.
     * Zoom 13 gives 500 × 6.964 − 400 ≈ 3082 m, zoom 16 about 35 m, and zoom 9 about 55 km.
     */
    private static double radiusAt(float zoom) {
        return 500 * Math.pow(2, 15.8 - zoom) - 400;
    }

    @Test
    public void mapOpensAtTheDeviceLocationWithCircleMarkerAndTabs() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        Circle circle = main.g_map.getCircles().get(0);
        Marker marker = main.g_map.getMarkers().get(0);
        assertEquals(LAT, circle.getCenter().latitude, 1e-9);
        assertEquals(LON, marker.getPosition().longitude, 1e-9);
        // The default radius is 1600 m, and the marker title shows it in km with two decimals.
        assertEquals(1600, circle.getRadius(), 0.01);
        assertEquals("Radius: 1.60km", marker.getTitle());
        assertEquals(String.valueOf(LAT), prefs().getString("my_last_lat", null));

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(app.getString(R.string.anomalies), tabs.getTabAt(0).getText().toString());
        assertEquals(app.getString(R.string.blind_spots), tabs.getTabAt(1).getText().toString());
        // Selecting the second tab moves the pager to page 1, and the static changed_count is
        // expected to read 1 after this single selection.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(1, MainActivity.changed_count);
    }

    @Test
    public void pinchZoomSetsTheRadiusWithinItsLimits() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        Circle circle = main.g_map.getCircles().get(0);
        // Zoom 13 lies inside the limits, so the circle takes radiusAt's 3082 m and the title
        // reads "Radius: 3.08km".
        main.g_map.simulateZoomGesture(13f);
        assertEquals(radiusAt(13f), circle.getRadius(), 0.01);
        assertEquals(String.format("Radius: %.2fkm", radiusAt(13f) / 1000), main.g_map.getMarkers().get(0).getTitle());
        // Zoom 16 would give about 35 m and is raised to the 1000 m minimum. Zoom 9 would give
        // about 55 km and is capped at 10000 m without extended radius, which getRadiusSelected
        // also reports.
        main.g_map.simulateZoomGesture(16f);
        assertEquals(1000, circle.getRadius(), 0);
        main.g_map.simulateZoomGesture(9f);
        assertEquals(10000, circle.getRadius(), 0);
        assertEquals(10000, main.getRadiusSelected(), 0);
    }

    @Test
    public void extendedRadiusAndPreciseModeRaiseTheMaximum() {
        userAtLocation();
        // Both server fields and the local IS_EXTENDED_RADIUS flag are set before launch. Zoom 8,
        // about 111 km by radiusAt, then stops at 29000 m.
        serverUser("extended_radius", true, "flower_power", true);
        prefs().edit().putBoolean("IS_EXTENDED_RADIUS", true).commit();
        MainActivity main = mainWithMap(launchToMain());
        Circle circle = main.g_map.getCircles().get(0);
        main.g_map.simulateZoomGesture(8f);
        assertEquals(29000, circle.getRadius(), 0);
        // Precise mode is saved while the screen is open. Going from zoom 9 to zoom 7, about 223
        // km by radiusAt, then stops at the 80000 m cap instead of 29000 m, and the precision
        // switch shows on.
        prefs().edit().putBoolean("IS_PRECISE_RADIUS", true).commit();
        main.g_map.simulateZoomGesture(9f); // above 3000 m the saved precise setting applies: 80 km
        main.g_map.simulateZoomGesture(7f);
        assertEquals(80000, circle.getRadius(), 0);
        assertTrue(((com.github.angads25.toggle.widget.LabeledSwitch) main.findViewById(R.id.precision_switch)).isOn());
    }

    @Test
    public void withPinchOffTheRadiusStaysWhenZooming() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        // Pinch is turned off while the first screen runs. A second screen opened with a RADIUS
        // extra of 2500 keeps that radius at zoom 10, where radiusAt would give about 27.5 km.
        prefs().edit().putBoolean(app.getString(R.string.pinch_radius_shared_key), false).commit();
        MainActivity again = mainWithMap(new Intent(app, MainActivity.class).putExtra("RADIUS", 2500.0));
        again.g_map.simulateZoomGesture(10f);
        assertEquals(2500, again.g_map.getCircles().get(0).getRadius(), 0);
    }

    @Test
    public void markerTapOpensTheRadiusSliderInKilometresOrMiles() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        Marker marker = main.g_map.getMarkers().get(0);
        main.g_map.simulateMarkerClick(marker);
        AlertDialog slider = (AlertDialog) dialog();
        SeekBar bar = slider.findViewById(R.id.radius_seek_bar);
        // The slider values fit a 1 km start in 0.1 km steps: progress 34 gives 1 + 3.4 = 4.4 km,
        // and the maximum of 90 gives 10 km, the cap without extended radius.
        assertEquals(90, bar.getMax());
        bar.setProgress(34);
        assertEquals("Radius: 4.4km", ((TextView) slider.findViewById(R.id.radius_text)).getText().toString());
        slider.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4400, main.g_map.getCircles().get(0).getRadius(), 0.01);
        assertEquals(4400, main.getRadiusSelected(), 1); // the camera follows to the radius' zoom
        assertEquals("Radius: 4.40km", marker.getTitle());

        // UNIT 1 in UNIT_PREF switches a new screen to miles: the default 1600 m is 1600 /
        // 1609.344 ≈ 0.994 mi, shown as 0.99mi.
        app.getSharedPreferences("UNIT_PREF", Context.MODE_PRIVATE).edit().putInt("UNIT", 1).commit();
        MainActivity miles = mainWithMap(new Intent(app, MainActivity.class));
        assertEquals("Radius: 0.99mi", miles.g_map.getMarkers().get(0).getTitle());
        Locale before = Locale.getDefault();
        // The German locale is set only while the dialog is built and is restored in finally, so
        // later tests keep the default. The expected "3.0mi" uses a point, so the slider text must
        // not take the German decimal comma.
        Locale.setDefault(Locale.GERMANY);
        try {
            miles.g_map.simulateMarkerClick(miles.g_map.getMarkers().get(0));
        } finally {
            Locale.setDefault(before);
        }
        AlertDialog mi = (AlertDialog) dialog();
        SeekBar miBar = mi.findViewById(R.id.radius_seek_bar);
        // In miles the slider fits a 0.6 mi start: the maximum of 56 gives 0.6 + 5.6 = 6.2 mi,
        // just under 10 km, and progress 24 gives 3.0 mi.
        assertEquals(56, miBar.getMax());
        miBar.setProgress(24);
        assertEquals("Radius: 3.0mi", ((TextView) mi.findViewById(R.id.radius_text)).getText().toString());
        mi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The three miles are stored in metres, 3 × 1609.344 = 4828.032.
        assertEquals(3 * 1609.344, miles.g_map.getCircles().get(0).getRadius(), 0.01);
    }

    @Test
    public void mapTypeChoiceIsSavedAndRestored() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        main.findViewById(R.id.map_type_image).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_type_selector).getVisibility());
        // Choosing satellite hides the selector and saves 1 under MAP_TYPE in MAP_TYPES_PREF,
        // which a new screen reads back.
        main.findViewById(R.id.satellite_button).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, main.g_map.getMapType());
        assertEquals(View.GONE, main.findViewById(R.id.map_type_selector).getVisibility());
        assertEquals(1, app.getSharedPreferences("MAP_TYPES_PREF", Context.MODE_PRIVATE).getInt("MAP_TYPE", 0));
        MainActivity again = mainWithMap(new Intent(app, MainActivity.class));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, again.g_map.getMapType());
    }

    @Test
    public void longPressMovesTheCentreForProOnlyAndMyLocationResetsIt() {
        userAtLocation();
        MainActivity free = mainWithMap(launchToMain());
        free.g_map.simulateLongClick(new LatLng(52.6, 13.5));
        idle();
        assertEquals(LAT, free.getCurrentLocation().getLatitude(), 1e-9);

        // serverSub records a pro subscription, a relaunch picks it up, and the count view shows
        // the pro label in place of a number.
        serverSub("sub_pro_monthly");
        MainActivity pro = mainWithMap(launchToMain());
        assertEquals(app.getString(R.string.pro), ((TextView) pro.findViewById(R.id.draxx_count)).getText().toString());
        LatLng pressed = new LatLng(52.6, 13.5);
        pro.g_map.simulateLongClick(pressed);
        // Advances the main looper by one second so any work the long press posts for later has
        // run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(52.6, pro.getCurrentLocation().getLatitude(), 1e-9);
        assertEquals(52.6, pro.g_map.getCircles().get(0).getCenter().latitude, 0.01);
        // The moved centre and the device's own location are kept apart: getCurrentLocation
        // follows the press while getMyCurrentLocation stays at the fix, and the my-location
        // button sets the centre back to the fix.
        assertEquals(LAT, pro.getMyCurrentLocation().getLatitude(), 1e-9);
        pro.g_map.simulateMyLocationButtonClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(LAT, pro.getCurrentLocation().getLatitude(), 1e-9);
        assertEquals(LAT, pro.g_map.getMarkers().get(0).getPosition().latitude, 0.01);
    }

    @Test
    public void upsellsLeadToTheirProducts() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        // in the first days: the compound banner
        View banner = main.findViewById(R.id.new_flower_power_layout);
        // During the banner period the compound banner shows. Tapping it opens the compound
        // product, and its cross hides it.
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("addon_compound", product.getStringExtra("OPEN_ITEM"));
        main.findViewById(R.id.flower_cross).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // zooming out past the limit offers the extended radius, once a day
        main.g_map.simulateZoomGesture(12f);
        // Zoom 12 gives about 6.6 km, inside the cap. Zoom 10 gives about 27 km, past the 10 km
        // cap, and the go-further dialog is expected after it.
        main.g_map.simulateZoomGesture(10f);
        assertEquals(app.getString(R.string.go_further), dialogText(R.id.title));
        dialog().findViewById(R.id.upgrade_button).performClick();
        assertEquals("addon_extended_radius", shadowOf(main).getNextStartedActivity().getStringExtra("OPEN_ITEM"));

        // after the banner days: the compound dialog once the radius passes 3 km
        app.getSharedPreferences(app.getString(R.string.flower_pref_ad_name), Context.MODE_PRIVATE).edit()
                .putLong("FLOWER_BANNER_TILL", 1).commit();
        // With FLOWER_BANNER_TILL set to 1, a new screen hides the banner. Zoom 12, about 6.6 km
        // and so over 3 km, then shows the boost dialog and records that it was seen.
        MainActivity later = mainWithMap(new Intent(app, MainActivity.class));
        assertEquals(View.GONE, later.findViewById(R.id.new_flower_power_layout).getVisibility());
        later.g_map.simulateZoomGesture(12f);
        idle();
        assertEquals(app.getString(R.string.boost_anomaly_power), dialogText(R.id.title));
        assertTrue(app.getSharedPreferences(app.getString(R.string.flower_pref_ad_name), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.has_seen_flower_power_shared), false));
    }

    @Test
    public void claimDiscoverAndProOnboardingPopUps() {
        userAtLocation();
        // With no free coins and the pro onboarding marked done, the count shows 0 and the run-out
        // dialog opens. Its upgrade button leads to the shop's daily claim, and the seen flag is
        // saved in prefs().
        serverUser("free_coins", 0L);
        app.getSharedPreferences(app.getString(R.string.on_boarding_pref), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.done_on_boarding_pro_shared_key), true).commit();
        MainActivity main = mainWithMap(launchToMain());
        assertEquals("0", ((TextView) main.findViewById(R.id.draxx_count)).getText().toString());
        assertEquals(app.getString(R.string.run_out_of_tokens), dialogText(R.id.title));
        dialog().findViewById(R.id.upgrade_button).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivityNew.class.getName(), shop.getComponent().getClassName());
        assertEquals("daily_coins_claim", shop.getStringExtra("SHOW_ITEM"));
        assertTrue(prefs().getBoolean(app.getString(R.string.has_seen_claim_shared), false));

        // once a point has been made, the pro onboarding follows
        app.getSharedPreferences(app.getString(R.string.discover_track_pref_name), Context.MODE_PRIVATE).edit()
                .putInt(app.getString(R.string.point_gen_count_shared_key), 1).commit();
        // A point count of 1 makes a new screen start the onboarding with TYPE pro.
        MainActivity again = mainWithMap(new Intent(app, MainActivity.class));
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(OnBoardNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pro", next.getStringExtra("TYPE"));
    }

    @Test
    public void locationIsSentWhileFlagged() {
        userAtLocation();
        app.getSharedPreferences(app.getString(R.string.social_pref_name), Context.MODE_PRIVATE).edit()
                .putBoolean("UPDATE_LOCATION", true).commit();
        mainWithMap(launchToMain());
        // Polls until the screen clears UPDATE_LOCATION, and the default of true keeps it waiting
        // while the key is missing. The user document's region map is then read, with latitude
        // taken as any Number.
        waitUntil("location sent", () -> !app.getSharedPreferences(app.getString(R.string.social_pref_name), Context.MODE_PRIVATE)
                .getBoolean("UPDATE_LOCATION", true));
        Map<String, Object> region = (Map<String, Object>) await(FirebaseFirestore.admin().collection("users")
                .document(user.getUid()).get()).get("region");
        assertEquals(LAT, ((Number) region.get("latitude")).doubleValue(), 1e-9);
    }

    @Test
    public void drawerOpensAndLeadsToBookmarks() {
        userAtLocation();
        MainActivity main = mainWithMap(launchToMain());
        main.findViewById(R.id.side_menu).performClick();
        // Lets the drawer's opening run for a second. The menu item is then passed to
        // onNavigationItemSelected directly, and BookmarksActivity is expected as the next screen
        // started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.side_bookmarks));
        assertEquals(BookmarksActivity.class.getName(), nextActivity(main));
    }
}
