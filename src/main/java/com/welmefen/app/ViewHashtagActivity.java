/*
 * Shows the posts tagged with one hashtag as a paged list, in a screen that also has a navigation
 * drawer. On creation it first asks the server how many posts carry the hashtag, then loads ten at
 * a time from doApiCall as the user scrolls, using currentPage to work out each query's offset.
 * The network callbacks set the paging flags (isLoading, isLastPage, currentPage) directly and
 * hand every view change to the UI thread through runOnUiThread. A pull-to-refresh bumps
 * refreshCount, and each request records that value when it starts so its callbacks can tell they
 * are stale and drop their results.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.material.chip.Chip;
import com.google.android.material.navigation.NavigationView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ViewHashtagActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {

    RecyclerView mRecyclerView;
    private ViewHashtagAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar view_hashtag_progress;
    private static final String TAG = "ViewHashtagActivity";
    /**
     * The page number starts at 1, and the query offset is (currentPage - 1) * 10, so page 3 asks
     * for rows from offset 20.
     */
    private int currentPage = 1;
    /**
     * Counts refreshes. A request copies this value when it starts and ignores its own response if
     * the value has changed since.
     */
    private volatile int refreshCount = 0;

    /**
     * The PaginationListener below reads both flags to decide whether a scroll near the end should
     * fetch another page.
     */
    private boolean isLastPage = false, isLoading = false;
    /**
     * Holds 10 only until the count query answers and getPostsCount replaces it with a page count
     * derived from the real total.
     */
    private long totalPage = 10;
    DrawerLayout drawer;
    String hashtag;
    NavigationView nav_view;
    int itemCount = 0;
    /**
     * Set to true each time the first-load spinner is hidden, whether after success, failure or an
     * empty result.
     */
    Boolean isaProgressGone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored style name is turned into a resource id and applied before setContentView, so
        // the layout is inflated with that theme.
        SharedPreferences getPrefs = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme = getPrefs.getString("CURRENT_THEME", "AppTheme");
        int resId = this.getResources().getIdentifier( theme, "style", this.getPackageName());
        setTheme(resId);

        setContentView(R.layout.activity_view_hashtag);

        mRecyclerView = findViewById(R.id.view_hashtag_recyclerView);
        swipeRefresh = findViewById(R.id.view_hashtag_swipeRefresh);
        view_hashtag_progress = findViewById(R.id.view_hashtag_progressBar);
        // The hashtag from the launching intent is shown in the chip and passed to both the count
        // query and the page query.
        hashtag = getIntent().getStringExtra("HASHTAG");
        Chip hashtag_chip = findViewById(R.id.hashtag_chip);
        hashtag_chip.setText(hashtag);
        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        swipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts empty and is filled one page at a time by doApiCall.
        adapter = new ViewHashtagAdapter(new ArrayList<>(), Utils.getStyledDrawableId(this, R.attr.heart_liked), this);

        mRecyclerView.setAdapter(adapter);
        // get no of posts

        getPostsCount();

        // call pagination

        mRecyclerView.addOnScrollListener(new PaginationListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                ViewHashtagActivity.this.currentPage += 1;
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

        drawer = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);
        ImageView menu = findViewById(R.id.side_menu);
        // Opens the navigation drawer from its start edge.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        Utils.setDraxx(ViewHashtagActivity.this);
        Utils.setNewsAlertAndEmail(ViewHashtagActivity.this, nav_view, drawer,
                findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
    }

    /**
     * Gets a token, then runs the count query for the hashtag. The result sets totalPage and
     * decides through checkToCallApi whether any page is loaded at all.
     */
    private void getPostsCount() {

        SocialUtils.getHasuraKey(ViewHashtagActivity.this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String authToken) {
                ApolloConnector.setupApollo(authToken).query(GetReportsCountOfHashtagQuery.builder().hashtag(hashtag).build())
                        .enqueue(new ApolloCall.Callback<GetReportsCountOfHashtagQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull com.apollographql.apollo.api.Response<GetReportsCountOfHashtagQuery.Data> dataResponse) {
                                // A response with no data is sent to onFailure so that it is
                                // handled like a network error: the spinner is hidden and nothing
                                // more is loaded.
                                if (dataResponse.getData() == null) {
                                    onFailure(new ApolloException("Empty count response"));
                                    return;
                                }
                                long TOTAL_COUNT = dataResponse.getData().view_reports_aggregate().aggregate().count();
                                // Pages hold 10 posts, so this count caps how far doApiCall keeps
                                // adding a loading footer.
                                totalPage = Utils.roundUp(TOTAL_COUNT, 10);

                                checkToCallApi(TOTAL_COUNT);
                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view_hashtag_progress.setVisibility(View.GONE);
                                        isaProgressGone = true;
                                    }
                                });
                            }
                        });
            }
        });


    }

    /**
     * With a count above zero the first page is fetched. With zero, the spinner is replaced by the
     * no-reports message.
     */
    private void checkToCallApi(long count1) {
        if (count1 > 0)
            doApiCall();
        else
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view_hashtag_progress.setVisibility(View.GONE);
                    isaProgressGone = true;

                    TextView no_reports = findViewById(R.id.no_reports);
                    // The "__" placeholder in the string resource becomes the hashtag with a
                    // leading '#', so a hashtag of rain appears as #rain.
                    no_reports.setText(getString(R.string.No_report_for).replace("__", "#" + ViewHashtagActivity.this.hashtag));
                    no_reports.setVisibility(View.VISIBLE);
                }
            });
    }

    /**
     * Fetches the page given by currentPage for the current user and hashtag, then appends it to
     * the adapter. It also updates the loading footer and paging flags according to whether more
     * pages remain.
     */
    private void doApiCall() {

        // Captured before the asynchronous token and query calls, so that a refresh made while
        // they are in flight makes both callbacks return early.
        final int generation = refreshCount;
        String hasura_uid = getSharedPreferences(getString(R.string.hasura_pref_name),
                Context.MODE_PRIVATE)
                .getString(getString(R.string.hasura_uid_shared_key), "");

        SocialUtils.getHasuraKey(ViewHashtagActivity.this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String authToken) {
                // The offset is (currentPage - 1) * 10; page 1 starts at offset 0 and page 2 at
                // offset 10.
                ApolloConnector.setupApollo(authToken).query(GetReportsByHashtagQuery.builder().userID(hasura_uid).offset((currentPage - 1) * 10).hashtag(hashtag).build())
                        .enqueue(new ApolloCall.Callback<GetReportsByHashtagQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull com.apollographql.apollo.api.Response<GetReportsByHashtagQuery.Data> dataResponse) {
                                Log.d(TAG, "Hasura Response: " + dataResponse);
                                if (generation != refreshCount) return;
                                if (dataResponse.getData() == null) {
                                    onFailure(new ApolloException("Empty reports response"));
                                    return;
                                }
                                List items = dataResponse.getData().view_reports();

                                // Later pages have a loading footer row in the adapter that must
                                // be removed, while the first page instead hides the full progress
                                // bar.
                                if (ViewHashtagActivity.this.currentPage != 1) {

                                    runOnUiThread(adapter::removeLoading);
                                }
                                else
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view_hashtag_progress.setVisibility(View.GONE);
                                            isaProgressGone = true;
                                        }
                                    });

                                ViewHashtagActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addItems(items);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });

                                // While more pages remain a new loading footer is added, otherwise
                                // paging stops. For example, with totalPage 3, finishing page 2
                                // adds a footer and finishing page 3 sets isLastPage.
                                if (currentPage < totalPage) runOnUiThread(adapter::addLoading);
                                else ViewHashtagActivity.this.isLastPage = true;

                                // Clearing the flag lets the next scroll trigger another page. On
                                // failure isLastPage is set instead, so paging halts until a refresh.
                                ViewHashtagActivity.this.isLoading = false;
                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                                if (generation != refreshCount) return;
                                // A failed later page removes its footer and moves currentPage
                                // back to the last page that did load. A failure on page 1 only
                                // clears the spinners.
                                if (ViewHashtagActivity.this.currentPage != 1) {
                                    ViewHashtagActivity.this.currentPage -= 1;
                                    ViewHashtagActivity.this.isLastPage = true;
                                    runOnUiThread(adapter::removeLoading);
                                }
                                ViewHashtagActivity.this.isLoading = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view_hashtag_progress.setVisibility(View.GONE);
                                        isaProgressGone = true;
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                            }
                        });
            }
        });

    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Drawer item handling is delegated to Utils, and every selection is reported as handled.
        Utils.navigationListener(this, item, drawer);
        return true;
    }

    /**
     * Shows the full-page progress overlay, which is separate from the first-load spinner.
     */
    public void showLoading() {
        FrameLayout progress = findViewById(R.id.full_page_progress);
        progress.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the same full-page overlay that showLoading displays.
     */
    public void removeLoading() {
        FrameLayout progress = findViewById(R.id.full_page_progress);
        progress.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay is hidden on every resume so it is not left showing when the user comes back
        // to this screen.
        FrameLayout progress = findViewById(R.id.full_page_progress);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // The increment happens first, so any request still in flight is ignored when it returns.
        // totalPage is not recounted here, so the earlier count still limits how many pages load.
        refreshCount++;
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        adapter.clear();
        doApiCall();
    }
}
