/*
 * Lists the signed-in user's reports ten at a time, with swipe-to-refresh, scroll-triggered paging
 * and the shared navigation drawer. On creation it first asks for the number of reports to work
 * out the page count, then loads page one. The scroll listener loads later pages by bumping
 * currentPage. Every load goes through doApiCall, which fetches a token, queries by the stored
 * user id and offset, and updates the adapter on the UI thread. The paging fields are shared by
 * these paths, and refreshCount marks which refresh a response belongs to.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.material.navigation.NavigationView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class MyReportsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar my_posts_progress;
    private MyReportsAdapter adapter;
    /**
     * One-based page number; page n starts at offset (n - 1) * 10, so page 3 asks for rows from
     * offset 20.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * Assumed to be 10 until the count query answers. After each page it is compared against
     * currentPage to choose between a loading footer and the end of the list.
     */
    private long totalPage = 10;
    /**
     * Set when a further page is requested and cleared when its response or failure is handled;
     * the scroll listener reads it through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Raised by every pull-to-refresh. Requests remember the value they started with, so answers
     * belonging to an earlier refresh can be recognised.
     */
    private int refreshCount = 0;
    private static final String TAG = "MyReportsActivity";
    int itemCount = 0;

    DrawerLayout drawer;
    NavigationView nav_view;
    /**
     * Set once the first-load spinner has been hidden, after either a first page or a failure.
     */
    Boolean isaProgressGone = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sharedthemedata = this.getSharedPreferences("THEME_PREF", MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");
        int themeid = getResources().getIdentifier(sharedthemedata,"style",getPackageName());
        setTheme(themeid);

        setContentView(R.layout.activity_my_reports);

        mRecyclerView = findViewById(R.id.my_posts_recyclerView);
        swipeRefresh = findViewById(R.id.my_posts_swipeRefresh);
        my_posts_progress = findViewById(R.id.my_posts_progressBar);
        findViewById(R.id.side_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        swipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MyReportsAdapter(new ArrayList<GetMyReportsQuery.Report>(), Utils.getStyledDrawableId(MyReportsActivity.this, R.attr.heart_liked), MyReportsActivity.this);
        mRecyclerView.setAdapter(adapter);
        getMyPostsCount();




        mRecyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // currentPage is read again when the token callback builds the offset, so it must
                // already point at the next page before doApiCall runs.
                isLoading = true;
                currentPage++;

                doApiCall();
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


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        nav_view = (NavigationView) findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);
        findViewById(R.id.side_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        Utils.setDraxx(MyReportsActivity.this);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));





    }

    /**
     * Asks for the user's report count, turns it into totalPage and only then loads the first
     * page, so that page's end-of-list check uses the real page count. A count failure hides the
     * spinner and loads nothing.
     */
    private void getMyPostsCount() {


        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
        String hasura_token = sharedPreferences.getString(getString(R.string.hasura_token_shared_key), "");
        final String hasura_uid = sharedPreferences.getString(getString(R.string.hasura_uid_shared_key), "");
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String tokem) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(tokem);
                GetMyReportsCountQuery query = GetMyReportsCountQuery.builder().userID(hasura_uid).build();
                apolloClient.query(query).enqueue(new ApolloCall.Callback<GetMyReportsCountQuery.Data>() {


                    @Override
                    public void onResponse(@NotNull Response<GetMyReportsCountQuery.Data> response) {
                        Log.d(TAG, "Hasura Response: " + response);
                        try {
                            // The page count is the result of Utils.roundUp on the report count
                            // and the page size 10. Any error reading the count, such as a missing
                            // data field, sets it to 0, so the first page is also treated as the
                            // last.
                            totalPage = Utils.roundUp(response.getData().reports_aggregate.aggregate.count,10);
                        }catch (Exception e){
                            totalPage = 0;
                        }
                        Log.d(TAG, "total pages: " + totalPage);
                       doApiCall();

                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                        MyReportsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                my_posts_progress.setVisibility(View.GONE);
                                isaProgressGone = true;
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Loads the page named by currentPage for the stored user id. The refresh number is captured
     * before the asynchronous token and query steps, so the UI callbacks can tell whether a
     * refresh happened in the meantime.
     */
    private void doApiCall() {

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
        String hasura_token = sharedPreferences.getString(getString(R.string.hasura_token_shared_key), "");
        final String hasura_uid = sharedPreferences.getString(getString(R.string.hasura_uid_shared_key), "");
        final int requestRefresh = refreshCount;
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(token);
                GetMyReportsQuery query = GetMyReportsQuery.builder().userID(hasura_uid).offset((currentPage-1)*10).build();
                apolloClient.query(query).enqueue(new ApolloCall.Callback<GetMyReportsQuery.Data>() {


                    @Override
                    public void onResponse(@NotNull Response<GetMyReportsQuery.Data> response) {
                        Log.d(TAG, "Hasura Response: " + response);
                        final List<GetMyReportsQuery.Report> items = response.getData() != null ? response.getData().reports() : null;
                        MyReportsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A response to a request sent before the last refresh is dropped.
                                if (requestRefresh != refreshCount) return;
                                // Later pages end with a loading footer that has to go before new
                                // rows are appended; the first page instead hides the full
                                // spinner.
                                if(currentPage != 1) adapter.removeLoading();
                                else {
                                    my_posts_progress.setVisibility(View.GONE);
                                    isaProgressGone = true;
                                }
                                // swipeRefresh stops spinning only when rows arrived; a response
                                // without data adds nothing.
                                if(items != null) {
                                    adapter.addItems(items);
                                    swipeRefresh.setRefreshing(false);
                                }

                                // With totalPage 3, pages 1 and 2 end with a loading footer for
                                // the next scroll, and page 3 marks the list as finished.
                                if (currentPage < totalPage) adapter.addLoading();
                                else isLastPage = true;
                                isLoading = false;
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                        MyReportsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The spinners are hidden even for a stale failure, because this
                                // happens before the refresh check.
                                my_posts_progress.setVisibility(View.GONE);
                                isaProgressGone = true;
                                swipeRefresh.setRefreshing(false);
                                if (requestRefresh != refreshCount) return;
                                // Stepping the page back after a failed later page makes the next
                                // scroll request the same page again; a failed first page stays at
                                // 1.
                                if (currentPage != 1) {
                                    adapter.removeLoading();
                                    currentPage--;
                                }
                                isLoading = false;
                            }
                        });
                    }
                });
            }
        });
    }

    public void showLoading(){
        FrameLayout frameLayout = findViewById(R.id.full_page_progress);
        frameLayout.setVisibility(View.VISIBLE);
    }

    public void removeLoading(){
        FrameLayout frameLayout = findViewById(R.id.full_page_progress);
        frameLayout.setVisibility(View.GONE);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Hides the full-page overlay whenever the screen comes back to the front, and reruns the
        // shared drawer setup done in onCreate.
        removeLoading();

        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Utils.navigationListener(this, item, drawer);
        return true;
    }


    @Override
    public void onRefresh() {
        // Resets paging to page 1 and empties the list before loading again. Raising refreshCount
        // makes any request still in flight from before ignore its answer. totalPage is kept from
        // the earlier count query.
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        refreshCount++;
        adapter.clear();

        doApiCall();
    }
}
