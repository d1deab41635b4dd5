/*
 * Shows the help screen: applies the user's saved theme, lists seven help topics as cards in a
 * vertical RecyclerView, and wires the side navigation drawer. Drawer item clicks are handed to
 * Utils.navigationListener. The news alert and e-mail indicators in the drawer and top bar are
 * refreshed both on creation and on every resume.
 */
package com.welmefen.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welmefen.app.adapter.HelpCardAdpater;

public class HelpActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    NavigationView nav_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views pick it up; a saved
        // name with no matching style resource makes getIdentifier return 0.
        SharedPreferences mPrefs = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme = mPrefs.getString("CURRENT_THEME", "AppTheme");
        int themeId = getResources().getIdentifier(theme, "style", getPackageName());
        setTheme(themeId);
        setContentView(R.layout.activity_help);
        RecyclerView recyclerView = findViewById(R.id.help_recycler_view);
        nav_view = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        nav_view.setNavigationItemSelectedListener(this);
        ImageView menu = findViewById(R.id.side_menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });
        // helpNames and imgResId are parallel arrays: the card at each position pairs the title
        // and icon at the same index, so both must keep the same order and the same length of
        // seven.
        String[] helpNames = new String[]{getString(R.string.introduction), getString(R.string.pro_subscription), getString(R.string.randonauting_tips), getString(R.string.help_faq), getString(R.string.contact_us), getString(R.string.about_us), getString(R.string.changelog)};
        int[] imgResId = {
                R.drawable.ic_help_white,
                R.drawable.badge,
                R.drawable.ic_thumb_up_white,
                R.drawable.lifering,
                R.drawable.ic_message_white,
                R.drawable.ic_info_white,
                R.drawable.ic_baseline_history
        };
        HelpCardAdpater adapter = new HelpCardAdpater(helpNames, imgResId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        Utils.displayVersionNumber(this, (TextView) findViewById(R.id.version_number));
        Utils.setDraxx(this);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the drawer item at index 9 as checked each time the screen returns to the
        // foreground; the index depends on the item order in the navigation menu.
        nav_view.getMenu().getItem(9).setChecked(true);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Utils.navigationListener(this, item, drawer);
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }
}
