/*
 * Shows the comments for one report as a paged list and lets the user post a new comment. onCreate
 * reads the report ID, the comment total and an optional comment to highlight from the launching
 * intent, then requests page one. The scroll listener requests later pages through
 * displayComments, which fetches ten comments per page with a GraphQL query and appends them to
 * the adapter. Posting a comment runs a mutation and, on success, calls onRefresh, which clears
 * the list and reloads from page one under a new refresh count so late answers to older requests
 * are dropped. The paging fields and currentRefreshCount are shared by the scroll listener and the
 * query callbacks, and the callbacks change them only inside runOnUiThread.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener and navigation drawer listener; the fields below are read and
 * written by the anonymous scroll listener and by the query callbacks.
 */
public class ViewCommentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {
    RecyclerView mRecyclerView;
    private CommentCardAdapter adapter;

    TextView noComments;
    ProgressBar postCommetnProgress;
    ImageView postComment;
    EditText commentTextEditbox;

    String reportID;

    NestedScrollView nestedScrollView;

    /**
     * One-based number of the last page requested; page n is fetched with offset (n - 1) * 10, so
     * page 3 starts at comment 20.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * Replaced in onCreate by Utils.roundUp(totalComments, 10); while currentPage is below it,
     * each handled page adds another loading row.
     */
    private long totalPage = 10;
    /**
     * Set when a later page is requested and cleared when its answer or failure is handled, so
     * scroll events in between cannot request the same page again.
     */
    private boolean isLoading = false;
    int itemCount = 0;
    /**
     * Generation number of the list contents; onRefresh raises it, and each load request carries
     * the value it started with, so answers from before a refresh are ignored.
     */
    int currentRefreshCount = 0;
    String hasuraID;
    String hasura_key;

    DrawerLayout drawer;
    NavigationView nav_view;

    String TAG = "ViewCommentsActivity";

    /**
     * Whether the header scroll view is collapsed, so each collapse or expand animation runs once
     * per change instead of on every scroll event.
     */
    boolean isShrink = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so inflated views use its attributes; the
        // stored style name is resolved at runtime, and getIdentifier returns 0 when no style of
        // that name exists.
        SharedPreferences sharedPref = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
        String currentTheme = sharedPref.getString("CURRENT_THEME", "AppTheme");
        int themeID = getResources().getIdentifier(currentTheme, "style", getPackageName());
        setTheme(themeID);

        setContentView(R.layout.activity_view_comments);
        mRecyclerView = findViewById(R.id.view_comments_recyclerView);

        noComments = findViewById(R.id.no_comments);

        postCommetnProgress = findViewById(R.id.post_comments_progressBar);

        postComment = findViewById(R.id.post_comment);

        Intent intent = getIntent();
        this.reportID = intent.getStringExtra("REPORT_ID");
        // A missing COMMENTS_AGG extra counts as zero comments, which later shows the empty
        // message and hides the spinner.
        int totalComments = intent.getIntExtra("COMMENTS_AGG",0);
        boolean highlightComment = false;
        String highlightID = "";
        // If reading the highlight extras throws, highlighting is turned off and the list loads
        // normally.
        try {
            highlightComment = intent.getBooleanExtra("HIGHLIGHT_COMMENT", false);
            highlightID = intent.getStringExtra("HIGHLIGHT_COMMENT_ID");
        }catch (Exception e){
            highlightComment = false;
        }
        this.totalPage = Utils.roundUp(totalComments,10);

        // The user ID read here goes into every comment query and into the adapter; both values
        // default to an empty string when nothing is stored.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
        this.hasura_key = sharedPreferences.getString(getString(R.string.hasura_token_shared_key), "");
        this.hasuraID =  sharedPreferences.getString(getString(R.string.hasura_uid_shared_key), "");

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty and pages are appended as answers arrive; the liked-heart
        // drawable is resolved from a theme attribute, which is one reason the theme is set first.
        adapter = new CommentCardAdapter(new ArrayList<GetCommentsQuery.View_comment>(),
                this.reportID, Utils.getStyledDrawableId(this, R.attr.heart_liked), hasuraID);



        mRecyclerView.setAdapter(adapter);
        // The highlight ID is handed to the adapter before the first load is requested.
        if(highlightComment){
            adapter.setHighlightID(highlightID);
        }
        // Page one is requested with refresh count 0, the starting value of currentRefreshCount,
        // so its answer passes the staleness check unless a refresh has happened in the meantime.
        displayComments(currentRefreshCount);

        // The adapter reports a changed comment by ID and position and a deleted comment by
        // position; removal is posted to the UI thread so the adapter is only changed there.
        adapter.setRefetchCommentListener(new SocialUtils.RefetchCommentListener() {
            @Override
            public void onRefetch(String commentID, int index) {
                refetchComment(commentID,index);
            }

            @Override
            public void onDelete(int position) {
                runOnUiThread(() -> adapter.removeItem(position));
            }
        });

