/*
 * Shows a list of FAQ cards in a vertical RecyclerView, with a back row and a side navigation
 * drawer. onCreate applies the saved theme, wires the back row to onBackPressed and the menu icon
 * to open the drawer, and attaches FAQCardAdpater before calling the Utils helpers. onResume
 * reruns Utils.setNewsAlertAndEmail with the same views, and drawer selections are passed to
 * Utils.navigationListener.
 */
package com.welmefen.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welmefen.app.adapter.FAQCardAdpater;

public class FAQActivity extends AppCompatActivity implements FAAFragment.BottomSheetListener,
        NavigationView.OnNavigationItemSelectedListener {

    //Navigation
    DrawerLayout drawer;
    NavigationView nav_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so that the inflated views use it.
        SharedPreferences sharedpreferences = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String current_theme = sharedpreferences.getString("CURRENT_THEME", "AppTheme");
        int resID = getResources().getIdentifier(current_theme, "style", getPackageName());
        this.setTheme(resID);
        setContentView(R.layout.activity_f_a_q);

        RecyclerView faq_recycler_view = (RecyclerView) findViewById(R.id.faq_recycler_view);
        LinearLayout back_layout = (LinearLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        this.nav_view = (NavigationView) findViewById(R.id.nav_view);
        //Navigation
        this.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The activity itself receives drawer selections in onNavigationItemSelected.
        this.nav_view.setNavigationItemSelectedListener(this);

        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gravity.START opens the drawer from the leading edge, which is the right side in
                // right-to-left layouts.
                drawer.openDrawer(Gravity.START);
            }
        });


        // specify an adapter
        FAQCardAdpater mAdapter = new FAQCardAdpater(57);
        // A vertical list with reverseLayout false, so the first adapter item is shown at the top.
        faq_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        faq_recycler_view.setAdapter(mAdapter);

        Utils.setDraxx(this);

        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon),
                (ImageView) findViewById(R.id.top_discover_icon));

    }


    /**
     * Required by FAAFragment.BottomSheetListener; clicks reported through it have no effect on
     * this screen.
     */
    @Override
    public void onButtonClicked(String text) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same setup is run again each time the screen returns to the foreground, not only
        // when it is first created.
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon),
                (ImageView) findViewById(R.id.top_discover_icon));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Utils.navigationListener(this, item, drawer);
        // Returning true tells NavigationView to show the tapped item as the selected one.
        return true;
    }
}
