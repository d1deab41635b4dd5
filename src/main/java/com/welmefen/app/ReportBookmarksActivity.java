/*
 * Shows the signed-in user's bookmarked reports in a paged list with pull-to-refresh, inside a
 * navigation drawer screen. onCreate applies the saved theme, wires up the list and the drawer,
 * then calls getPostsCount. getPostsCount gets a token from SocialUtils.getHasuraKey, runs a
 * GraphQL count query and passes the total to checkToCallApi, which either starts doApiCall or
 * shows the empty-state text. doApiCall fetches one page of ten at offset (currentPage - 1) * 10;
 * the scroll listener and onRefresh call it again. The paging fields are shared between these
 * paths and the network callbacks, which post their view changes back with runOnUiThread.
 */
package com.welmefen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.material.navigation.NavigationView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportBookmarksActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "ViewUserActivity";
    RecyclerView mRecyclerView;
    ProgressBar bookmark_reports_progress;
    SwipeRefreshLayout swipeRefresh;


    private BookmarkReportItemAdapter adapter;
    /**
     * 1-based page index; page n asks for rows from offset (n - 1) * 10, so page 3 starts at
     * offset 20.
     */
    private int currentPage = 1;
    /**
     * Set when a response arrives for a page at or past totalPage, which stops the scroll listener
     * asking for more; onRefresh clears it.
     */
    private boolean isLastPage = false;
    /**
     * Holds 10 until the count query answers, then the value Utils.roundUp(postCount, 10) returns.
     */
    private long totalPage = 10;
    /**
     * True from the start of a scroll-triggered load until its response or failure is handled, so
     * the listener does not start a second load for the same page.
     */
    private boolean isLoading = false;
    /**
     * Refresh generation, bumped on each pull-to-refresh; every request captures it and ignores
     * its own result if it changed meanwhile.
     */
    private int refreshCount = 0;


    DrawerLayout drawer;
    NavigationView nav_view;
    String ofUserID;
    String username;
    ProgressBar followUserProgress;
    int itemCount = 0;
    Boolean isaProgressGone = false;
    Boolean isFollowing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolves the saved theme name to a style resource id and applies it before
        // setContentView so the inflated views use that theme; with nothing saved, "AppTheme" is
        // looked up.
        SharedPreferences sharedPreferences = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme = sharedPreferences.getString("CURRENT_THEME", "AppTheme");
        int currentTheme = getResources().getIdentifier(theme, "style", getPackageName());
        setTheme(currentTheme);

        setContentView(R.layout.activity_report_bookmarks);

        mRecyclerView = (RecyclerView) findViewById(R.id.bookmark_reports_recyclerView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.bookmark_reports_swipeRefresh);
        bookmark_reports_progress = (ProgressBar) findViewById(R.id.bookmark_reports_progressBar);
        swipeRefresh.setOnRefreshListener(this);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; each page's rows are appended through addItems as
        // responses arrive.
        adapter = new BookmarkReportItemAdapter(new ArrayList<>(), Utils.getStyledDrawableId(this, R.attr.heart_liked), ReportBookmarksActivity.this);
        mRecyclerView.setAdapter(adapter);
        // Starts the first load; page 1 is requested only after the count answers, because
        // checkToCallApi needs the total.
        getPostsCount();

        mRecyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks a load in progress and advances the page before doApiCall reads
                // currentPage for the offset; a failed load steps it back.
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


        drawer = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);


        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.openDrawer(Gravity.START);
            }
        });

        Utils.setDraxx(this);


        /////////////////////////////// NEWS ALERT LOGIC ///////////////////////////////////
        ImageView top_point_icon = (ImageView) findViewById(R.id.top_point_icon);
        ImageView top_discover_icon = (ImageView) findViewById(R.id.top_discover_icon);

        Utils.setNewsAlertAndEmail(this, nav_view, drawer, top_point_icon, top_discover_icon);

        LinearLayout back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void getPostsCount(){

        // With no stored user id, an empty string is sent as the query's userID.
        final SharedPreferences hasura_pref = getSharedPreferences(getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
        String hasura_uid = hasura_pref.getString(getString(R.string.hasura_uid_shared_key), "");

        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {
                ApolloConnector.setupApollo(token).query(GetBookmarkedReportsCountQuery.builder().userID(hasura_uid).build()).enqueue(new ApolloCall.Callback<GetBookmarkedReportsCountQuery.Data>() {
                    @Override
                    public void onResponse(@NotNull Response<GetBookmarkedReportsCountQuery.Data> response) {
                        // A response without data goes to onFailure so both outcomes hide the
                        // spinner the same way.
                        if (response.getData() == null) {
                            onFailure(new ApolloException("No data in response"));
                            return;
                        }
                        long postCount = response.getData().bookmarked_reports_aggregate.aggregate.count;
                        // Page count for a page size of 10, matching the offset step in doApiCall;
                        // each page response compares currentPage with it.
                        totalPage = Utils.roundUp(postCount, 10);
                        Log.d(TAG, "total pages: " + totalPage);
                        checkToCallApi(postCount, username);

                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        Log.d(TAG, "Hasura Exception "+ e.getMessage(), e);
                        // View changes are posted with runOnUiThread because the Apollo callback
                        // may arrive off the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bookmark_reports_progress.setVisibility(View.GONE);
                                isaProgressGone = true;
                            }
                        });

                    }
                });

            }
        });
    }

    private void checkToCallApi(long postCount, String username){

        // A count of zero or less skips the page query and shows the empty-state text instead of
        // the spinner.
        if(postCount > 0){
            doApiCall();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bookmark_reports_progress.setVisibility(View.GONE);
                    isaProgressGone = true;
                    TextView no_reports_bookmarked = findViewById(R.id.no_reports_bookmarked);
                    no_reports_bookmarked.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void doApiCall(){

        final SharedPreferences hasura_pref = getSharedPreferences(getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
        String hasura_uid = hasura_pref.getString(getString(R.string.hasura_uid_shared_key), "");
        // Snapshot of the refresh generation when this request starts, so a reply that arrives
        // after a pull-to-refresh does not land in the cleared list.
        final int requestRefresh = refreshCount;


        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {
                // Page 1 gives offset 0, page 2 offset 10, page 3 offset 20.
                ApolloConnector.setupApollo(token).query(GetBookmarkedReportsQuery.builder().userID(hasura_uid)
                        .offset(((currentPage - 1) * 10)).build()).enqueue(new ApolloCall.Callback<GetBookmarkedReportsQuery.Data>() {
                    @Override
                    public void onResponse(@NotNull Response<GetBookmarkedReportsQuery.Data> response) {
                        Log.d(TAG, "Hasura Response: "+ response);

                        if (response.getData() == null) {
                            onFailure(new ApolloException("No data in response"));
                            return;
                        }
                        List<GetBookmarkedReportsQuery.View_report> items = response.getData().view_reports();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        // A refresh since this request started has reset the list and paging
                        // state, so this page is dropped.
                        if (requestRefresh != refreshCount) return;

                        // This Runnable already runs on the main thread, so the nested
                        // runOnUiThread calls execute at once and keep the written order: spinner
                        // handling, then the new items, then the footer.
                        if(currentPage != 1){   // if page is not the first remove the progress bar from recycler view
                            runOnUiThread(adapter::removeLoading);
                        } else {       // if page is 1, remove the full page progress
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bookmark_reports_progress.setVisibility(View.GONE);
                                    isaProgressGone = true;
                                }
                            });
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.addItems(items);
                                swipeRefresh.setRefreshing(false);
                            }
                        });

                        // check whether is last page or not
                        if (currentPage < totalPage) {
                            runOnUiThread(adapter::addLoading);
                        } else {
                            // With totalPage 3, pages 1 and 2 take the branch above and add a
                            // loading footer for the next scroll; page 3 ends paging here.
                            isLastPage = true;
                        }
                        // Cleared after each response, which allows the next
                        // scroll-triggered load.
                        isLoading = false;
                            }
                        });

                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        Log.d(TAG, "Hasura Exception "+ e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bookmark_reports_progress.setVisibility(View.GONE);
                                isaProgressGone = true;
                                swipeRefresh.setRefreshing(false);
                                // Spinners always stop, but paging state rolls back only when no
                                // refresh has happened since the request: a failed later page
                                // loses its footer and steps currentPage back, so the next scroll
                                // retries the same offset.
                                if (requestRefresh == refreshCount) {
                                    if (currentPage != 1) {
                                        adapter.removeLoading();
                                        currentPage--;
                                    }
                                    isLoading = false;
                                }
                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Navigation is handled by Utils.navigationListener; returning true marks the tapped item
        // as selected.
        Utils.navigationListener(this, item, drawer);
        return true;
    }

    /**
     * Shows the full-page overlay, which is separate from the list's own spinner; onResume hides
     * it again each time the screen resumes.
     */
    public void showLoading() {
        FrameLayout fullpageProgress = findViewById(R.id.full_page_progress);
        fullpageProgress.setVisibility(View.VISIBLE);
    }

    public void removeLoading() {
        FrameLayout fullpageProgress = findViewById(R.id.full_page_progress);
        fullpageProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides an overlay left visible when the screen was paused.
        FrameLayout fullpageProgress = findViewById(R.id.full_page_progress);
        fullpageProgress.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // clear the recycler view
        itemCount = 0;  // reset the data
        currentPage = 1;
        isLastPage = false;
        // Bumping the generation before clearing turns any in-flight response or failure for the
        // old list into a no-op.
        refreshCount++;
        adapter.clear();


        // Requests page 1 again; because currentPage is 1, its response hides the full-page
        // spinner rather than removing a footer.
        doApiCall();
    }

    /*
     * This method shows pop up slider of images
     * */
    private void imagePopUpSlider(int currentPosition, Context context, String img_links) {

        // Arrays.asList on one string gives a one-element list, so the pager holds a single image
        // at index 0.
        List<String> imagesList = Arrays.asList(img_links);

        final Dialog builder = new Dialog(context, R.style.FullDialogStyle);

        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Dims what lies behind the transparent dialog by a factor of 0.7.
        builder.getWindow().setDimAmount(0.7f);
        View contentView = View.inflate(context, R.layout.image_slider_pop, null);
        ViewPagerFixed mPager = (ViewPagerFixed) contentView.findViewById(R.id.pop_up_view_pager);
        ImageView closeImage = (ImageView) contentView.findViewById(R.id.image_slider_pop_cross);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        builder.setContentView(contentView);

        // Each ImageModel gets a URL and its position in the list, counting from 0.
        ArrayList<ImageModel> images = new ArrayList<>();
        int count =0;
        for(String url : imagesList){
            images.add(new ImageModel(url.toString(),count));
            count++;
        }

        mPager.setAdapter(new Pager(context, images));

        mPager.setCurrentItem(currentPosition);
        // Tapping outside the dialog dismisses it, as the close icon does.
        builder.setCanceledOnTouchOutside(true);

        builder.show();

    }

}
