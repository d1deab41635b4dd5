/*
 * Shows the bundled changelog.txt asset as text on a screen that uses the saved theme and the
 * shared navigation drawer. onCreate applies the theme before inflating the layout, reads the
 * asset into the text view, and wires up the back row, the drawer button and the navigation
 * listener. The navigation listener passes every selection to Utils.navigationListener. onResume
 * clears the drawer's check marks and passes the top-bar icons to Utils.setNewsAlertAndEmail
 * again.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChangelogActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    NavigationView nav_view;
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
        String theme = sharedPref.getString("CURRENT_THEME", "AppTheme");
        int theme_rsrc = getResources().getIdentifier(theme, "style", getPackageName());
        setTheme(theme_rsrc);
        setContentView(R.layout.activity_changelog);

        LinearLayout back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        BufferedReader reader = null;
        TextView changelogText = findViewById(R.id.changelog_text);
        StringBuilder changelogStream = new StringBuilder();
        try {
            // Each line read gets a trailing newline, so the text ends with one even if the file
            // does not; an empty asset leaves the view empty.
            reader = new BufferedReader(new InputStreamReader(getAssets().open("changelog.txt")));
            String buffer;
            while ((buffer = reader.readLine()) != null) {
                changelogStream.append(buffer).append('\n');
            }
        } catch (IOException e) {
            // On a read error the toast appears, and the finally block still shows whatever lines
            // were read before the error.
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the BufferedReader also closes the asset stream; a failure to close
                    // is ignored because the text has already been collected.
                    reader.close();
                } catch (IOException e) {
                }
            }
            changelogText.setText(changelogStream);
        }

        nav_view = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        nav_view.setNavigationItemSelectedListener(this);
        // Checks the tenth drawer entry, index 9.
        nav_view.getMenu().getItem(9).setChecked(true);

        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        Utils.setDraxx(this);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the check mark from every drawer entry each time the screen resumes.
        for (int i = 0; i < nav_view.getMenu().size(); i++) {
            nav_view.getMenu().getItem(i).setChecked(false);
        }
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        Utils.navigationListener(this, menuItem, drawer);

        return true;
    }
}
