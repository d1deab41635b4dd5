/*
 * Drives the home map screen: it takes one device location reading, then loads the Google map,
 * centres it with a marker and a circle whose radius in metres is the search area, and hosts two
 * point-generator tabs. The radius is tied to the camera zoom through getRadius and getZoomLevel,
 * so pinching, the radius dialog and the limit checks all move radius_selected and zoom_level
 * together. Feature state (subscription, add-ons, seen pop-ups, counters) is re-read from
 * SharedPreferences in setDraxx on every resume and decides which caps, banners and shop prompts
 * apply. onMapReady reads currentLocation, so the map is only requested after the location
 * callback has set it.
 */
package com.welmefen.app;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Receives drawer item picks, the map-ready callback and bottom-sheet clicks; the bottom-sheet
 * callback does nothing.
 */
public class MainActivity extends FragmentActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, TextBottomFragment.BottomSheetListener {
    DrawerLayout drawer;
    NavigationView nav_view;
    GoogleMap g_map;

    ImageView map_type_image;
    CardView map_type_selector;

    Marker marker;
    Circle circle;
    FirebaseUser user;
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult only reacts to
     * results carrying it.
     */
    private static final int REQUEST_CODE = 101;
    /**
     * Centre used by the radius dialog and checkMaxRadius camera moves; it starts as the device
     * reading, but a pro long-press replaces it with the pressed point.
     */
    Location currentLocation;
    /**
     * Device position as latitude/longitude; a long-press does not change it, so
     * getMyCurrentLocation keeps returning the device position.
     */
    LatLng my_lat_lng;

    TextView draxx_text;
    RoundedImageView discover_icon;

    FusedLocationProviderClient fusedLocationProviderClient;
    Boolean done_pro_onboarding;
    /**
     * Camera zoom that matches radius_selected; getZoomLevel keeps them in step whenever the
     * radius is set from outside the camera.
     */
    float zoom_level;
    /**
     * -1 is below any real zoom, so the first camera move always counts as a change and refreshes
     * the radius.
     */
    private float previousZoomLevel = -1;
    /**
     * Search radius in metres; the tabs read it through getRadiusSelected.
     */
    private double radius_selected;
    /**
     * Whole-kilometre bucket of the last logged radius; checkRadiusLog only logs when this bucket
     * changes.
     */
    private int previous_radius_lower;

    int map_type_pref;

    Button default_button;
    Button satellite_button;
    Button terrain_button;

    /**
     * Static so other classes can read it; reset to 0 in each onCreate and increased by one on
     * every tab selection.
     */
    public static int changed_count;
    String current_theme;
    /**
     * Circle stroke colour; onMapReady and setSelected change it depending on theme, map style and
     * map type.
     */
    int circle_color = -11243096;
    /**
     * Loaded in setDraxx; when false the camera move listener does not resize the circle and the
     * radius only changes through the dialog.
     */
    boolean is_pinch_radius = true;

    /**
     * has_extended_radius means the add-on is owned; is_extended_radius, read only when it is
     * owned, means it is switched on and raises maxRadius.
     */
    boolean has_extended_radius = false;
    boolean is_extended_radius = false;
    /**
     * Ownership of the compound add-on; only owners get the precision switch handling in
     * checkFlowerPower.
     */
    boolean has_flower_power = false;
    /**
     * hasSeenFlowerPower suppresses the add-on pop-up and also gates the extended-radius prompt;
     * both flags are set by setflowerPowerADPref.
     */
    boolean hasSeenFlowerPower = false;
    boolean hasSeenFlowerPowerBanner = false;
    /**
     * Switch colours captured in onMapReady so checkFlowerPower can restore them after greying the
     * switch out.
     */
    int offColor, onColor, disabledColor;


    public MainActivity() {
    }

    /**
     * Radius cap in metres, paired with maxRadiusZoom, the zoom at or below which getRadius
     * returns the cap; getZoomLevel(10000) is about 11.42, matching the default pair.
     */
    double maxRadius = 10000;
    Boolean isDiscoverAnimating = false;
    double maxRadiusZoom = 11.42;
    /**
     * Set to getZoomLevel(3000), about 13.03, in onCreate.
     */
    double minFlowePowerZoom;

    /**
     * Circle stroke width; setDraxx sets 15 with the extended add-on on, 10 otherwise.
     */
    float strokeWidth = 10;

    /**
     * Start colour of the discover icon highlight and the colour onResume restores.
     */
    int discoverColorFrom;
    /**
     * Looping highlight animator created by flashDiscoverIcon; onPause ends it.
     */
    ValueAnimator anim;
    /**
     * True once the extended-radius offer was shown today, so onCameraMove does not repeat it.
     */
    Boolean hasSeenBuyExtendPopUp = false;

    double MAX_ALLOWED_DISTANCE_IJ = 29000; // in meters
    /**
     * Tag for the next radius log event; set to radius_slide when the dialog or checkMaxRadius
     * sets the radius, and reset to radius_pinch after each log.
     */
    String radiusSet = "radius_pinch";

    int unit_pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the night configuration for AppCompat before this screen inflates anything.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        SharedPreferences prefs = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
        current_theme = prefs.getString("CURRENT_THEME", "AppTheme");
        // Turns the saved style name into a resource id; setTheme has to run before setContentView
        // so the layout inflates with that theme's attributes.
        int current_theme_id = getResources().getIdentifier(current_theme, "style", getPackageName());
        setTheme(current_theme_id);
        Utils.checkLanguageSelected(MainActivity.this);
        setContentView(R.layout.activity_main);

        changed_count = 0;

        // getZoomLevel(3000) = 15.8 − log2(3400 / 500) ≈ 13.03.
        minFlowePowerZoom = getZoomLevel(3000);

        SharedPreferences onboard = getSharedPreferences(getString(R.string.on_boarding_pref), Context.MODE_PRIVATE);
        done_pro_onboarding = onboard.getBoolean(getString(R.string.done_on_boarding_pro_shared_key), false);

        this.discoverColorFrom = Utils.getThemeColor(R.attr.color_button_dark_color, this);
        discover_icon = findViewById(R.id.top_discover_icon);

        SharedPreferences map_pref = getSharedPreferences("MAP_TYPES_PREF", Context.MODE_PRIVATE);
        // Saved map type index: 0 normal, 1 satellite, 2 terrain, as written by
        // save_map_type_pref.
        map_type_pref = map_pref.getInt("MAP_TYPE", 0);
        map_type_selector = findViewById(R.id.map_type_selector);

        SharedPreferences unit_pref_shared = getSharedPreferences("UNIT_PREF", Context.MODE_PRIVATE);
        // 0 means metric, 1 means imperial
        unit_pref = unit_pref_shared.getInt("UNIT", 0);

        // Starts the location chain: fetchLocation asks for permission or requests updates, and
        // the first result later loads the map.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        fetchLocation();

