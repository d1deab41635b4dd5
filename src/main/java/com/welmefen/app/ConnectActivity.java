/*
 * A screen listing the app's social channels as cards, with the shared navigation drawer and a top
 * bar showing the user's token count or pro badge. onCreate applies the saved theme, wires the
 * back button and drawer, and fills a RecyclerView from three parallel arrays of icons, titles and
 * links. Drawer selections are handed to Utils.navigationListener. onResume checks this screen's
 * drawer entry and calls Utils.setNewsAlertAndEmail again.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welmefen.app.adapter.ConnectCardAdpater;

public class ConnectActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    NavigationView nav_view;
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is stored as a style name and turned into a resource id with getIdentifier.
        // This must happen before setContentView so the layout is inflated with that theme.
        SharedPreferences tipsPrefs = this.getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme = tipsPrefs.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(theme, "style", getPackageName()));
        setContentView(R.layout.activity_connect);

        LinearLayout back = (LinearLayout) findViewById(R.id.back_layout);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        nav_view = (NavigationView) findViewById(R.id.nav_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Drawer item taps go to onNavigationItemSelected.
        nav_view.setNavigationItemSelectedListener(ConnectActivity.this);
        ImageView side_menu = (ImageView) findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.tips_recycler_view);

        // thumbnails, titles and urls are matched by index, so each card takes entry i from all
        // three. They must keep the same length and order.
        int[] thumbnails = {
                R.drawable.telegram,
                R.drawable.discord,
                R.drawable.reddit,
                R.drawable.twitter,
                R.drawable.mastodon,
                R.drawable.instagram,
                R.drawable.facebook,
                R.drawable.youtube
        };

        String[] titles = {
                getString(R.string.telegram_group),
                getString(R.string.discord_server),
                getString(R.string.subreddit),
                getString(R.string.twitter),
                getString(R.string.mastodon),
                getString(R.string.instagram),
                getString(R.string.facebook),
                getString(R.string.youtube)
        };

        String[] urls = {
                "https://t.me/exampleapp",
                "https://discord.gg/EXAMPLE",
                "https://www.reddit.com/r/exampleapp/",
                "https://twitter.com/exampleapp",
                "https://universeodon.com/@exampleapp",
                "https://www.instagram.com/exampleapp/",
                "https://www.fb.com/exampleapp",
                "https://www.youtube.com/c/ExampleApp",
        };

        ConnectCardAdpater connectCardAdpater = new ConnectCardAdpater(thumbnails, titles, urls);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearlayoutManager);
        recyclerView.setAdapter(connectCardAdpater);

        setDraxx();
        // The same call also runs in onResume, so the news alert and icons are refreshed whenever
        // the user comes back to this screen.
        Utils.setNewsAlertAndEmail(this, nav_view, (DrawerLayout) findViewById(R.id.drawer_layout),(ImageView) findViewById(R.id.top_point_icon),(ImageView) findViewById(R.id.top_discover_icon));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Menu item index 5 marks this screen as selected in the drawer, which relies on the
        // menu's item order.
        nav_view.getMenu().getItem(5).setChecked(true);
        Utils.setNewsAlertAndEmail(this, nav_view, (DrawerLayout) findViewById(R.id.drawer_layout),(ImageView) findViewById(R.id.top_point_icon),(ImageView) findViewById(R.id.top_discover_icon));

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning true lets the drawer show the tapped item as selected.
        Utils.navigationListener(this, menuItem, drawer);
        return true;
    }

    /**
     * Wires the shop button in the top bar and fills its label from the saved preferences.
     */
    private void setDraxx(){
        LinearLayout shopBtn = findViewById(R.id.draxx_layout);
        shopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConnectActivity.this, ShopActivityNew.class));
                Utils.logFirebaseEvent(ConnectActivity.this, "top_nav_tap", "item", "shop");
            }
        });

        SharedPreferences preferences = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
        // Both counts default to 0 when their keys have never been stored.
        Long owls = preferences.getLong(getString(R.string.owl_shared_key), 0L);
        Long daily = preferences.getLong(getString(R.string.daily_owl_shared_key), 0L);
        TextView draxxCount = findViewById(R.id.draxx_count);
        Boolean isProUser = preferences.getBoolean(getString(R.string.pro_sub_active_shared_key), false);

        // Pro users see the pro label and badge image instead of a number. Everyone else sees the
        // sum of the two counts, for example 40 owls plus 5 daily shows "45".
        if(isProUser){
            draxxCount.setText(getString(R.string.pro));
            ImageView draxxImage = findViewById(R.id.draxx_button);
            draxxImage.setImageResource(R.drawable.badge);
        }else{
            draxxCount.setText(Long.toString(owls + daily));
        }


    }

}
