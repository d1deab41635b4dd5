/*
 * Shows the about screen in the style named by CURRENT_THEME in THEME_PREF (AppTheme when unset),
 * then lets Utils.displayVersionNumber fill the version view.
 */
package com.welmefen.app;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The help screen's "about" card: what the app is, and its version.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences theme_pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String current_theme = theme_pref.getString("CURRENT_THEME", "AppTheme");
        // This runs before setContentView so the layout inflates under the chosen style;
        // getIdentifier returns 0 when no style has that name.
        setTheme(getResources().getIdentifier(current_theme, "style", getPackageName()));
        setContentView(R.layout.activity_about_us);

        Utils.displayVersionNumber(this, findViewById(R.id.about_us_version));
    }
}
