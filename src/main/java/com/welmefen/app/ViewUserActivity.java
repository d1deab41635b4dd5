/*
 * Shows one user's profile header and a paged list of that user's reports, fetched through Apollo
 * GraphQL queries after getting a Hasura key from SocialUtils. onCreate reads the intent extras
 * and takes one of three start paths, and each one ends in a report count that sets totalPage and
 * goes to checkToCallApi. checkToCallApi either loads page 1 through doApiCall or shows the
 * empty-state text. Later pages come from the scroll listener, and swipe-to-refresh resets the
 * paging fields and bumps refreshGeneration so that late responses from earlier requests are
 * dropped. Apollo callbacks write shared fields on their own thread and post every view change
 * through runOnUiThread.
 */
package com.welmefen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is itself the swipe-refresh listener (onRefresh) and the drawer's item listener
 * (onNavigationItemSelected), so both are wired with "this" in onCreate.
 */
public class ViewUserActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "ViewUserActivity";
    private ViewUserItemAdapter adapter;
    DrawerLayout drawer;
    NavigationView nav_view;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * One-based page number; doApiCall asks for offset (currentPage - 1) * 10, so page 3 starts at
     * row 20.
     */
    private int currentPage = 1;
    /**
     * Set to true by doApiCall once currentPage is no longer below totalPage, which stops the
     * scroll listener; only onRefresh sets it back to false.
     */
    private boolean isLastPage = false;
    /**
     * Holds 10 only until a count query returns, which replaces it with Utils.roundUp(count, 10).
     */
    private long totalPage = 10;
    /**
     * Set before a page request starts and cleared when that request completes, so the scroll
     * listener cannot start a second request for the same page.
     */
    private boolean isLoading = false;
    /**
     * Incremented by onRefresh; each doApiCall captures the value and ignores its own result if
     * the value has changed by then. It is volatile because Apollo callback threads read it.
     */
    private volatile int refreshGeneration = 0;
    int itemCount = 0;
    /**
     * Comes from the intent, or is overwritten with the id of the fetched user; the follow query,
     * the verified check and both report queries read it.
     */
    String ofUserID;
    ProgressBar view_user_progress;
    ProgressBar followUserProgress;
    Boolean isaProgressGone = false;
    /**
     * Written by the follow query and by successful follow/unfollow calls; it picks the button
     * label and which of the two calls a click makes.
     */
    Boolean isFollowing = false;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView, so that the inflated views take its
        // attributes; the stored style name is resolved to a resource id at run time.
        SharedPreferences preferences = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme = preferences.getString("CURRENT_THEME", "AppTheme");
        int resId = getResources().getIdentifier(theme, "style", getPackageName());
        setTheme(resId);
        setContentView(R.layout.activity_view_user);
        mRecyclerView = findViewById(R.id.view_user_recyclerView);
        swipeRefresh = findViewById(R.id.view_user_swipeRefresh);
        view_user_progress = findViewById(R.id.view_user_progressBar);
        followUserProgress = findViewById(R.id.follow_user_progressBar);

        ofUserID = getIntent().getStringExtra("USER_ID");
        username = getIntent().getStringExtra("USER_NAME");
        String userTag = getIntent().getStringExtra("USER_TAG");
        String userDisplay = getIntent().getStringExtra("USER_DISPLAY");
        String userSubId = getIntent().getStringExtra("USER_SUB_ID");

        swipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty and only grows through doApiCall's addItems, while the loading
        // footer is added and removed around each page.
        adapter = new ViewUserItemAdapter(new ArrayList<>(), Utils.getStyledDrawableId(this, R.attr.heart_liked), this);
        mRecyclerView.setAdapter(adapter);

        // When a name is passed, the header is filled from the extras at once and only the count
        // is queried by the intent's USER_ID; the follow check inside setUserInfo then also uses
        // that extra.
        if(username != null) {
            getPostsCount();
            setUserInfo(username, userTag, userDisplay, userSubId);
        }
        else if(ofUserID == null){
            // With neither name nor id, the user is looked up by the intent's tag, and the query
            // gets this fixed id string in place of a user id.
            getPostsCountAndUserInfo("11111111-1111-1111-1111-111111111111", userTag);
        } else {
            // With only an id, the tag sent is an empty string.
            getPostsCountAndUserInfo(ofUserID, "");
        }

        // loadMoreItems advances currentPage before doApiCall, which reads it for the offset; if
        // that request fails, doApiCall steps the page back again.
        mRecyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage++;
                doApiCall();
            }
        });
        //Side Navigation
        drawer = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);
        ImageView hamburger = findViewById(R.id.side_menu);
        hamburger.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        Utils.setDraxx(this);
        ImageView top_point_icon = findViewById(R.id.top_point_icon);
        ImageView top_discover_icon = findViewById(R.id.top_discover_icon);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, top_point_icon, top_discover_icon);
    }

    /**
     * Runs on the UI thread once the follow state is known. It styles the button for the current
     * state, then swaps the progress bar for the button. A click hides the button until the server
     * answers, and isFollowing and the look change only when the call succeeds, so a failed call
     * leaves the old state.
     */
    private void setUpFollowUser() {
        Button followUserButton = findViewById(R.id.follow_button);
        if(isFollowing){
            SocialUtils.setFollowText(followUserButton, getString(R.string.unfollow));
            followUserButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_note_disable_bg));
            followUserButton.setTextColor(getResources().getColor(R.color.greyText));
        } else {
            SocialUtils.setFollowText(followUserButton, getString(R.string.follow));
        }
        followUserProgress.setVisibility(View.GONE);
        followUserButton.setVisibility(View.VISIBLE);
        followUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUserButton.setVisibility(View.GONE);
                followUserProgress.setVisibility(View.VISIBLE);
                if(isFollowing){
                    // The completion callback may arrive off the main thread, so all view and
                    // state changes are posted with runOnUiThread.
                    SocialUtils.unFollowUser(ViewUserActivity.this, ofUserID, new SocialUtils.OnQueryCompleteCallback() {
                        @Override
                        public void onComplete(Boolean successful) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(successful){
                                        isFollowing = false;
                                        SocialUtils.setFollowText(followUserButton, getString(R.string.follow));
                                        followUserButton.setBackground(ContextCompat.getDrawable(ViewUserActivity.this, R.drawable.button_light_blue_bg));
                                        followUserButton.setTextColor(getResources().getColor(R.color.white));
                                    }
                                    followUserProgress.setVisibility(View.GONE);
                                    followUserButton.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                } else {
                    SocialUtils.followUser(ViewUserActivity.this, ofUserID, new SocialUtils.OnQueryCompleteCallback() {
                        @Override
                        public void onComplete(Boolean successful) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(successful){
                                        isFollowing = true;
                                        SocialUtils.setFollowText(followUserButton, getString(R.string.unfollow));
                                        followUserButton.setBackground(ContextCompat.getDrawable(ViewUserActivity.this, R.drawable.button_note_disable_bg));
                                        followUserButton.setTextColor(getResources().getColor(R.color.greyText));
                                    }
                                    followUserProgress.setVisibility(View.GONE);
                                    followUserButton.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * The share action and the analytics event both use the tag given to setUserInfo, not one read
     * later.
     */
    private void setUpShareButton(String userTag) {
        ImageView shareButton = findViewById(R.id.share_image);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SocialUtils.shareUserIntent(ViewUserActivity.this, userTag);
                Utils.logFirebaseEvent(v.getContext(), "share_user", "item", userTag);
            }
        });
    }

    /**
     * Queries whether the signed-in user follows ofUserID; a non-empty user_follows list means
     * yes. After a failure, only the follow progress bar is hidden and setUpFollowUser is not
     * called, so the button keeps the visibility and listener the layout gave it.
     */
    private void doesUserFollow() {SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
        @Override
        public void onComplete(String hasuraKey) {
            ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraKey);
            apolloClient.query(DoesUserFollowQuery.builder()
                    .following_userID(ofUserID)
                    .build())
                    .enqueue(new ApolloCall.Callback<DoesUserFollowQuery.Data>() {
                        @Override
                        public void onResponse(Response<DoesUserFollowQuery.Data> response) {
                            // isFollowing is set on the callback thread before the UI work is
                            // posted, so setUpFollowUser reads the new value.
                            if (response.getData().user_follows.isEmpty()) {
                                isFollowing = false;
                            } else {
                                isFollowing = true;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setUpFollowUser();
                                }
                            });
                        }
                        @Override
                        public void onFailure(ApolloException e) {
                            Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    followUserProgress.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
        }
    });
    }

    /**
     * Used on the path where the header came from the extras. It only counts the reports of
     * ofUserID and hands the count on to checkToCallApi. After a failure, the page spinner is
     * hidden and no page is requested.
     */
    private void getPostsCount() {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraKey) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraKey);
                 apolloClient.query(GetReportsCountOfUserQuery.builder()
                         .userID(ofUserID)
                         .build())
                        .enqueue(new ApolloCall.Callback<GetReportsCountOfUserQuery.Data>() {
                            @Override
                            public void onResponse(Response<GetReportsCountOfUserQuery.Data> response) {
                                long totalReports = response.getData().view_reports_aggregate.aggregate.count;
                                // totalPage is set here, before any page request starts, so the
                                // first doApiCall response can already decide whether to add a
                                // loading footer.
                                totalPage = Utils.roundUp(totalReports, 10);
                                // checkToCallApi runs on the callback thread; it either starts
                                // doApiCall or posts the empty state itself.
                                checkToCallApi(totalReports, username);
                            }
                            @Override
                            public void onFailure(ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view_user_progress.setVisibility(View.GONE);
                                        isaProgressGone = true;
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Fetches the report count and the user record in one query, matched by id or by tag. It
     * adopts the found user's id and fills the header on the UI thread, then uses the count to
     * decide whether to load pages.
     */
    private void getPostsCountAndUserInfo(String userID, String userTag) {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraKey) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraKey);
                apolloClient.query(GetReportsCountAndInfoOfUserQuery.builder()
                        .userID(userID)
                        .userTag(userTag)
                        .build())
                        .enqueue(new ApolloCall.Callback<GetReportsCountAndInfoOfUserQuery.Data>() {
                            @Override
                            public void onResponse(Response<GetReportsCountAndInfoOfUserQuery.Data> response) {
                                long totalReports = response.getData().view_reports_aggregate.aggregate.count;
                                totalPage = Utils.roundUp(totalReports, 10);
                                // Only the first user returned is used. With none, the spinner
                                // is hidden and nothing more is loaded.
                                if (response.getData().users.isEmpty()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view_user_progress.setVisibility(View.GONE);
                                            isaProgressGone = true;
                                        }
                                    });
                                    return;
                                }
                                GetReportsCountAndInfoOfUserQuery.User theUser = response.getData().users.get(0);
                                // ofUserID must be set before setUserInfo, because the follow
                                // check and the verified badge both read it, and before
                                // checkToCallApi, whose page query reads it on this thread.
                                ofUserID = theUser.user_id().toString();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setUserInfo(theUser.user_name, theUser.user_tag, theUser.user_display, theUser.subscription_id);
                                    }
                                });
                                // The fetched name, not the intent's, goes into the empty-state
                                // message.
                                checkToCallApi(totalReports, theUser.user_name);
                            }
                            @Override
                            public void onFailure(ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view_user_progress.setVisibility(View.GONE);
                                        isaProgressGone = true;
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * A count of zero or less shows the no-reports text instead of querying pages; every "__" in
     * R.string.No_report_for is replaced with the name. Any positive count loads the page that
     * currentPage points to, which is page 1 at start.
     */
    private void checkToCallApi(long totalReports, String theName) {
        if(totalReports > 0){
            doApiCall();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view_user_progress.setVisibility(View.GONE);
                    isaProgressGone = true;
                    TextView noReport = findViewById(R.id.no_reports);
                    noReport.setText(getString(R.string.No_report_for).replace("__", theName));
                    noReport.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Loads one page of ten reports for ofUserID and passes the signed-in user's Hasura uid as
     * myUserID; the uid defaults to an empty string when it is not stored. On success it updates
     * the adapter and the paging flags; on failure it undoes the page step.
     */
    private void doApiCall() {
        final String hasura_uid = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE)
                .getString(getString(R.string.hasura_uid_shared_key), "");
        // Captured before the key fetch, so a refresh that happens while the key is still pending
        // also marks this request as stale.
        final int generation = refreshGeneration;
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraKey) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraKey);
                 apolloClient.query(GetReportsOfUserQuery.builder()
                                .myUserID(hasura_uid)
                                .offset((currentPage - 1) * 10)
                                .ofUserID(ofUserID)
                                .build())
                        .enqueue(new ApolloCall.Callback<GetReportsOfUserQuery.Data>() {
                            @Override
                            public void onResponse(Response<GetReportsOfUserQuery.Data> response) {
                                Log.d(TAG, "Hasura Response: " + response);
                                // A response from before the latest refresh is dropped whole, so
                                // it can neither append old rows to the cleared list nor touch the
                                // paging fields.
                                if (generation != refreshGeneration) return;
                                List<GetReportsOfUserQuery.View_report> reportList = response.getData().view_reports();
                                // A later page removes the footer that the previous page added;
                                // page 1 instead hides the full-screen spinner.
                                if (currentPage != 1) {
                                    runOnUiThread(adapter::removeLoading);
                                }
                                else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view_user_progress.setVisibility(View.GONE);
                                            isaProgressGone = true;
                                        }
                                    });
                                }
                                // Runnables posted with runOnUiThread from this thread run in the
                                // order they were posted. So the footer is removed, the rows are
                                // appended, and a new footer then lands after them.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addItems(reportList);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                // Example with totalPage 3: pages 1 and 2 add a footer, and page 3
                                // sets isLastPage because 3 < 3 is false.
                                if (currentPage < totalPage) {
                                    runOnUiThread(adapter::addLoading);
                                } else {
                                    isLastPage = true;
                                }
                                // Cleared only after all UI updates are queued, so the scroll
                                // listener cannot ask for the next page before this one's footer
                                // handling is in line.
                                isLoading = false;
                            }
                            @Override
                            public void onFailure(ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                                // On a current failure, a page above 1 is stepped back so that the
                                // next scroll retries the same offset, and its footer is removed;
                                // page 1 stays at 1.
                                if (generation != refreshGeneration) return;
                                if (currentPage > 1) {
                                    currentPage--;
                                    runOnUiThread(adapter::removeLoading);
                                }
                                isLoading = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view_user_progress.setVisibility(View.GONE);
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
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        Utils.navigationListener(ViewUserActivity.this, menuItem, drawer);
        return true;
    }

    /**
     * Shows the full-page overlay; removeLoading hides it, and onResume also hides it whenever the
     * activity comes back to the foreground.
     */
    public void showLoading() {
        FrameLayout loadingScreen = findViewById(R.id.full_page_progress);
        loadingScreen.setVisibility(View.VISIBLE);
    }

    public void removeLoading() {
        FrameLayout loadingScreen = findViewById(R.id.full_page_progress);
        loadingScreen.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameLayout loadingScreen = findViewById(R.id.full_page_progress);
        loadingScreen.setVisibility(View.GONE);
    }

    /**
     * The generation is bumped first, so responses still in flight are discarded, before the
     * paging fields are reset, the list is cleared and page 1 is requested. The refresh spinner is
     * turned off by that request's success or failure handler.
     */
    @Override
    public void onRefresh() {
        refreshGeneration++;
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        adapter.clear();
        doApiCall();
    }

    /**
     * Must run on the UI thread, which both callers ensure. It starts the follow check and wires
     * sharing, both relying on ofUserID being set already. It then fills the name and the "@" tag.
     * The avatar, its tap-to-enlarge and the subscription overlay are set only when userDisplay is
     * not an empty string. The overlay shows only for the exact value "pro_subscription".
     */
    private void setUserInfo(String userName, String userTag, String userDisplay, String userSubId){
        doesUserFollow();
        setUpShareButton(userTag);
        if (SocialUtils.isAccountVerified(ofUserID)){
            findViewById(R.id.item_profile_verified).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.header_username)).setText(userName);
        ((TextView) findViewById(R.id.header_tag)).setText("@"+userTag);
        findViewById(R.id.share_image).setVisibility(View.VISIBLE);
        if(!userDisplay.equals("")) {
            ImageView profImage = (ImageView) findViewById(R.id.header_profile_img);
            try {
                Glide.with(this)
                        .load(userDisplay)
                        .into(profImage);
                ImageView overlayImage = findViewById(R.id.item_profile_img_overlay);
                profImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imagePopUpSlider(0, ViewUserActivity.this, userDisplay);
                    }
                });
                if (userSubId.equals("pro_subscription")) {
                    overlayImage.setVisibility(View.VISIBLE);
                } else {
                    overlayImage.setVisibility(View.GONE);
                }
            } catch (Exception e){
            }
        }
    }

    /**
     * Opens a full-screen, borderless dialog with a pager holding the single given image URL,
     * dimmed to 0.7 behind it, starting at position pos. It closes on the cross button or on a
     * touch outside.
     */
    private void imagePopUpSlider(int pos, Context c, String imageModel){
        List<String> imageModels = Arrays.asList(imageModel);
        final Dialog builder = new Dialog(c, R.style.FullDialogStyle);
        // Window features have to be requested before setContentView, which is called further
        // down.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        builder.getWindow().setDimAmount(0.7f);

        View imageSliderPop = View.inflate(c, R.layout.image_slider_pop, null);
        ViewPagerFixed viewPager = imageSliderPop.findViewById(R.id.pop_up_view_pager);
        ImageView closePopUp = imageSliderPop.findViewById(R.id.image_slider_pop_cross);
        closePopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setContentView(imageSliderPop);

        ArrayList<ImageModel> imageModelList = new ArrayList<>();
        int i = 0;
        for (String url: imageModels) {
            // Each ImageModel gets its index in the list, so pager positions match the order of
            // the URLs.
            imageModelList.add(new ImageModel(url.toString(),i));
            i++;
        }
        Pager pager = new Pager(c,imageModelList);
        viewPager.setAdapter(pager);
        viewPager.setCurrentItem(pos);

        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }
}
