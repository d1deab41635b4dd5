/*
 * Shows a list of tips in a RecyclerView, with a side navigation drawer and a top bar. onCreate
 * applies the saved theme before inflating the layout, then wires the back row, the drawer button,
 * the tips adapter and the count shown by setDraxx. onResume clears the drawer's checked items and
 * refreshes the alert state through Utils, and drawer selections are handed to
 * Utils.navigationListener.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welmefen.app.adapter.TipsCardAdpater;

public class RandonautingTipsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    NavigationView nav_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views use it. The stored
        // value is a style name resolved at runtime with getIdentifier, so a name that matches no
        // style resolves to 0.
        SharedPreferences preference = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String key = preference.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(key, "style", getPackageName()));


        setContentView(R.layout.activity_randonauting_tips);


        LinearLayout back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nav_view = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);

        // Set-up nav view listener
        nav_view.setNavigationItemSelectedListener(this);

        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.tips_recycler_view);
        // Eleven drawable ids, passed as one array to TipsCardAdpater, the only consumer of these
        // ids here.
        int[] imagesId = {R.drawable.ic_tag_faces_white,R.drawable.ic_delete_white,R.drawable.ic_people_white,
                R.drawable.ic_brightness_low_white,R.drawable.ic_battery_charging_full_white,R.drawable.ic_remove_red_eye_white,
                 R.drawable.properties,R.drawable.no_walking,R.drawable.six_feet,R.drawable.warning,R.drawable.journey};
        TipsCardAdpater tipsCardAdpater = new TipsCardAdpater(imagesId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(tipsCardAdpater);

        setDraxx();
        // Also repeated in onResume, so the alert icons are set on first display and again after
        // returning to this screen.
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unchecks every drawer item, so no entry stays highlighted when the user comes back to
        // this screen.
        for (int i = 0; i < nav_view.getMenu().size(); i++) {
            nav_view.getMenu().getItem(i).setChecked(false);
        }
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Utils.navigationListener(this, item, drawer);
        // Returning true reports the selection as handled.
        return true;
    }

    /**
     * Makes the counter row open ShopActivityNew and log a "top_nav_tap" event, then fills the
     * counter from shared preferences.
     */
    private void setDraxx() {
        LinearLayout draxxLayout = findViewById(R.id.draxx_layout);
        draxxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RandonautingTipsActivity.this, ShopActivityNew.class));
                Utils.logFirebaseEvent(RandonautingTipsActivity.this, "top_nav_tap", "item", "shop");
            }
        });

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sp = getSharedPreferences(getString(R.string.pref_name), 0);
        // Both counts default to 0 when absent; the shown total is their sum, so 3 and 2 display
        // "5".
        Long owlCount = sp.getLong(getString(R.string.owl_shared_key), 0);
        Long dailyOwlCount = sp.getLong(getString(R.string.daily_owl_shared_key), 0);
        TextView drawerCount = findViewById(R.id.draxx_count);

        // An active pro subscription replaces the number with the pro label and the badge image,
        // so the counts read above are shown only otherwise.
        if (sp.getBoolean(getString(R.string.pro_sub_active_shared_key), false)){
            drawerCount.setText(getString(R.string.pro));
            ((ImageView) findViewById(R.id.draxx_button)).setImageResource(R.drawable.badge);
        } else{
            drawerCount.setText(Long.toString(owlCount + dailyOwlCount));
        }
    }
}
