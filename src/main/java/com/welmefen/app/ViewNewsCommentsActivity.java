/*
 * Shows the comments on one news item in pages of ten and lets a user with a social profile post
 * new ones. Pages are fetched through Apollo once SocialUtils.getHasuraKey delivers a key.
 * onCreate wires the adapter, a scroll listener that requests the next page near the end of the
 * list, the post button and the navigation drawer; displayNewsComments performs each page fetch
 * and onRefresh restarts from page one. currentPage, isLoading and isLastPage are shared between
 * the scroll listener and the fetch callbacks, while currentRefreshCount tags each fetch so
 * results from before a refresh are dropped. A successful post triggers onRefresh, and the adapter
 * calls back into refetchComment or removes a row when a single comment changes.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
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
 * onRefresh fulfils SwipeRefreshLayout.OnRefreshListener, and the post flow also calls it directly
 * to reload the list after a comment is added.
 */
public class ViewNewsCommentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        NavigationView.OnNavigationItemSelectedListener {

    RecyclerView mRecyclerView;
    private NewsCommentCardAdapter adapter;
    NestedScrollView nestedScrollView;
    TextView noComments;

    /**
     * Page numbers start at 1 and the fetch offset is (currentPage - 1) * 10, so page 3 requests
     * rows 20 to 29. loadMoreItems increments it before fetching, and a failed fetch decrements it
     * again.
     */
    private int currentPage = 1;
    /**
     * Set when a page comes back short at or past totalPage; from then on the scroll listener
     * requests no more pages until onRefresh clears it.
     */
    private boolean isLastPage = false;
    /**
     * Overwritten in onCreate, before any fetch, by a value derived from the comment count in the
     * intent.
     */
    private long totalPage = 10;
    /**
     * Keeps page requests from overlapping. loadMoreItems sets it before a fetch, and it is
     * cleared only when a response or failure of the current generation is handled.
     */
    private boolean isLoading = false;
    int itemCount = 0;
    /**
     * Generation counter for the list. Each fetch captures its value and onRefresh increments it,
     * so a response arriving after a refresh no longer matches and is not added.
     */
    int currentRefreshCount = 0;

    String newsID;

    String hasuraID;
    String hasura_key;

    EditText commentTextEditbox;
    ImageView postComment;

    ProgressBar postCommetnProgress;

    DrawerLayout drawer;
    NavigationView nav_view;

    String TAG = "ViewNewsCommentsActivity";

    /**
     * True while the header scroll view is collapsed, so collapse and expand each run once per
     * change of direction.
     */
    boolean isShrink = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set theme style
        SharedPreferences myThemePref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        // The stored theme name is resolved to a style resource by name. setTheme runs before
        // setContentView and before the styled drawable lookup for the adapter, so both use this
        // theme.
        String themeStr = myThemePref.getString("CURRENT_THEME", "AppTheme");
        int themeID = getResources().getIdentifier(themeStr, "style", getPackageName());
        setTheme(themeID);

        setContentView(R.layout.activity_view_comments);

        mRecyclerView = findViewById(R.id.view_comments_recyclerView);
        noComments = findViewById(R.id.no_comments);

        postCommetnProgress = findViewById(R.id.post_comments_progressBar);
        postComment = findViewById(R.id.post_comment);

        Intent intent = getIntent();

        newsID = intent.getStringExtra("NEWS_ID");
        int total_comments_agg = intent.getIntExtra("COMMENTS_AGG", 0);

        // Derived from the comment count with the same page size of 10 the query uses; it is
        // compared with currentPage to decide whether more pages remain.
        totalPage = Utils.roundUp(total_comments_agg, 10L);

        //Hasura key:
        SharedPreferences mySocialPref = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        hasura_key = mySocialPref.getString(getString(R.string.hasura_token_shared_key), "");
        hasuraID = mySocialPref.getString(getString(R.string.hasura_uid_shared_key), "");

        //mRecyclerView
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        List<GetNewsCommentsQuery.View_news_comment> dataList = new ArrayList<>();
        adapter = new NewsCommentCardAdapter(dataList, newsID, Utils.getStyledDrawableId(this, R.attr.heart_liked),
                hasuraID);
        mRecyclerView.setAdapter(adapter);

        // Requests page 1 tagged with the current generation; the query itself is sent only once
        // SocialUtils.getHasuraKey delivers a key.
        displayNewsComments(currentRefreshCount);

        adapter.setRefetchCommentListener(new SocialUtils.RefetchCommentListener() {
            @Override
            public void onRefetch(String responseCommentID, int commentPos) {
                refetchComment(responseCommentID, commentPos);
            }

            @Override
            public void onDelete(int commentPos) {
                // A deleted comment is removed from the list locally, with no reload.
                adapter.removeItem(commentPos);
            }
        });

