/*
 * Intro screen for the Tempronautica survey; the SURVEY_TYPE extra picks between two versions. For
 * "END" the age checkbox is hidden, the go button is enabled, and it opens SurveyActivity with the
 * bundled survey JSON. Otherwise the go button follows the over-18 checkbox and opens
 * YoutubeVideoActivity. The screen also has a navigation drawer and a points counter read from
 * shared preferences. The Utils header refresh runs in both onCreate and onResume, so it is
 * updated again on return.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class TempronauticaIntroActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    NavigationView nav_view;
    String surveyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme_name = this.getSharedPreferences("THEME_PREF", MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");
        int rs_id = getResources().getIdentifier(theme_name, "style", getPackageName());
        setTheme(rs_id);
        setContentView(R.layout.activity_tempronautica_intro);

        // The SURVEY_TYPE extra must be present, because equals is called on it below.
        surveyType = getIntent().getStringExtra("SURVEY_TYPE");
        LinearLayout back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nav_view = (NavigationView) findViewById(R.id.nav_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        nav_view.setNavigationItemSelectedListener(this);
        // Item 7 is the eighth menu entry, but onResume runs right after onCreate and unchecks
        // every item.
        nav_view.getMenu().getItem(7).setChecked(true);

        ImageView side_menu = (ImageView) findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);

            }
        });
        Button goButton = findViewById(R.id.go_button);
        Button cancelButton = findViewById(R.id.cancel_button);
        CheckBox checkBox18 = findViewById(R.id.checkbox_above_18);
        // "END" marks the second visit: no age check is needed, so the go button is usable at
        // once.
        if (surveyType.equals("END")) {
            checkBox18.setVisibility(View.GONE);
            goButton.setEnabled(true);
            ((TextView) findViewById(R.id.activity_title)).setText("Welcome back to the Tempronautica Experiment");
            ((TextView) findViewById(R.id.about_us_text)).setText("This is the final assignment for you. Once completed you will receive a Temporanaut badge as a reward from us!");
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TempronauticaIntroActivity.this, SurveyActivity.class);
                    // The survey definition comes from Utils.loadSurveyJson for
                    // example_survey_1.json, and SURVEY_TYPE END is passed on so later screens
                    // show the end-of-experiment text.
                    intent.putExtra("json_survey", Utils.loadSurveyJson(TempronauticaIntroActivity.this, "example_survey_1.json"));
                    intent.putExtra("SURVEY_TYPE", "END");
                    startActivity(intent);

                }
            });
        } else {
            checkBox18.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The go button is usable only while the box is ticked; unticking disables
                        // it again.
                        goButton.setEnabled(true);
                    } else {
                        goButton.setEnabled(false);
                    }
                }
            });
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TempronauticaIntroActivity.this, YoutubeVideoActivity.class));
                }
            });
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setDraxx();
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears every check mark each time the screen comes to the front.
        for (int i = 0; i < nav_view.getMenu().size(); i++) {
            nav_view.getMenu().getItem(i).setChecked(false);
        }

        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));
    }

    /**
     * Makes the counter row open the shop and fills it with the user's point total or a pro label.
     */
    private void setDraxx() {
        LinearLayout draxx_layout = findViewById(R.id.draxx_layout);
        draxx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TempronauticaIntroActivity.this, ShopActivityNew.class));
                Utils.logFirebaseEvent(TempronauticaIntroActivity.this, "top_nav_tap", "item", "shop");
            }
        });
        SharedPreferences pref = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
        // Both counters default to 0 when missing. With 5 stored and 3 daily, the row shows 8.
        Long owl = pref.getLong(getString(R.string.owl_shared_key), 0);
        Long daily_owl = pref.getLong(getString(R.string.daily_owl_shared_key), 0);
        TextView draxx_count = findViewById(R.id.draxx_count);
        Boolean isPro = pref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
        // Pro subscribers see the pro label and a badge in place of the number.
        if (isPro) {
            draxx_count.setText(getString(R.string.pro));
            ((ImageView) findViewById(R.id.draxx_button)).setImageResource(R.drawable.badge);
        } else {
            draxx_count.setText(Long.toString(daily_owl + owl));
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Utils.navigationListener(TempronauticaIntroActivity.this, item, drawer);
        // Returning true tells NavigationView to show the item as selected.
        return true;
    }
}