        // With no comments reported, the empty message shows and the spinner is hidden at once,
        // although page one has still been requested above.
        if(totalComments<1){
            noComments.setVisibility(View.VISIBLE);
            ProgressBar progressBar = findViewById(R.id.view_comments_progressBar);
            progressBar.setVisibility(View.GONE);
        }

        final LinearLayout backButton = findViewById(R.id.back_layout);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        commentTextEditbox = findViewById(R.id.add_comment_box);

        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only users with a social profile may post; others get the create-profile popup.
                // Text that is empty after trimming is ignored with no message. The send icon is
                // swapped for a progress bar until the mutation's callbacks swap it back.
                if(SocialUtils.hasSocialProfile(ViewCommentsActivity.this)) {
                    if (commentTextEditbox.getText().toString().trim().length() > 0) {
                        postComment.setVisibility(View.GONE);
                        postCommetnProgress.setVisibility(View.VISIBLE);
                        addCommentHasura(commentTextEditbox.getText().toString().trim(), reportID);

                    }
                } else{
                    Utils.showCreateDiscoverProfilePopUp(ViewCommentsActivity.this);
                }
            }
        });

        nestedScrollView = findViewById(R.id.view_comments_nested_scroll);



        // PaginationListener is subclassed with its own onScrolled, which handles both the header
        // collapse and the decision to load the next page.
        mRecyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("pos: ",String.valueOf(layoutManager.findFirstVisibleItemPosition()));
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Collapse the header once the list is scrolled down, expand it again near the top
                if(firstCompletelyVisibleItemPosition<2){
                    // Positions 2 to 4 change nothing, so the header does not flip back and forth
                    // while the list hovers around one position.
                    if(isShrink){
                        Utils.expand(nestedScrollView,5);
                        isShrink = false;
                    }
                }else if(firstCompletelyVisibleItemPosition>4){
                    if(!isShrink){
                        Utils.collapse(nestedScrollView,5);
                        isShrink = true;
                    }
                }

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // The next page loads when the last child reaches the end of the list: first
                // visible 5, six children and 11 items gives 5 + 6 >= 11. Lists of under ten items
                // never trigger it, and a negative first position, meaning no rows are laid out,
                // is skipped.
                if (!isLoading() && !isLastPage()) {
                    if ((visibleItemCount + firstVisibleItemPosition)
                            >= totalItemCount
                            && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                        loadMoreItems();
                    }
                }

            }

            @Override
            protected void loadMoreItems() {
                // isLoading is set before the page number moves so the next scroll event cannot
                // start a second request for the same page.
                isLoading = true;
                currentPage++;
                displayComments(currentRefreshCount);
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

        // Choices in the drawer menu are routed to onNavigationItemSelected below.
        drawer = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);

        final ImageView sideMenuIcon = (ImageView) findViewById(R.id.side_menu);

        sideMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        Utils.setDraxx(this);
        Utils.setNewsAlertAndEmail(this,nav_view, drawer, findViewById(R.id.top_point_icon),
                findViewById(R.id.top_discover_icon));
    }

    /**
     * Fetches the page named by currentPage for this report after getting a token from
     * SocialUtils.getHasuraKey. refreshCount is the generation the request belongs to, and the UI
     * callbacks compare it with currentRefreshCount before touching the list. currentPage itself
     * is not captured; it is read again when the answer is handled.
     */
    private void displayComments(int refreshCount){


        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {
                ApolloConnector.setupApollo(token).query(

                        GetCommentsQuery.builder()
                                .reportID(reportID)
                                .limit(10)
                                .offset((currentPage - 1) * 10)
                                .userID(hasuraID)
                                .build())
                        .enqueue(new ApolloCall.Callback<GetCommentsQuery.Data>() {
                            @Override
                            public void onResponse(final @NotNull Response<GetCommentsQuery.Data> response) {

                                Log.d(TAG, "Hasura Response: " + response);
                                // An answer with no data is treated like a network failure, so the
                                // spinner is hidden and a later page is rolled back.
                                if (response.getData() == null) {
                                    onFailure(new ApolloException("No data in response"));
                                    return;
                                }
                                List<GetCommentsQuery.View_comment> data = response.getData().view_comments;
                                Log.d(TAG, "Hasura Response comments: " + response.getData().view_comments);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Ignore responses that belong to an earlier refresh
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) && refreshCount==  currentRefreshCount) {
                                            // Later pages replace the loading row added after the
                                            // previous page; the first page instead hides the
                                            // full-screen spinner.
                                            if(currentPage!=1) {
                                                adapter.removeLoading();
                                            }else{
                                                ProgressBar progressBar = findViewById(R.id.view_comments_progressBar);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            adapter.addItemsWithoutNotify(data);
                                            // Another loading row is added while the count says
                                            // pages remain, or when the page came back full, since
                                            // more may follow. With totalPage 3, page 3 returning
                                            // 4 comments marks the last page; returning 10 adds a
                                            // row and lets page 4 be tried.
                                            if (currentPage < totalPage || data.size() == 10) {
                                                adapter.addLoading();
                                            } else {
                                                isLastPage = true;
                                            }
                                            isLoading = false;
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(@NotNull final ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On failure the first-page spinner is hidden, and a failed
                                        // later page of the current refresh is rolled back so
                                        // scrolling can request it again. No lifecycle check is
                                        // applied here.
                                        ProgressBar progressBar = findViewById(R.id.view_comments_progressBar);
                                        progressBar.setVisibility(View.GONE);
                                        if (refreshCount == currentRefreshCount && currentPage != 1) {
                                            currentPage--;
                                            isLoading = false;
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }


    /**
     * Sends the trimmed text as a new comment on the given report through a GraphQL mutation. An
     * answer without errors clears the input and reloads the whole list through onRefresh so the
     * new comment appears. An answer with errors or a network failure only restores the send icon,
     * and only while the activity is resumed.
     */
    private void addCommentHasura(final String commentText, final String reportID){

        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {

                ApolloConnector.setupApollo(token).mutate(

                        AddCommentMutation.builder()
                                .commentText(commentText)
                                .reportID(reportID)
                                .build()
                )
                        .enqueue(new ApolloCall.Callback<AddCommentMutation.Data>() {
                            @Override
                            public void onResponse(final @NotNull Response<AddCommentMutation.Data> response) {

                                Log.d(TAG, "Hasura Response: " + response);

                                Log.d(TAG, "Hasura Response error"+ response.hasErrors());
                                if (!response.hasErrors()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // UI updates are skipped once the activity is
                                            // destroyed, so a response arriving after the
                                            // screen has been closed touches no views.
                                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                                postCommetnProgress.setVisibility(View.GONE);
                                                postComment.setVisibility(View.VISIBLE);
                                                noComments.setVisibility(View.GONE);
                                                commentTextEditbox.setText("");
                                                ProgressBar progressBar = findViewById(R.id.view_comments_progressBar);
                                                // The full-screen spinner is shown again because
                                                // onRefresh empties the list, and the answer for
                                                // page one hides it.
                                                progressBar.setVisibility(View.VISIBLE);
                                                onRefresh();
                                            }
                                        }
                                    });
                                } else{
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                                postCommetnProgress.setVisibility(View.GONE);
                                                postComment.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(@NotNull final ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                            postCommetnProgress.setVisibility(View.GONE);
                                            postComment.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        });
            }
        });

    }



    /**
     * Reloads one comment by ID and swaps it into the adapter at the given position. Nothing
     * changes if the answer has no data or an empty list, or if the activity is not resumed when
     * it arrives; failures are only logged.
     */
    public void refetchComment(String commentID, int index){


        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {

                ApolloConnector.setupApollo(token).query(

                        GetSingleCommentsQuery.builder()
                                .userID(hasuraID)
                                .commentID(commentID)
                                .build())
                        .enqueue(new ApolloCall.Callback<GetSingleCommentsQuery.Data>() {
                            @Override
                            public void onResponse(final @NotNull Response<GetSingleCommentsQuery.Data> response) {

                                Log.d("hasura refecth comment","Hasura Response: " + response);
                                if (response.getData() == null) return;
                                List<?> data = response.getData().view_comments;
                                Log.d("hasura refecth comment","Hasura Response comments: " + response.getData().view_comments);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {

                                            if (data.isEmpty()) {
                                                return;
                                            }
                                            // Convert the single-comment result into the list item type via JSON
                                            Gson gson = new Gson();
                                            // The round trip depends on the two generated types
                                            // sharing field names; any field absent from the JSON
                                            // keeps its default value in the new object.
                                            String responseString = gson.toJson(data.get(0));
                                            GetCommentsQuery.View_comment singleComment = gson.fromJson(responseString, GetCommentsQuery.View_comment.class);
                                            try {
                                                // The item at index must still carry the same
                                                // comment ID, since a refresh or deletion may have
                                                // shifted the list while the request was out; any
                                                // exception from the lookup or comparison is logged
                                                // and the swap is skipped.
                                                Object oldCommentID = adapter.getItem(index).comment_id;
                                                if(singleComment.comment_id.equals(oldCommentID)) {
                                                    adapter.replaceItem(singleComment, index);
                                                }
                                            }catch (Exception e){
                                                Log.d(" refetch exception",e.toString());
                                            }

                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(@NotNull final ApolloException e) {
                                Log.d("hasura refecth comment", "Hasura Exception " + e.getMessage(), e);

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

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        Utils.navigationListener(this,item, drawer);
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }

    /**
     * Resets paging to page one, empties the adapter and requests page one under a new refresh
     * count. The pre-increment matters: the new request carries the new value, while answers still
     * arriving from earlier requests carry the old one and are dropped.
     */
    @Override
    public void onRefresh() {
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        adapter.clear();

        displayComments(++currentRefreshCount);
    }
}
