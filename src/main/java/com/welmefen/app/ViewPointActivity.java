/*
 * Shows one generated point on a map with its type label, address and location codes, and lets the
 * user bookmark it in Firestore, navigate to it, file a report on it, or ask for a new point.
 * onCreate reads the point's coordinates, type and stats from the launching Intent and picks the
 * label, pin drawable and circle colours through setPointText; it stores them in fields that
 * onMapReady reads once a last known location arrives and the map fragment calls back. Bookmarking
 * goes through changeBookmark, which may ask for a name, and then addBookmarkFB, which updates the
 * user's history document and only then flips the bookmarked flag and icon. The navigate and
 * generate-new buttons can first pass through showDialogWithCheck, whose yes path saves the point
 * and then resumes the chosen action through a listener string. refreshPrefrences copies the
 * user's coin and subscription fields into shared preferences and sets the counter text.
 */
package com.welmefen.app;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both the drawer's item listener and the map-ready callback, so the NavigationView and
 * the map fragment's getMapAsync both call back into this same instance.
 */
public class ViewPointActivity extends FragmentActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback {
    FirebaseFirestore db;
    DrawerLayout drawer;
    NavigationView nav_view;
    String point_type;
    String type;
    ImageView bookmark_button;
    /**
     * Changed only in addBookmarkFB's success handler, so it reflects the last write the server
     * confirmed, not the last tap; the toggle and the save prompts both read it.
     */
    Boolean bookmarked = false;
    String user_uid;
    String point_id;
    /**
     * Pre-filled into the name dialog, replaced by whatever the user types when bookmarking, and
     * passed on to the report screen.
     */
    String point_name = "point";
    String formatted_address;
    ProgressBar bookmark_progress;

    /**
     * Keeps this default drawable when no branch in onCreate calls setPointText, for example a
     * type of "Strongest" that is not "Anomaly"; onMapReady draws the marker from it.
     */
    int pin_icon = R.drawable.logo_gold_map;
    /**
     * Both circle colours start transparent and only the five-argument setPointText changes them,
     * so points labelled through the four-argument overload get an invisible circle.
     */
    int circle_border;
    int fill_circle;
    String current_theme;
    double current_lat;
    double current_long;
    double generated_lat;
    double generated_long;
    double radius;
    double z_score;
    double power;
    /**
     * Stays 0 unless the type is "Anomaly" and the inside-job option is off, so in every other
     * case the circle drawn in onMapReady has a radius of zero metres.
     */
    double radius_generated = 0;
    /**
     * Set from the WATER extra; when true, the end of onCreate shows either a toast or the delayed
     * skip-water dialog.
     */
    boolean water = false;