        Intent intent = getIntent();
        Boolean showPopUp = false;
        // getBooleanExtra gives false when the extra is absent; the catch keeps an unreadable
        // bundle from stopping startup.
        try{
            showPopUp = intent.getBooleanExtra("SHOW_POP_UP", false);
        } catch (Exception e) {
        }

        if (showPopUp) {
            Utils.showDialogNotification(this, intent.getStringExtra("NOTI_TITLE"), intent.getStringExtra("NOTI_BODY"), intent.getStringExtra("NOTI_URL"));
        }

        try {
            // Radius handed over by the caller, 1600 m if absent; getZoomLevel(1600) = 15.8 −
            // log2(2000 / 500) = 13.8.
            radius_selected = intent.getDoubleExtra("RADIUS", 1600);
            zoom_level = getZoomLevel(radius_selected);

        } catch (Exception e) {
            // Fallback pair used when the extra cannot be read.
            radius_selected = 1600;
            zoom_level = 14;
        }

        // e.g. 1600 m gives bucket 1, so the first idle log only fires once the radius leaves
        // 1000–1999 m.
        previous_radius_lower = getLowerRange(radius_selected);

        draxx_text = findViewById(R.id.draxx_count);
        user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user the login screen is started and the tabs and header are not set
        // up here; onResume still calls setDraxx.
        if (user == null) {
            Intent login_intent = new Intent(this, LoginActivity.class);
            startActivity(login_intent);
        } else {
            setTabs();
            setDraxx();
        }

        nav_view = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        nav_view.setNavigationItemSelectedListener(this);
        ImageView side_menu = findViewById(R.id.side_menu);
        // The menu icon opens the navigation drawer from the start edge.
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        RoundedImageView information_icon = findViewById(R.id.top_point_icon);

        Utils.setNewsAlertAndEmail(MainActivity.this, nav_view, drawer, information_icon, (ImageView) findViewById(R.id.top_discover_icon));

        information_icon.setBackground(getDrawable(R.drawable.light_button_circle_bg));

