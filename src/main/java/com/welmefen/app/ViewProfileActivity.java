/*
 * Shows the local user's profile from stored preferences: name, tag, a profile image loaded with
 * Glide, and a checkmark overlay when a stored subscription flag is true. It also offers buttons
 * for editing the profile, the user's posts, bookmarks and sharing. onCreate applies the stored
 * theme, fills the header through displayNameTagAndImage, then wires the buttons and the
 * navigation drawer. All values are read once, during onCreate, from several separate preference
 * files.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;

public class ViewProfileActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    DrawerLayout drawer;
    NavigationView nav_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set theme style
        SharedPreferences myPref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String themeStr = myPref.getString("CURRENT_THEME", "AppTheme");
        int themeID = getResources().getIdentifier(themeStr, "style", getPackageName());
        setTheme(themeID);

        setContentView(R.layout.activity_view_profile);

        displayNameTagAndImage();

        // A failure anywhere in the overlay setup is printed, and the overlay keeps the visibility
        // the layout gives it.
        try {
            SharedPreferences mySocialPref = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
            Boolean subActive = mySocialPref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
            ImageView dp_checkmark_overlay = findViewById(R.id.item_profile_img_overlay);
            if(subActive) {
                dp_checkmark_overlay.setVisibility(View.VISIBLE);
            }
            else {
                dp_checkmark_overlay.setVisibility(View.GONE);
            }
        } catch(Exception ex) {
            System.out.println("############################### dp exception: "+ex.toString());
        }

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        InitializeButtons();

        drawer = findViewById(R.id.drawer_layout);

        nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);

        ImageView menuIcon = findViewById(R.id.side_menu);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        Utils.setDraxx(this);

        Utils.setNewsAlertAndEmail(this, nav_view, drawer,
                findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
    }

    /**
     * Each button opens another activity. Sharing is offered only when a social profile exists,
     * and otherwise the share icon is hidden.
     */
    private void InitializeButtons() {
        Button editProfilebtn = findViewById(R.id.edit_profile_button);
        editProfilebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewProfileActivity.this, EditProfileActivity.class);
                startActivity(intent);
            }
        });

        ImageView shareBtn = findViewById(R.id.share_img);

        SharedPreferences savedSocialPrefs = getSharedPreferences(getString(R.string.social_pref_name), MODE_PRIVATE);
        // The tag is read once here, so the share action uses the value stored when the activity
        // was created.
        String user = savedSocialPrefs.getString(getString(R.string.usertag_shared_key), "");

        if(SocialUtils.hasSocialProfile(this)) {
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SocialUtils.shareUserIntent(ViewProfileActivity.this, user);
                }
            });
        }
        else {
            shareBtn.setVisibility(View.GONE);
        }

        Button myPostBtn = findViewById(R.id.my_posts_button);
        myPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewProfileActivity.this, MyReportsActivity.class);
                startActivity(intent);
            }
        });

        Button bookMarkedPostBtn = findViewById(R.id.bookmarked_posts_button);
        bookMarkedPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewProfileActivity.this, ReportBookmarksActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills name, tag and image from the social preferences. A single try wraps all of it, so an
     * exception in the tag step also skips the image.
     */
    private void displayNameTagAndImage() {
        TextView username = findViewById(R.id.username_text);
        TextView usertag = findViewById(R.id.usertag_text);

        try {
            SharedPreferences mySocialPref = getSharedPreferences(getString(R.string.social_pref_name), MODE_PRIVATE);
            username.setText(mySocialPref.getString(getString(R.string.username_shared_key), ""));
            if(SocialUtils.hasSocialProfile(this)) {
                usertag.setText("@"+mySocialPref.getString(getString(R.string.usertag_shared_key), ""));
            }
            else {
                // Without a social profile, the stored tag is shown minus its first two
                // characters, so "ab123" appears as "@123". A tag shorter than two characters
                // throws and lands in the outer catch, and the image is then not loaded.
                usertag.setText("@"+mySocialPref.getString(getString(R.string.usertag_shared_key), "").substring(2));
            }

            String userdisplay = mySocialPref.getString(getString(R.string.user_display_shared_key), "");

            System.out.println("############################### userdisplay: "+userdisplay);
            // With an empty image value, this method neither hides the progress bar nor shows the
            // image layout.
            if(!userdisplay.equals("")) {
                ImageView imageView = findViewById(R.id.profile_img);

                try {
                    // Glide loads asynchronously, so the spinner is hidden and the image views
                    // shown as soon as the request is queued, before the picture arrives.
                    Glide.with(this)
                            .load(userdisplay)
                            .into(imageView);
                    findViewById(R.id.view_profile_progressBar).setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    findViewById(R.id.profile_img_layout).setVisibility(View.VISIBLE);

                } catch(Exception ex) {
                    System.out.println("############################### dp exception: "+ex.toString());
                    findViewById(R.id.view_profile_progressBar).setVisibility(View.GONE);
                }
            }
        } catch(Exception ex) {
            System.out.println("############################### load exception: "+ex.toString());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Utils.navigationListener handles the selection, and returning true marks the item as
        // selected.
        Utils.navigationListener(this, item, drawer);
        return true;
    }
}
