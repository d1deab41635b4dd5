/*
 * Lists the user's notifications in pages of ten, with pull-to-refresh and a navigation drawer. At
 * creation and on each refresh, getNotificationsCount reads the chosen language and fetches the
 * total count and localisation info. It then derives totalPage and calls getNotificationItems for
 * a page; scrolling later calls loadMoreItems, which advances currentPage and fetches the next
 * page. currentPage, isLoading, isLastPage and currentRefreshCount are shared by the scroll
 * listener, onRefresh and network callbacks, which post their UI changes to the main thread. Page
 * requests carry a refresh tag, and any reply whose tag differs from currentRefreshCount is
 * dropped.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverNotificationsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {

    RecyclerView mRecyclerView;
    private DiscoverNotificationsCardAdapter adapter;
    ProgressBar notificastionsProgress;
    /**
     * One-based page index. A fetch's offset is (currentPage - 1) × 10, so page 3 requests rows 20
     * to 29.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * Upper bound for paging, replaced once the count reply arrives; currentPage < totalPage
     * decides whether another loading row is appended.
     */
    private long totalPage = 10;
    private boolean isLoading = false;
    int itemCount = 0;
    /**
     * Incremented by each onRefresh; page replies and failures whose tag differs from it leave the
     * list untouched.
     */
    int currentRefreshCount = 0;
    SwipeRefreshLayout swipeRefresh;
    TextView noNotifications;
    DrawerLayout drawer;
    NavigationView nav_view;
    String hasuraID;
    String reportID;
    String TAG = "ViewCommentsActivity";
    Boolean isaProgressGone = false;
    String hasura_key;
    /**
     * Language used for page queries. It switches to lang_sel only when the count reply contains
     * localised notifications.
     */
    String notification_lang = "en";
    String lang_sel = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences themeSharedPrefs = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String themeName = themeSharedPrefs.getString("CURRENT_THEME", "AppTheme");
        // The theme style is looked up by the name stored in THEME_PREF, defaulting to AppTheme.
        // It must be set before setContentView so the layout inflates with it.
        setTheme(getResources().getIdentifier(themeName, "style", getPackageName()));
        setContentView(R.layout.activity_discover_notifications);

        mRecyclerView = findViewById(R.id.notifications_recyclerView);
        swipeRefresh = findViewById(R.id.notifications_swipeRefresh);
        noNotifications = findViewById(R.id.no_notifications);
        notificastionsProgress = findViewById(R.id.notifications_progressBar);
        SharedPreferences hasuraPref = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        // Holds an empty string when no user id has been stored.
        hasuraID = hasuraPref.getString(getString(R.string.hasura_uid_shared_key), "");
        swipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DiscoverNotificationsCardAdapter(new ArrayList<>(), hasuraID);
        mRecyclerView.setAdapter(adapter);

        // Starts the first load; page items are requested only after the count reply arrives.
        getNotificationsCount();

        mRecyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading() reports true from here until the page reply or failure resets it.
                isLoading = true;
                currentPage++;
                getNotificationItems(currentRefreshCount);
            }

            @Override
            public boolean isLastPage() {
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
        Menu menu = nav_view.getMenu();
        // Marks the fourth drawer entry (index 3) as the current screen.
        MenuItem menuItem = menu.getItem(3);
        menuItem.setChecked(true);

        ImageView ivIconSlide = findViewById(R.id.side_menu);
        ivIconSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });


        Utils.setDraxx(this);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
    }

    private void getNotificationsCount(){
        SharedPreferences languageSelected = getSharedPreferences("LANGUAGE_SELECTED_PREF", Context.MODE_PRIVATE);
        lang_sel = languageSelected.getString("LANGUAGE_SELECTED", "en");
        // The query runs only once SocialUtils supplies a key, and an ApolloClient is set up from
        // that key for each request.
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraKey) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraKey);
                GetNotificationsCountQuery getNotificationsCountQuery = GetNotificationsCountQuery.builder().lang(lang_sel).build();
                apolloClient.query(getNotificationsCountQuery).enqueue(new ApolloCall.Callback<GetNotificationsCountQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<GetNotificationsCountQuery.Data> response) {
                        try {
                            // Any exception while reading the response ends this callback with the
                            // empty state shown.
                            long totalPanding = response.getData().user_notifications_aggregate.aggregate.count;
                            // Only a positive total continues to paging; a zero total shows the
                            // empty-state text and stops the refresh spinner.
                            if (totalPanding > 0) {
                                // Passes the total and the page size of 10 to Utils.roundUp. The
                                // result caps how many pages end with a loading row.
                                totalPage = Utils.roundUp(totalPanding, 10L);
                                try {
                                    // Any exception while reading the localised list falls back to
                                    // English for the page queries.
                                    if (response.getData().notifications_localised.size() > 0) {
                                        notification_lang = lang_sel;
                                    }
                                } catch (Exception e){
                                    notification_lang = "en";
                                }

                                // Tags the page request with currentRefreshCount as it stands when
                                // this reply arrives.
                                getNotificationItems(currentRefreshCount);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notificastionsProgress.setVisibility(View.GONE);
                                        isaProgressGone = true;
                                        noNotifications.setVisibility(View.VISIBLE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notificastionsProgress.setVisibility(View.GONE);
                                    isaProgressGone = true;
                                    noNotifications.setVisibility(View.VISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            });
                        }
                    }
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        // Unlike a zero count, a failed count request leaves the empty-state text
                        // hidden.
                        Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notificastionsProgress.setVisibility(View.GONE);
                                isaProgressGone = true;
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                    }
                });
            }
        });
    }

    private void getNotificationItems(int refreshCount) {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraKey) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraKey);
                // The page size is fixed at 10; for example, currentPage 2 gives offset 10.
                GetNotificationsQuery getNotificationsQuery = GetNotificationsQuery.builder().limit(10).lang(notification_lang).offset((currentPage - 1) * 10).build();
                apolloClient.query(getNotificationsQuery).enqueue(new ApolloCall.Callback<GetNotificationsQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<GetNotificationsQuery.Data> response) {
                        Log.d(TAG, "Hasura Response: " + response);
                        // A reply with no data takes the same path as a network failure.
                        if (response.getData() == null) {
                            onFailure(new ApolloException("No data in response"));
                            return;
                        }
                        List<GetNotificationsQuery.User_notification> items = response.getData().user_notifications;
                        Log.d(TAG, "Hasura Response comments: " + response.getData().user_notifications);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Results are applied only while the screen is not destroyed and no
                                // refresh has started since this request.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) && refreshCount == currentRefreshCount) {
                                    // Later pages first drop the loading row appended after the
                                    // previous page, while the first page hides the progress bar
                                    // instead.
                                    if (currentPage != 1) adapter.removeLoading();
                                    else {
                                        notificastionsProgress.setVisibility(View.GONE);
                                        isaProgressGone = true;
                                    }
                                    //add items to recycler view
                                    adapter.addItems(items);
                                    //stop the swipe refresh view
                                    swipeRefresh.setRefreshing(false);

                                    // Example: with totalPage 3, pages 1 and 2 end with a loading
                                    // row, and page 3 sets isLastPage, so scrolling stops
                                    // requesting pages.
                                    if(currentPage <  totalPage) adapter.addLoading();
                                    else isLastPage = true;
                                    isLoading = false;
                                }
                            }
                        });
                    }
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notificastionsProgress.setVisibility(View.GONE);
                                isaProgressGone = true;
                                // A stale failure only hides the progress bar. A current one rolls
                                // currentPage back, so the next scroll retries the same page.
                                if (refreshCount == currentRefreshCount) {
                                    if (currentPage != 1) {
                                        currentPage--;
                                    }
                                    swipeRefresh.setRefreshing(false);
                                    isLoading = false;
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    public void showLoading() {
        findViewById(R.id.full_page_progress).setVisibility(View.VISIBLE);
    }

    public void removeLoading() {
        findViewById(R.id.full_page_progress).setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Resets paging and clears the list before bumping currentRefreshCount, so page replies
        // still in flight with the old tag are ignored.
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        adapter.clear();
        currentRefreshCount+=1;
        getNotificationsCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the full-page progress view each time the screen returns to the foreground.
        removeLoading();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true shows the tapped entry as selected in the drawer.
        Utils.navigationListener(this, item, drawer);
        return true;
    }
}