        // With no comments counted, the empty message replaces the page spinner; the page-1 fetch
        // started above still runs.
        if(total_comments_agg < 1) {
            noComments.setVisibility(View.VISIBLE);
            findViewById(R.id.view_comments_progressBar).setVisibility(View.GONE);
        }
        else {
            noComments.setVisibility(View.GONE);
        }

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commentTextEditbox = findViewById(R.id.add_comment_box);
        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a social profile, and without one a prompt to create it is shown.
                // Blank or whitespace-only text is ignored, and while the request runs the button
                // is hidden behind a spinner so it cannot be tapped again.
                if (SocialUtils.hasSocialProfile(ViewNewsCommentsActivity.this)) {
                    if(commentTextEditbox.getText().toString().trim().length()>0) {
                        postComment.setVisibility(View.GONE);
                        postCommetnProgress.setVisibility(View.VISIBLE);
                        addNewsCommentHasura(commentTextEditbox.getText().toString().trim());
                    }
                }
                else {
                    Utils.showCreateDiscoverProfilePopUp(ViewNewsCommentsActivity.this);
                }
            }
        });

        nestedScrollView = findViewById(R.id.view_comments_nested_scroll);
        mRecyclerView.addOnScrollListener(new PaginationListener(layoutManager) {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("pos: ", String.valueOf(layoutManager.findFirstVisibleItemPosition()));

                int position = layoutManager.findFirstVisibleItemPosition();

                // The header expands only when the first visible row is 0 or 1 and collapses only
                // past row 4. Rows 2 to 4 change nothing, so small scrolls around one point do not
                // make it flicker.
                if(position < 2) {
                    if(isShrink) {
                        Utils.expand(nestedScrollView, 5);
                        isShrink = false;
                    }
                }
                else if(position > 4 && !isShrink) {
                    Utils.collapse(nestedScrollView, 5);
                    isShrink = true;
                }

                int totalVisibleCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading() && !isLastPage()) {
                    // Loads the next page once the last row is on screen: with 10 items, 6 rows
                    // visible and the first visible at index 4, 6 + 4 >= 10 triggers it. Lists
                    // under 10 items never page, and a first position of -1, when no rows are laid
                    // out, is excluded.
                    if((totalVisibleCount + firstVisiblePosition) >= totalItemCount && firstVisiblePosition >= 0
                            && totalItemCount >= 10) {
                        loadMoreItems();
                    }
                }
            }

            @Override
            protected void loadMoreItems() {
                // isLoading is set before the fetch so that further scroll events do not start a
                // second request for the same page.
                isLoading = true;
                currentPage += 1;

                displayNewsComments(currentRefreshCount);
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
     * newschange is the generation the caller tagged this fetch with, and it is compared with
     * currentRefreshCount when the result arrives. The offset is computed from currentPage when
     * the key is delivered, not when this method is called.
     */
    private void displayNewsComments(int newschange) {
        SocialUtils.getHasuraKey(ViewNewsCommentsActivity.this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(@NonNull String key) {
                ApolloConnector.setupApollo(key)
                        .query(GetNewsCommentsQuery.builder()
                                .newsID(newsID)
                                .limit(10)
                                .offset((currentPage - 1) * 10)
                                .userID(hasuraID)
                                .build())
                        .enqueue(new ApolloCall.Callback<GetNewsCommentsQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<GetNewsCommentsQuery.Data> response) {
                                Log.d(TAG, "Hasura Response: " + response);

                                // A response without data goes through onFailure, so the page
                                // number is rolled back and isLoading cleared as for any failed
                                // fetch.
                                if (response.getData() == null) {
                                    onFailure(new ApolloException("Hasura Response without data"));
                                    return;
                                }
                                final List<GetNewsCommentsQuery.View_news_comment> items = response.getData().view_news_comments;

                                Log.d(TAG, "Hasura Response comments: " + response.getData().view_news_comments);

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Results arriving after the activity is destroyed are
                                        // discarded, and isLoading is left unchanged.
                                        if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                            // Only results of the current generation are applied,
                                            // so a page fetched before onRefresh cannot be mixed
                                            // into the reloaded list.
                                            if(newschange == currentRefreshCount) {
                                                // Later pages first remove the loading row at the
                                                // end of the list, while page 1 instead hides the
                                                // full-screen spinner.
                                                if (currentPage != 1) adapter.removeLoading();
                                                else {
                                                    findViewById(R.id.view_comments_progressBar).setVisibility(View.GONE);
                                                }

                                                adapter.addItemsWithoutNotify(items);

                                                // A loading row is appended while pages remain by
                                                // count or the page came back full. For example,
                                                // with totalPage 2, a page 2 of 7 items marks the
                                                // last page; a page 2 of exactly 10 items adds a
                                                // loading row, and the following empty page ends
                                                // paging.
                                                if (currentPage < totalPage || items.size() == 10) adapter.addLoading();
                                                else {
                                                    isLastPage = true;
                                                }
                                                isLoading = false;
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The spinner is hidden on any failure, but the page
                                        // rollback applies only to the current generation, and
                                        // page 1 is never decremented.
                                        findViewById(R.id.view_comments_progressBar).setVisibility(View.GONE);
                                        if (newschange == currentRefreshCount) {
                                            if (currentPage != 1) currentPage -= 1;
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
     * Sends the trimmed comment text for newsID. On success the input is cleared and the list
     * reloaded from page 1 through onRefresh.
     */
    private void addNewsCommentHasura(String comment) {
        SocialUtils.getHasuraKey(ViewNewsCommentsActivity.this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(@NonNull String key) {
                ApolloConnector.setupApollo(key)
                        .mutate(AddNewsCommentMutation.builder()
                                .commentText(comment)
                                .newsID(newsID)
                                .build())
                        .enqueue(new ApolloCall.Callback<AddNewsCommentMutation.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<AddNewsCommentMutation.Data> response) {
                                Log.d(TAG, "Hasura Response: " + response);
                                Log.d(TAG, "Hasura Response error" + response.hasErrors());

                                // GraphQL errors arrive as a normal response, so they are checked
                                // here; only an error-free response clears the box and reloads the
                                // list.
                                if (!response.hasErrors()) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                                postCommetnProgress.setVisibility(View.GONE);
                                                postComment.setVisibility(View.VISIBLE);
                                                noComments.setVisibility(View.GONE);
                                                commentTextEditbox.setText("");
                                                findViewById(R.id.view_comments_progressBar).setVisibility(View.VISIBLE);
                                                // onRefresh resets paging and moves to a new
                                                // generation, so the new comment appears in a fresh
                                                // page 1.
                                                onRefresh();
                                            }
                                        }
                                    });
                                }
                                else {
                                    runOnUiThread(new Runnable() {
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
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                                runOnUiThread(new Runnable() {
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
     * Reloads one comment by its database id and swaps it into the adapter at commentPosition. The
     * adapter calls it through the listener set in onCreate.
     */
    public void refetchComment(String dbCommentId, int commentPosition) {
        SocialUtils.getHasuraKey(ViewNewsCommentsActivity.this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(@NonNull String key) {
                ApolloConnector.setupApollo(key)
                        .query(GetSingleNewsCommentsQuery.builder()
                                .userID(hasuraID)
                                .newsCommentID(dbCommentId)
                                .build())
                        .enqueue(new ApolloCall.Callback<GetSingleNewsCommentsQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<GetSingleNewsCommentsQuery.Data> response) {
                                Log.d("hasura refecth comment", "Hasura Response: " + response);
                                if (response.getData() == null) return;

                                // An empty result, from a comment deleted meanwhile, is skipped below.
                                final List<GetSingleNewsCommentsQuery.View_news_comment> items = response.getData().view_news_comments;

                                Log.d("hasura refecth comment", "Hasura Response comments: " + response.getData().view_news_comments);

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                            if (items.isEmpty()) return;
                                            Gson gson = new Gson();
                                            // Convert the single-comment model into the list model via JSON
                                            GetNewsCommentsQuery.View_news_comment responseModel =
                                                    gson.fromJson(gson.toJson(items.get(0)), GetNewsCommentsQuery.View_news_comment.class);

                                            // The row is replaced only if its position still holds
                                            // the same comment id, since the list may have been
                                            // cleared or shifted while the request ran. Any
                                            // exception during the lookup is logged and the row is
                                            // left unchanged.
                                            try {
                                                if(responseModel.news_comment_id.equals(adapter.getItem(commentPosition).news_comment_id)) {
                                                    adapter.replaceItem(responseModel, commentPosition);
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
                                Log.d("hasura refecth comment", "Hasura Exception " + e.getMessage(), e);
                                runOnUiThread(new Runnable() {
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
        // Utils.navigationListener handles the selection, and returning true marks the item as
        // selected.
        Utils.navigationListener(this, item, drawer);
        return true;
    }

    /**
     * Resets paging to page 1 and empties the adapter before fetching. It increments
     * currentRefreshCount first, so the new fetch carries the new generation and results still in
     * flight from older fetches are ignored.
     */
    @Override
    public void onRefresh() {
        // reset the current page
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        adapter.clear();
        displayNewsComments(++currentRefreshCount);
    }
}
