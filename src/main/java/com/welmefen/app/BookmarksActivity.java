/*
 * Lists the signed-in user's bookmarked history entries from Firestore, under users/<uid>/history
 * where bookmarked is true, newest timestamp first. onCreate applies the saved theme, wires the
 * navigation drawer and the top-bar counter, then switches Firestore's network on or off to match
 * current connectivity. The list is loaded only once that switch completes. onResume loads the
 * list again each time the screen returns. A failed query hides the spinner and either opens
 * ErrorsActivity when offline or shows a toast.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.welmefen.app.adapter.BookmarkCardAdpater;

import java.util.List;

public class BookmarksActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    NavigationView nav_view;
    DrawerLayout drawer;
    /**
     * Shared Firestore instance; onCreate sets its network state before the first query.
     */
    FirebaseFirestore db;
    ProgressBar bookmark_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the style resource by the name stored under CURRENT_THEME, default AppTheme,
        // and applies it before setContentView, since views take their theme when they are
        // inflated.
        SharedPreferences sharedPref = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
        String theme = sharedPref.getString("CURRENT_THEME", "AppTheme");
        int theme_rsrc = getResources().getIdentifier(theme, "style", getPackageName());
        setTheme(theme_rsrc);
        setContentView(R.layout.activity_bookmarks);

        bookmark_progress = findViewById(R.id.bookmark_progressBar);

        nav_view = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        nav_view.setNavigationItemSelectedListener(this);

        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        db = FirebaseFirestore.getInstance();
        // With no active connection, disableNetwork makes Firestore answer from its local cache,
        // so bookmarks seen earlier can still show.
        if (isNetworkAvailable()) {
            db.enableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    showBookmarks();
                }
            });
        }
        else {
            db.disableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    showBookmarks();
                }
            });
        }

        setDraxx();
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
    }

    private void showBookmarks() {
        // Requires a signed-in user, whose uid selects the users/<uid>/history collection.
        String userUID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        RecyclerView bookmark_recyclerView = findViewById(R.id.bookmark_recycler_view);

        // Combines an equality filter on bookmarked with a descending order on timestamp;
        // Firestore needs a composite index for that pair, and without one the task fails.
        db.collection("users").document(userUID).collection("history").whereEqualTo("bookmarked", true).orderBy("timestamp", Query.Direction.DESCENDING).get().addOnCompleteListener(
                new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // On failure this listener does nothing; the failure listener below hides
                        // the spinner and reports the error.
                        if (task.isSuccessful()) {
                            List<DocumentSnapshot> documentSnapshots = task.getResult().getDocuments();
                            // Each load sets a new adapter and layout manager, replacing whatever
                            // list was shown before.
                            BookmarkCardAdpater bookmarkCardAdpater = new BookmarkCardAdpater(documentSnapshots, BookmarksActivity.this);
                            LinearLayoutManager layoutManager =
                                    new LinearLayoutManager(BookmarksActivity.this, LinearLayoutManager.VERTICAL, false);
                            bookmark_recyclerView.setLayoutManager(layoutManager);
                            bookmark_recyclerView.setAdapter(bookmarkCardAdpater);
                            bookmark_progress.setVisibility(View.GONE);
                        }
                    }
                }
        ).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                System.out.println("######################" + e.getMessage());
                bookmark_progress.setVisibility(View.GONE);
                // Chooses between the error screen and a toast based on connectivity at the moment
                // of failure.
                handleError();
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void networkError() {
        Intent intent = new Intent(BookmarksActivity.this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // finish() removes this screen, so going back from the error screen does not return here.
        finish();
    }

    private void handleError() {
        // When offline, moves to ErrorsActivity with the connection message; when online, shows
        // only a short toast and stays on this screen.
        if (!isNetworkAvailable()) {
            networkError();
        }
        else {
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Hides the overlay that showLoading() makes visible, so it is not still showing when the
        // screen comes back.
        FrameLayout full_page_progress = findViewById(R.id.full_page_progress);
        full_page_progress.setVisibility(View.GONE);

        // Checks the second drawer entry, index 1, as the current screen.
        nav_view.getMenu().getItem(1).setChecked(true);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
        // Reloads on every resume, so the list reflects bookmark changes made while the screen was
        // away.
        showBookmarks();
    }


    /**
     * Public so code outside this class can show the full-page overlay; onResume hides it again.
     */
    public void showLoading() {
        FrameLayout full_page_progress = findViewById(R.id.full_page_progress);
        full_page_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        Utils.navigationListener(this, menuItem, drawer);

        return true;
    }

    private void setDraxx() {

        LinearLayout draxx_layout = findViewById(R.id.draxx_layout);
        draxx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookmarksActivity.this, ShopActivityNew.class));
                Utils.logFirebaseEvent(BookmarksActivity.this, "top_nav_tap", "item", "shop");

            }
        });

        SharedPreferences shared_preferences = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        // Both counts default to 0 when missing; the counter shows their sum (for example, 5 and 3
        // give "8") unless the pro flag is set, which replaces the number with the pro label and
        // the badge icon.
        Long owlcount = shared_preferences.getLong(getString(R.string.owl_shared_key), 0L);
        Long asteroidPlayCount = shared_preferences.getLong(getString(R.string.daily_owl_shared_key), 0L);

        TextView draxx_count = findViewById(R.id.draxx_count);
        Boolean proSubActive = shared_preferences.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
        if (proSubActive) {
            draxx_count.setText(getString(R.string.pro));
            ImageView draxx_button = findViewById(R.id.draxx_button);
            draxx_button.setImageResource(R.drawable.badge);
        } else {
            draxx_count.setText(Long.toString(asteroidPlayCount + owlcount));
        }
    }
}
