/*
 * Shows the complete list of followed users in pages of ten, with a drawer menu and a back
 * control. Loading happens in two steps: getMyPostsCount asks for the follow count to derive
 * totalPage, and only then calls doApiCall for page 1. Later pages are requested by the
 * PaginationListener through loadMoreItems. currentPage, isLoading, isLastPage and totalPage are
 * shared between the scroll listener and the Apollo callbacks, while adapter changes are posted to
 * the UI thread with runOnUiThread. onRefresh resets the page state and reloads from page 1
 * without fetching the count again.
 */
package com.welmefen.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class FollowingActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "FollowingActivity";

    RecyclerView mRecyclerView;
    DrawerLayout drawer;
    NavigationView nav_view;
    private AllFollowingAdapter adapter;

    /**
     * 1-based page index; doApiCall derives its offset from it, so it must be updated before each
     * call.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * Stays 0 until the count response arrives; doApiCall compares currentPage against it to
     * decide whether another page exists.
     */
    private long totalPage = 0;
    private boolean isLoading = false;

    int itemCount = 0;
    /**
     * Set to true at each place that hides following_progress.
     */
    Boolean isaProgressGone = false;
    ProgressBar following_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen by the style name saved under CURRENT_THEME, defaulting to AppTheme.
        // It is set before setContentView so the inflated views use it; getIdentifier returns 0
        // when no style has that name.
        SharedPreferences sharedPrefs = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme_name = sharedPrefs.getString("CURRENT_THEME", "AppTheme");
        final int resID = getResources().getIdentifier(theme_name, "style", getPackageName());
        setTheme(resID);

        setContentView(R.layout.activity_following);
        mRecyclerView = (RecyclerView) findViewById(R.id.following_recyclerView);
        following_progress = (ProgressBar) findViewById(R.id.following_progressBar);

        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Tells RecyclerView that item changes do not alter its own size, so it can skip relayout
        // of itself on updates.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts empty; pages are appended through addItems as responses arrive.
        adapter = new AllFollowingAdapter(new ArrayList<>(), this);
        mRecyclerView.setAdapter(adapter);
        // The count must come back first, so that totalPage is known before the page 1 response
        // decides whether to add a loading footer.
        getMyPostsCount();

        mRecyclerView.addOnScrollListener(new PaginationListener(mLayoutManager) {

            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the request so the scroll listener does not ask for
                // the same page again. onResponse or onFailure clears it.
                isLoading = true;
                // Incremented before the request so doApiCall computes the next offset; onFailure
                // rolls it back.
                currentPage += 1;
                doApiCall();
            }

            @Override
            public boolean isLastPage() {
                // Set in doApiCall once the loaded page is not below totalPage, after which the
                // listener stops asking for more.
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        drawer = findViewById(R.id.drawer_layout);

        nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);

        side_menu = findViewById(R.id.side_menu);
        // Replaces the empty listener set above, since a View keeps only one click listener; this
        // one opens the drawer from the start edge.
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        Utils.setDraxx(this);

        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));

        LinearLayout backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Fetches the follow count; a zero count shows the empty-state text, and then no page is ever
     * requested.
     */
    private void getMyPostsCount() {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_key) {
                ApolloConnector.setupApollo(hasura_key).query(
                                GetUserFollowsCountQuery.builder()
                                        .build())
                        .enqueue(new ApolloCall.Callback<GetUserFollowsCountQuery.Data>() {
                            @Override
                            public void onResponse(@NonNull Response<GetUserFollowsCountQuery.Data> response) {
                                Log.d(TAG, "Hasura Response: "+ response);
                                if (response.getData() == null) {
                                    // A response without data goes through this callback's own
                                    // onFailure, so the progress bar is hidden the same way as on
                                    // a network error.
                                    onFailure(new ApolloException("No data in count response"));
                                    return;
                                }
                                if ( response.getData().user_follows_aggregate.aggregate.count > 0 ) {
                                    try {
                                        // Page count from the follow count and a page size of 10
                                        // through Utils.roundUp. If that throws, totalPage becomes
                                        // 0, so page 1 still loads, but currentPage 1 is not below
                                        // 0 and no footer or further page follows.
                                        totalPage = Utils.roundUp(response.getData().user_follows_aggregate.aggregate.count, 10L);
                                    } catch (Exception exception) {
                                        totalPage = 0;
                                    }
                                    Log.d(TAG, "total pages: "+ totalPage);

                                    doApiCall();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            following_progress.setVisibility(View.GONE);
                                            isaProgressGone = true;
                                            View noFollowing = findViewById(R.id.no_followed_text);
                                            noFollowing.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(@NonNull ApolloException e) {
                                Log.d(TAG, "Hasura Exception "+ e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        following_progress.setVisibility(View.GONE);
                                        isaProgressGone = true;
                                    }
                                });
                            }
                        });
            }
        });

    }

    private void doApiCall() {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_key) {
                // Example: currentPage 3 gives offset 20 and limit 10, requesting the 21st through
                // 30th rows.
                final int offset = (currentPage - 1) * 10;
                final int limit = 10;
                ApolloConnector.setupApollo(hasura_key).query(
                                GetAllFollowingQuery.builder()
                                        .offset(offset)
                                        .limit(limit)
                                        .build())
                        .enqueue(new ApolloCall.Callback<GetAllFollowingQuery.Data>() {
                            @Override
                            public void onResponse(@NonNull Response<GetAllFollowingQuery.Data> response) {
                                Log.d(TAG, "Hasura Response: " + response);

                                // On later pages the footer loader added by the previous response
                                // is removed; on page 1 the full progress bar is hidden instead.
                                if (currentPage != 1) runOnUiThread(adapter::removeLoading);
                                else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            following_progress.setVisibility(View.GONE);
                                            isaProgressGone = true;
                                        }
                                    });
                                }

                                // Null data adds no rows, but the paging bookkeeping below still
                                // runs.
                                if ( response.getData() != null ) {
                                    List<GetAllFollowingQuery.User_follow> items = response.getData().user_follows;
                                    runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          adapter.addItems(items);
                                                      }
                                                  });

                                }


                                // Example: with totalPage 3, the response for page 2 adds a
                                // footer, and the response for page 3 sets isLastPage instead.
                                if (currentPage < totalPage) runOnUiThread(adapter::addLoading);
                                else {
                                    isLastPage = true;
                                }

                                // Cleared directly on the callback rather than through
                                // runOnUiThread, which lets the scroll listener request again.
                                isLoading = false;
                            }

                            @Override
                            public void onFailure(@NonNull ApolloException e) {
                                Log.d(TAG, "Hasura Exception "+ e.getMessage(), e);
                                // A failed later page rolls currentPage back and drops its footer,
                                // so the next scroll asks for the same page. For example, a
                                // failing page 4 resets to 3 and the retry increments it back to
                                // 4.
                                if (currentPage != 1) {
                                    currentPage -= 1;
                                    runOnUiThread(adapter::removeLoading);
                                }
                                isLoading = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        following_progress.setVisibility(View.GONE);
                                        isaProgressGone = true;
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Full-page overlay, looked up again on each call; removeLoading hides the same view.
     */
    public void showLoading() {
        FrameLayout fullpageProgressBar = findViewById(R.id.full_page_progress);
        fullpageProgressBar.setVisibility(View.VISIBLE);
    }

    public void removeLoading() {
        FrameLayout fullpageProgressBar = findViewById(R.id.full_page_progress);
        fullpageProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the call from onCreate so it runs again each time the activity resumes, not only
        // at creation.
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returns true so the tapped menu item is shown as selected.
        Utils.navigationListener(this, item, drawer);
        return true;
    }

    // Clearing adapter to refresh
    @Override
    public void onRefresh() {
        // Reset variables
        itemCount = 0;
        // Back to page 1, so the response hides the progress bar and rebuilds the list from offset
        // 0; totalPage keeps its value from the earlier count.
        currentPage = 1;
        isLastPage = false;
        adapter.clear();
        doApiCall();
    }
}