    /**
     * Links the permission request in fetchLocation to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 101;
    Location currentLocation;
    FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * Saved map type: 0 is normal, 1 satellite and 2 terrain; setMapTypeSelector applies it once
     * the map is ready, and save_map_type_pref rewrites it.
     */
    int map_type_pref;
    ImageView map_type_image;
    CardView map_type_selector;
    Button default_button;
    Button satellite_button;
    Button terrain_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen by its stored style name and must be set before setContentView so
        // that the inflated views take its attributes; current_theme is also read later by
        // setPointText and setMapTheme.
        current_theme = this.getSharedPreferences("THEME_PREF",Context.MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");
        this.setTheme(getResources().getIdentifier(current_theme, "style", this.getPackageName()));
        setContentView(R.layout.activity_view_point);

        // Read here but applied only in setMapTypeSelector, once a GoogleMap exists.
        map_type_pref = this.getSharedPreferences("MAP_TYPES_PREF",Context.MODE_PRIVATE).getInt("MAP_TYPE", 0);
        map_type_selector = findViewById(R.id.map_type_selector);
        circle_border = getResources().getColor(R.color.transparent);
        fill_circle = getResources().getColor(R.color.transparent);

        SharedPreferences pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        // These flags are read once when the screen is created and captured by the click listeners
        // below, so ticking "don't show again" in a dialog during this visit takes effect only
        // when the activity is next created.
        Boolean skip_water_pref = pref.getBoolean(getString(R.string.addon_skipwater_v2), false);
        Boolean dont_show_skip_water_pref = pref.getBoolean("DONT_SHOW_SKIP_WATER", false);
        Boolean start_journey_save_bool = pref.getBoolean(getString(R.string.start_journey_save_pref), false);
        Boolean gen_new_save_bool = pref.getBoolean(getString(R.string.gen_new_save_pref), false);
        Boolean has_opted_insidejob = pref.getBoolean("HAS_OPTED_INSIDE_JOB", false);



        final Intent intent = getIntent();
        // Missing numeric extras fall back to 0.0, or to 1000 for RADIUS; missing string extras
        // come back null, and TYPE and POINT_TYPE are compared with equals below without a null
        // check, so the caller must supply both.
        generated_lat = intent.getDoubleExtra("LAT", 0.0);
        generated_long = intent.getDoubleExtra("LONG", 0.0);
        current_lat = intent.getDoubleExtra("CURRENT_LAT", 0.0);
        current_long = intent.getDoubleExtra("CURRENT_LONG", 0.0);
        radius = intent.getDoubleExtra("RADIUS", 1000);
        type = intent.getStringExtra("TYPE");
        point_type = intent.getStringExtra("POINT_TYPE");
        point_id = intent.getStringExtra("POINT_ID");
        intent.getDoubleExtra("BEARING", 0.0);
        intent.getDoubleExtra("DISTANCE", 0.0);
        water = intent.getBooleanExtra("WATER", false);
        formatted_address = intent.getStringExtra("FORMATTED_ADDRESS");

        // The inside-job option overrides point_type before anything reads it, so both the label
        // and the TYPE sent to the report screen use the override value.
        if (has_opted_insidejob){
            point_type = "InsideJob-LA-Normy";
        }

        db = FirebaseFirestore.getInstance();

        TextView point_type_text = findViewById(R.id.point_type_text);
        // Blindspots choose between pseudo and quantum by point_type; any type other than
        // Blindspot or Strongest counts as an anomaly and uses the overload with a fill colour.
        // For example, type "Anomaly" with point_type "Void" gives the void label, a purple border
        // and fill, and the void pin.
        if(!has_opted_insidejob) {
            if (type.equals("Blindspot")) {
                if (point_type.equals("Pseudo")) {
                    setPointText(point_type_text, getString(R.string.pseudo_blindspot), getResources().getColor(R.color.pseudo_pink), R.drawable.logo_pseudo_map);
                } else {
                    setPointText(point_type_text, getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green), R.drawable.logo_quantum_map);
                }
            } else if (!type.equals("Strongest")) {
                if (point_type.equals("Attractor")) {
                    setPointText(point_type_text, getString(R.string.attractor_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map,
                            getResources().getColor(R.color.attractor_orange_fill));
                } else {
                    setPointText(point_type_text, getString(R.string.void_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map,
                            getResources().getColor(R.color.void_purple_fill));
                }
            }
        }else{
            setPointText(point_type_text, getString(R.string.top_secret_forbidden), getResources().getColor(R.color.inside_job_color), R.drawable.inside_job_pin);
        }

        TextView address_text = findViewById(R.id.address_text);
        bookmark_progress = findViewById(R.id.bookmark_progressBar);

        // The anomaly stats extras are read only on this path; other types keep z_score, power and
        // radius_generated at 0. String.format rounds to two places, so a z-score of 1.234 shows
        // as "1.23".
        if (type.equals("Anomaly") && !has_opted_insidejob) {
            TextView z_score_text = findViewById(R.id.z_score_text);
            TextView gen_radius_text = findViewById(R.id.gen_radius_text);
            z_score = intent.getDoubleExtra("Z_SCORE", 0.0);
            power = intent.getDoubleExtra("POWER", 0.0);
            radius_generated = intent.getDoubleExtra("RADIUS_GENERATED", 0.0);
            z_score_text.setVisibility(View.VISIBLE);
            z_score_text.setText(getString(R.string.z_score) + ": " + String.format("%.2f", z_score) + ", " + getString(R.string.power) +" " + String.format("%.2f", power));
            gen_radius_text.setVisibility(View.VISIBLE);
            gen_radius_text.setText(getString(R.string.radius) + ": " + String.format("%.2f", radius_generated) + "m");

            // For a "Strongest" anomaly, the sign of the z-score chooses the label: below 0 gives
            // void power, and 0 or above gives attractor power. This call runs after the one above
            // and overwrites its pin and colours.
            if(point_type.equals("Strongest")){
                if(z_score<0.0){
                    setPointText(point_type_text, getString(R.string.void_power_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map,
                            getResources().getColor(R.color.void_purple_fill));
                }else{
                    setPointText(point_type_text, getString(R.string.attractor_power_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map,
                            getResources().getColor(R.color.attractor_orange_fill));
                }
            }
        }

        // Utils fills the address and the two location-code views for the generated coordinates,
        // not for the user's own position.
        Utils.displayAddress(ViewPointActivity.this, generated_lat, generated_long, address_text);

        Utils.viewWhat3Words(ViewPointActivity.this, generated_lat, generated_long, (TextView) findViewById(R.id.what_3_wordsr_text), (ImageView) findViewById(R.id.what_3_words_img));

        Utils.viewPlusCode(ViewPointActivity.this, generated_lat, generated_long, (TextView) findViewById(R.id.open_loc_code_text), (ImageView) findViewById(R.id.open_loc_code_img));

        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // A 200 ms vibration marks arrival on this screen; API 26 and later take a
            // VibrationEffect, while older versions use the long overload. Any exception is
            // swallowed so the rest of onCreate still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //deprecated in API 26
                v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(200);
            }
        } catch (Exception e) {
        }

        LinearLayout draxx_layout = findViewById(R.id.draxx_layout);
        // The coin area in the top bar opens the shop and logs the tap.
        draxx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shop_intent = new Intent(ViewPointActivity.this, ShopActivityNew.class);
                startActivity(shop_intent);
                Utils.logFirebaseEvent(ViewPointActivity.this, "top_nav_tap", "item", "shop");
            }
        });

        FirebaseAuth user_auth = FirebaseAuth.getInstance();
        // getCurrentUser() is used without a null check, so this screen expects a signed-in user;
        // user_uid keys every Firestore path used below.
        user_uid = user_auth.getCurrentUser().getUid();
        bookmark_button = findViewById(R.id.bookmark_button);
        bookmark_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.logFirebaseEvent(ViewPointActivity.this, "bookmark_tap", null, null);
                // Online, the tap toggles against the confirmed state and passes no follow-up
                // action; offline, a dialog offers Back or Retry.
                if (isNetworkAvailable()) {
                    if (bookmarked == true) {
                        changeBookmark(false, null);
                    } else {
                        changeBookmark(true, null);
                    }
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewPointActivity.this);
                    builder.setTitle(getString(R.string.no_connection));
                    builder.setMessage(getString(R.string.require_connection));
                    builder.setPositiveButton(getString(R.string.back), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry checks connectivity again and, when online, shows the spinner
                            // before toggling, just as changeBookmark does.
                            if (isNetworkAvailable()) {
                                dialog.dismiss();
                                bookmark_button.setVisibility(View.GONE);
                                bookmark_progress.setVisibility(View.VISIBLE);
                                if (bookmarked == true) {
                                    changeBookmark(false, null);
                                } else {
                                    changeBookmark(true, null);
                                }
                            } else {
                                Toast.makeText(ViewPointActivity.this, getString(R.string.no_connection_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.create().show();
                }
            }
        });

        nav_view = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        nav_view.setNavigationItemSelectedListener(this);
        final ImageView side_menu = findViewById(R.id.side_menu);

        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the navigation drawer from its start edge.
                drawer.openDrawer(Gravity.START);
            }
        });

        ImageView top_point_icon = (ImageView) findViewById(R.id.top_point_icon);
        ImageView top_discover_icon = (ImageView) findViewById(R.id.top_discover_icon);
        // Also called on every resume, so the top icons and drawer alerts stay current after
        // returning from another screen.
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, top_point_icon, top_discover_icon);

        // The client must exist before fetchLocation runs, and the map is requested only after
        // that call yields a location.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        fetchLocation();



        Button generate_new_button = findViewById(R.id.generate_new_button);
        generate_new_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.logFirebaseEvent(ViewPointActivity.this, "generate_new_tap", null, null);
                // The save prompt appears only when the user has not opted out and the point is
                // not yet bookmarked; its listener string "generate_new_point" makes a later save
                // or a No go on to generateNewPoint.
                if(!gen_new_save_bool) {
                    if (!bookmarked) {
                        showDialogWithCheck(getString(R.string.save_your_point), getString(R.string.gen_new_save_msg), getString(R.string.gen_new_save_pref), "generate_new_point");
                    } else {
                        generateNewPoint();
                    }
                }else{
                    generateNewPoint();
                }
            }
        });


        Button navigate_btn = findViewById(R.id.navigate_button);
        navigate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same pattern as generate-new, with its own opt-out preference and
                // the listener "start_journey".
                if(!start_journey_save_bool) {
                    if (!bookmarked) {
                        showDialogWithCheck(getString(R.string.save_your_point), getString(R.string.start_journey_save_msg), getString(R.string.start_journey_save_pref), "start_journey");
                    } else {
                        startJourney();
                    }
                }else{
                    startJourney();
                }
                // Logged on every tap, whether or not the save prompt appears.
                Utils.logFirebaseEvent(ViewPointActivity.this, "start_journey_tap", "context", "point_found");
            }


        });

        Button report_button = findViewById(R.id.create_report_button);
        report_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.logFirebaseEvent(ViewPointActivity.this, "create_report_tap", "context", "point_found");
                Intent create_report_intent;
                // Reporting needs a social profile; if the value stored under
                // hasura_uid_shared_key is "NOT_CREATED", a profile-creation dialog is shown in
                // place of the report screen.
                if(SocialUtils.hasSocialProfile(ViewPointActivity.this)) {
                    SharedPreferences hasura_pref = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
                    String uid = hasura_pref.getString(getString(R.string.hasura_uid_shared_key), "");

                    if (uid.equals("NOT_CREATED")){
                        Utils.CreateSocailProfileDialog(ViewPointActivity.this);
                    }else{
                        create_report_intent = new Intent(view.getContext(), CreateReportActivity.class);
                        create_report_intent.putExtra("LAT", generated_lat);
                        create_report_intent.putExtra("LONG", generated_long);
                        create_report_intent.putExtra("POINT_ID", point_id);
                        create_report_intent.putExtra("POINT_NAME", point_name);
                        create_report_intent.putExtra("FORMATTED_ADDRESS", formatted_address);
                        create_report_intent.putExtra("TYPE", point_type);

                        // The anomaly stats go only with these three point types; they are 0
                        // unless the TYPE extra was "Anomaly".
                        if ((point_type.equals("Attractor") || point_type.equals("Strongest") || point_type.equals("Void")) && !has_opted_insidejob) {
                            create_report_intent.putExtra("Z_SCORE", z_score);
                            create_report_intent.putExtra("POWER", power);
                            create_report_intent.putExtra("RADIUS_GENERATED", radius_generated);
                        }

                        view.getContext().startActivity(create_report_intent);
                    }
                }else{
                    Utils.showCreateDiscoverProfilePopUp(ViewPointActivity.this);
                }
            }
        });



        // Firestore's network state is set to match current connectivity, and refreshPrefrences
        // runs after the change completes either way; with the network disabled, Firestore serves
        // the read from its local cache.
        if (isNetworkAvailable()) {
            db.enableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    refreshPrefrences();
                }
            });
        } else {
            db.disableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    refreshPrefrences();
                }
            });
        }

        // Water points: if the skip-water preference is set, only a toast is shown; otherwise,
        // unless the user opted out, the upgrade dialog opens 1.5 seconds later.
        if(water){
            if(skip_water_pref){
                Toast.makeText(getApplicationContext(), getString(R.string.turn_on_skip_water), Toast.LENGTH_LONG).show();
            }else{
              if(!dont_show_skip_water_pref) {
                  new Handler().postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          showDialogWithCheck();
                      }
                  }, 1500);
              }
            }
        }

        // Updates the counter kept under point_gen_count_shared_key through Utils.
        Utils.updateDiscoverCount(this, R.string.point_gen_count_shared_key, 4);
    }

    /**
     * Goes back to MainActivity with the current radius so the next search uses it; finish removes
     * this screen from the back stack.
     */
    private void generateNewPoint(){
        Intent main_intent = new Intent(ViewPointActivity.this, MainActivity.class);
        main_intent.putExtra("RADIUS", radius);
        startActivity(main_intent);
        finish();
    }

    private void startJourney(){
        // Builds a maps query from the two doubles plus a label; for lat 51.5 and long -0.12 the
        // query reads "q=51.5,-0.12(Generated Location)". ACTION_VIEW lets the system choose an
        // app to open the link.
        String uri = "http://maps.google.com/maps?q=" + generated_lat + "," + generated_long + "(Generated Location)&iwloc=A&hl=es";
        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uri)));
    }

    /**
     * Sets the label text and the pin while leaving the circle colours alone; the text colour is
     * applied only for themes other than the three listed, which keep the layout's colour.
     */
    private void setPointText(TextView text_view, String text, int circle_border_color, int pin_icon_image){
        text_view.setText(text);

        if(!(current_theme.equals("AppTheme") || current_theme.equals("MeditativeAppTheme") || current_theme.equals("AutumnAppTheme"))){
            text_view.setTextColor(circle_border_color);
        }
        pin_icon = pin_icon_image;
    }

    /**
     * Same as the four-argument overload, but also stores the border and fill colours; the
     * parameter circle_border shadows the field, hence this.circle_border below.
     */
    private void setPointText(TextView text_view, String text, int circle_border, int pin_icon_image, int fill_circle_color){
        text_view.setText(text);

        if(!(current_theme.equals("AppTheme") || current_theme.equals("MeditativeAppTheme") || current_theme.equals("AutumnAppTheme"))){
            text_view.setTextColor(circle_border);
        }
        pin_icon = pin_icon_image;
        this.circle_border = circle_border;
        this.fill_circle = fill_circle_color;
    }


    /**
     * If neither fine nor coarse location is granted, it requests fine location and returns, and
     * onRequestPermissionsResult calls it again once that is granted. The map is requested only
     * when getLastLocation yields a non-null location.
     */
    private void fetchLocation() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            return;
        }
        Task<Location> task = fusedLocationProviderClient.getLastLocation();
        task.addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {

                if (location != null) {
                    currentLocation = location;

                    SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    supportMapFragment.getMapAsync(ViewPointActivity.this);
                }

            }
        });


    }

    /**
     * Draws the marker and circle and frames the camera; the user's point comes from the
     * CURRENT_LAT and CURRENT_LONG extras, not from currentLocation. setMyLocationEnabled is
     * reached only after fetchLocation confirmed permission.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        Utils.setMapTheme(ViewPointActivity.this, current_theme, googleMap);

        LatLng you_loc = new LatLng(current_lat, current_long);
        LatLng generated_loc = new LatLng(generated_lat, generated_long);
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // The bottom padding of 55 px moves the map's controls and its camera centre up by that
        // much.
        googleMap.setPadding(0,0,0,55);
        // Marker icons need a bitmap, so the pin drawable is first rasterised by
        // bitmapDescriptorFromVector.
        MarkerOptions markerOptions = new MarkerOptions().position(generated_loc)
                .title(getString(R.string.generated_point))
                .icon(bitmapDescriptorFromVector(this, pin_icon));


        // Blindspots get no circle; every other type gets one of radius_generated metres drawn
        // with the colours that setPointText stored.
        if(!(type.equals("Blindspot"))) {
            googleMap.addCircle(new CircleOptions()
                    .center(generated_loc)
                    .strokeWidth(7)
                    .strokeColor(circle_border)
                    .radius(radius_generated)
                    .fillColor(fill_circle));
        }


        // The bounds cover both the generated point and the user's point, and the 150 px padding
        // keeps both markers clear of the edges.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            bounds.include(generated_loc);
            bounds.include(you_loc);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150));
        // showInfoWindow opens the marker's title without a tap.
        googleMap.addMarker(markerOptions).showInfoWindow();

        // The selector is wired only here, because its buttons need the GoogleMap instance.
        setMapTypeSelector(googleMap);
    }

    /**
     * Each button sets its map type, highlights itself and saves its number; afterwards the saved
     * preference is applied. A value other than 0, 1 or 2 leaves the map's default type with no
     * button highlighted.
     */
    private void setMapTypeSelector(final GoogleMap googleMap){
        map_type_image = findViewById(R.id.map_type_image);
        map_type_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map_type_selector.setVisibility(View.VISIBLE);
            }
        });

        default_button = findViewById(R.id.default_button);
        default_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                setSelected(default_button, satellite_button, terrain_button);
                save_map_type_pref(0);
            }
        });

        satellite_button = findViewById(R.id.satellite_button);
        satellite_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                setSelected(satellite_button, default_button, terrain_button);
                save_map_type_pref(1);
            }
        });

        terrain_button = findViewById(R.id.terrain_button);
        terrain_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                setSelected(terrain_button, default_button, satellite_button);
                save_map_type_pref(2);
            }
        });

        switch(map_type_pref){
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
     * apply writes the preference in the background; onCreate reads it on the next visit.
     */
    private void save_map_type_pref(int map_type_number){
        SharedPreferences pref22 = getSharedPreferences("MAP_TYPES_PREF",Context.MODE_PRIVATE);
        SharedPreferences.Editor save_pref_0 = pref22.edit();
        save_pref_0.putInt("MAP_TYPE", map_type_number);
        save_pref_0.apply();
    }

    /**
     * Shows the chosen button in accent colour and bold, the other two in gray and normal weight,
     * and hides the selector, so the initial call from setMapTypeSelector also leaves it hidden.
     */
    private void setSelected(Button selected_button, Button eg2_button, Button eg3_button){
        int black = getResources().getColor(R.color.darker_gray);
        selected_button.setTextColor(getResources().getColor(R.color.colorAccent));
        selected_button.setTypeface(null, Typeface.BOLD);
        eg2_button.setTextColor(black);
        eg3_button.setTextColor(black);
        eg2_button.setTypeface(null, Typeface.NORMAL);
        eg3_button.setTypeface(null, Typeface.NORMAL);

        map_type_selector.setVisibility(View.GONE);
    }

    /**
     * While the selector is showing, a touch outside its on-screen rectangle closes it and is
     * consumed, so the map underneath does not get that touch; raw coordinates are used because
     * the global visible rect is also in screen coordinates.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent movement){
        if(map_type_selector.getVisibility()==View.VISIBLE) {
            Rect layoutBounds22 = new Rect();
            map_type_selector.getGlobalVisibleRect(layoutBounds22);
            if (!layoutBounds22.contains((int) movement.getRawX(), (int) movement.getRawY())){
                map_type_selector.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchTouchEvent(movement);
    }

    /**
     * Back closes the selector first and leaves the screen only if it is already hidden.
     */
    @Override
    public void onBackPressed() {
        if(map_type_selector.getVisibility()==View.VISIBLE){
            map_type_selector.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Draws the drawable into a 190 by 190 px ARGB bitmap for the marker; a drawable that is not
     * square gets stretched to fit.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId){
        Drawable back_icon = ContextCompat.getDrawable(context, vectorResId);
        back_icon.setBounds(0, 0, 190, 190);
        Bitmap bitmap = Bitmap.createBitmap(190, 190, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        back_icon.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    //Location
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_CODE is handled: when the first result is granted, fetchLocation runs
        // again; on denial nothing happens and the map is not loaded.
        switch (requestCode) {
            case REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    fetchLocation();
                }
                break;
        }
    }
    //Location end


    private void changeBookmark(Boolean set_bookmark, String listener) {
        // Shows the spinner in place of the button. Adding asks for a name, then writes bookmarked
        // true with the name and an empty note; removing writes bookmarked false straight away.
        // The follow-up listener is passed on only on the adding path.
        bookmark_button.setVisibility(View.GONE);
        bookmark_progress.setVisibility(View.VISIBLE);

        final Map<String, Object> subs_map = new HashMap<>();
        subs_map.put("bookmarked", set_bookmark);

        if (set_bookmark) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ViewPointActivity.this);
            builder.setTitle(getString(R.string.name_point));
            // Set up the input
            final EditText input = new EditText(ViewPointActivity.this);
            // Specify the type of input expected
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            // Bookmark names are limited to 30 characters.
            int maxLength = 30;
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            input.setPadding(30, 30, 30, 30);
            input.setText(point_name);
            input.requestFocus();
            builder.setView(input);

            // Set up the buttons
            builder.setPositiveButton(getString(R.string.bookmark), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    point_name = input.getText().toString();
                    subs_map.put("point_name", point_name);
                    subs_map.put("point_note", "");
                    addBookmarkFB(set_bookmark, subs_map, listener);
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    bookmark_progress.setVisibility(View.GONE);
                    bookmark_button.setVisibility(View.VISIBLE);
                    dialog.cancel();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

            // Dismiss also fires after the Bookmark button, so the icon comes back while the write
            // is still running; the success handler sets the final icon.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    bookmark_progress.setVisibility(View.GONE);
                    bookmark_button.setVisibility(View.VISIBLE);
                }
            });
        } else {
            addBookmarkFB(set_bookmark, subs_map, null);

        }
    }

    /**
     * Enables the network first, then updates users/{uid}/history/{point_id}; a Firestore update
     * fails when the document does not exist, so the point must already be in the user's history.
     * Offline, it only shows Utils' internet dialog.
     */
    private void addBookmarkFB(final Boolean set_bookmark, final Map<String, Object> subs_map, final String listener) {
        if (isNetworkAvailable()) {
            db.enableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    db.collection("users")
                            .document(user_uid)
                            .collection("history")
                            .document(point_id)
                            .update(subs_map)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // The flag and icon change only after the server confirms the
                                    // write, so a failed write leaves both as they were.
                                    bookmarked = set_bookmark;
                                    if (set_bookmark) {
                                        bookmark_button.setImageResource(R.drawable.ic_bookmark_black_24dp);
                                        Toast.makeText(getApplicationContext(), getString(R.string.bookmark_added), Toast.LENGTH_SHORT).show();
                                    } else {
                                        bookmark_button.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                                        Toast.makeText(getApplicationContext(), getString(R.string.bookmark_removed), Toast.LENGTH_SHORT).show();
                                    }
                                    bookmark_progress.setVisibility(View.GONE);
                                    bookmark_button.setVisibility(View.VISIBLE);

                                    // Runs the action the save prompt held back; only
                                    // "start_journey" and "generate_new_point" are recognised, and
                                    // null means no action.
                                    if (listener != null) {
                                        if (listener.equals("start_journey")) {
                                            startJourney();
                                        } else if (listener.equals("generate_new_point")) {
                                            generateNewPoint();
                                        }
                                    }

                                    FirebaseFirestore mStore = FirebaseFirestore.getInstance();
                                    mStore.collection("users").document(user_uid).collection("history").whereEqualTo("bookmarked", true).orderBy("timestamp", Query.Direction.DESCENDING).get();
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception error) {

                                    // On failure the error text is logged, handleBookmarkError
                                    // picks either the error screen or a toast, and the button
                                    // comes back.
                                    System.out.println("######################" + error.getMessage());
                                    handleBookmarkError(error.toString());
                                    bookmark_progress.setVisibility(View.GONE);
                                    bookmark_button.setVisibility(View.VISIBLE);
                                }
                            });
                }
            });
        } else {
            Utils.mustHaveInternetDialog(ViewPointActivity.this);
        }
    }


    /**
     * Unchecks every drawer item so none appears selected on return, then refreshes the top icons
     * and alerts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        for(int i=0; i < nav_view.getMenu().size(); i++) nav_view.getMenu().getItem(i).setChecked(false);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));
    }

    /**
     * Applies the heading font, then reads the user document and copies coins, free_coins and
     * skip_water into preferences before setting the counter. For example, coins 5 and free_coins
     * 3 show "8"; a pro subscription shows the pro text and badge, and unlimited points shows ∞ at
     * 28 dp.
     */
    private void refreshPrefrences(){
        final TextView draxx_text = findViewById(R.id.draxx_count);
        TextView welmefen_heading = findViewById(R.id.welmefen_heading);

        try {
            Typeface titillium = ResourcesCompat.getFont(ViewPointActivity.this, R.font.poppins_medium);
            draxx_text.setTypeface(titillium);
            welmefen_heading.setTypeface(titillium);
        }catch(Exception ignored){}


        db.collection("users").document(user_uid)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {

                        if(task.isSuccessful()){
                            DocumentSnapshot document = task.getResult();
                            if(document.exists()){
                                // coins and free_coins must be present as integer fields, because
                                // putLong below unboxes them.
                                Long owl = (Long) document.get("coins");
                                Long daily_owl = (Long) document.get("free_coins");
                                Boolean skip_water_addon = tryToGetBool("skip_water", document);

                                Boolean pro_subscription = false;
                                try {
                                    // Any failure while reading the subscriptions map's status,
                                    // such as a missing map or a wrong type, counts as no pro
                                    // subscription.
                                    Map<String, Object> subs_info_map = (Map<String, Object>) document.get("subscriptions");
                                    pro_subscription = (Boolean) subs_info_map.get("status");
                                }catch(Exception ignored){
                                    pro_subscription = false;
                                }


                                SharedPreferences pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                                SharedPreferences.Editor prefed = pref.edit();
                                prefed.putLong(getString(R.string.owl_shared_key), owl);
                                prefed.putLong(getString(R.string.daily_owl_shared_key), daily_owl);
                                prefed.putBoolean(getString(R.string.addon_skipwater_v2), skip_water_addon);



                                // Utils applies the remaining subscription fields through the same
                                // editor before the counter is chosen.
                                Utils.updateAllSubs(ViewPointActivity.this, document, prefed, pro_subscription);

                                //Subscription Check
                                Boolean pro_active_boolean = Utils.getPrefBoolean(ViewPointActivity.this, getString(R.string.pro_sub_active_shared_key));
                                Boolean unlimited_points_sub = Utils.getPrefBoolean(ViewPointActivity.this, "SUB_UNLIMITED_POINTS");

                                if(pro_active_boolean){
                                    draxx_text.setText(getString(R.string.pro));

                                    ImageView crown_icon = findViewById(R.id.draxx_button);
                                    crown_icon.setImageResource(R.drawable.badge);
                                }else if(unlimited_points_sub){
                                    draxx_text.setText("\u221E");
                                    draxx_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                                } else{
                                    draxx_text.setText(Long.toString(daily_owl+owl));
                                }

                                //End of subscription check
                                prefed.apply();

                                Log.d("test line", "gg");
                                }
                        } else if (task.isCanceled()) {
                            // The leading digit shows which path failed: "5" means the task
                            // was cancelled, and "6" means the failure listener fired.
                            handleError("5"+"Task failed");
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The "6" prefix marks the failure-listener path, as explained above.
                handleError("6"+e.getMessage());
            }
        });
    }


    /**
     * Returns the stored boolean, or false when the field is missing, null or not a Boolean; a
     * failed cast is caught.
     */
    private Boolean tryToGetBool(String name, DocumentSnapshot document){
        Boolean bool = false;

        bool = false;

        try {
            bool = (Boolean) document.get(name);
            if(bool==null) {
                bool = false;
            }
        }catch(Exception ignored){
            bool = false;
        }

        return  bool;
    }


    /**
     * True only when there is an active network and it reports being connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        return isConnected;
    }

    /**
     * Opens the error screen with the connection error, slides it in from the right, and finishes
     * this screen.
     */
    private void networkError(){
        Intent error_intent = new Intent(ViewPointActivity.this, ErrorsActivity.class);
        error_intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(error_intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Offline, it replaces this screen with the error screen; online, it only shows a generic
     * toast.
     */
    private void handleError(String error){
        System.out.println("##################"+error);

        if (!isNetworkAvailable()) {
            networkError();
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as handleError, but the toast asks the user to try again.
     */
    private void handleBookmarkError(String error){
        System.out.println("##################"+error);

        if (!isNetworkAvailable()) {
            networkError();
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error_try_again), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Delegates to Utils, and returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Utils.navigationListener(ViewPointActivity.this, item, drawer);
        return true;
    }

    /**
     * Upgrade prompt for points on water; the checkbox writes DONT_SHOW_SKIP_WATER, which onCreate
     * reads on later visits. The dialog is created before the listeners are set because Upgrade
     * and the cross both dismiss it; any exception is only logged.
     */
    private void showDialogWithCheck() {
        try {
        // Inflate the dialog with custom view
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.checkbox_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        // Set the dialog title and message
            TextView dialog_title = dialogView.findViewById(R.id.title);
            TextView dialog_msg = dialogView.findViewById(R.id.text);
            dialog_title.setText(getString(R.string.not_in_for_swim));
            dialog_msg.setText(getString(R.string.point_on_water));

            // Set the custom checkbox and its label
            CheckBox checkBox = dialogView.findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                    SharedPreferences pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefed = pref.edit();
                    if (isCheck) {
                        prefed.putBoolean("DONT_SHOW_SKIP_WATER", true);
                    } else {
                        prefed.putBoolean("DONT_SHOW_SKIP_WATER", false);
                    }

                    prefed.apply();

                }
            });
            checkBox.setText(getString(R.string.dont_show_again));

            Button upgrade_button = dialogView.findViewById(R.id.upgrade_button);
            upgrade_button.setText(getString(R.string.upgrade));

            // Set the dialog buttons
            final AlertDialog alertDialog = builder.create();

            upgrade_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Intent shop_intent = new Intent(ViewPointActivity.this, ViewProductActivity.class);
                    // Opens the product screen directly on the skip-water add-on.
                    shop_intent.putExtra("OPEN_ITEM", "addon_skipwater_v2");
                    startActivity(shop_intent);

                }
            });

            final ImageButton cross_btn = dialogView.findViewById(R.id.cross);
            cross_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            // Show the dialog
            alertDialog.show();
        }catch(Exception e){
            Log.d("exception", e.toString());
        }
    }

    /**
     * Offers to save the point before an action. Ticking the checkbox stores isCheck under
     * pref_name, so the button skips the prompt from the next visit; Yes saves and then resumes
     * the action through the listener, No runs the action unsaved, and the cross does neither.
     */
    private void showDialogWithCheck(String title, String msg, final String pref_name, final String listener) {
        try {
            // Inflate the dialog with custom view
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.checkbox_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);

            // Set the dialog title and message
            TextView dialog_title = dialogView.findViewById(R.id.title);
            TextView dialog_msg = dialogView.findViewById(R.id.text);
            dialog_title.setText(title);
            dialog_msg.setText(msg);

            // Set the custom checkbox and its label
            CheckBox checkBox = dialogView.findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                    SharedPreferences pref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefed = pref.edit();
                    prefed.putBoolean(pref_name, isCheck);

                    prefed.apply();

                }
            });
            checkBox.setText(getString(R.string.dont_show_again));

            Button upgrade_button = dialogView.findViewById(R.id.upgrade_button);
            // Upgrade is hidden here and the yes/no row shown, so one layout serves both dialogs.
            upgrade_button.setVisibility(View.GONE);

            LinearLayout yes_no_button_layout = dialogView.findViewById(R.id.yes_no_button_layout);
            yes_no_button_layout.setVisibility(View.VISIBLE);

            Button yes_button = dialogView.findViewById(R.id.yes_button);
            Button no_button = dialogView.findViewById(R.id.no_button);

            // Set the dialog buttons
            final AlertDialog alertDialog = builder.create();

            yes_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    changeBookmark(true, listener);
                }
            });

            no_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    if (listener.equals("start_journey")) {
                        startJourney();
                    } else if (listener.equals("generate_new_point")) {
                        generateNewPoint();
                    }
                }
            });

            final ImageButton cross_btn = dialogView.findViewById(R.id.cross);
            cross_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            // Show the dialog
            alertDialog.show();
        }catch(Exception e){
            Log.d("exception", e.toString());
        }
    }
}
