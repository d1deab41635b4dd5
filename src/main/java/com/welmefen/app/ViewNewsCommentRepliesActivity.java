/*
 * Shows one news comment with its replies, lets the signed-in user like, flag or delete that
 * comment and post a reply, and loads replies ten at a time. onCreate reads the parent comment
 * from the launching intent as JSON, fills the header, reads the stored user id and token, and
 * starts the first page load. The scroll listener and the query callbacks share currentPage,
 * totalPage, isLastPage and isLoading. currentRefreshCount marks which request is current, so
 * results from a request started before onRefresh are dropped. Posting a reply ends in onRefresh,
 * which reloads from page one.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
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
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Also the drawer's item listener, and the onRefresh target that the reply-post path calls
 * directly.
 */
public class ViewNewsCommentRepliesActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        NavigationView.OnNavigationItemSelectedListener {
    RecyclerView mRecyclerView;
    private ReplyNewsCommentCardAdapter adapter;
    EditText commentTextEditbox;
    ImageView postCommentReply;
    ProgressBar postCommentReplyProgress;
    /**
     * One-based page index. The query offset is (currentPage - 1) * 10, so page 3 asks for rows
     * starting at offset 20.
     */
    private int currentPage = 1;
    /**
     * Set when a page response arrives with currentPage no longer below totalPage, after which the
     * scroll listener stops asking for more. Only onRefresh clears it.
     */
    private boolean isLastPage = false;
    /**
     * Replaced in onCreate and on refresh from the reply count. Paging stops once currentPage reaches it.
     */
    private long totalPage = 10;
    /**
     * The parent comment, deserialized from the intent in onCreate. Its id is the parent id for
     * the replies query and for new replies, and its aggregate counts seed totalPage and the
     * header counters.
     */
    GetNewsCommentsQuery.View_news_comment comment_item;
    /**
     * True from loadMoreItems until a page response is applied or a later-page failure rolls back,
     * so scrolling during a request does not start a second one.
     */
    private boolean isLoading = false;
    int itemCount = 0;
    /**
     * Each onRefresh increments this before its request. Every request captures the value it
     * started with, and its response is applied only if the two still match.
     */
    int currentRefreshCount = 0;
    // Replies posted from this screen since it opened.
    private int postedReplies = 0;
    String TAG = "ViewNewsCommentRepliesActivity";
    String newsID;
    /**
     * Whether the top scroll section is collapsed. This limits Utils.collapse and Utils.expand to
     * one call per change of direction.
     */
    boolean isShrink = false;
    /**
     * Like count shown for the parent comment. Each tap changes it locally before the server call
     * returns.
     */
    int likes;
    /**
     * Read from shared preferences in onCreate. hasuraID is compared with the comment author and
     * sent as the user id with the queries.
     */
    String hasura_key, hasuraID;
    NestedScrollView nestedScrollView;
    // Navigation Drawer
    DrawerLayout drawer;
    NavigationView nav_view;
    /**
     * Whether the signed-in user currently likes the parent comment, as the heart icon shows.
     */
    Boolean liked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setting theme before content view
        SharedPreferences sharedPreferences = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme = sharedPreferences.getString("CURRENT_THEME", "AppTheme");
        // The stored name, or AppTheme when none is stored, is resolved to a style resource id in
        // this package.
        int resID = getResources().getIdentifier(theme, "style", getPackageName());
        setTheme(resID);

        setContentView(R.layout.activity_view_comment_replies);

        mRecyclerView = findViewById(R.id.view_comment_replies_recyclerView);
        postCommentReplyProgress = findViewById(R.id.post_comments_reply_progressBar);
        postCommentReply = findViewById(R.id.post_comment_reply);

        Intent intent = getIntent();
        // The launching intent must carry the comment as JSON under NEWS_COMMENT_ITEM, since
        // nearly every line below dereferences comment_item.
        comment_item = new Gson().fromJson(intent.getStringExtra("NEWS_COMMENT_ITEM"), GetNewsCommentsQuery.View_news_comment.class);
        newsID = intent.getStringExtra("NEWS_ID");

        TextView comment_header = findViewById(R.id.comment_heading);
        TextView comment_text = findViewById(R.id.comment_text);
        TextView comment_likes_count = findViewById(R.id.comment_likes_count);
        ImageView comment_image = findViewById(R.id.comment_image);
        ImageView flagOrDeleteImage = findViewById(R.id.img_flag);
        ProgressBar deleteCommentLoading = findViewById(R.id.delete_comment_progressbar);
        TextView comment_replies_count = findViewById(R.id.comment_replies_count);