        // Runs after setDraxx, whose setflowerPowerADPref call decides has_flower_power and
        // hasSeenFlowerPowerBanner; without a user both stay false and the banner shows.
        newFlowerBanner();
    }

    /**
     * Shows the new add-on banner when the add-on is not owned and the banner was not dismissed;
     * the cross hides it and persists the dismissal, while tapping the banner opens the product
     * page for addon_compound.
     */
    private void newFlowerBanner() {
        if (!has_flower_power && !hasSeenFlowerPowerBanner) {
            RelativeLayout new_flower_power_layout = findViewById(R.id.new_flower_power_layout);
            new_flower_power_layout.setVisibility(View.VISIBLE);

            TextView new_flower_power_text = findViewById(R.id.new_flower_power);
            // Builds the banner label from the upper-cased "new" string and the add-on name.
            new_flower_power_text.setText(getString(R.string.new_).toUpperCase() + ": " + getString(R.string.addon_compound_name));

            ImageView flower_cross = findViewById(R.id.flower_cross);
            flower_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new_flower_power_layout.setVisibility(View.GONE);
                    hasSeenFlowerPowerBanner = true;

                    SharedPreferences flowerPref = getSharedPreferences(getString(R.string.flower_pref_ad_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor flowerEditor = flowerPref.edit();
                    flowerEditor.putBoolean(getString(R.string.has_seen_flower_power_banner_shared), true);
                    flowerEditor.apply();

                }
            });

            new_flower_power_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ViewProductActivity.class);
                    intent.putExtra("OPEN_ITEM", "addon_compound");
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Opens the pro onboarding for non-subscribers who are online and have generated at least one
     * point, either every 21st eligible map load or once a day when coins fall to half the daily
     * maximum or below.
     */
    private void showProOnboard(Boolean has_pro_sub) {
        if (isNetworkAvailable()) {
            if (!has_pro_sub) {
                if (isPointGeneratedGreater(0)) {
                    SharedPreferences onboard = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                    // Counter defaults to 20, so the first eligible call goes straight to the else
                    // branch and shows the onboarding.
                    int show_buy_pro = onboard.getInt(getString(R.string.show_buy_pro_tracker), 20);

                    String lastShowMonthHalf = onboard.getString(getString(R.string.last_shown_coins_half_shared_key), "");

                    Long owl = onboard.getLong(getString(R.string.owl_shared_key), 0);
                    Long daily_owl = onboard.getLong(getString(R.string.daily_owl_shared_key), 0);
                    // Current balance is saved coins plus daily coins.
                    Long currentCoins = owl + daily_owl;

                    SharedPreferences coins_pref = getSharedPreferences(getString(R.string.coins_info_pref_name), Context.MODE_PRIVATE);
                    Long total_daily_coins = coins_pref.getLong(getString(R.string.daily_tokens_max_shared_key), 0);

                    // Integer division: with a daily maximum of 15 the threshold is 7, so 7 coins
                    // or fewer counts as half or less.
                    Boolean is_less_than_half = currentCoins <= total_daily_coins / 2;

                    // The half-coins trigger fires at most once per day, tracked by the saved date
                    // string.
                    Boolean show_half_month = is_less_than_half & (!lastShowMonthHalf.equals(Utils.getCurrentDateString()));

                    SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE).edit();

                    // Below 20 with no half-coins trigger, this visit is only counted; otherwise
                    // the counter resets and today's date is stored. From 0 it takes 20 counted
                    // visits before the 21st shows the screen again.
                    if (show_buy_pro < 20 && !show_half_month) {
                        editor.putInt(getString(R.string.show_buy_pro_tracker), show_buy_pro + 1);
                        editor.apply();

                    } else {
                        editor.putInt(getString(R.string.show_buy_pro_tracker), 0);
                        editor.putString(getString(R.string.last_shown_coins_half_shared_key), Utils.getCurrentDateString());
                        editor.apply();

                        Intent on_board_intent = new Intent(MainActivity.this, OnBoardNewActivity.class);
                        on_board_intent.putExtra("TYPE", "pro");
                        startActivity(on_board_intent);
                        // Marks onboarding done in memory so setDraxx's pop-up checks apply for
                        // the rest of this run.
                        done_pro_onboarding = true;

                    }

                }

            }
        }
    }


    /**
     * True when more points than pointCount have been generated; with 0 it means at least one.
     */
    private boolean isPointGeneratedGreater(int pointCount) {
        SharedPreferences pref = getSharedPreferences(getString(R.string.discover_track_pref_name), Context.MODE_PRIVATE);
        int point_gen_count = pref.getInt(getString(R.string.point_gen_count_shared_key), 0);
        return point_gen_count > pointCount;
    }

    /**
     * Requests high-accuracy updates every minute, at most every 5 s when other apps receive
     * readings, but the callback removes itself after its first result, so each request yields one
     * reading.
     */
    private void getlocation() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000 * 60);
        //every 5 seconds only when another app uses it.
        locationRequest.setFastestInterval(1000 * 5);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // getLastLocation is the newest reading in the batch.
                currentLocation = locationResult.getLastLocation();

                my_lat_lng = new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude());

                // Removing the callback before requesting the map stops later readings from
                // calling getMapAsync again and adding duplicate markers and circles.
                LocationServices.getFusedLocationProviderClient(MainActivity.this).removeLocationUpdates(mLocationCallback);
                SupportMapFragment supportMapFragment = (SupportMapFragment)
                        getSupportFragmentManager().findFragmentById(R.id.main_map);
                // onMapReady reads currentLocation, so the map is only requested after it is set
                // above.
                supportMapFragment.getMapAsync(MainActivity.this);

                // Failures while sending the location are swallowed so the position is still saved
                // below.
                try {
                    updateUserLocation(my_lat_lng);
                }catch (Exception e) {

                }


                // Persists the reading as strings in the main preferences file.
                SharedPreferences last_lat_pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = last_lat_pref.edit();
                editor.putString("my_last_lat", String.valueOf(my_lat_lng.latitude));
                editor.putString("my_last_long", String.valueOf(my_lat_lng.longitude));
                editor.apply();
            }
        };

        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, mLocationCallback, null);

    }

    /**
     * Set in onPause when a request is still waiting for its first result, so onResume can ask
     * again.
     */
    LocationCallback mLocationCallback;
    private boolean resumeLocationUpdates = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Re-request only if a request was started and never delivered; once a reading exists the
        // callback has already removed itself.
        resumeLocationUpdates = mLocationCallback != null && currentLocation == null;
        stopLocationUpdates();

        // Stops the looping highlight while the screen is not visible; ending it can throw if the
        // animator was never created, which is swallowed.
        if (isDiscoverAnimating) {
            try {
                anim.end();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called from onPause even when no request was made; any exception from the removal is
     * swallowed.
     */
    private void stopLocationUpdates() {
        try {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
        } catch (Exception e) {

        }

    }


    /**
     * Either location permission is enough; with neither, only fine location is requested and
     * onRequestPermissionsResult calls back into this method once it is granted.
     */
    private void fetchLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            return;
        }

        getlocation();
    }

    /**
     * Returns false only when neither discover flag is set, at least one point was generated and
     * either discover was opened twice or more than two points were generated; e.g. 3 points with
     * 0 opens gives false, 1 point with 1 open gives true. setDraxx shows the discover access
     * pop-up on false.
     */
    private boolean hasSeenDiscover() {
        SharedPreferences discover_pref = getSharedPreferences(getString(R.string.discover_track_pref_name), Context.MODE_PRIVATE);
        Boolean has_seen_discover = discover_pref.getBoolean(getString(R.string.has_seen_discover_shared_key), false);
        Boolean has_seen_discover_pop = discover_pref.getBoolean(getString(R.string.has_seen_discover_pop_shared_key), false);

        if (!has_seen_discover && !has_seen_discover_pop) {
            int discover_open_count = discover_pref.getInt(getString(R.string.discover_open_count_shared_key), 0);
            int point_gen_count = discover_pref.getInt(getString(R.string.point_gen_count_shared_key), 0);

            if (point_gen_count > 0) {
                if ((discover_open_count >= 2 || point_gen_count > 2)) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Applies the same open and point thresholds but only the has-seen flag, and skips users with
     * a social profile; a match starts the gold highlight.
     */
    private void flashDiscover() {
        if (!SocialUtils.hasSocialProfile(this)) {
            SharedPreferences discover_pref = getSharedPreferences(getString(R.string.discover_track_pref_name), Context.MODE_PRIVATE);
            Boolean has_seen_discover = discover_pref.getBoolean(getString(R.string.has_seen_discover_shared_key), false);

            if (!has_seen_discover) {
                int discover_open_count = discover_pref.getInt(getString(R.string.discover_open_count_shared_key), 0);
                int point_gen_count = discover_pref.getInt(getString(R.string.point_gen_count_shared_key), 0);

                if (point_gen_count > 0) {
                    if ((discover_open_count >= 2 || point_gen_count > 2)) {
                        flashDiscoverIcon();
                    }
                }
            }
        }
    }


    /**
     * Tints the icon background with a colour blended between the theme button colour and gold,
     * 700 ms each way, reversing indefinitely until onPause ends it.
     */
    private void flashDiscoverIcon() {
        int colorTo = getResources().getColor(R.color.pro_gold);
        anim = new ValueAnimator();
        anim.setIntValues(discoverColorFrom, colorTo);
        anim.setEvaluator(new ArgbEvaluator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // SRC_IN replaces the drawable's colour with the animated one while keeping its
                // shape.
                discover_icon.getBackground().setColorFilter((Integer) animator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
            }
        });
        anim.setDuration(700);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        isDiscoverAnimating = true;
        anim.start();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        g_map = googleMap;
        try {
            boolean success = false;
            // Only these four themes load a custom map style; for other themes success stays false
            // and the default look remains.
            if (current_theme.equals("DarkAppTheme")) {
                success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                        MainActivity.this, R.raw.dark_map_style));
            } else if (current_theme.equals("RetroAppTheme")) {
                success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                        MainActivity.this, R.raw.retro_map_style));
            }else if (current_theme.equals("InsideJobTheme")) {
                success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                        MainActivity.this, R.raw.inside_job_map_style));
            }else if (current_theme.equals("MeditativeAppTheme")) {
                success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                        MainActivity.this, R.raw.meditative_map_style));
            }


            // A styled map on the normal map type switches the circle to the alternate stroke
            // colour; setSelected can change it again when the map type changes.
            if (success) {
                if (map_type_pref == 0) {
                    circle_color = -1;
                }
            }

        } catch (Exception e) {

        }

        // Both latLng and my_lat_lng come from the device reading; latLng is captured by the
        // listeners below as the home point.
        LatLng latLng = new LatLng(currentLocation.getLatitude(),
                currentLocation.getLongitude());
        my_lat_lng = new LatLng(currentLocation.getLatitude(),
                currentLocation.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .title(getString(R.string.you_are_here));
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom_level));

        // Circle radius is in metres, so radius_selected is passed as is.
        circle = googleMap.addCircle(new CircleOptions()
                .center(latLng)
                .strokeWidth(strokeWidth)
                .strokeColor(circle_color)
                .radius(radius_selected));

        marker = googleMap.addMarker(markerOptions);

        // e.g. 1600 m shows 1.60km, or 0.99mi with the imperial setting (1600 × 0.000621371192 ≈
        // 0.994).
        switch (unit_pref) {
            case 0:
                marker.setTitle(getString(R.string.radius) + ": " + String.format("%.2f", radius_selected / 1000) + "km");
                break;
            case 1:
                marker.setTitle(getString(R.string.radius) + ": " + String.format("%.2f", getMiles(radius_selected)) + "mi");
                break;
        }


        marker.showInfoWindow();

        // Returning false lets the map run its default marker-click behaviour too after the dialog
        // opens.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showRadiusDialog(marker, googleMap, latLng);
                return false;
            }
        });

        SharedPreferences radius_pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        Boolean has_pro_sub = radius_pref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
        // Choosing a custom centre by long-press is only wired for users whose pro subscription
        // flag is set.
        if (has_pro_sub) {
            googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng pressedLatLng) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(pressedLatLng));
                    // Moves marker and circle together to the pressed point over 500 ms.
                    animateMarker(marker, pressedLatLng, false, googleMap, circle);

                    Location location = new Location("gps");
                    location.setLatitude(pressedLatLng.latitude);
                    location.setLongitude(pressedLatLng.longitude);
                    // Later radius changes from the dialog and checkMaxRadius centre the camera on
                    // this pressed point.
                    currentLocation = location;
                    googleMap.setMyLocationEnabled(true);
                    try {
                        // Any failure finding or repositioning the map's location button is
                        // ignored, leaving it where it was.
                        SupportMapFragment supportMapFragment = (SupportMapFragment)
                                getSupportFragmentManager().findFragmentById(R.id.main_map);
                        View locationButton = supportMapFragment.getView().findViewById(Integer.parseInt("2"));
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                        // position at the bottom
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        rlp.setMargins(0, 0, 0, 10);

                    } catch (Exception e) {

                    }

                    // Logs how far, in metres, the chosen point is from the device position
                    // captured when the map loaded.
                    float distance_from_point = distanceFromPoint(latLng, pressedLatLng);
                    Utils.logFirebaseEvent(MainActivity.this, "custom_location", "distance", distance_from_point);
                    // The location button brings the camera, marker, circle and currentLocation
                    // back to the device position captured when the map loaded.
                    googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                        @Override
                        public boolean onMyLocationButtonClick() {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                            animateMarker(marker, latLng, false, googleMap, circle);

                            Location location = new Location("gps");
                            location.setLatitude(latLng.latitude);
                            location.setLongitude(latLng.longitude);
                            currentLocation = location;
                            return false;

                        }
                    });
                }
            });
        }

        // Reads the switch's layout colours once, before checkFlowerPower can overwrite them.
        final LabeledSwitch precision_switch = findViewById(R.id.precision_switch);
        offColor = precision_switch.getColorOff();
        onColor = precision_switch.getColorOn();

        disabledColor = precision_switch.getColorDisabled();

        // In pinch mode the camera zoom drives the radius on every move; otherwise only the
        // current radius is checked against the add-on threshold.
        if (is_pinch_radius) {
            googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                        @Override
                        public void onCameraMove() {
                            float current_zoom_level = googleMap.getCameraPosition().zoom;
                            // Skips pure pans, where the zoom has not changed.
                            if (previousZoomLevel != current_zoom_level) {

                                // Ask to buy extended
                                if (hasSeenFlowerPower){
                                    // Zooming out past maxRadiusZoom without the extended add-on
                                    // offers it, only once the flower pop-up has been seen; the
                                    // date saved here is compared in setDraxx on the next resume,
                                    // and the flag stops repeats within this session, so it shows
                                    // at most once a day.
                                    if ((current_zoom_level < maxRadiusZoom) && (current_zoom_level < previousZoomLevel) && (!has_extended_radius) ) {
                                        if (!hasSeenBuyExtendPopUp) {
                                            hasSeenBuyExtendPopUp = true;

                                            SharedPreferences radius_pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = radius_pref.edit();
                                            editor.putString(getString(R.string.last_shown_exteded_shared_key), Utils.getCurrentDateString());
                                            editor.apply();

                                            Utils.showDialogButtonShop(MainActivity.this, getString(R.string.go_further), getString(R.string.buy_extended_radius_msg), getString(R.string.upgrade), "addon_extended_radius", true);
                                        }
                                    }
                                }

                                previousZoomLevel = current_zoom_level;
                                // Zoom to radius; e.g. zoom 13.8 gives 500 × 2² − 400 = 1600 m,
                                // clamped to 1000 at 14.313 or higher and to maxRadius at
                                // maxRadiusZoom or lower.
                                radius_selected = getRadius(current_zoom_level);
                                checkFlowerPower(radius_selected);

                                circle.setRadius(radius_selected);

                                switch (unit_pref) {
                                    case 0:
                                        marker.setTitle(getString(R.string.radius) + ": " + String.format("%.2f", radius_selected / 1000) + "km");
                                        break;
                                    case 1:
                                        marker.setTitle(getString(R.string.radius) + ": " + String.format("%.2f", getMiles(radius_selected)) + "mi");
                                        break;
                                }

                                marker.showInfoWindow();

                            }
                        }
                    }
            );
        } else {
            checkFlowerPower(radius_selected);
        }

        // Idle fires after a camera movement settles, so bucket logging and the flower pop-up run
        // once per gesture rather than on every frame.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                checkRadiusLog();
                showFlowerDialog();
            }
        });

        setMapTypeSelector(googleMap);

        // The onboarding check runs each time a map becomes ready, which happens once per location
        // request.
        showProOnboard(has_pro_sub);
    }

    /**
     * Offers the compound add-on once, when it is not owned, its pop-up has not been seen and the
     * radius exceeds 3000 m; the flag is set in memory first and then persisted so later idle
     * events do not repeat it.
     */
    private void showFlowerDialog() {
        if (!has_flower_power && !hasSeenFlowerPower & radius_selected > 3000) {
            hasSeenFlowerPower = true;
            try {
                Utils.showDialogButtonShop(MainActivity.this, getString(R.string.boost_anomaly_power), getString(R.string.addon_compound_pop_up), getString(R.string.upgrade), "addon_compound", true);
            } catch (Exception e) {

            }
            SharedPreferences flowerPref = getSharedPreferences(getString(R.string.flower_pref_ad_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor flowerEditor = flowerPref.edit();
            flowerEditor.putBoolean(getString(R.string.has_seen_flower_power_shared), true);
            flowerEditor.apply();

        }
    }

    /**
     * Only affects owners of the add-on. Below 3000 m the precision switch is disabled, its texts
     * and icon greyed, and tapping the row shows a hint toast; at 3000 m or more the switch gets
     * back its saved state and original colours, the texts take the theme's greyText colour and
     * the radius cap is rechecked. The parameter shadows the field of the same name.
     */
    private void checkFlowerPower(double radius_selected) {
        if (has_flower_power) {
            LabeledSwitch precision_switch = findViewById(R.id.precision_switch);
            if (radius_selected < 3000) {
                precision_switch.setEnabled(false);
                precision_switch.setColorOff(getResources().getColor(R.color.unselected_gray_old_lighter));
                precision_switch.setColorDisabled(getResources().getColor(R.color.unselected_gray_old));

                TextView precision_headings = findViewById(R.id.precision_headings);
                precision_headings.setTextColor(getResources().getColor(R.color.unselected_gray_old));

                TextView precision_info = findViewById(R.id.precision_info);
                precision_info.setTextColor(getResources().getColor(R.color.unselected_gray_old));

                try {
                    ImageView precision_icon = findViewById(R.id.precision_icon);
                    precision_icon.setColorFilter(getResources().getColor(R.color.unselected_gray_old));
                } catch (Exception e) {

                }


                LinearLayout flower_cross = findViewById(R.id.compound_mode_layout);
                flower_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(MainActivity.this, getString(R.string.expand_radius_flower_power), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                SharedPreferences radius_pref = MainActivity.this.getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                // Precise state is read from the main prefs under IS_PRECISE_RADIUS, defaulting to
                // broad.
                Boolean precise = radius_pref.getBoolean("IS_PRECISE_RADIUS", false);
                precision_switch.setOn(precise);
                precision_switch.setEnabled(true);
                precision_switch.setColorOff(offColor);
                precision_switch.setColorOn(onColor);

                TypedValue typedValue = new TypedValue();
                // With resolveRefs true, data holds the colour value resolved for the current
                // theme.
                getTheme().resolveAttribute(R.attr.greyText, typedValue, true);
                int greyTextColor = typedValue.data;

                TextView precision_headings = findViewById(R.id.precision_headings);
                precision_headings.setTextColor(greyTextColor);

                TextView precision_info = findViewById(R.id.precision_info);
                precision_info.setTextColor(greyTextColor);

                try {
                    ImageView precision_icon = findViewById(R.id.precision_icon);
                    precision_icon.setColorFilter(greyTextColor);
                } catch (Exception e) {

                }


                checkMaxRadius(precise);

                // Replaces the hint listener with one that does nothing, so the toast stops once
                // the radius is large enough.
                LinearLayout flower_cross = findViewById(R.id.compound_mode_layout);
                flower_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * Only acts while the extended add-on is on: precise raises the cap to 80 km at zoom
     * getZoomLevel(80000) ≈ 8.47, broad sets 29 km at zoom 9.92, since getZoomLevel(29000) = 15.8
     * − log2(58.8) ≈ 9.92. Without the add-on the caps set in setDraxx remain.
     */
    public void checkMaxRadius(Boolean precise) {
        if (is_extended_radius) {
            if (precise) {
                // precise so apply 80k limit
                maxRadius = 80000;
                maxRadiusZoom = getZoomLevel(80000);
            } else {
                // broad so apply 29k limit
                maxRadius = 29000;
                maxRadiusZoom = 9.92;

                // If the current radius is above 29k then bring the camera back to 29k
                if (radius_selected > 29000) {

                    // Pulls an oversize radius back to the broad cap; the camera animation below
                    // then fires the move listener, which recomputes about 29000 m from the new
                    // zoom.
                    radius_selected = 29000;
                    zoom_level = getZoomLevel(29000);
                    circle.setRadius(radius_selected);

                    // This radius is set by the slide
                    radiusSet = "radius_slide";

                    try {
                        // g_map is null until onMapReady; currentLocation may be the long-pressed
                        // point rather than the device position.
                        if (g_map != null) {
                            g_map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(),
                                    currentLocation.getLongitude()), zoom_level));
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    // We want to check if the user changes the distance
    // There are lower and upper limit to tell that the users changes
    // If a user had 500m and then changes it to 1.5KM then the lower range is 1000 meters and upper range is 1500 meters
    private void checkRadiusLog() {

        // e.g. 1600 m gives bucket 1 and midpoint 1500; 1600 > 1500, so the logged range is
        // 1500–2000. At 1200 m it would be 1000–1500. A change within the same kilometre logs
        // nothing.
        if (previous_radius_lower != getLowerRange(radius_selected)) {
            // Recalculate the lower range for the previous radius
            int prev_lower_range = getLowerRange(radius_selected);

            // Change the previous to the new one
            previous_radius_lower = prev_lower_range;

            // (bucket + 0.5) × 1000 is the half-kilometre point inside the bucket.
            int currentMidPoint = (int) ((prev_lower_range + 0.5) * 1000);

            int lower_radius = prev_lower_range * 1000;
            int upper_radius = currentMidPoint;
            if (radius_selected > currentMidPoint) {
                lower_radius = currentMidPoint;
                upper_radius = (prev_lower_range + 1) * 1000;
            }

            // Logs under the tag of whatever set the radius, then reverts so later camera moves
            // are logged as pinch.
            Utils.logFirebaseEvent(MainActivity.this, radiusSet, "lower_range", lower_radius, "upper_range", upper_radius);
            radiusSet = "radius_pinch";

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Only the first result is checked, matching the single fine-location permission
            // requested in fetchLocation.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                fetchLocation();
            }
        }
    }

    /**
     * The map image opens the selector card; each of the three buttons switches the map type,
     * restyles the buttons and saves its index, and the saved index is applied at the end. All
     * three buttons are looked up before that switch because setSelected needs each of them.
     */
    private void setMapTypeSelector(GoogleMap googleMap) {
        map_type_image = findViewById(R.id.map_type_image);
        map_type_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map_type_selector.setVisibility(View.VISIBLE);
            }
        });


        default_button = findViewById(R.id.default_button);
        default_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                setSelected(default_button, satellite_button, terrain_button);


                save_map_type_pref(0);

            }
        });

        satellite_button = findViewById(R.id.satellite_button);
        satellite_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                setSelected(satellite_button, default_button, terrain_button);


                save_map_type_pref(1);

            }
        });

        terrain_button = findViewById(R.id.terrain_button);
        terrain_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                setSelected(terrain_button, default_button, satellite_button);


                save_map_type_pref(2);

            }
        });


        // Applies the saved choice; an index outside 0–2 leaves the map type and button styles
        // untouched.
        switch (map_type_pref) {
            case 0:
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                setSelected(default_button, satellite_button, terrain_button);
                break;
            case 1:
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                setSelected(satellite_button, default_button, terrain_button);
                break;
            case 2:
                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                setSelected(terrain_button, default_button, satellite_button);
                break;
        }
    }

    /**
     * Stores the index under MAP_TYPE, read back in onCreate on the next launch.
     */
    private void save_map_type_pref(int index) {
        SharedPreferences prefs = getSharedPreferences("MAP_TYPES_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("MAP_TYPE", index);
        editor.apply();
    }

    /**
     * Highlights the chosen button in the accent colour and bold, greys the other two, closes the
     * selector, and on the Dark and Meditative themes recolours the circle to suit the map type;
     * the circle work sits in a try since it needs circle to exist.
     */
    private void setSelected(Button selected, Button other, Button other2) {
        int unselected_gray = getResources().getColor(R.color.darker_gray);
        selected.setTextColor(getResources().getColor(R.color.colorAccent));
        other.setTextColor(unselected_gray);
        other2.setTextColor(unselected_gray);

        try {
            selected.setTypeface(null, Typeface.BOLD);
            other.setTypeface(null, Typeface.NORMAL);
            other2.setTypeface(null, Typeface.NORMAL);
        } catch (Exception e) {

        }

        map_type_selector.setVisibility(View.GONE);

        try {
            if (current_theme.equals("DarkAppTheme")) {
                if (selected == default_button) {
                    circle_color = -1;
                    circle.setStrokeColor(circle_color);
                } else {
                    circle_color = -11243096;
                    circle.setStrokeColor(circle_color);
                }
            }else if (current_theme.equals("MeditativeAppTheme")) {
                circle_color = -13074038;
                circle.setStrokeColor(circle_color);
            }
        } catch (Exception e) {

        }
    }

    /**
     * While the selector is open, a touch outside its visible rectangle closes it and is consumed,
     * so the map underneath does not also react; touches inside pass through normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map_type_selector.getVisibility() == View.VISIBLE) {
            Rect outRect = new Rect();
            map_type_selector.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                map_type_selector.setVisibility(View.GONE);
                return true;
            }

        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open selector first; only a second press leaves the screen.
        if (map_type_selector.getVisibility() == View.VISIBLE) {
            map_type_selector.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps a zoom level to a radius in metres, within 1000 m and maxRadius; getZoomLevel is its
     * inverse.
     */
    private double getRadius(double level) {
        if (level >= 14.313) {
            return 1000;
        } else if (level <= maxRadiusZoom) {
            return maxRadius;
        }

        // Equals 500 × 2^(15.8 − level) − 400, so each zoom step out doubles radius + 400; e.g.
        // zoom 12.8 gives 500 × 8 − 400 = 3600 m, and near 14.313 the formula gives about 1000 m,
        // where the lower clamp starts.
        return Math.pow(10, (15.8 - level) * Math.log10(2) + Math.log10(500)) - 400;
    }

    /**
     * Inverse of getRadius without the clamps; e.g. 10000 m gives 15.8 − log2(20.8) ≈ 11.42, the
     * default maxRadiusZoom. The float cast means a round trip through getRadius is only
     * approximately exact.
     */
    public float getZoomLevel(double radius) {
        return (float) (15.8 - Math.log((radius + 400) / 500) / Math.log(2));
    }


    /**
     * Runs from onCreate and every onResume, re-reading preferences so purchases made on other
     * screens take effect: it wires the header tap to the shop, loads the pinch and add-on flags,
     * sets the radius caps and stroke width, shows the coin balance or the pro label, and decides
     * on the discover or claim-tokens pop-ups.
     */
    private void setDraxx() {
        LinearLayout draxx_layout = findViewById(R.id.draxx_layout);
        draxx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent about = new Intent(MainActivity.this, ShopActivityNew.class);
                startActivity(about);
                Utils.logFirebaseEvent(MainActivity.this, "top_nav_tap", "item", "shop");

            }
        });

        TextView heading = findViewById(R.id.welmefen_heading);

        // Font loading failures are ignored and the views keep their default typeface.
        try {
            draxx_text.setTypeface(ResourcesCompat.getFont(this, R.font.poppins_medium));
            heading.setTypeface(ResourcesCompat.getFont(this, R.font.poppins_medium));
        } catch (Exception e) {
        }

        SharedPreferences value_pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        Long owl = value_pref.getLong(getString(R.string.owl_shared_key), 0);
        Long daily_owl = value_pref.getLong(getString(R.string.daily_owl_shared_key), 0);

        Boolean has_pro_sub = value_pref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
        is_pinch_radius = value_pref.getBoolean(getString(R.string.pinch_radius_shared_key), true);

        has_extended_radius = value_pref.getBoolean(getString(R.string.addon_extended_radius), false);
        if (has_extended_radius) {
            is_extended_radius = value_pref.getBoolean("IS_EXTENDED_RADIUS", false);
        }

        has_flower_power = value_pref.getBoolean(getString(R.string.addon_compound), false);

        String lastShownExtendPopUp = value_pref.getString(getString(R.string.last_shown_exteded_shared_key), "");
        // True when the extended-radius offer was already shown today, which stops onCameraMove
        // offering it again.
        hasSeenBuyExtendPopUp = lastShownExtendPopUp.equals(Utils.getCurrentDateString());

        // With the extended add-on on the broad cap is 29 km at zoom 9.92 and the stroke is
        // thicker; otherwise 10 km at zoom 11.42. circle is null until the map is ready, hence the
        // checks, and onMapReady reads strokeWidth instead. checkFlowerPower may raise the cap to
        // 80 km afterwards.
        if (is_extended_radius) {
            // has extended
            maxRadius = 29000;
            maxRadiusZoom = 9.92;

            strokeWidth = 15;
            if (circle != null) {
                circle.setStrokeWidth(15);
            }

        } else {
            maxRadius = 10000;
            maxRadiusZoom = 11.42;

            strokeWidth = 10;
            if (circle != null) {
                circle.setStrokeWidth(10);
            }
        }

        if (has_pro_sub) {
            draxx_text.setText(getString(R.string.pro));
            ImageView draxx_button = findViewById(R.id.draxx_button);
            draxx_button.setImageResource(R.drawable.badge);

        } else {
            // Shows the combined balance; e.g. 3 saved plus 2 daily gives 5.
            draxx_text.setText(Long.toString(owl + daily_owl));
        }

        Boolean has_seen_home_claim = value_pref.getBoolean(getString(R.string.has_seen_claim_shared), false);

        // These pop-ups only run for users who finished the pro onboarding or have the
        // subscription.
        if ((done_pro_onboarding) || (has_pro_sub)) {

            // The discover access pop-up takes priority; the claim-tokens offer is considered only
            // when it is not shown.
            if ((isNetworkAvailable() && !SocialUtils.hasSocialProfile(this) && !hasSeenDiscover())) {
                // Show access discover pop up
                try {
                    Utils.showAccessDiscoverPopUp(this);
                } catch (Exception e) {

                }
            } else {
                // The claim offer appears once (its flag is saved right after showing), only for
                // non-pro users with no coins who have not already bought the daily claim.
                if ((!has_pro_sub) && (!has_seen_home_claim) && ((owl + daily_owl) < 1) && (!Utils.checkIfAlreadyBought(MainActivity.this, "daily_coins_claim"))) {
                    try {
                        Utils.showDialogButtonShop(MainActivity.this, getString(R.string.run_out_of_tokens), getString(R.string.claim_tokens_msg), getString(R.string.claim), "daily_coins_claim", false);
                        SharedPreferences value_pref_set = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = value_pref_set.edit();
                        editor.putBoolean(getString(R.string.has_seen_claim_shared), true);
                        editor.apply();

                    } catch (Exception e) {
                    }
                }
            }
        }

        // Runs last so the banner and pop-up flags are fresh for newFlowerBanner and the camera
        // listeners.
        setflowerPowerADPref();
    }

    /**
     * Before the FLOWER_BANNER_TILL time in epoch milliseconds the banner may show unless
     * dismissed and the add-on pop-up is suppressed; after it the banner is suppressed and the
     * pop-up depends on its own seen flag. With the default 0 the current time is always later, so
     * the second branch applies.
     */
    private void setflowerPowerADPref() {
        SharedPreferences flowerPref = getSharedPreferences(getString(R.string.flower_pref_ad_name), Context.MODE_PRIVATE);
        Long maxTime = flowerPref.getLong("FLOWER_BANNER_TILL", 0);

        Long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();

        if (currentTimeInMillis < maxTime) {
            hasSeenFlowerPowerBanner = flowerPref.getBoolean(getString(R.string.has_seen_flower_power_banner_shared), false);
            hasSeenFlowerPower = true;
        } else {
            hasSeenFlowerPowerBanner = true;
            hasSeenFlowerPower = flowerPref.getBoolean(getString(R.string.has_seen_flower_power_shared), false);
        }
    }

    /**
     * Builds a fresh adapter with the anomaly and blind-spot generator pages on each call;
     * clearing tab listeners first keeps repeated calls from onActivityResult from stacking
     * logging listeners.
     */
    private void setTabs() {
        ViewPager viewPager = findViewById(R.id.pager);

        TabLayout tabLayout = findViewById(R.id.tab_layout);

        ResultsTabAdapter adapter = new ResultsTabAdapter(getSupportFragmentManager());
        adapter.addFragment(GeneratePointFragment.newInstance("Anomaly"), getString(R.string.anomalies));
        adapter.addFragment(GeneratePointFragment.newInstance("Blindspot"), getString(R.string.blind_spots));

        viewPager.setAdapter(adapter);

        // link table layout with view pager
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(viewPager);
        // Order must match the order the fragments were added, since the tab position picks the
        // logged name.
        String[] tabItem = new String[]{"anomalies", "blind_spots"};

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changed_count += 1;
                Utils.logFirebaseEvent(MainActivity.this, "point_category_tap", "item", tabItem[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the tabs after any returning activity, whatever its request code or result.
        setTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests location only when onPause cut off a request that had not yet delivered.
        if (resumeLocationUpdates) {
            resumeLocationUpdates = false;
            fetchLocation();
        }
        // Marks the first drawer item as the current screen.
        nav_view.getMenu().getItem(0).setChecked(true);
        setDraxx();

        if (isDiscoverAnimating) {
            // Puts the icon tint back to the start colour after onPause ended the highlight;
            // flashDiscover below may start a new one.
            discover_icon.getBackground().setColorFilter(discoverColorFrom, PorterDuff.Mode.SRC_IN);
        }

        flashDiscover();
        Utils.setNewsAlertAndEmail(MainActivity.this, nav_view, drawer);

        // Before the first onMapReady g_map is null and the catch absorbs the failure, so on first
        // launch onMapReady's listeners stay. On later resumes these replace them: this move
        // listener has no extended-radius offer, and this idle listener only logs, without
        // showFlowerDialog.
        try {
            if (is_pinch_radius) {
                g_map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                            @Override
                            public void onCameraMove() {
                                float current_zoom_level = g_map.getCameraPosition().zoom;
                                if (previousZoomLevel != current_zoom_level) {
                                    previousZoomLevel = current_zoom_level;
                                    radius_selected = getRadius(current_zoom_level);

                                    circle.setRadius(radius_selected);

                                    switch (unit_pref) {
                                        case 0:
                                            marker.setTitle(getString(R.string.radius) + ": " + String.format("%.2f", radius_selected / 1000) + "km");
                                            break;
                                        case 1:
                                            marker.setTitle(getString(R.string.radius) + ": " + String.format("%.2f", getMiles(radius_selected)) + "mi");
                                            break;
                                    }
                                    checkFlowerPower(radius_selected);
                                    marker.showInfoWindow();

                                }
                            }
                        }
                );
            } else {
                // Without pinch mode an empty listener replaces any earlier one, so zooming no
                // longer changes the radius.
                g_map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                           @Override
                           public void onCameraMove() {

                           }
                        }
                );
            }

            g_map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    checkRadiusLog();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * True only with an active network that reports itself connected; no active network gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens the error screen with the connection message, slides it in and finishes this activity
     * so back does not return here.
     */
    private void networkError() {
        Intent errors = new Intent(MainActivity.this, ErrorsActivity.class);
        errors.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(errors);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        Utils.navigationListener(this, menuItem, drawer);
        // Drawer handling is delegated to Utils; returning true shows the item as selected.
        return true;
    }

    /**
     * Null until the first location result; after a pro long-press it holds the pressed point.
     */
    public Location getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Needs my_lat_lng, so call it only after the first location result; returns a new Location
     * each time, holding the device position even after a long-press.
     */
    public Location getMyCurrentLocation() {
        Location location = new Location("gps");
        location.setLatitude(my_lat_lng.latitude);
        location.setLongitude(my_lat_lng.longitude);
        return location;
    }

    public double getRadiusSelected() {
        return radius_selected;
    }

    /**
     * Lets the user pick the radius with a seek bar in kilometres or miles; Set converts the
     * choice to metres, updates marker title, circle and zoom, and moves the camera to
     * currentLocation at that zoom. The bar range scales with maxRadius.
     */
    private void showRadiusDialog(final Marker marker, GoogleMap googleMap, LatLng latLng) {
        View view_radius_set = View.inflate(this, R.layout.set_radius_dialog, null);

        final SeekBar radius_seek_bar = view_radius_set.findViewById(R.id.radius_seek_bar);
        final TextView radius_text = view_radius_set.findViewById(R.id.radius_text);

        switch (unit_pref) {
            case 0:
                // Metric steps are 100 m starting at 1000 m, so the max is maxRadius / 100 − 10:
                // 90 for 10 km, 280 for 29 km.
                radius_seek_bar.setMax((int) Math.round(maxRadius / 100 - 10));
                System.out.println("######################### progress: " + (int) Math.round(maxRadius / 100 - 10));
                radius_seek_bar.setProgress(getSeekBarProgress(radius_selected));
                radius_text.setText(getString(R.string.radius) + ": " + String.format("%.1f", radius_selected / 1000) + "km");
                break;
            case 1:
                // Imperial steps are 0.1 mi starting at 0.6 mi; with maxRadius 10000 the max is
                // round(getMiles(90000)) = round(55.92) = 56, which reads 6.2 mi.
                radius_seek_bar.setMax((int) Math.round(getMiles((maxRadius - 1000) * 10)));
                System.out.println("######################### progress: " + (int) Math.round(getMiles((maxRadius - 1000) * 10)));

                radius_seek_bar.setProgress(getSeekBarProgressMiles(radius_selected));
                radius_text.setText(getString(R.string.radius) + ": " + String.format("%.1f", getMiles(radius_selected)) + "mi");
                break;
        }

        radius_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (unit_pref) {
                    case 0:
                        // e.g. progress 6 reads 1.6km: whole kilometres are progress / 10 + 1,
                        // tenths progress % 10.
                        radius_text.setText(getString(R.string.radius) + ": " + (progress / 10 + 1) + "." + progress % 10 + "km");
                        break;
                    case 1:
                        int progress_miles = radius_seek_bar.getProgress();
                        double count = progress_miles / 10.0 + 0.6; // calculation to find the correct miles
                        radius_text.setText(getString(R.string.radius) + ": " + String.format("%.1f", count) + "mi");
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.set_radius))
                .setView(view_radius_set)
                .setPositiveButton(getString(R.string.set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int progress = radius_seek_bar.getProgress();

                        switch (unit_pref) {
                            case 0:
                                // Builds (progress + 10) × 100 metres in three steps; e.g.
                                // progress 6 gives (0 + 1) × 10 + 6 = 16, then 1600 m.
                                int result_meters = progress / 10 + 1;
                                result_meters = result_meters * 10 + progress % 10;
                                result_meters = result_meters * 100;
                                radius_selected = result_meters;
                                marker.setTitle(getString(R.string.radius) + ": " + String.format("%.2f", radius_selected / 1000) + "km");
                                break;
                            case 1:
                                int progress_miles = radius_seek_bar.getProgress();
                                double count = progress_miles / 10.0 + 0.6; // calculation to find the correct miles
                                // 1 miles = around 1609.34 metres
                                radius_selected = count * 1609.344; // converting out count to metres
                                marker.setTitle(getString(R.string.radius) + ": " + String.format("%.2f", count) + "mi");
                                break;
                        }

                        // Updates the precision switch for the new radius before the camera moves.
                        checkFlowerPower(radius_selected);
                        marker.showInfoWindow();
                        // Animating to this zoom fires the pinch-mode move listener, which
                        // recomputes the radius from the zoom; since getRadius inverts
                        // getZoomLevel the circle stays at about the chosen value.
                        zoom_level = getZoomLevel(radius_selected);

                        circle.setRadius(radius_selected);
                        // Tags the next bucket log as coming from the dialog.
                        radiusSet = "radius_slide";
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(),
                                currentLocation.getLongitude()), zoom_level));
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Inverse of the metric seek-bar mapping; e.g. 1600 m gives (1 − 1) × 10 + 600 / 100 = 6. The
     * radius is truncated to whole 100 m steps, so 1650 m also gives 6.
     */
    private int getSeekBarProgress(double radius) {
        int decimal_part = (int) radius;
        return (decimal_part / 1000 - 1) * 10 + (decimal_part % 1000) / 100;
    }

    private int getSeekBarProgressMiles(double radius) {
        // Locale.US keeps a dot as decimal separator so Double.valueOf can parse the string back;
        // e.g. 1600 m is 0.994 mi, formatted 1.0, giving (1.0 − 0.6) × 10 = 4.
        String miles_formated = String.format(Locale.US, "%.1f", getMiles(radius));
        return (int) ((Double.valueOf(miles_formated) - 0.6) * 10);
    }

    /**
     * Moves marker and circle centre in a straight line in latitude/longitude over 500 ms, posting
     * a frame every 16 ms on the main thread until t reaches 1, then sets marker visibility from
     * hideMarker.
     */
    public void animateMarker(final Marker marker, final LatLng toPosition,
                              final boolean hideMarker, final GoogleMap googleMap, Circle circle) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = googleMap.getProjection();
        // The start point goes through the projection's screen position, so it is where the marker
        // is currently drawn.
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Elapsed time over duration, capped at 1 so the last frame lands exactly on
                // toPosition.
                float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed
                        / duration));
                double lng = t * toPosition.longitude + (1 - t)
                        * startLatLng.longitude;
                double lats = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lats, lng));
                circle.setCenter(new LatLng(lats, lng));

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Distance in metres; Location.distanceBetween writes it into the first slot of the results
     * array.
     */
    private static float distanceFromPoint(LatLng from, LatLng to) {
        float[] distanceFloat = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, distanceFloat);
        return distanceFloat[0];
    }

    /**
     * Saves the theme name, applies its style and recreates the activity so onCreate reads the new
     * name and onMapReady loads the matching map style.
     */
    private void setTheme(String theme_name) {
        SharedPreferences.Editor editor = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("CURRENT_THEME", theme_name);
        editor.apply();
        int theme_id = getResources().getIdentifier(theme_name, "style", getPackageName());
        setTheme(theme_id);
        recreate();
    }

    /**
     * Calls the updateHasuraUser HTTPS callable with the given JSON and turns its result data into
     * a string; when the call failed, getResult throws inside the continuation and the returned
     * task fails with it.
     */
    private Task<String> updateUserFunction(JSONObject params) {
        return FirebaseFunctions
                .getInstance()
                .getHttpsCallable("updateHasuraUser")
                .call(params)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) {
                        return task.getResult().getData().toString();
                    }
                });
    }

    /**
     * Bottom-sheet clicks are accepted and have no effect here.
     */
    @Override
    public void onButtonClicked(String text) {
    }


    /**
     * Sends the position to the server only while UPDATE_LOCATION is set in the social prefs; a
     * success clears the flag, so one successful send happens per time it is set. If building the
     * JSON throws, params is sent without the region.
     */
    private void updateUserLocation(LatLng my_lat_lng) {
        SharedPreferences social_pref = getSharedPreferences(getString(R.string.social_pref_name), Context.MODE_PRIVATE);
        Boolean should_update_location = social_pref.getBoolean("UPDATE_LOCATION", false);
        if (should_update_location) {
            JSONObject params = new JSONObject();
            try {
                JSONObject region = new JSONObject();

                region.put("longitude", my_lat_lng.longitude);
                region.put("latitude", my_lat_lng.latitude);
                params.put("region", region);
            } catch (Exception e) {
                System.out.println("###############################: update_loc exception" + e);
            }

            System.out.println("###############################: update_loc sending" + params);
            updateUserFunction(params).addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    // When the screen is no longer resumed the result is dropped and the flag
                    // stays set, so the next location result sends again.
                    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        // just ignore if not in a the resume state!
                        return;
                    }

                    if (!task.isSuccessful()) {
                        Exception e = task.getException();

                        System.out.println("######################### update_loc failed: " + e.getStackTrace());
                        if (e instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                            FirebaseFunctionsException.Code code = ffe.getCode();
                            Object details = ffe.getDetails();

                            System.out.println("######################### update_loc fail code: " + code);
                            System.out.println("######################### update_loc fail details: " + details);
                        }
                    } else {

                        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.social_pref_name), Context.MODE_PRIVATE).edit();
                        // Clearing the flag stops later location results from repeating the
                        // update.
                        editor.putBoolean("UPDATE_LOCATION", false);
                        editor.apply();

                        System.out.println("######################### update_loc : " + task.toString());
                        System.out.println("######################### update_loc reuslt: " + task.getResult());
                    }
                }
            });
        }
    }

    /**
     * Metres to miles; e.g. 1600 m × 0.000621371192 ≈ 0.994 mi.
     */
    private double getMiles(double metres) {
        return metres * 0.000621371192;
    }

    /**
     * Whole kilometres, truncated: 1999 m gives 1, 2000 m gives 2.
     */
    private int getLowerRange(double metres) {
        return (int) (metres / 1000);
    }

}
