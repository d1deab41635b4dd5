/*
 * Shows one comment with its replies in pages of ten, and lets the user like, delete or flag that
 * comment and post a reply to it. onCreate turns the comment JSON from the intent into a header,
 * builds the reply adapter and loads page one through displayCommentReplies. The scroll listener
 * asks for further pages, and posting a reply calls onRefresh to reload from page one. Adapter
 * callbacks route to refetchCommentReply and removeItem. The paging fields currentPage, isLoading,
 * isLastPage and currentRefreshCount are shared by all of these, and each reply query carries the
 * refresh count it was started under so that stale answers can be dropped.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads replies in pages of PAGE_SIZE and keeps the paging state that the scroll listener reads.
 * Every network callback hops back to the UI thread before it touches views or that state.
 */
public class ViewCommentRepliesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Used as the query limit, as the step for the offset, as the divisor for totalPage and as the
     * minimum item count before paging starts.
     */
    private static final int PAGE_SIZE = 10;
    private ReplyCommentCardAdapter adapter;
    RecyclerView mRecyclerView;
    /**
     * One-based. Page n asks for offset (n - 1) * PAGE_SIZE, so page 3 asks for offset 20.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * Replaced in onCreate from the reply count of the parent comment, so the starting value of 10
     * is only used until then.
     */
    private long totalPage = 10;
    /**
     * Set before a page request and cleared when it ends, so the scroll listener does not ask for
     * the same page twice.
     */
    private boolean isLoading = false;
    int itemCount = 0;
    /**
     * Generation counter for reply loads. onRefresh increments it, and a response whose captured
     * count differs from it is ignored.
     */
    int currentRefreshCount = 0;
    /**
     * The parent comment, parsed from the intent. The header, the like and delete actions and
     * every reply query read its fields.
     */
    GetCommentsQuery.View_comment comment_item;
    String reportID;
    EditText commentTextEditbox;
    ProgressBar postCommentReplyProgress;
    ImageView postCommentReply;
    String TAG = "ViewCommentRepliesActivity";
    DrawerLayout drawer;
    NavigationView nav_view;
    String hasuraID, hasura_key;
    /**
     * True while the header scroll view is collapsed, so that collapse and expand each run once
     * per change of direction.
     */
    boolean isShrink = false;
    /**
     * Local like state, updated optimistically before the like or dislike request returns.
     */
    Boolean liked = false;
    int likes;
    NestedScrollView nestedScrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //Apply the theme saved in sharedPreferences
        SharedPreferences sharedPreferences = this.getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme = sharedPreferences.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(theme, "style", getPackageName()));
        setContentView(R.layout.activity_view_comment_replies);


        mRecyclerView = findViewById(R.id.view_comment_replies_recyclerView);
        postCommentReplyProgress = findViewById(R.id.post_comments_reply_progressBar);
        postCommentReply = findViewById(R.id.post_comment_reply);

        Intent intent = getIntent();
        Gson gson = new Gson();
        // The whole screen depends on this object, because every header field and every query
        // below reads from it.
        comment_item = gson.fromJson(intent.getStringExtra("COMMENT_ITEM"), GetCommentsQuery.View_comment.class);
        reportID = intent.getStringExtra("REPORT_ID");

        boolean highlightComment = false;
        String highlightCommentId ="";
        // The highlight extras are optional. Any failure reading them leaves highlighting off.
        try{
            highlightComment = intent.getBooleanExtra("HIGHLIGHT_COMMENT", false);
            highlightCommentId = intent.getStringExtra("HIGHLIGHT_COMMENT_ID");

        }catch(Exception exception)
        {
            highlightComment = false;
        }

        TextView txt_cmt_header = findViewById(R.id.comment_heading);
        TextView txt_cmt_text = findViewById(R.id.comment_text);
        TextView txt_cmt_likes = findViewById(R.id.comment_likes_count);
        ImageView img_cmt = findViewById(R.id.comment_image);
        ImageView img_flag = findViewById(R.id.img_flag);
        ProgressBar delete_comment_progressBar = findViewById(R.id.delete_comment_progressbar);
        TextView txt_cmt_replies = findViewById(R.id.comment_replies_count);

        txt_cmt_header.setText(comment_item.user.user_name);
        txt_cmt_text.setText(Html.fromHtml(comment_item.comment_text));

        // hasuraID is read when the click happens, so it already holds the value loaded from
        // preferences further down.
        txt_cmt_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialUtils.startViewUser(ViewCommentRepliesActivity.this, comment_item.user.user_id.toString(), hasuraID);
            }
        });

        img_cmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialUtils.startViewUser(ViewCommentRepliesActivity.this, comment_item.user.user_id.toString(), hasuraID);
            }
        });

        // This shows the server's total reply count, not the number of replies loaded so far.
        txt_cmt_replies.setText(String.valueOf(comment_item.childComments_aggregate.aggregate.count));

        // An exception while loading the avatar or setting the pro badge is swallowed, so the rest
        // of the header still gets set up.
        try {
            Glide.with(this)
                    .load(comment_item.user.user_display)
                    .into(img_cmt);

            ImageView proImage = findViewById(R.id.item_profile_img_overlay);

            // The pro badge shows only when subscription_id equals "pro_subscription". A null id
            // hides it.
            if (comment_item.user.subscription_id != null && comment_item.user.subscription_id.equals("pro_subscription")) {
                proImage.setVisibility(View.VISIBLE);
            } else {
                proImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        Picasso.get()
                .load(comment_item.user.user_display)
                .into(img_cmt, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        System.out.println("###################: " + e);
                    }
                });

        if (SocialUtils.isAccountVerified(comment_item.user.user_id.toString())) {
            findViewById(R.id.item_profile_verified).setVisibility(View.VISIBLE);
        }

        // The user id and token read here are used for the ownership check, the link handling and
        // every query's userID.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        hasura_key = prefs.getString(getString(R.string.hasura_token_shared_key), "");
        hasuraID = prefs.getString(getString(R.string.hasura_uid_shared_key), "");
        SocialUtils.customHandleURLClick(this, txt_cmt_text,hasuraID);

        // The author of the comment gets a delete icon and everyone else gets a flag icon. Both
        // share img_flag and the same progress bar.
        if (comment_item.user.user_id.equals(hasuraID)) {
            img_flag.setImageResource(R.drawable.ic_delete_white);
            img_flag.setVisibility(View.VISIBLE);
            delete_comment_progressBar.setVisibility(View.GONE);
            img_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the icon and shows the spinner while the delete dialog and request are
                    // in progress.
                    img_flag.setVisibility(View.GONE);
                    delete_comment_progressBar.setVisibility(View.VISIBLE);
                    // Position -1 is passed because the parent comment is not a row in the list.
                    SocialUtils.deleteCommentDialog(v.getContext(), comment_item.comment_id.toString(), -1, img_flag, delete_comment_progressBar, new SocialUtils.RefetchCommentListener() {
                        @Override
                        public void onDelete(int position) {
                            // Once the parent comment is deleted its reply screen has nothing left
                            // to show, so the activity closes itself on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            });
                        }

                        @Override
                        public void onRefetch(String report_id, int position) {

                        }
                    },false);
                }
            });
        } else {
            img_flag.setImageResource(R.drawable.ic_flag_white);
            img_flag.setVisibility(View.VISIBLE);
            delete_comment_progressBar.setVisibility(View.GONE);
            img_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocialUtils.flagPostDialog(v.getContext(), comment_item.comment_id.toString(), "comment", delete_comment_progressBar, img_flag);
                }
            });
        }

        // Does nothing and is passed to the like and dislike calls, because the header already
        // updated itself optimistically.
        SocialUtils.RefetchCommentListener mRefetchCommentListener = new SocialUtils.RefetchCommentListener() {
            @Override
            public void onDelete(int position) {}
            @Override
            public void onRefetch(String report_id, int position) {}
        };

        ImageView likesImage = findViewById(R.id.img_like);
        LinearLayout like_layout = findViewById(R.id.comments_likes_layout);
        likes = comment_item.commentsLikesByCommentId_aggregate.aggregate.count;

        int heartLikedResId = Utils.getStyledDrawableId(this, R.attr.heart_liked);

        // A non-empty commentsLikesByCommentId list is taken to mean the current user has liked
        // the comment.
        if (comment_item.commentsLikesByCommentId.size() >0){
            likesImage.setImageResource(heartLikedResId);
            liked = true;
            // If the user's own like is present but the aggregate count is 0, the count shows 1 so
            // it never reads lower than the user's own like.
            if(comment_item.commentsLikesByCommentId_aggregate.aggregate.count == 0)
            {
                txt_cmt_likes.setText("1");
            }
            else
            {
                txt_cmt_likes.setText(String.valueOf(likes));
            }
        }
        else
        {
            likesImage.setImageResource(R.drawable.heart_unliked);
            txt_cmt_likes.setText(String.valueOf(likes));
        }

        like_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Users without a social profile get the create-profile prompt instead of a like
                // toggle.
                if(SocialUtils.hasSocialProfile(ViewCommentRepliesActivity.this)) {
                    // The icon and count change first and the request follows. With likes at 4, a
                    // like shows 5 right away whatever the server answers.
                    if (!liked) {
                        likesImage.setImageResource(heartLikedResId);
                        liked = true;
                        ++likes;
                        txt_cmt_likes.setText(String.valueOf(likes));
                        SocialUtils.likeCommentHasura(ViewCommentRepliesActivity.this ,comment_item.comment_id.toString(), 0, mRefetchCommentListener);
                    } else {
                        likesImage.setImageResource(R.drawable.heart_unliked);
                        liked = false;
                        // Unliking never takes the count below zero. With likes at 0 it stays at
                        // 0.
                        if (likes > 0) {
                            --likes;
                            txt_cmt_likes.setText(String.valueOf(likes));
                        } else {
                            likes = 0;
                            txt_cmt_likes.setText(String.valueOf(likes));
                        }

                        SocialUtils.dislikeCommentHasura(ViewCommentRepliesActivity.this,comment_item.comment_id.toString(), 0, mRefetchCommentListener);
                    }
                }else{
                    Utils.showCreateDiscoverProfilePopUp(ViewCommentRepliesActivity.this);
                }
            }
        });

        // The number of reply pages comes from the parent's reply count. It is used in
        // displayCommentReplies to decide whether to add a loading footer.
        totalPage = Utils.roundUp(comment_item.childComments_aggregate.aggregate.count, PAGE_SIZE);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        int selectorResId = Utils.getStyledDrawableId(ViewCommentRepliesActivity.this, R.attr.heart_liked);

        // Starts empty. Rows arrive through addItemsWithoutNotify as pages load.
        adapter = new ReplyCommentCardAdapter(new ArrayList<>(), selectorResId, hasuraID);
        mRecyclerView.setAdapter(adapter);
        // The highlight id is set before the first page loads, so the target reply is already
        // known when its row appears.
        if(highlightComment){
            adapter.setHighlightID(highlightCommentId);
        }
        // The first load runs under generation 0, the starting value of currentRefreshCount.
        displayCommentReplies(currentRefreshCount);

        adapter.setRefetchCommentListener(new SocialUtils.RefetchCommentListener() {
            @Override
            public void onRefetch(String commentID, int position) {
                // The adapter asks for one reply to be reloaded in place, for example after a like
                // on that reply.
                refetchCommentReply(commentID, position);
            }

            @Override
            public void onDelete(int position) {
                // Removal is posted to the UI thread because the delete callback may arrive on
                // another thread.
                runOnUiThread(() -> adapter.removeItem(position));
            }
        });

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commentTextEditbox = findViewById(R.id.add_comment_box);

        SocialUtils.setupMentionsAutocomplete(commentTextEditbox,ViewCommentRepliesActivity.this);

        postCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only text is ignored. Otherwise the send icon becomes a
                // spinner until addCommentReplyHasura restores it.
                if(SocialUtils.hasSocialProfile(ViewCommentRepliesActivity.this)) {
                    if (commentTextEditbox.getText().toString().trim().length() > 0) {
                        postCommentReply.setVisibility(View.GONE);
                        postCommentReplyProgress.setVisibility(View.VISIBLE);
                        addCommentReplyHasura(commentTextEditbox.getText().toString().trim(), reportID);
                    }
                }else{
                    Utils.showCreateDiscoverProfilePopUp(ViewCommentRepliesActivity.this);
                }
            }
        });

        nestedScrollView  =  findViewById(R.id.view_comment_replies_nested_scroll);

        // Collapse the comment header on scroll and load further pages
        mRecyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so that later scroll events skip loading
                // until the response or failure clears it.
                isLoading = true;
                currentPage += 1;

                displayCommentReplies(currentRefreshCount);
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                //collapse comment layout on scroll down
                super.onScrolled(recyclerView, dx, dy);
                Log.d("pos: ",String.valueOf(layoutManager.findFirstVisibleItemPosition()));
                int pos = layoutManager.findFirstVisibleItemPosition();
                // Expands below position 2 and collapses above position 4, leaving the state alone
                // in between, so small scrolls near the top do not flip the header back and forth.
                if(pos<2){
                    if(isShrink) {
                        Utils.expand(nestedScrollView,5);
                        isShrink = false;
                    }
                }
                else if(pos>4){
                    if (!isShrink){
                        Utils.collapse(nestedScrollView,5);
                        isShrink = true;
                    }
                }
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Loads the next page once the last row is visible. With 10 items, the first
                // visible at 4 and 6 visible, 4 + 6 >= 10 triggers it. The list must hold at least
                // PAGE_SIZE items, so a short first page never pages.
                if (!isLoading() && !isLastPage()) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                        loadMoreItems();
                    }
                }
            }
        });

        //Navigation Drawer
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);

        ImageView side_menu_icon = (ImageView) findViewById(R.id.side_menu);
        side_menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        //Draxx setup
        Utils.setDraxx(this);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));

    }

    /**
     * Fetches page currentPage of replies to the parent comment and appends them. refreshCount is
     * the generation this request belongs to, compared with currentRefreshCount when the answer
     * comes back.
     */
    private void displayCommentReplies(int refreshCount) {
        // A token is obtained first, and the query is built only inside the callback with whatever
        // key it delivers.
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_key) {
                ApolloCall hasuraQueryCall = ApolloConnector.setupApollo(hasura_key).query(GetCommentRepliesQuery.builder()
                        .parentID(comment_item.comment_id)
                        .limit(PAGE_SIZE)
                        .offset((currentPage - 1) * PAGE_SIZE)
                        .userID(hasuraID)
                        .build());
                hasuraQueryCall.enqueue(new ApolloCall.Callback<GetCommentRepliesQuery.Data>() {
                    @Override
                    public void onResponse(Response<GetCommentRepliesQuery.Data> response) {
                        Log.d(TAG, "Hasura Response: " + response);
                        // A response without data is handled as a failure, so paging state gets
                        // rolled back the same way.
                        if (response.getData() == null) {
                            onFailure(new ApolloException("No data in response"));
                            return;
                        }
                        final List<GetCommentRepliesQuery.View_comment> items = response.getData().view_comments;
                        Log.d(TAG, "Hasura Response comments: " + response.getData().view_comments);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Responses that arrive after the screen is destroyed are
                                // dropped without touching views.
                                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                    return;
                                }

                                // Drops pages from before a refresh. Without this an old page-2
                                // answer could be appended to the freshly cleared list.
                                if (refreshCount != currentRefreshCount) {
                                    return;
                                }

                                // Later pages replace the loading footer added for them. The first
                                // page instead hides the full-screen progress bar.
                                if (currentPage != 1) {
                                    adapter.removeLoading();
                                } else {
                                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.view_comments_reply_progressBar);
                                    progressBar.setVisibility(View.GONE);
                                }

                                adapter.addItemsWithoutNotify(items);

                                // Adds a footer when more pages are expected or the page came back
                                // full. With totalPage at 3, a third page of 3 items fails both
                                // tests and marks the last page.
                                if (currentPage < totalPage || items.size() == PAGE_SIZE) {
                                    adapter.addLoading();
                                } else {
                                    isLastPage = true;
                                }
                                isLoading = false;
                            }
                        });
                    }

                    @Override
                    public void onFailure(final ApolloException e) {
                        Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressBar progressBar = (ProgressBar) findViewById(R.id.view_comments_reply_progressBar);
                                progressBar.setVisibility(View.GONE);
                                if (refreshCount == currentRefreshCount) {
                                    // Page 1 stays at 1 because there is no earlier page.
                                    if (currentPage != 1) {
                                        currentPage -= 1;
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

    /**
     * Posts a reply under the parent comment. On success it clears the box and reloads the list,
     * so the new reply appears through the normal paging path.
     */
    private void addCommentReplyHasura(String comment_text, String report_id) {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_key) {
                ApolloCall addCommentMutation = ApolloConnector.setupApollo(hasura_key).mutate(AddCommentReplyMutation.builder()
                        .commentText(comment_text)
                        .parentID(comment_item.comment_id)
                        .reportID(report_id)
                        .build());
                addCommentMutation.enqueue(new ApolloCall.Callback<AddCommentReplyMutation.Data>() {
                    @Override
                    public void onResponse(Response<AddCommentReplyMutation.Data> response) {
                        Log.d(TAG, "Hasura Response: " + response);
                        Log.d(TAG, "Hasura Response error" + response.hasErrors());

                        // A response that contains GraphQL errors only restores the send button
                        // and keeps the typed text.
                        if (!response.hasErrors()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                        return;
                                    }
                                    postCommentReplyProgress.setVisibility(View.GONE);
                                    postCommentReply.setVisibility(View.VISIBLE);
                                    commentTextEditbox.setText("");
                                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.view_comments_reply_progressBar);
                                    // Shows the full-screen progress bar again, because onRefresh
                                    // clears the list and the page-1 response is what hides the
                                    // bar.
                                    progressBar.setVisibility(View.VISIBLE);
                                    onRefresh();

                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    postCommentReplyProgress.setVisibility(View.GONE);
                                    postCommentReply.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(final ApolloException e) {
                        Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Here the button is only restored while the screen is resumed.
                                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                    return;
                                }
                                postCommentReplyProgress.setVisibility(View.GONE);
                                postCommentReply.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Reloads one reply and replaces it at position in the adapter. Called from the adapter's
     * refetch callback.
     */
    public void refetchCommentReply(String commentID, int position) {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_key) {
                ApolloCall hasuraQueryCall = ApolloConnector.setupApollo(hasura_key).query(GetSingleCommentRepliesQuery.builder()
                        .userID(hasuraID)
                        .commentID(commentID)
                        .build());
                hasuraQueryCall.enqueue(new ApolloCall.Callback<GetSingleCommentRepliesQuery.Data>() {
                    @Override
                    public void onResponse(Response<GetSingleCommentRepliesQuery.Data> response) {
                        Log.d("hasura refecth comment", "Hasura Response: " + response);
                        // A response without data leaves the row unchanged.
                        if (response.getData() == null) return;
                        final List<GetSingleCommentRepliesQuery.View_comment> items = response.getData().view_comments;
                        Log.d("hasura refecth comment", "Hasura Response comments: " + response.getData().view_comments);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                    return;
                                }
                                if (items.isEmpty()) {
                                    return;
                                }
                                Gson gson = new Gson();
                                // Converts between the two generated reply types by a Gson round
                                // trip, which maps fields by name.
                                GetCommentRepliesQuery.View_comment comment_item_new = gson.fromJson(gson.toJson(items.get(0)), GetCommentRepliesQuery.View_comment.class);
                                try {
                                    // The row is replaced only if the same comment is still at
                                    // that position, because the list may have been refreshed or
                                    // shortened since the request started. Any exception in the
                                    // lookup or replacement is logged and the row is left as it
                                    // was.
                                    if(comment_item_new.comment_id.equals(adapter.getItem(position).comment_id)) {
                                        adapter.replaceItem(comment_item_new, position);
                                    }
                                }catch (Exception e){
                                    Log.d(" refetch exception",e.toString());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final ApolloException e) {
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
        // Always returns true, so the selected item is shown as handled.
        Utils.navigationListener(this, item, drawer);
        return true;
    }

    /**
     * Resets all paging state, empties the adapter and starts a new generation. The incremented
     * count is passed in, so responses still due from the old generation are ignored.
     */
    @Override
    public void onRefresh() {
        itemCount = 0;
        currentPage = 1;
        isLastPage = false;
        adapter.clear();

        displayCommentReplies(++currentRefreshCount);
    }

}