        comment_header.setText(comment_item.user.user_name);
        comment_text.setText(Html.fromHtml(comment_item.comment_text));

        // Both header listeners read hasuraID when clicked, so they get the value loaded further
        // down in onCreate.
        comment_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialUtils.startViewUser(ViewNewsCommentRepliesActivity.this, comment_item.user.user_id.toString(), hasuraID);
            }
        });

        comment_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialUtils.startViewUser(ViewNewsCommentRepliesActivity.this, comment_item.user.user_id.toString(), hasuraID);
            }
        });

        comment_replies_count.setText(String.valueOf(comment_item.childComments_aggregate.aggregate.count));

        // Any exception while loading the avatar or setting the pro overlay is swallowed, so a
        // failure here does not stop the rest of onCreate.
        try {
            Glide.with(this)
                    .load(comment_item.user.user_display)
                    .into(comment_image);
            ImageView proProfile = findViewById(R.id.item_profile_img_overlay);
            // The overlay shows only for the exact subscription id pro_subscription. A null id
            // hides it.
            if (comment_item.user.subscription_id != null && comment_item.user.subscription_id.equals("pro_subscription")) {
                proProfile.setVisibility(View.VISIBLE);
            } else {
                proProfile.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        Picasso.get().load(comment_item.user.user_display).into(comment_image, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception ex) {
                System.out.println("###################: " + ex);
            }
        });

        // The verified badge is made visible only when SocialUtils reports the author as verified.
        // Otherwise it keeps its layout visibility.
        boolean isVerified = SocialUtils.isAccountVerified(comment_item.user.user_id.toString());
        if (isVerified) findViewById(R.id.item_profile_verified).setVisibility(View.VISIBLE);

        SharedPreferences sp = this.getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        hasura_key = sp.getString(getString(R.string.hasura_token_shared_key), "");
        hasuraID = sp.getString(getString(R.string.hasura_uid_shared_key), "");

        // The author of the parent comment gets a delete icon and everyone else gets a flag icon.
        // Both start visible with their spinner hidden.
        if (comment_item.user.user_id.equals(hasuraID)) {
            flagOrDeleteImage.setImageResource(R.drawable.ic_delete_white);
            flagOrDeleteImage.setVisibility(View.VISIBLE);
            deleteCommentLoading.setVisibility(View.GONE);
            flagOrDeleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flagOrDeleteImage.setVisibility(View.GONE);
                    deleteCommentLoading.setVisibility(View.VISIBLE);
                    // Position -1 is passed because the parent comment is not an adapter row. Once
                    // it is deleted this screen has nothing left to show, so onDelete leaves it
                    // through onBackPressed on the UI thread.
                    SocialUtils.deleteCommentDialog(v.getContext(), comment_item.news_comment_id.toString(), -1, flagOrDeleteImage, deleteCommentLoading, new SocialUtils.RefetchCommentListener() {
                        @Override
                        public void onRefetch(String commentsID, int pos) {

                        }

                        @Override
                        public void onDelete(int pos) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            });
                        }
                    }, true);
                }
            });
        } else {
            flagOrDeleteImage.setImageResource(R.drawable.ic_flag_white);
            flagOrDeleteImage.setVisibility(View.VISIBLE);
            deleteCommentLoading.setVisibility(View.GONE);

            flagOrDeleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocialUtils.flagPostDialog(v.getContext(), comment_item.news_comment_id.toString(), "news_comment", deleteCommentLoading, flagOrDeleteImage);
                }
            });
        }

        // Does nothing on either event. It is only handed to the like and dislike calls below, so
        // liking the parent comment triggers no refetch here.
        SocialUtils.RefetchCommentListener mRefetchCommentListener = new SocialUtils.RefetchCommentListener() {
            @Override
            public void onRefetch(String commentsID, int pos) {

            }

            @Override
            public void onDelete(int pos) {

            }
        };

        ImageView likes_button_img = findViewById(R.id.img_like);
        LinearLayout likes_button = findViewById(R.id.comments_likes_layout);
        likes = comment_item.commentsLikesByCommentId_aggregate.aggregate.count;

        int heartLikedDrawable = Utils.getStyledDrawableId(this, R.attr.heart_liked);

        // A non-empty commentsLikesByCommentId list is taken as liked. If the aggregate is zero in
        // that case, the counter shows 1 rather than 0, while likes itself stays 0.
        if (comment_item.commentsLikesByCommentId.size() > 0) {
            likes_button_img.setImageResource(heartLikedDrawable);
            liked = true;
            if (comment_item.commentsLikesByCommentId_aggregate.aggregate.count == 0) {
                comment_likes_count.setText("1");
            } else {
                comment_likes_count.setText(String.valueOf(likes));
            }
        } else {
            likes_button_img.setImageResource(R.drawable.heart_unliked);
            comment_likes_count.setText(String.valueOf(likes));
        }
        likes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a social profile. Without one, the profile-creation pop-up is shown
                // instead.
                if (SocialUtils.hasSocialProfile(ViewNewsCommentRepliesActivity.this)) {
                    // Icon, flag and counter change before the request is sent, so the tap shows
                    // at once.
                    if (!liked) {
                        likes_button_img.setImageResource(heartLikedDrawable);
                        liked = true;
                        comment_likes_count.setText(String.valueOf(++likes));
                        SocialUtils.likeNewsCommentHasura(ViewNewsCommentRepliesActivity.this, comment_item.news_comment_id.toString(), 0, mRefetchCommentListener);
                    } else {
                        likes_button_img.setImageResource(R.drawable.heart_unliked);
                        liked = false;
                        // The counter never drops below zero. With likes at 0, as in the
                        // shown-as-1 case above, unliking shows 0 rather than -1.
                        if (likes > 0) {
                            comment_likes_count.setText(String.valueOf(--likes));
                        } else {
                            likes = 0;
                            comment_likes_count.setText(String.valueOf(likes));
                        }
                        SocialUtils.dislikeNewsCommentHasura(ViewNewsCommentRepliesActivity.this, comment_item.news_comment_id.toString(), 0, mRefetchCommentListener);
                    }
                } else {
                    Utils.showCreateDiscoverProfilePopUp(ViewNewsCommentRepliesActivity.this);
                }
            }
        });

        // The page count comes from the reply count carried by the intent, with 10 as the page
        // size the query also uses.
        totalPage = Utils.roundUp(comment_item.childComments_aggregate.aggregate.count, 10);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled page by page. It gets the liked-heart drawable
        // and the user id for its rows.
        adapter = new ReplyNewsCommentCardAdapter(new ArrayList<>(), Utils.getStyledDrawableId(ViewNewsCommentRepliesActivity.this, R.attr.heart_liked), hasuraID);
        mRecyclerView.setAdapter(adapter);

        // First page load. currentPage is 1 here, so the full-screen progress bar is hidden when
        // the response arrives.
        displayCommentReplies(currentRefreshCount);

        // Rows ask for a single-row refetch after a change through this listener. A deleted row is
        // removed from the list on the UI thread.
        adapter.setRefetchCommentListener(new SocialUtils.RefetchCommentListener() {
            @Override
            public void onRefetch(String commentsID, int pos) {
                refetchNewsCommentReply(commentsID, pos);
            }

            @Override
            public void onDelete(int pos) {
                runOnUiThread(() -> adapter.removeItem(pos));
            }
        });

        LinearLayout back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commentTextEditbox = findViewById(R.id.add_comment_box);
        postCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SocialUtils.hasSocialProfile(ViewNewsCommentRepliesActivity.this)) {
                    // Whitespace-only input is ignored. Otherwise the button is swapped for a
                    // spinner until the mutation returns, which prevents a second post of the same
                    // text meanwhile.
                    if (commentTextEditbox.getText().toString().trim().length() > 0) {
                        postCommentReply.setVisibility(View.GONE);
                        postCommentReplyProgress.setVisibility(View.VISIBLE);
                        // The trimmed text is sent, and the mutation takes its news id from the
                        // newsID field.
                        addNewsCommentReplyHasura(commentTextEditbox.getText().toString().trim(), newsID);
                    }
                } else {
                    Utils.showCreateDiscoverProfilePopUp(ViewNewsCommentRepliesActivity.this);
                }
            }
        });

        nestedScrollView = findViewById(R.id.view_comment_replies_nested_scroll);
        // This listener both pages the list and collapses or expands the top section.
        mRecyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks a request in flight and advances the page before the query reads
                // currentPage for its offset. A failure on a later page undoes the increment.
                isLoading = true;
                currentPage++;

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
                super.onScrolled(recyclerView, dx, dy);
                Log.d("pos: ", String.valueOf(layoutManager.findFirstVisibleItemPosition()));

                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Collapse the top section when scrolled down, expand it again near the top
                if (firstItemPosition < 2) {
                    if (isShrink) {
                        Utils.expand(nestedScrollView, 5);
                        isShrink = false;
                    }
                } else if (firstItemPosition > 4) {
                    if (!isShrink) {
                        Utils.collapse(nestedScrollView, 5);
                        isShrink = true;
                    }
                }

                // Check if end of list - load data
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Loads when the last visible row reaches the end of the list and at least one
                // full page of 10 is present. For example, with 10 items, first visible 4 and 6
                // visible, 6 + 4 = 10 ≥ 10 and the next page is requested. With 8 items nothing is
                // loaded.
                if (!isLoading() && !isLastPage()) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= 10) {
                        loadMoreItems();
                    }
                }
            }
        });

        // Drawer navigation
        drawer = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        // Drawer item taps come back to onNavigationItemSelected.
        nav_view.setNavigationItemSelectedListener(this);

        // Drawer button
        ImageView draxx = findViewById(R.id.side_menu);
        draxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        Utils.setDraxx(this);
        ImageView topPointIcon = findViewById(R.id.top_point_icon);
        ImageView topDiscoverIcon = findViewById(R.id.top_discover_icon);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, topPointIcon, topDiscoverIcon);
    }

    /**
     * Requests page currentPage of replies to the parent comment with a token from
     * SocialUtils.getHasuraKey, then appends the rows on the UI thread. refreshCount is the
     * caller's currentRefreshCount, captured so the callbacks can tell whether a later refresh has
     * replaced this request.
     */
    private void displayCommentReplies(int refreshCount) {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraToken) {
                ApolloConnector.setupApollo(hasuraToken).query(
                        GetNewsCommentsRepliesQuery.builder()
                                .parentNewsID(comment_item.news_comment_id)
                                .limit(10)
                                .offset((currentPage - 1) * 10)
                                .userID(hasuraID)
                                .build()
                ).enqueue(new ApolloCall.Callback<GetNewsCommentsRepliesQuery.Data>() {
                    @Override
                    public void onResponse(Response<GetNewsCommentsRepliesQuery.Data> response) {
                        Log.d(TAG, "Hasura Response: " + response);
                        // A response without data is handled as a failure, so a later page is
                        // rolled back just as on a network error.
                        if (response.getData() == null) {
                            onFailure(new ApolloException("No data in response"));
                            return;
                        }
                        List<GetNewsCommentsRepliesQuery.View_news_comment> comments_response = response.getData().view_news_comments;
                        Log.d(TAG, "Hasura Response comments: " + response.getData().view_news_comments);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Results are dropped when the activity is destroyed or when a
                                // refresh started after this request.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) && refreshCount == currentRefreshCount) {
                                    // On page 1 the full-screen progress bar is hidden. Later
                                    // pages instead remove the loading row that the previous page
                                    // added.
                                    if (currentPage != 1) {
                                        adapter.removeLoading();

                                    } else {
                                        ProgressBar pb = findViewById(R.id.view_comments_reply_progressBar);
                                        pb.setVisibility(View.GONE);
                                    }
                                    adapter.addItemsWithoutNotify(comments_response);

                                    // With totalPage 3, pages 1 and 2 end with a loading row for
                                    // the next page. Page 3 sets isLastPage and adds none.
                                    if (currentPage < totalPage)
                                        adapter.addLoading();
                                    else {
                                        isLastPage = true;
                                    }
                                    isLoading = false;
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressBar pb = findViewById(R.id.view_comments_reply_progressBar);
                                pb.setVisibility(View.GONE);
                                // Only a failed later page of the current refresh is undone:
                                // currentPage steps back and isLoading clears, so the next scroll
                                // retries the same offset. A failed first page only hides the
                                // spinner.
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
     * Posts a reply under the parent comment. On success it clears the input and reloads the list
     * from page one through onRefresh. The caller has already trimmed the text.
     */
    private void addNewsCommentReplyHasura(String comment_text, String news_id) {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraToken) {
                ApolloConnector.setupApollo(hasuraToken).mutate(
                        AddNewsCommentReplyMutation.builder()
                                .commentText(comment_text)
                                .newsParentID(comment_item.news_comment_id)
                                .newsID(newsID)
                                .build()
                ).enqueue(new ApolloCall.Callback<AddNewsCommentReplyMutation.Data>() {
                    @Override
                    public void onResponse(Response<AddNewsCommentReplyMutation.Data> response) {
                        Log.d(TAG, "Hasura Response: " + response);
                        Log.d(TAG, "Hasura Response error" + response.hasErrors());

                        // A response with GraphQL errors only restores the send button, and the
                        // typed text stays in the box.
                        if (!response.hasErrors()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Counted even if the activity is gone, so the page count of
                                    // the next onRefresh includes it.
                                    postedReplies++;
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                        postCommentReplyProgress.setVisibility(View.GONE);
                                        postCommentReply.setVisibility(View.VISIBLE);
                                        commentTextEditbox.setText("");

                                        // Refresh comments list after new comment
                                        ProgressBar pb = findViewById(R.id.view_comments_reply_progressBar);
                                        pb.setVisibility(View.VISIBLE);
                                        // onRefresh empties the list, so the progress bar made
                                        // visible above stands in until page 1 returns and hides
                                        // it.
                                        onRefresh();
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                        postCommentReplyProgress.setVisibility(View.GONE);
                                        postCommentReply.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On a transport failure the button is restored only while the
                                // activity is resumed. The text is kept either way.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                    postCommentReplyProgress.setVisibility(View.GONE);
                                    postCommentReply.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Reloads one reply by id and puts it back at the given adapter position. The adapter's
     * listener calls it with the row's position.
     */
    public void refetchNewsCommentReply(String commentID, int pos) {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraToken) {
                ApolloConnector.setupApollo(hasuraToken).query(
                        GetSingleNewsCommentsQuery.builder()
                                .userID(hasuraID)
                                .newsCommentID(commentID)
                                .build()
                ).enqueue(new ApolloCall.Callback<GetSingleNewsCommentsQuery.Data>() {
                    @Override
                    public void onResponse(Response<GetSingleNewsCommentsQuery.Data> response) {
                        Log.d("hasura refecth comment", "Hasura Response: " + response);
                        // A response without data leaves the row unchanged.
                        if (response.getData() == null) return;
                        List<GetSingleNewsCommentsQuery.View_news_comment> comments_response = response.getData().view_news_comments;
                        Log.d("hasura refecth comment", "Hasura Response comments: " + response.getData().view_news_comments);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Applied only while the activity is resumed and when the query
                                // returned at least one row. Only the first row is used.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && !comments_response.isEmpty()) {
                                    Gson gson = new Gson();
                                    // Convert the single-comment result into the replies list item type
                                    GetNewsCommentsRepliesQuery.View_news_comment comment = gson.fromJson(gson.toJson(comments_response.get(0)), GetNewsCommentsRepliesQuery.View_news_comment.class);

                                    try {
                                        // The id check guards against the list having changed
                                        // since the request: after a refresh or a removal, the row
                                        // at pos may be another reply, and then nothing is
                                        // replaced. Any exception from the adapter is logged and
                                        // the row is kept.
                                        if (comment.news_comment_id.equals(adapter.getItem(pos).news_comment_id)) {
                                            adapter.replaceItem(comment, pos);
                                        }
                                    } catch (Exception e) {
                                        Log.d(" refetch exception", e.toString());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(ApolloException e) {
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


    /**
     * Utils.navigationListener acts on the item and the drawer. Returning true marks every item as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Utils.navigationListener(this, item, drawer);
        return true;
    }

    /**
     * Resets paging to page 1, empties the adapter and starts a new request with a new refresh
     * count. Responses still in flight for the old count are then discarded.
     */
    @Override
    public void onRefresh() {
        itemCount = 0;
        currentPage = 1;
        // Adds replies posted here to the count from the intent, which was fixed when the screen
        // opened. For example, 19 replies in the intent plus 2 posted gives 21, passed to
        // Utils.roundUp with page size 10.
        totalPage = Utils.roundUp(comment_item.childComments_aggregate.aggregate.count + postedReplies, 10);
        isLastPage = false;
        adapter.clear();
        // Pre-increment, so the request captures the same new value that currentRefreshCount now
        // holds, and only its response passes the match check.
        displayCommentReplies(++currentRefreshCount);
    }
}
