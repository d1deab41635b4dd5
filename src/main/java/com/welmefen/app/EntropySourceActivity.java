/*
 * Screen where the user picks an entropy source from a JSON list stored in shared preferences,
 * saving the choice back to the same preferences. onCreate applies the saved theme, builds radio
 * buttons from the "sources" array through Utils.setUpSourcesRadio, and on each selection writes
 * ENTROPY_SOURCE and ENTROPY_SOURCE_MAX to ENTROPY_SOURCE_PREF. It also wires a help bottom sheet,
 * a back control and the navigation drawer, whose item selections go to Utils.navigationListener.
 */
package com.welmefen.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntropySourceActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, FAAFragment.BottomSheetListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the layout is inflated with it; the
        // stored string is looked up as a style resource name.
        SharedPreferences theme_preference = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String current_theme = theme_preference.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(current_theme, "style", getPackageName()));

        setContentView(R.layout.activity_entropy_source);

        TextView why_entropy_source = findViewById(R.id.why_entropy_source);
        why_entropy_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FAAFragment bottomSheet = new FAAFragment();
                Bundle bundle = new Bundle();
                // TEXT_RESOURCE tells the bottom sheet which text to show.
                bundle.putString("TEXT_RESOURCE", "affects_of_entropy");
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getSupportFragmentManager(), "EntropySource");
            }
        });

        SharedPreferences pref = getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE);
        String language_code = pref.getString("LANGUAGE_SELECTED", "en");

        SharedPreferences shared_pref = getSharedPreferences("ENTROPY_SOURCE_PREF", MODE_PRIVATE);
        // With the default empty string, new JSONObject throws, so the outer catch runs and no
        // radio buttons or change listener are set up.
        String entropy_sources = shared_pref.getString("ENTROPY_SOURCES", "");
        String entropy_source = shared_pref.getString("ENTROPY_SOURCE", "rndo");
        RadioGroup entropy_source_radio_group = findViewById(R.id.entropy_source_radio_group);

        try {
            JSONObject entropy_sources_json = new JSONObject(entropy_sources);
            JSONArray entropy_sources_json_array = entropy_sources_json.getJSONArray("sources");

            Utils.setUpSourcesRadio(this, entropy_sources_json_array, entropy_source, entropy_source_radio_group, true);

            entropy_source_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {
                    try {
                        SharedPreferences shared_pref = getSharedPreferences("ENTROPY_SOURCE_PREF", MODE_PRIVATE);
                        SharedPreferences.Editor shared_pref_editor = shared_pref.edit();
                        // The button ID is used as an index into the sources array; any ID at or
                        // past the array's length means ask_every_time. For example, with three
                        // sources, ID 3 stores ask_every_time and 29000.
                        if (radioButtonID < entropy_sources_json_array.length()) {
                            shared_pref_editor.putString("ENTROPY_SOURCE", entropy_sources_json_array.getJSONObject(radioButtonID).getString("source"));
                            // optInt falls back to 29000 when an entry has no usable max_radius.
                            shared_pref_editor.putInt("ENTROPY_SOURCE_MAX", entropy_sources_json_array.getJSONObject(radioButtonID).optInt("max_radius", 29000));

                        } else {
                            shared_pref_editor.putString("ENTROPY_SOURCE", "ask_every_time");
                            shared_pref_editor.putInt("ENTROPY_SOURCE_MAX", 29000);
                        }
                        // apply() commits to memory at once and writes to disk in the background.
                        shared_pref_editor.apply();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            System.out.println("############### entropy json error: " + e.toString());
        }

        LinearLayout back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Kept in fields because the menu-icon listener and onNavigationItemSelected use them
        // after onCreate returns.
        drawer = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);
        ImageView navigation_icon = findViewById(R.id.side_menu);
        navigation_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        Utils.setDraxx(this);
        ImageView top_point_icon = findViewById(R.id.top_point_icon);
        ImageView top_discover_icon = findViewById(R.id.top_discover_icon);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, top_point_icon, top_discover_icon);

    }

    DrawerLayout drawer;
    NavigationView nav_view;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        Utils.navigationListener(this, menuItem, drawer);
        // Returning true marks the menu item as handled.
        return true;
    }

    @Override
    public void onButtonClicked(String id) {

    }
}
