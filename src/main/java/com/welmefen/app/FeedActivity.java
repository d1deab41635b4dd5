/*
 * Shows a paged discover feed of reports with filter chips, a row of followed users and a
 * navigation drawer. getRecommendedPosts fetches the ordered id list for the selected filter into
 * recommendedItems, and loadFeedItems then fetches the reports for one 10-id slice at a time: page
 * 1 first, then each page the scroll listener asks for. Every network call first gets a token from
 * SocialUtils.getHasuraKey, runs an Apollo query and posts view changes back with runOnUiThread.
 * Changing the filter swaps in a new adapter, and paging callbacks compare the adapter they
 * started with to the current one, so results for an old filter are dropped. Failures go through
 * handleErrorOnThread, which shows a toast, or replaces the screen with the error activity when
 * offline.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welmefen.app.type.Filter_type;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        NavigationView.OnNavigationItemSelectedListener, TextBottomFragment.BottomSheetListener {

    private static final String TAG = "MainActivity";
    /**
     * Ids of every item in the feed for the current filter, in order; loadFeedItems slices pages
     * of 10 out of it, so getRecommendedPosts must fill it before any page is loaded.
     */
    List<Object> recommendedItems;
    /**
     * Replaced, not cleared, when the filter changes; paging callbacks hold the instance they
     * started with and ignore their result if it is no longer this one.
     */
    private FeedItemAdapterNew adapter;
    /**
     * Paging state: currentPage is 1-based, totalPage is recomputed from the id count on every id
     * fetch, and isLoading stays true from a scroll-triggered request until its page arrives or
     * fails, or the filter changes.
     */
    private int currentPage = 1;
    /**
     * Set once the page just shown is the last one, so isLastPage() stops further scroll requests;
     * reset on refresh and on filter change.
     */
    private boolean isLastPage = false;
    private long totalPage = 5;
    private boolean isLoading = false;
    int itemCount = 0;
    DrawerLayout drawer;
    RecyclerView mRecyclerView;
    NavigationView nav_view;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar feed_progress;
    Boolean isaProgressGone = false;
    /**
     * Index into filters and also the position of the checked chip; loaded from and saved to the
     * discover preferences.
     */
    int discoverFilter = 0;
    /**
     * Same order as the chip labels in recommender_filter_array, since the chip at position i
     * selects filters[i].
     */
    Filter_type[] filters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick up its attributes;
        // the stored value is a style name resolved at runtime with getIdentifier.
        SharedPreferences sharedPreferences = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String camelCaseTheme = sharedPreferences.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(camelCaseTheme, "style", getPackageName()));

        Utils.checkLanguageSelected(this);
        setContentView(R.layout.activity_feed);

        mRecyclerView = findViewById(R.id.feed_recyclerView);
        swipeRefresh = findViewById(R.id.feed_swipeRefresh);
        feed_progress = findViewById(R.id.feed_progressBar);
        ImageView side_btn = findViewById(R.id.side_menu);
        // The same side_menu view gets another listener further down that opens the drawer, and
        // that one replaces this empty one.
        side_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        swipeRefresh.setOnRefreshListener(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; loadFeedItems appends each page as it arrives.
        adapter = new FeedItemAdapterNew(new ArrayList<>(),
                Utils.getStyledDrawableId(this, R.attr.heart_liked), this);
        mRecyclerView.setAdapter(adapter);
        filters = new Filter_type[]{(Filter_type.DEFAULT_), Filter_type.PROXIMITY, Filter_type.TIME,
                Filter_type.RANDOM};

        // Lets a row ask for its report to be fetched again and swapped in at its position.
        adapter.setRefetchPostListener((post_id, position) -> refetchPost(post_id, position));

        // Must run before the first fetch: it loads the saved discoverFilter that the call below
        // uses.
        setUpChips();

        // When offline at start, the activity goes straight to the error screen and finishes.
        if (isNetworkAvailable()) {
            getRecommendedPosts(filters[discoverFilter]);
            setSeenDiscover();
            getFollowing();
        } else {
            networkError();
        }

        ImageView bookmarkBtn = findViewById(R.id.bookmark_button);
        bookmarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FeedActivity.this, ReportBookmarksActivity.class);
                view.getContext().startActivity(intent);
            }
        });


        // Paging state is shared between this listener and loadFeedItems: isLoading and
        // currentPage are set here, and loadFeedItems clears isLoading and may set isLastPage when
        // the page returns, or rolls currentPage back on failure.
        mRecyclerView.addOnScrollListener(new PaginationListener(
                ((LinearLayoutManager) mRecyclerView.getLayoutManager())) {
            @Override
            protected void loadMoreItems() {
                // Set before the request, so isLoading() reports the page as pending while it is
                // in flight.
                isLoading = true;

                // For example, going from page 2 to page 3 makes loadFeedItems ask for the ids at
                // positions 20 to 29.
                currentPage += 1;
                loadFeedItems();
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
        MenuItem menuItem = menu.getItem(2);
        menuItem.setChecked(true);
        ImageView drawerToggle = findViewById(R.id.side_menu);
        drawerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        Utils.setDraxx(FeedActivity.this);
        final RoundedImageView discoverIcon = findViewById(R.id.top_discover_icon);

        Utils.setNewsAlertAndEmail(FeedActivity.this, nav_view, drawer,
                (ImageView) findViewById(R.id.top_point_icon),
                discoverIcon);
        discoverIcon.setBackground(getDrawable(R.drawable.light_button_circle_bg));
    }

    /**
     * Builds one checkable chip per label, makes the group keep exactly one chip checked, and
     * checks the chip for the saved filter. Checking it fires the listener, which calls
     * onFilterSelected with the index already held in discoverFilter, so no extra fetch starts at
     * startup.
     */
    private void setUpChips() {
        ChipGroup filterChips = findViewById(R.id.filter_chip_group);
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.discover_track_pref_name), MODE_PRIVATE);
        // The saved index must be below the number of chips; otherwise getChildAt returns null and
        // the outer catch logs the exception.
        discoverFilter = sharedPreferences.getInt("discoverFilter", 0);

        String[] chipStrings = getResources().getStringArray(R.array.recommender_filter_array);
        for (String chipString : chipStrings) {
            Chip chip = new Chip(filterChips.getContext());
            chip.setText(chipString);
            // The theme's default chip style is the non-checkable action chip.
            chip.setCheckable(true);

            filterChips.addView(chip);
        }
        // Read once after all chips are added; the listener below loops over this many children.
        final int chipsCount = filterChips.getChildCount();
        try {
            filterChips.setSingleSelection(true);
            // With selection required, tapping the checked chip again cannot leave the group
            // without a filter.
            filterChips.setSelectionRequired(true);
            filterChips.setOnCheckedChangeListener(
                    new ChipGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(ChipGroup group, int checkedId) {
                            try {
                                // Every chip is restyled on each change: the checked one gets the
                                // chip_bg fill, and the rest get the background fill with a
                                // 2-pixel outline in the primary color.
                                for (int i = 0; i < chipsCount; i++) {
                                    final Chip chip = (Chip) filterChips.getChildAt(i);

                                    if (chip.isChecked()) {
                                        chip.setChipBackgroundColor(ColorStateList.valueOf(Utils.getThemeColor(R.attr.chip_bg,
                                                FeedActivity.this)));
                                        // The chip's position in the group is the filter index.
                                        onFilterSelected(i);
                                    } else {
                                        chip.setChipBackgroundColor(ColorStateList.valueOf(Utils.getThemeColor(R.attr.colorbg,
                                                FeedActivity.this)));
                                        chip.setChipStrokeWidth(2.0f);
                                        chip.setChipStrokeColor(ColorStateList.valueOf(Utils.getThemeColor(R.attr.colorPrimary,
                                                FeedActivity.this)));
                                    }

                                }

                            } catch (Exception e) {
                                System.out.println("#### small EX: " + e.toString());

                                e.printStackTrace();
                            }

                        }
                    });
            filterChips.check(filterChips.getChildAt(
                    discoverFilter).getId());

        } catch (Exception e) {
            System.out.println("#### BIG EX: " + e.toString());

            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the index is already current, which is the case when setUpChips checks the
     * saved chip.
     */
    private void onFilterSelected(int filterIndex) {

        if (filterIndex != discoverFilter) {

            discoverFilter = filterIndex;
            // The new filter's list starts again at its first page, as a refresh does.
            currentPage = 1;
            isLastPage = false;
            isLoading = false;

            // Hides the list and shows the progress bar until loadFeedItems delivers the first
            // page.
            mRecyclerView.setVisibility(View.GONE);
            feed_progress.setVisibility(View.VISIBLE);
            // A fresh adapter rather than clear(): requests still running for the old filter see a
            // different adapter and drop their results.
            adapter = new FeedItemAdapterNew(new ArrayList<>(),
                    Utils.getStyledDrawableId(this, R.attr.heart_liked), this);
            adapter.setRefetchPostListener((post_id, position) -> refetchPost(post_id, position));
            mRecyclerView.setAdapter(adapter);
            getRecommendedPosts(filters[filterIndex]);
            Utils.logFirebaseEvent(this, "discover_filter_tap", "item", filters[filterIndex].toString());
            // Saved so setUpChips restores this filter the next time the activity is created.
            setNewFilterSelction(filterIndex);

        }
    }

    private void setNewFilterSelction(int index) {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.discover_track_pref_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("discoverFilter", index);
        editor.apply();
    }

    private void setUpFollowedPosts() {
        getFollowing();
        RecyclerView mRecyclerView = findViewById(R.id.followed_users_recyclerView);
        ProgressBar progressBar = findViewById(R.id.followed_users_progressBar);
        progressBar.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Fills the horizontal followed-users row. Null data or any exception goes to
     * handleErrorOnThread; an empty list hides the row and shows a placeholder whose tap opens a
     * TextBottomFragment with CONTENT set to follow_info.
     */
    private void getFollowing() {
        SocialUtils.getHasuraKey(FeedActivity.this, new SocialUtils.OnTokenRefreshCallback() {

            @Override
            public void onComplete(String token) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(token);

                apolloClient.query(GetFollowingQuery.builder().build())
                        .enqueue(new ApolloCall.Callback<GetFollowingQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<GetFollowingQuery.Data> response) {
                                try {
                                    if (response.getData() == null) {
                                        FeedActivity.this.handleErrorOnThread();
                                        return;
                                    }
                                    // Views are changed only inside runOnUiThread, because Android
                                    // allows view changes only on the main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RecyclerView mRecyclerView = findViewById(R.id.followed_users_recyclerView);
                                            ProgressBar progressBar = findViewById(R.id.followed_users_progressBar);
                                            progressBar.setVisibility(View.GONE);

                                            if (response.getData().getFollowing().followingList.size() > 0) {
                                                mRecyclerView.setLayoutManager(new LinearLayoutManager(FeedActivity.this, LinearLayoutManager.HORIZONTAL, false));

                                                FollowedUsersCardAdapter adapter = new FollowedUsersCardAdapter(response.getData().getFollowing().followingList);
                                                mRecyclerView.setAdapter(adapter);
                                            } else {
                                                mRecyclerView.setVisibility(View.GONE);
                                                RelativeLayout no_followed_view = findViewById(R.id.no_followed_layout);
                                                no_followed_view.setVisibility(View.VISIBLE);
                                                no_followed_view.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View view) {
                                                        TextBottomFragment bottomSheet = new TextBottomFragment();
                                                        Bundle args = new Bundle();
                                                        args.putString("CONTENT", "follow_info");
                                                        bottomSheet.setArguments(args);

                                                        bottomSheet.show(getSupportFragmentManager(), "Follow Info");
                                                    }
                                                });
                                            }
                                        }
                                    });

                                } catch (Exception e) {

                                    FeedActivity.this.handleErrorOnThread();
                                }
                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                                FeedActivity.this.handleErrorOnThread();
                            }
                        });
            }
        });
    }

    /**
     * Fetches the ordered id list for the filter, stores it in recommendedItems, derives totalPage
     * from its size with a page size of 10, and then loads the page at currentPage. A response
     * with no data throws a NullPointerException in the try, and the catch turns it into
     * handleErrorOnThread.
     */
    private void getRecommendedPosts(Filter_type filter) {
        // Captured now, so the response can tell whether the filter changed while the request was
        // in flight.
        final FeedItemAdapterNew requestAdapter = adapter;
        SocialUtils.getHasuraKey(FeedActivity.this, new SocialUtils.OnTokenRefreshCallback() {

            @Override
            public void onComplete(@NotNull String token) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(token);


                apolloClient.query(GetRecommendedFeedQuery.builder().filter(filter).build())
                        .enqueue(new ApolloCall.Callback<GetRecommendedFeedQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<GetRecommendedFeedQuery.Data> response) {
                                try {
                                    // Another filter was picked in the meantime, and its own
                                    // request fills the new adapter.
                                    if (requestAdapter != adapter) {
                                        return;
                                    }
                                    // The copy gives this activity its own list to slice pages
                                    // from.
                                    recommendedItems = new ArrayList<>(response.getData().getFeed.items);
                                    // Uses the same page size of 10 that loadFeedItems slices by;
                                    // the check currentPage < totalPage there decides whether more
                                    // pages follow.
                                    totalPage = Utils.roundUp(recommendedItems.size(), 10);

                                    Log.d(TAG, "total pages: " + totalPage);
                                    loadFeedItems();
                                } catch (Exception e) {
                                    FeedActivity.this.handleErrorOnThread();
                                    System.out.println("################# error: " + e.toString());
                                }
                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                                FeedActivity.this.handleErrorOnThread();
                                System.out.println("################# Hasura Exception error: " + e.toString());
                            }
                        });
            }

        });


    }

    /**
     * Loads the reports for the currentPage slice of recommendedItems and appends them to the
     * adapter. start_page is fixed when this method is called, before the token arrives; for
     * example, with 25 ids, page 3 gives start 20 and asks for the ids at positions 20 to 24.
     */
    private void loadFeedItems() {

        // Empty when no user id is stored; passed to the query as userID.
        final String hasura_uid = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE)
                .getString(getString(R.string.hasura_uid_shared_key), "");
        final int start_page = (currentPage - 1) * 10;
        final FeedItemAdapterNew requestAdapter = adapter;


        SocialUtils.getHasuraKey(FeedActivity.this, new SocialUtils.OnTokenRefreshCallback() {

            @Override
            public void onComplete(@NotNull String token) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(token);


                // the last page may hold fewer than 10 items
                apolloClient.query(GetReportsByIdsQuery.builder().userID(hasura_uid).feedIds(recommendedItems.subList(start_page, Math.min(start_page + 10, recommendedItems.size()))).build())
                        .enqueue(new ApolloCall.Callback<GetReportsByIdsQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<GetReportsByIdsQuery.Data> response) {
                                Log.d("##recommended", "Hasura Response: " + response);
                                // Drops pages for a filter that is no longer selected and leaves
                                // the new adapter and the paging flags alone.
                                if (requestAdapter != adapter) {
                                    return;
                                }
                                // Treated as a failure so the rollback and error path in onFailure
                                // runs.
                                if (response.getData() == null) {
                                    onFailure(new ApolloException("No data in page response"));
                                    return;
                                }

                                List<GetReportsByIdsQuery.View_report> items = response.getData().view_reports();
                                // Reveals the list hidden by onFilterSelected and hides the center
                                // progress bar.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        feed_progress.setVisibility(View.GONE);
                                        isaProgressGone = true;
                                    }
                                });


                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        adapter.removeLoading();
                                        adapter.addItems(items);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });

                                // While pages remain, a loading footer is added after the page (the
                                // next page removes it first). On the last page isLastPage stops
                                // further scroll requests.
                                if (currentPage < totalPage) {
                                    runOnUiThread(adapter::addLoading);
                                } else {

                                    isLastPage = true;
                                }

                                // Cleared after the page's UI work has been posted, so isLoading()
                                // reports no request pending.
                                isLoading = false;
                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                if (requestAdapter != adapter) {
                                    return;
                                }
                                // Only a scroll-triggered page is rolled back: currentPage returns
                                // to the last loaded page so the next scroll asks for the same
                                // page again, and its loading footer is removed. A failed first
                                // page only reports the error.
                                if (isLoading) {
                                    currentPage -= 1;
                                    isLoading = false;
                                    runOnUiThread(adapter::removeLoading);
                                }
                                FeedActivity.this.handleErrorOnThread();
                            }
                        });
            }

        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Utils.navigationListener(FeedActivity.this, item, drawer);

        return true;
    }

    /**
     * Records that the discover screen has been seen; the flag is only ever written as true.
     */
    private void setSeenDiscover() {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.discover_track_pref_name), MODE_PRIVATE);
        Boolean isFirstTimeSeen = sharedPreferences.getBoolean(getString(R.string.has_seen_discover_shared_key), false);
        if (!isFirstTimeSeen) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(getString(R.string.has_seen_discover_shared_key), true);
            editor.apply();
        }
    }

    // method to show progress
    public void showLoading() {
        FrameLayout loading = findViewById(R.id.full_page_progress);
        loading.setVisibility(View.VISIBLE);
    }

    // method to hide progress
    public void removeLoading() {
        FrameLayout loading = findViewById(R.id.full_page_progress);
        loading.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the full-page progress overlay each time the activity comes back to the
        // foreground.
        FrameLayout loading = findViewById(R.id.full_page_progress);
        loading.setVisibility(View.GONE);
        Utils.setNewsAlertAndEmail(FeedActivity.this, nav_view, drawer,
                (ImageView) findViewById(R.id.top_point_icon),
                (ImageView) findViewById(R.id.top_discover_icon));

        // Refreshes the followed-users row on every return; when offline it is skipped without
        // showing the error screen.
        if (isNetworkAvailable()) {
            getFollowing();
        }

    }

    /**
     * Handles the result of a screen started with REQUEST_FOR_POST_REFRESH_CODE: on RESULT_OK with
     * a non-empty REPORT_ID, that report is refetched at ITEM_POSITION, which defaults to 0 if the
     * extra is absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SocialUtils.REQUEST_FOR_POST_REFRESH_CODE) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                String report_id = data.getStringExtra("REPORT_ID");
                if(report_id != null && !report_id.isEmpty()){
                    System.out.println("######################### requesting REFECTHINGPOST");
                    Integer position = data.getIntExtra("ITEM_POSITION", 0);
                    refetchPost(report_id, position);
                }
            }
        }
    }

    /**
     * Fetches one report again and replaces it in the adapter at position, but only if the
     * activity is resumed and the row there still holds the same report_id, so a list changed in
     * the meantime by refresh or a filter change is left as it is. An out-of-range position throws
     * inside the try and is only logged, and a failure or an empty result leaves the row
     * unchanged.
     */
    public void refetchPost(final String report_id, final int position) {

        System.out.println("######################### " + "REFECTHINGPOST");
        final String hasuraID = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE)
                .getString(getString(R.string.hasura_uid_shared_key), "");

        SocialUtils.getHasuraKey(FeedActivity.this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(@NotNull String token) {
                ApolloClient refetch_client = ApolloConnector.setupApollo(token);
                refetch_client.query(RefetchReportsByIdsQuery.builder().userID(hasuraID).feedIds(Arrays.<Object>asList(report_id)).build())
                        .enqueue(new ApolloCall.Callback<RefetchReportsByIdsQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<RefetchReportsByIdsQuery.Data> response) {
                                Log.d("hasura refetch post", "Hasura Response: " + response);
                                if (response.getData().view_reports().isEmpty()) {
                                    return;
                                }
                                final RefetchReportsByIdsQuery.View_report item = response.getData().view_reports().get(0);
                                Log.d("hasura refetch post", "Hasura Response posts: " + response.getData().view_reports());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Skipped unless resumed, for example when the response
                                        // arrives after the user has left the screen.
                                        if (FeedActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                            try {

                                                if (item.report_id.equals(adapter.getItem(position).report_id)) {
                                                    System.out.println("######################### " + "REPLACING POST");
                                                    Gson gson = new Gson();
                                                    // The two query types are separate classes, so Gson
                                                    // serializes the refetched item and parses it into
                                                    // the adapter's item type, matching fields by name.
                                                    GetReportsByIdsQuery.View_report post = gson.fromJson(gson.toJson(item), GetReportsByIdsQuery.View_report.class);
                                                    adapter.replaceItem(post, position);
                                                }
                                            } catch (Exception ex) {
                                                Log.d(" refetch exception", ex.toString());
                                            }
                                        }

                                    }
                                });
                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d("hasura refetch post", "Hasura Exception " + e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }
                        });
            }
        });


    }

    /**
     * Pull-to-refresh restarts paging at page 1 with the current filter. The spinner is stopped
     * when the first page arrives or a request fails.
     */
    @Override
    public void onRefresh() {
        this.itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        adapter.clear();
        getRecommendedPosts(filters[discoverFilter]);
    }

    @Override
    public void onButtonClicked(String text) {

    }

    /**
     * Can be called from any callback: on the main thread it stops both spinners, then sends the
     * user to the error screen if the network is gone, or shows a short unexpected-error toast
     * otherwise.
     */
    private void handleErrorOnThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feed_progress.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                isaProgressGone = true;
                if (!isNetworkAvailable()) {
                    networkError();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void networkError() {
        Intent intent = new Intent(FeedActivity.this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        // The error screen takes the place of the feed, which is removed from the back stack.
        finish();
    }
}
