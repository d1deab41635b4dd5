/*
 * Shows the FAQs as a web page in a WebView, with the same side drawer as the other screens.
 * onCreate applies the saved theme and keeps its name in current_theme, wires the drawer and Utils
 * helpers, then calls displayFAQs. displayFAQs builds the page address from the saved language and
 * that theme name. onResume marks a fixed drawer item as checked and reruns
 * Utils.setNewsAlertAndEmail.
 */
package com.welmefen.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class FAQActivityNew extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    //Navigation
    NavigationView nav_view;
    DrawerLayout drawer;

    /**
     * Kept as a field because displayFAQs puts the theme name into the page address after onCreate
     * has set it.
     */
    String current_theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedpreferences = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        current_theme = sharedpreferences.getString("CURRENT_THEME","AppTheme");
        int resID = getResources().getIdentifier(current_theme, "style", getPackageName());
        this.setTheme(resID);
        setContentView(R.layout.activity_faqnew);


        this.nav_view = (NavigationView) findViewById(R.id.nav_view);
        //Navigation
        this.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.nav_view.setNavigationItemSelectedListener(this);


        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });

        Utils.setDraxx(this);

        Utils.setNewsAlertAndEmail(this, nav_view, drawer,(ImageView) findViewById(R.id.top_point_icon),
                (ImageView) findViewById(R.id.top_discover_icon));

        displayFAQs();

    }

    private void displayFAQs() {
        SharedPreferences sharedpreferences = getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE);
        // The language code defaults to "en", and both values are appended to the query as given;
        // for example, "fr" with "AppTheme" yields ?lang=fr&theme=AppTheme.
        String LANGUAGE_SELECTED = sharedpreferences.getString("LANGUAGE_SELECTED", "en");

        WebView faq_webview = (WebView) findViewById(R.id.faq_webview);
        // Lets the loaded page run JavaScript, which is off by default in a WebView.
        faq_webview.getSettings().setJavaScriptEnabled(true);
        faq_webview.loadUrl("https://faq.beta.example/?lang="+LANGUAGE_SELECTED+"&theme="+current_theme);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Selects the tenth menu item by position on every resume, so the menu needs at least ten
        // items or getItem throws.
        this.nav_view.getMenu().getItem(9).setChecked(true);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer,(ImageView) findViewById(R.id.top_point_icon),
                (ImageView) findViewById(R.id.top_discover_icon));
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Utils.navigationListener(this, item, drawer);
        // Returning true tells NavigationView to show the tapped item as the selected one.
        return true;
    }
}
