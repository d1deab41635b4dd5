/*
 * Shows one saved map point passed in through Intent extras: its name, type-specific label and
 * pin, address, stats for anomaly types, and an editable note, with a map of the point drawn once
 * the device's last known location is available. onCreate reads the extras, styles the view
 * through setPointText, wires the buttons and starts fetchLocation. fetchLocation leads to
 * getMapAsync, then onMapReady, then setMapTypeSelector. setPointText must run before onMapReady
 * because it sets the pin and circle colours the map uses. Bookmark and note changes are Firestore
 * updates on the user's history document for this point, and the bookmarked and note fields only
 * change after the server confirms the write. The report button either sends the point to
 * CreateReportActivity or queries a GraphQL backend for an existing report and opens it in
 * EditReportActivity.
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
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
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
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own navigation-drawer listener and map-ready callback. Most fields hold Intent
 * extras or views shared with the asynchronous Firestore, location, map and GraphQL callbacks
 * registered below.
 */
public class ViewBookmarkActivity extends FragmentActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback {
    /**
     * Links the permission request in fetchLocation to the check in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 101;
    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Set only by the location success callback, and only when the location is non-null. That same
     * callback is the only place the map is requested, so onMapReady always finds this set.
     */
    Location currentLocation;
    String pointId, pointName, pointType, note, userUID, formatted_address;
    TextView point_name_text;
    NavigationView nav_view;
    DrawerLayout drawer;
    ImageView bookmark_button;
    ProgressBar bookmark_progress, save_progress;
    Button save_note_button, create_report_button;
    /**
     * Default gold pin. setPointText overwrites it in onCreate, before the map callback builds the
     * marker from it.
     */
    int pin_icon = R.drawable.logo_gold_map;
    String current_theme;
    CardView map_type_selector;
    ImageView map_type_image;
    Button default_button, satellite_button, terrain_button;
    /**
     * map_type_pref holds 0, 1 or 2 for normal, satellite or terrain, as the switch in
     * setMapTypeSelector reads it. The two circle colours start transparent in onCreate and change
     * only through the five-argument setPointText.
     */
    int map_type_pref, circle_border, fill_circle;
    /**
     * Starts true, so the first bookmark tap on this screen removes the bookmark.
     */
    Boolean bookmarked = true;
    /**
     * radius_generated stays 0.0 unless the type is Attractor, Strongest or Void. For every other
     * type except Blindspot, onMapReady draws a zero-radius circle.
     */
    double generated_lat, generated_long, power, z_score, radius_generated = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved theme name is resolved to a style resource by name and applied before
        // setContentView, so the layout inflates with that theme. Without a saved name, "AppTheme"
        // is used.
        SharedPreferences theme_prefs = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        current_theme = theme_prefs.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(current_theme, "style", getPackageName()));
        setContentView(R.layout.activity_view_bookmark);

        Intent data = getIntent();
        // Missing coordinate extras default to 0.0, and every map, address and report step uses
        // these two values.
        generated_lat = data.getDoubleExtra("LAT", 0.0);
        generated_long = data.getDoubleExtra("LONG", 0.0);
        pointType = data.getStringExtra("TYPE");
        pointId = data.getStringExtra("POINT_ID");
        pointName = data.getStringExtra("POINT_NAME");
        note = data.getStringExtra("POINT_NOTE");
        // When true, the report button opens an existing report instead of creating one.
        Boolean onDiscover = data.getBooleanExtra("ON_DISCOVER", false);
        data.getDoubleExtra("BEARING", 0.0);
        data.getDoubleExtra("DISTANCE", 0.0);
        formatted_address = data.getStringExtra("FORMATTED_ADDRESS");

        TextView pointType_text = (TextView) findViewById(R.id.point_type_text);
        point_name_text = (TextView) findViewById(R.id.point_name);
        point_name_text.setText(pointName);
        TextView address_text = (TextView) findViewById(R.id.address_text);

        bookmark_progress = (ProgressBar) findViewById(R.id.bookmark_progressBar);
        save_progress = (ProgressBar) findViewById(R.id.save_progressBar);
        save_note_button = (Button) findViewById(R.id.save_note_button);

        // Falls back to 0, which is the normal map type, when nothing has been saved yet.
        SharedPreferences mapTypeSettings = getSharedPreferences("MAP_TYPES_PREF", MODE_PRIVATE);
        map_type_pref = mapTypeSettings.getInt("MAP_TYPE", 0);
        map_type_selector = (CardView) findViewById(R.id.map_type_selector);

        // Transparent by default, so types styled with the four-argument setPointText get an
        // invisible circle on the map.
        circle_border = getResources().getColor(R.color.transparent);
        fill_circle = getResources().getColor(R.color.transparent);

        Button navigate_button = (Button) findViewById(R.id.navigate_button);
        navigate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.logFirebaseEvent(ViewBookmarkActivity.this, "start_journey_tap", "context", "bookmark");
                // Builds a maps query URI from the coordinates with a fixed label. ACTION_VIEW
                // hands it to whichever installed app handles it.
                String uri = "http://maps.google.com/maps?q="+generated_lat+","+generated_long+"(Generated Location)&iwloc=A&hl=es";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        });
        // Only these three anomaly types carry stats in the extras. Values are shown with "%.2f",
        // for example 12.3456 becomes "12.35" and a radius of 150 becomes "150.00m". String.format
        // uses the default locale, so the decimal separator can be a comma. Every type not matched
        // by any branch below falls back to the quantum label and pin.
        if(pointType.equals("Attractor") || pointType.equals("Strongest") || pointType.equals("Void")){
            TextView z_score_text = (TextView) findViewById(R.id.z_score_text);
            TextView gen_radius_text = (TextView) findViewById(R.id.gen_radius_text);
            z_score = data.getDoubleExtra("Z_SCORE", 0.0);
            power = data.getDoubleExtra("POWER", 0.0);
            radius_generated = data.getDoubleExtra("RADIUS_GENERATED", 0.0);

            z_score_text.setVisibility(View.VISIBLE);
            z_score_text.setText(getString(R.string.z_score)+": "+String.format("%.2f", z_score)+", "+getString(R.string.power)+" "+String.format("%.2f", power));
            gen_radius_text.setVisibility(View.VISIBLE);
            gen_radius_text.setText(getString(R.string.radius)+": "+String.format("%.2f", radius_generated)+"m");

            // Strongest takes its styling from the sign of z_score. For example, -0.4 picks the
            // void label, pin and colours, while 0 or 1.7 picks the attractor ones.
            if(pointType.equals("Strongest")){
                if(z_score < 0) { setPointText(pointType_text, getString(R.string.void_power_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map, getResources().getColor(R.color.void_purple_fill)); }
                else { setPointText(pointType_text, getString(R.string.attractor_power_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map, getResources().getColor(R.color.attractor_orange_fill)); }
            } else if(pointType.equals("Attractor")) { setPointText(pointType_text, getString(R.string.attractor_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map, getResources().getColor(R.color.attractor_orange_fill)); }
            else { setPointText(pointType_text, getString(R.string.void_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map, getResources().getColor(R.color.void_purple_fill)); }
        } else if(pointType.equals("Pseudo")) {
            // Non-anomaly types use the four-argument overload, which leaves the circle colours
            // transparent and the radius at 0.
            setPointText(pointType_text, getString(R.string.pseudo_blindspot), getResources().getColor(R.color.pseudo_pink), R.drawable.logo_pseudo_map);
        } else if(pointType.equals("Quantum")) {
            setPointText(pointType_text, getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green), R.drawable.logo_quantum_map);
        } else if(pointType.equals("InsideJob-LA-Normy") || pointType.equals("InsideJob-LA-Influencer")) {
            setPointText(pointType_text, getString(R.string.top_secret_forbidden), getResources().getColor(R.color.inside_job_color), R.drawable.inside_job_pin);
        } else { setPointText(pointType_text, getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green), R.drawable.logo_quantum_map); }

        // A formatted address passed in the extras is shown as is. Otherwise Utils looks one up
        // from the coordinates. Any exception here is printed and swallowed, so the rest of
        // onCreate still runs.
        try {
            if(formatted_address != null && !formatted_address.isEmpty()){
                address_text.setText(formatted_address);
            }
            else {
                Utils.displayAddress(ViewBookmarkActivity.this, generated_lat, generated_long, address_text);
            }
        } catch (Exception e){ System.out.println("######################### formatted address bookmark view exception: " + e.toString()); }

        // Both Utils helpers get the coordinates plus the text and image views they fill for this
        // point.
        Utils.viewWhat3Words(ViewBookmarkActivity.this, generated_lat, generated_long, (TextView) findViewById(R.id.what_3_wordsr_text), (ImageView) findViewById(R.id.what_3_words_img));
        Utils.viewPlusCode(ViewBookmarkActivity.this, generated_lat, generated_long, (TextView) findViewById(R.id.open_loc_code_text), (ImageView) findViewById(R.id.open_loc_code_img));

        LinearLayout draxx_layout = findViewById(R.id.draxx_layout);
        draxx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ViewBookmarkActivity.this, ShopActivityNew.class));
                Utils.logFirebaseEvent(ViewBookmarkActivity.this, "top_nav_tap", "item", "shop");
            }
        });
        // Requires a signed-in user. This id keys every Firestore path used by the bookmark, note
        // and preference code.
        userUID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        bookmark_button = (ImageView) findViewById(R.id.bookmark_button);
        bookmark_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is swapped for a spinner before the toggle starts. Success, failure,
                // Cancel or dismissing the naming dialog swaps it back.
                if (isNetworkAvailable()) {
                    bookmark_button.setVisibility(View.GONE);
                    bookmark_progress.setVisibility(View.VISIBLE);
                    // Only the removal path logs an event. Adding goes through the naming dialog
                    // in changeBookmark first.
                    if (bookmarked) {
                        Utils.logFirebaseEvent(ViewBookmarkActivity.this, "unbookmark", null, null);
                        changeBookmark(false);
                    } else {
                        changeBookmark(true);
                    }
                }
                else{
                    // Offline dialog. Retry checks connectivity again and runs the same toggle
                    // only if a network is now up. Otherwise it shows a short toast.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewBookmarkActivity.this);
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
                            if(isNetworkAvailable()){
                                dialog.dismiss();
                                if(bookmarked){changeBookmark(false); }
                                else{changeBookmark(true); }
                            }else {
                                Toast.makeText(ViewBookmarkActivity.this,getString(R.string.no_connection_found),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });

        final EditText inputMsg = (EditText) findViewById(R.id.note_text);
        final TextView text_count = (TextView) findViewById(R.id.text_count);
        // The watcher is attached before the text is filled from note, so the initial setText
        // already runs it: the counter shows the length, and the save button starts disabled
        // because the text equals note.
        inputMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, for example "37/200". This watcher does
                // not cut the text at that length.
                text_count.setText(String.valueOf(s.length()) + "/200");
                // The save button is enabled only while the text differs from the last saved note.
                // saveNote updates note on success, so the saved text becomes the new baseline.
                if(note.equals(s.toString())){
                    set_save_inactive();
                }
                else{
                    set_save_active();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        inputMsg.setText(note);
        // Loads the user document to cache account values and fill the counter in the top bar.
        refreshPrefrences();
        save_note_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Sends the full current note text, and an empty string is saved as well. The
                // offline path shows the same Back/Retry dialog as the bookmark button.
                if (isNetworkAvailable()) {
                    saveNote(inputMsg.getText().toString());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewBookmarkActivity.this);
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
                            if (isNetworkAvailable()) {
                                dialog.dismiss();
                                saveNote(inputMsg.getText().toString());
                            }
                            else{
                                Toast.makeText(ViewBookmarkActivity.this,getString(R.string.no_connection_found),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });

        // Side Nav Bar
        nav_view = (NavigationView) findViewById(R.id.nav_view);
        // The drawer is opened from the side-menu icon, and drawer item taps reach
        // onNavigationItemSelected on this activity.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        nav_view.setNavigationItemSelectedListener(this);
        ImageView side_menu = (ImageView) findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });
        // Also called from onResume, so these icons refresh each time the screen returns to the
        // front.
        Utils.setNewsAlertAndEmail(ViewBookmarkActivity.this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));
        // Get Report Check
        create_report_button = (Button) findViewById(R.id.create_report_button);
        // For points already reported, the button label changes and the tap opens the existing
        // report through showReport.
        if(onDiscover) {
            create_report_button.setText(getString(R.string.trip_reported));
            create_report_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReport(ViewBookmarkActivity.this);
                }
            });
        }
        else{ // Create Report
            create_report_button.setVisibility(View.VISIBLE);
            create_report_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.logFirebaseEvent(ViewBookmarkActivity.this, "create_report_tap", "context", "bookmark");
                    // Creating a report needs a social profile. If the stored backend user id is
                    // the "NOT_CREATED" sentinel, a profile-creation dialog is shown instead.
                    if(SocialUtils.hasSocialProfile(ViewBookmarkActivity.this)) {
                        SharedPreferences sharedPref = ViewBookmarkActivity.this.getSharedPreferences(getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
                        String hasura_uid = sharedPref.getString(getString(R.string.hasura_uid_shared_key), "");
                        if(hasura_uid.equals("NOT_CREATED")){
                            Utils.CreateSocailProfileDialog(ViewBookmarkActivity.this);
                        }
                        else {
                            // Passes the point's data and the trimmed note currently in the text
                            // box, which may not have been saved yet. The three stat extras are
                            // added only for anomaly types.
                            Intent reportIntent = new Intent(view.getContext(), CreateReportActivity.class);
                            reportIntent.putExtra("LAT", generated_lat);
                            reportIntent.putExtra("LONG", generated_long);
                            reportIntent.putExtra("POINT_ID", pointId);
                            reportIntent.putExtra("POINT_NAME", pointName);
                            reportIntent.putExtra("POINT_NOTES", inputMsg.getText().toString().trim());
                            reportIntent.putExtra("TYPE", pointType);
                            reportIntent.putExtra("FORMATTED_ADDRESS", formatted_address);

                            if(pointType.equals("Attractor") || pointType.equals("Strongest") || pointType.equals("Void")) {
                                reportIntent.putExtra("Z_SCORE", z_score);
                                reportIntent.putExtra("POWER", power);
                                reportIntent.putExtra("RADIUS_GENERATED", radius_generated);
                            }
                            view.getContext().startActivity(reportIntent);
                            // Closing this screen means Back from the report screen does not
                            // return here.
                            finish();
                        }
                    } else { // No Social profile
                        Utils.showCreateDiscoverProfilePopUp(ViewBookmarkActivity.this);
                    }
                }
            });
        }


       // The client must exist before fetchLocation, which reads it immediately.
       fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        fetchLocation();
    }

    /**
     * Sets the label and the pin only. The text colour is applied only outside the three named
     * themes, and the circle colours keep their current values.
     */
    private void setPointText(TextView pointType_text, String text, int text_color, int pin_icon){
        pointType_text.setText(text);
        if(!current_theme.equals("AppTheme") && !current_theme.equals("MeditativeAppTheme") && !current_theme.equals("AutumnAppTheme")){
            pointType_text.setTextColor(text_color);
        }
        this.pin_icon = pin_icon;
    }
    /**
     * The colour argument is used both as the label text colour and as the map circle's stroke.
     * The fill colour is stored for the circle only.
     */
    private void setPointText(TextView pointType_text, String text, int circle_border, int pin_icon, int fill_circle){
        pointType_text.setText(text);
        if(!current_theme.equals("AppTheme") && !current_theme.equals("MeditativeAppTheme") && !current_theme.equals("AutumnAppTheme")){
            pointType_text.setTextColor(circle_border);
        }
        this.pin_icon = pin_icon;
        this.circle_border = circle_border;
        this.fill_circle = fill_circle;
    }

    private void fetchLocation() {
        // A permission request is made only when both fine and coarse location are denied. If
        // either is granted, the code goes straight to the last known location. The request's
        // result comes back to onRequestPermissionsResult, which calls this method again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            return;
        }
        Task<Location> task = fusedLocationProviderClient.getLastLocation();
        task.addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null last location, for example when no fix has been recorded, means the map
                // is never requested and stays empty.
                if(location != null) {
                    currentLocation = location;
                    SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    supportMapFragment.getMapAsync(ViewBookmarkActivity.this);
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Reached only after a location permission check has passed, which enabling the
        // my-location layer below needs.
        Utils.setMapTheme(this, current_theme, googleMap);
        LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        LatLng generatedLatLng = new LatLng(generated_lat, generated_long);
        MarkerOptions currentOptions = new MarkerOptions().position(currentLatLng).title(getString(R.string.you_are_here));
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // A bottom padding of 55 pixels shrinks the map's usable area from below.
        googleMap.setPadding(0,0,0,55);
        // The pin chosen by setPointText is drawn as a bitmap marker.
        MarkerOptions generatedOptions = new MarkerOptions().position(generatedLatLng).title(getString(R.string.generated_point)).icon(bitmapDescriptorFromVector(this, pin_icon));

        // The circle is skipped only for "Blindspot". Other non-anomaly types still add one with
        // radius 0 and transparent colours, so nothing shows.
        if(!pointType.equals("Blindspot")){
            CircleOptions circle = new CircleOptions().center(generatedLatLng)
                    .strokeWidth(7)
                    .strokeColor(circle_border)
                    .radius(radius_generated)
                    .fillColor(fill_circle);
            googleMap.addCircle(circle);
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(generatedLatLng));
        // Centres on the generated point at zoom level 13 and opens the marker's title window.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(generatedLatLng, 13));
        googleMap.addMarker(generatedOptions).showInfoWindow();

        // The selector is wired only here because its buttons need the ready map instance.
        setMapTypeSelector(googleMap);
    }

    /**
     * Each button sets its map type, bolds itself, greys the other two and saves its index (0, 1
     * or 2). These are the same values the switch below and onCreate read.
     */
    private void setMapTypeSelector(GoogleMap googleMap){
        map_type_image = (ImageView) findViewById(R.id.map_type_image);
        map_type_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map_type_selector.setVisibility(View.VISIBLE);
            }
        });

        default_button = (Button) findViewById(R.id.default_button);
        // The listener reads satellite_button and terrain_button at click time, so it works even
        // though those fields are assigned just below.
        default_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                setSelected(default_button, satellite_button, terrain_button);
                save_map_type_pref(0);
            }
        });
        satellite_button  = (Button) findViewById(R.id.satellite_button);
        satellite_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                setSelected(satellite_button, default_button, terrain_button);
                save_map_type_pref(1);
            }
        });
        terrain_button  = (Button) findViewById(R.id.terrain_button);
        terrain_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                setSelected(terrain_button, default_button, satellite_button);
                save_map_type_pref(2);
            }
        });

        // Restores the saved map type on open. A stored value other than 0, 1 or 2 leaves the
        // map's default type and no button highlighted.
        switch (map_type_pref) {
            case 0: // Default
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                setSelected(default_button, satellite_button, terrain_button);
                break;
            case 1: // Satellite
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                setSelected(satellite_button, default_button, terrain_button);
                break;
            case 2: // Terrain
                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                setSelected(terrain_button, default_button, satellite_button);
                break;
        }
    }
    /**
     * apply() writes in the background. The value is read back in onCreate the next time the
     * screen opens.
     */
    private void save_map_type_pref(int type){
        SharedPreferences map_types_selector = ViewBookmarkActivity.this.getSharedPreferences("MAP_TYPES_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = map_types_selector.edit();
        editor.putInt("MAP_TYPE", type);
        editor.apply();
    }

    /**
     * Also hides the selector card, so each choice closes it, including the initial restore from
     * setMapTypeSelector.
     */
    private void setSelected(Button selected_button, Button button_1, Button button_2){
        int gray = getResources().getColor(R.color.darker_gray);

        selected_button.setTextColor(getResources().getColor(R.color.colorAccent));
        selected_button.setTypeface(null, Typeface.BOLD);

        button_1.setTextColor(gray);
        button_2.setTextColor(gray);
        button_1.setTypeface(null, Typeface.NORMAL);
        button_2.setTypeface(null, Typeface.NORMAL);

        map_type_selector.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the selector card is visible, a touch outside its on-screen rectangle only closes
        // the card. Returning true consumes the event so it does not reach the map or buttons
        // behind it. Raw screen coordinates are used to match the global rectangle.
        if(map_type_selector.getVisibility() == View.VISIBLE) {
            Rect r = new Rect();
            map_type_selector.getGlobalVisibleRect(r);
            if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())){
                map_type_selector.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchTouchEvent( ev );
    }

    @Override
    public void onBackPressed() {
        // Back closes an open selector card first and leaves the screen only on a later press.
        if(map_type_selector.getVisibility() == View.VISIBLE){
            map_type_selector.setVisibility(View.GONE);
        }
        else super.onBackPressed();
    }

    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        // The vector is drawn into a fixed 190 by 190 pixel ARGB bitmap, because marker icons are
        // built from bitmaps. The size does not change with screen density.
        vectorDrawable.setBounds(0, 0, 190, 190);
        Bitmap bitmap = Bitmap.createBitmap(190, 190, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, matching the single permission fetchLocation requests.
        // A denial leaves the map unrequested.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            }
        }
    }

    private void changeBookmark(Boolean setVal){
        // Starts with only the bookmarked flag. Firestore update changes only the keys in this
        // map, so a removal leaves the stored name and note in place.
        final Map bookmark_map = new HashMap<>();
        bookmark_map.put("bookmarked", setVal);
        if(setVal){
            AlertDialog.Builder builder = new AlertDialog.Builder(ViewBookmarkActivity.this);
            builder.setTitle(getString(R.string.name_point));

            final EditText input = new EditText(ViewBookmarkActivity.this);
            input.setInputType(InputType.TYPE_CLASS_TEXT);

            input.setPadding(30,30,30,30);
            // The naming dialog is pre-filled with the current name, which the user can edit.
            input.setText(pointName);
            input.requestFocus();
            builder.setView(input);
            builder.setPositiveButton(getString(R.string.bookmark), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pointName = input.getText().toString();
                    bookmark_map.put("point_name", pointName);
                    // Confirming the bookmark sends the entered name and an empty note along with
                    // the flag.
                    bookmark_map.put("point_note", "");
                    addBookmarkFB(setVal, bookmark_map);
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel restores the bookmark button, since no write will follow.
                    bookmark_progress.setVisibility(View.GONE);
                    bookmark_button.setVisibility(View.VISIBLE);
                    dialog.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // The dismiss listener restores the button and spinner however the dialog closes,
            // including Back or a tap outside, which skip the Cancel handler.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    bookmark_progress.setVisibility(View.GONE);
                    bookmark_button.setVisibility(View.VISIBLE);
                }
            });
        }
        else{
            // Removal needs no input and writes straight away.
            addBookmarkFB(setVal, bookmark_map);
        }
    }

    private void addBookmarkFB(Boolean setVal, Map<String, Object> bookmark_map){
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        if (isNetworkAvailable()) {
            // Firestore's network is re-enabled first. The update runs on completion whether or
            // not enabling succeeded.
            db.enableNetwork().addOnCompleteListener(new OnCompleteListener<Void>(){
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // Targets the user's history document for this point. Firestore update fails
                    // rather than creating the document if it does not exist, which leads to the
                    // failure path.
                    db.collection("users")
                            .document(userUID)
                            .collection("history")
                            .document(pointId)
                            .update(bookmark_map)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void bv) {
                                    // The local flag changes only after the server confirms, so
                                    // the next tap on the button always toggles the stored state.
                                    bookmarked = setVal;
                                    if(setVal){
                                        bookmark_button.setImageResource(R.drawable.ic_bookmark_black_24dp);
                                        Toast.makeText(getApplicationContext(), ViewBookmarkActivity.this.getString(R.string.bookmark_added), Toast.LENGTH_SHORT).show();
                                        point_name_text.setText(pointName);
                                    } else{
                                        bookmark_button.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                                        Toast.makeText(getApplicationContext(), ViewBookmarkActivity.this.getString(R.string.bookmark_removed), Toast.LENGTH_SHORT).show();
                                    }
                                    bookmark_progress.setVisibility(View.GONE);
                                    bookmark_button.setVisibility(View.VISIBLE);
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            System.out.println("######################" + e.getMessage());
                            // Offline failures open the error screen, while other failures show a
                            // try-again toast. Either way the button comes back.
                            handleBookmarkError(e.toString());
                            bookmark_progress.setVisibility(View.GONE);
                            bookmark_button.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }else {
            // If the network drops between the check and this point, the user gets the Utils
            // internet dialog and the write is not sent.
            Utils.mustHaveInternetDialog(ViewBookmarkActivity.this);
        }
    }

    private void saveNote(final String note){
        // The save button is swapped for a spinner before the network check. The Firestore success
        // and failure callbacks swap it back.
        save_note_button.setVisibility(View.GONE);
        save_progress.setVisibility(View.VISIBLE);
        // Logs only the note's character count, not its text.
        Utils.logFirebaseEvent(ViewBookmarkActivity.this, "save_note", "characters", note.length());

        final Map note_map = new HashMap<>();
        note_map.put("point_note", note);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        if (isNetworkAvailable()) {
            db.enableNetwork().addOnCompleteListener(new OnCompleteListener<Void>(){
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    db.collection("users")
                            .document(userUID)
                            .collection("history")
                            .document(pointId)
                            .update(note_map)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void bv) {
                                    save_progress.setVisibility(View.GONE);
                                    save_note_button.setVisibility(View.VISIBLE);
                                    set_save_inactive();
                                    // Storing the saved text as the new baseline lets the
                                    // TextWatcher keep the button disabled until the text changes
                                    // again.
                                    ViewBookmarkActivity.this.note = note;
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            System.out.println("######################" + e.getMessage());
                            handleBookmarkError(e.toString());
                            save_progress.setVisibility(View.GONE);
                            save_note_button.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }else {
            Utils.mustHaveInternetDialog(ViewBookmarkActivity.this);
        }
    }

    private void showReport(Context context){
        // The report button is replaced by a spinner while a token is fetched and the query runs.
        // Error paths and onResume restore it.
        create_report_button.setVisibility(View.GONE);
        findViewById(R.id.report_progressBar).setVisibility(View.VISIBLE);
        SocialUtils.getHasuraKey(ViewBookmarkActivity.this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String key) {
                // A fresh GraphQL client is built with the key returned by SocialUtils, then the
                // user's report for this point id is queried.
                ApolloClient client = ApolloConnector.setupApollo(key);
                GetMyFBPointReportQuery getMyFBPointReportQuery =  GetMyFBPointReportQuery.builder()
                        .fbPointID(pointId)
                        .build();
                client.query(getMyFBPointReportQuery)
                        .enqueue(new ApolloCall.Callback<GetMyFBPointReportQuery.Data>() {
                            @Override public void onResponse(final Response<GetMyFBPointReportQuery.Data> response) {
                                Log.d("###GetFBReport", "Hasura Response: "+response);

                                // A response with errors, an empty report list, or an exception
                                // while reading the data all end in the same unexpected-error
                                // toast.
                                if(!response.hasErrors()) {
                                    try {
                                        List<GetMyFBPointReportQuery.Report> responseReport = response.getData().reports();

                                        if (responseReport.size() > 0) {
                                            // Only the first report returned is used.
                                            GetMyFBPointReportQuery.Report report = responseReport.get(0);
                                            Intent editIntent = new Intent(ViewBookmarkActivity.this, EditReportActivity.class);
                                            Gson s = new Gson();
                                            // The report is sent to EditReportActivity as a Gson
                                            // JSON string under "FEED_ITEM". The spinner stays on
                                            // and is cleared in onResume when the user comes back.
                                            String rr = s.toJson(report);
                                            editIntent.putExtra("FEED_ITEM",rr);
                                            startActivity(editIntent);

                                        } else {
                                            showToastOnMainThread(context, context.getString(R.string.unexpected_error));
                                        }
                                    } catch (Exception e ){
                                        Log.d("###GetReporte", "Hasura Exception " + e.getMessage(), e);
                                        showToastOnMainThread(context, context.getString(R.string.unexpected_error));
                                    }
                                }
                                else{
                                    showToastOnMainThread(context, context.getString(R.string.unexpected_error));
                                }
                            }

                            @Override public void onFailure(final ApolloException e) {
                                Log.d("###GetReporte", "Hasura Exception " + e.getMessage(), e);

                                // When still online, the failure shows a generic toast. When
                                // offline, the report button is restored on the UI thread and the
                                // internet dialog is shown.
                                if (isNetworkAvailable()) {
                                    showToastOnMainThread(context, context.getString(R.string.unexpected_error));
                                } else {
                                    ((ViewBookmarkActivity) context).runOnUiThread(new Runnable() {
                                        public void run() {
                                            findViewById(R.id.report_progressBar).setVisibility(View.GONE);
                                            create_report_button.setVisibility(View.VISIBLE);
                                            Utils.mustHaveInternetDialog(ViewBookmarkActivity.this);
                                        }
                                    });
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unchecks every drawer item, so no destination shows as selected when the screen returns.
        for (int i = 0; i < nav_view.getMenu().size(); i++) {
            nav_view.getMenu().getItem(i).setChecked(false);
        }
        Utils.setNewsAlertAndEmail(ViewBookmarkActivity.this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));

        // Clears any report spinner left by showReport after EditReportActivity was opened.
        findViewById(R.id.report_progressBar).setVisibility(View.GONE);
        create_report_button.setVisibility(View.VISIBLE);
    }

    private void refreshPrefrences(){
        final TextView draxx_text = (TextView) findViewById(R.id.draxx_count);
        TextView welmefen_heading = (TextView) findViewById(R.id.welmefen_heading);
        // A font that fails to load is ignored and the default typeface stays.
        try{
            draxx_text.setTypeface(ResourcesCompat.getFont(this, R.font.poppins_medium));
            welmefen_heading.setTypeface(ResourcesCompat.getFont(this, R.font.poppins_medium));
        }catch (Exception ignored){

        }

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Reads the user document and caches account values in preferences. A missing document
        // does nothing, a cancelled task and a failure go to handleError, and a failure that is
        // not a cancellation reports nothing from the completion listener.
        db.collection("users").document(userUID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document.exists()) {
                        Long coins = (Long) document.get("coins");
                        Long free_coins = (Long) document.get("free_coins");
                        // Missing or non-boolean values become false; see tryToGetBool.
                        Boolean skipWater = tryToGetBool("skip_water", document);
                        Boolean status;
                        try {
                            // An absent or non-map subscriptions field throws, and the catch turns
                            // that into status false.
                            Map<String, Object> subscriptions = (Map<String, Object>) document.get("subscriptions");
                            status = (Boolean) subscriptions.get("status");
                        } catch (Exception e) {
                            status = false;
                        }

                        SharedPreferences user_attributes = getSharedPreferences(ViewBookmarkActivity.this.getString(R.string.pref_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = user_attributes.edit();
                        edit.putLong(ViewBookmarkActivity.this.getString(R.string.owl_shared_key), coins);
                        edit.putLong(ViewBookmarkActivity.this.getString(R.string.daily_owl_shared_key), free_coins);
                        edit.putBoolean(ViewBookmarkActivity.this.getString(R.string.addon_skipwater_v2), skipWater);

                        Utils.updateAllSubs(ViewBookmarkActivity.this, document, edit, status);
                        // The edits are applied before the counter is chosen from the Utils
                        // preference flags below.
                        edit.apply();

                        // SET DRAXX COUNT
                        if(Utils.getPrefBoolean(ViewBookmarkActivity.this, getString(R.string.pro_sub_active_shared_key))){
                            draxx_text.setText(getString(R.string.pro));
                            ImageView draxx_button = (ImageView) findViewById(R.id.draxx_button);
                            draxx_button.setImageResource(R.drawable.badge);
                        } else if(Utils.getPrefBoolean(ViewBookmarkActivity.this, "SUB_UNLIMITED_POINTS")){
                            draxx_text.setText("\u221e");
                            draxx_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                        } else{
                            draxx_text.setText(Long.toString(free_coins + coins));
                        }
                    }
                } else if (task.isCanceled()) {
                    // The "5" and "6" prefixes tell a cancelled task apart from a failure listener
                    // in the log.
                    handleError("5"+ "Task failed");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                handleError("6"+e.getMessage());
            }
        });
    }

    private Boolean tryToGetBool(String setting, DocumentSnapshot document){
        // Defaults to false.
        Boolean setting_bool = false;
        setting_bool = Boolean.valueOf(setting_bool);
        try{
            // A value of another type throws a cast exception, which is ignored and leaves the
            // false default.
            setting_bool = (Boolean) document.get(setting);
        } catch (Exception ignored){}
        // An absent field gives null, which is turned into false.
        if(setting_bool != null){ return setting_bool; } else{ return false; }
    }
    private boolean isNetworkAvailable() {
        // True only when there is an active network and it reports itself connected. This checks
        // the device's connection state, not whether a server can be reached.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    private void networkError(){
        // Opens the error screen with the connection-error message, slides it in, and closes this
        // screen.
        Intent intent = new Intent(ViewBookmarkActivity.this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private void handleError(String e){
        // Offline errors go to the error screen, and all other errors get a generic toast. It
        // differs from handleBookmarkError only in the toast message.
        System.out.println("##################" + e);
        if(!isNetworkAvailable()){
            networkError();
        }else {
            Toast.makeText(getApplicationContext(), ViewBookmarkActivity.this.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }
    private void handleBookmarkError(String e){
        // Used by the bookmark and note write failures, and shows a try-again message when online.
        System.out.println("##################"+e);
        if(!isNetworkAvailable()){
            networkError();
        }else {
            Toast.makeText(getApplicationContext(), ViewBookmarkActivity.this.getString(R.string.unexpected_error_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    // Side Nav Bar
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer navigation is handed to Utils, and returning true marks the item as handled.
        Utils.navigationListener(this, item, drawer);
        return true;
    }

    /**
     * Enabled look and state. The TextWatcher calls it whenever the text differs from the saved
     * note.
     */
    public void set_save_active(){
        save_note_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_light_blue_bg));
        save_note_button.setTextColor(getResources().getColor(R.color.white));
        save_note_button.setEnabled(true);
    }

    /**
     * Disabled look and state, used on first load, when the text matches the saved note, and after
     * a successful save.
     */
    public void set_save_inactive(){
        save_note_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_save_disable_bg));
        save_note_button.setTextColor(getResources().getColor(R.color.greyText));
        save_note_button.setEnabled(false);
    }

    /**
     * Callers pass this activity as the context. The Runnable also hides the report spinner and
     * shows the report button again, so every error path reaching here makes the report button
     * usable.
     */
    private void showToastOnMainThread(Context context, String message) {
        ((ViewBookmarkActivity) context).runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                findViewById(R.id.report_progressBar).setVisibility(View.GONE);
                create_report_button.setVisibility(View.VISIBLE);
            }
        });
    }
}
