/*
 * Shows one news article from a JSON extra: the HTML body in a themed WebView, title, relative
 * dates, an image slider, likes, a short comment preview and a comment box. onCreate reads the
 * intent, fills the views, then wires the slider, the comments and the likes. The comment count
 * and image list are stored in fields and read later by the comment and popup code. Comment
 * loading and posting fetch a key through SocialUtils, then run a GraphQL call whose callbacks
 * switch back to the UI thread. Pressing back returns the article id and list position to the
 * caller.
 */
package com.welmefen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.welmefen.app.adapter.EditSliderAddAdapter;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ViewNewsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shows commentsCount; kept as a field so a successful post can bump the displayed number in
     * place.
     */
    TextView comments_count;
    EditText commentTextEditbox;
    RecyclerView mRecyclerView;
    ProgressBar comments_progress;
    TextView view_all_comments;
    /**
     * Recreated on every comment reload, so it only holds the latest preview list.
     */
    private NewsCommentCardAdapter adapter;
    String newsID;
    /**
     * List position passed in by the caller and handed back unchanged in onBackPressed.
     */
    int news_item_position;

    ProgressBar postCommetnProgress;
    ImageView postComment;
    SliderView imageSlider;
    EditSliderAddAdapter sliderAdapter;
    DrawerLayout drawer;
    NavigationView nav_view;
    /**
     * Image URLs taken from the article; read again by the pager popup to build its pages.
     */
    ArrayList<String> image_urls;
    /**
     * Seeded from the article's aggregate in onCreate and only increased locally after a
     * successful post; it drives the "view all" threshold.
     */
    int commentsCount = 0;
    /**
     * Local like state shared by the like click handler, toggled optimistically before the server
     * call.
     */
    boolean liked = false;
    /**
     * Displayed like count, changed locally on each toggle; never goes below zero.
     */
    int likes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView so the inflated views pick up its
        // attributes.
        SharedPreferences sharedPreferences
                = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
        String curTheme = sharedPreferences.getString("CURRENT_THEME", "AppTheme");
        // Resolves the saved style by name at runtime, falling back to "AppTheme"; the same name
        // also selects the CSS file for the WebView below.
        setTheme(getResources().getIdentifier(curTheme, "style", this.getPackageName()));
        Utils.checkLanguageSelected(this);

        setContentView(R.layout.activity_view_news);
        Intent intent = getIntent();
        String news_item_string = intent.getStringExtra("NEWS_ITEM");
        // The caller passes the whole article as a Gson-serialized GetNewsArticlesQuery.New, so
        // the screen needs no extra network call for the article itself.
        GetNewsArticlesQuery.New news_item = new Gson().fromJson(news_item_string, GetNewsArticlesQuery.New.class);
        news_item_position = intent.getIntExtra("ITEM_POSITION", 0);
        newsID = news_item.news_id.toString();
        String updatedDateFormatted = intent.getStringExtra("UPDATED_DATE_FORMATTED");
        String idUpdated = intent.getStringExtra("ID_UPDATED");
        // Defaults to true, so a caller that omits IS_READ never triggers the Firestore read
        // marking below.
        Boolean isRead = intent.getBooleanExtra("IS_READ", true);
        TextView newsHeading = (TextView) findViewById(R.id.news_heading);
        newsHeading.setText(news_item.title);

        WebView webView = (WebView) findViewById(R.id.webkit);

        // The stylesheet link is relative, so with the asset base URL a theme named "AppTheme"
        // loads "AppTheme.css" from the app's assets; each theme name needs a matching CSS asset.
        String head = "<html>\n" +
                "<head>\n" +
                "<link rel=\"stylesheet\" href=\"" + curTheme + ".css\">\n" +
                "</head>\n" +
                "<body>\n";

        String pageData = head + news_item.content.toString() + "</body></HTML>";
        // Loading with the android_asset base URL is what lets the relative stylesheet link
        // resolve to a bundled file.
        webView.loadDataWithBaseURL("file:///android_asset/", pageData, "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);

        TextView dateCreated = (TextView) findViewById(R.id.news_date);
        view_all_comments = (TextView) findViewById(R.id.see_all_comments_text);

        String createdDate = "";
        try {
            // Parses ISO-style timestamps with a numeric offset such as "+05:30" and turns them
            // into a relative phrase like "5 minutes ago", with minute resolution.
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            Date date = input.parse(news_item.created_on.toString());
            long timeMillis = date.getTime();
            createdDate = (String) DateUtils.getRelativeTimeSpanString(timeMillis, Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS);
        } catch (Exception e) { }
        // The localized string holds a "__" placeholder that is replaced with the relative time.
        dateCreated.setText(getString(R.string.published__).replace("__", createdDate));
        // The updated label appears only when the caller's formatted update time differs from the
        // computed published phrase, so an unedited article shows a single date.
        if (!createdDate.equals(updatedDateFormatted)) {
            TextView updatedDate = (TextView) findViewById(R.id.updated_news_date);
            updatedDate.setVisibility(View.VISIBLE);
            updatedDate.setText(getString(R.string.updated__).replace("__", updatedDateFormatted));
        }

        comments_count = (TextView) findViewById(R.id.comments_count);
        // Must be set before setUpComments runs, because that method decides the "view all" link
        // from this count.
        commentsCount = news_item.news_comments_aggregate.aggregate.count;
        comments_count.setText(String.valueOf(commentsCount));

        // Creates sliderAdapter, so it has to run before the image URLs are added below.
        setUpSlider();
        setUpComments();
        setUpLikes(news_item);

        // With no images, or an empty list, the slider is hidden instead of showing an empty
        // carousel.
        image_urls = (ArrayList<String>) news_item.images;
        if (image_urls != null) {
            if (image_urls.size()>=1) {
                sliderAdapter.addItems(image_urls);
            } else {
                imageSlider.setVisibility(View.GONE);
            }
        } else {
            imageSlider.setVisibility(View.GONE);
        }

        LinearLayout back = (LinearLayout) findViewById(R.id.back_layout);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the header back button also returns the result
                // intent.
                onBackPressed();
            }
        });

        if (!isRead) {
            // Only unread articles are written to the user's read list.
            setNewsRead(idUpdated);
        }

        //Drawer Code
        nav_view = (NavigationView) findViewById(R.id.nav_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Drawer item taps go to onNavigationItemSelected, which delegates to
        // Utils.navigationListener.
        nav_view.setNavigationItemSelectedListener(this);
        ImageView menu = (ImageView)  findViewById(R.id.side_menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        // Also called again in onResume so the drawer and the two top icons are refreshed whenever
        // the screen returns.
        Utils.setNewsAlertAndEmail(this,nav_view,drawer,(ImageView) findViewById(R.id.top_point_icon),(ImageView) findViewById(R.id.top_discover_icon));
        Utils.setDraxx(this);
        //End of Drawer Code

        ImageView shareImage = (ImageView) findViewById(R.id.share_image);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns article_id into the String the share
                // helper takes.
                SocialUtils.shareNewsIntent(ViewNewsActivity.this, news_item.article_id + "");
                Utils.logFirebaseEvent(v.getContext(), "news_tap", "view", "news", "item", "share");
            }
        });
    }

    /**
     * Sets the heart and count from the article data, then toggles them optimistically on tap and
     * sends the like or unlike in the background.
     */
    private void setUpLikes(GetNewsArticlesQuery.New news_item) {
        ImageView likesImage = (ImageView) findViewById(R.id.img_likes);
        int heartLiked = Utils.getStyledDrawableId(this, R.attr.heart_liked);
        TextView textViewLikes = findViewById(R.id.likes_count);
        likes = news_item.news_likes_aggregate.aggregate.count;
        // A non-empty news_likes list marks the article as liked on open.
        if(news_item.news_likes.size()>0){
            likesImage.setImageResource(heartLiked);
            liked=true;
            // When the article is marked liked but the aggregate says zero, the label shows "1"
            // while the likes field stays 0.
            if(news_item.news_likes_aggregate.aggregate.count==0){
                textViewLikes.setText("1");
            }else {
                textViewLikes.setText(String.valueOf(likes));
            }
        }else{
            liked=false;
            likesImage.setImageResource(R.drawable.heart_unliked);
            textViewLikes.setText(String.valueOf(likes));
        }
        LinearLayout likesLayout = (LinearLayout) findViewById(R.id.likes_layout);
        likesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking needs a social profile; without one the profile creation popup is shown
                // and nothing changes.
                if(SocialUtils.hasSocialProfile(ViewNewsActivity.this)) {
                    if (!liked) {
                        likesImage.setImageResource(heartLiked);
                        liked = true;
                        // The UI updates before the server call, e.g. 3 likes become 4 at once;
                        // the server response is not waited for.
                        likes++;
                        textViewLikes.setText(String.valueOf(likes));
                        SocialUtils.likeNewsHasura(ViewNewsActivity.this, newsID);
                    } else {
                        likesImage.setImageResource(R.drawable.heart_unliked);
                        liked = false;
                        // Clamps at zero, e.g. unliking with 0 likes keeps 0 rather than showing
                        // -1.
                        if (likes > 0) {
                            likes--;
                            textViewLikes.setText(String.valueOf(likes));
                        } else {
                            likes = 0;
                            textViewLikes.setText(String.valueOf(likes));
                        }
                        SocialUtils.dislikeNewsHasura(ViewNewsActivity.this, newsID);
                    }
                }else{
                    Utils.showCreateDiscoverProfilePopUp(ViewNewsActivity.this);
                }
            }
        });

    }

    /**
     * Always returns RESULT_OK with the article id and its list position so the caller can update
     * that row.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("NEWS_ID", this.newsID);
        returnIntent.putExtra("ITEM_POSITION", news_item_position);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Wires the comment box, sets the "view all" link from commentsCount and loads the first
     * comments. Runs from onCreate, on every onResume, after a successful post and after a comment
     * is deleted.
     */
    private void setUpComments() {

        postCommetnProgress = (ProgressBar) findViewById(R.id.post_comments_progressBar);
        postComment = (ImageView) findViewById(R.id.post_comment);
        comments_progress = (ProgressBar) findViewById(R.id.view_post_comments_progressBar);
        commentTextEditbox = (EditText) findViewById(R.id.add_comment_box);

        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SocialUtils.hasSocialProfile(ViewNewsActivity.this)) {
                    // Blank or whitespace-only input is ignored; the trimmed text is what gets
                    // posted.
                    if (commentTextEditbox.getText().toString().trim().length() > 0) {
                        // The send button is swapped for a spinner until addCommentHasura's
                        // callback puts it back.
                        postComment.setVisibility(View.GONE);
                        postCommetnProgress.setVisibility(View.VISIBLE);
                        addCommentHasura(commentTextEditbox.getText().toString().trim());
                    }
                }else{
                    Utils.showCreateDiscoverProfilePopUp(ViewNewsActivity.this);
                }
            }
        });

        // The preview loads at most 4 comments, so the "view all" link is only shown and wired from
        // 5 comments up.
        if (commentsCount < 5) {
            view_all_comments.setVisibility(View.GONE);
        } else {
            view_all_comments.setVisibility(View.VISIBLE);
            view_all_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent post_intent = new Intent(v.getContext(), ViewNewsCommentsActivity.class);
                    post_intent.putExtra("NEWS_ID", newsID);
                    post_intent.putExtra("COMMENTS_AGG", commentsCount);
                    v.getContext().startActivity(post_intent);
                    Utils.logFirebaseEvent(v.getContext(), "discover_tap", "view", "news", "item", "comments");
                }
            });
        }


        mRecyclerView = findViewById(R.id.comments_recycler_view);
        mRecyclerView.setHasFixedSize(false);

        SharedPreferences hasuraPrefs = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        // Falls back to an empty id when no Hasura user id is stored; the same value goes to the
        // query and the adapter.
        String hasuraUID = hasuraPrefs.getString(getString(R.string.hasura_uid_shared_key), "");

        // The key arrives asynchronously, and a client is built with it for this one query.
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {

            @Override
            public void onComplete(String key) {
                ApolloConnector.setupApollo(key)
                        .query(GetNewsCommentsQuery.builder()
                                .newsID(newsID)
                                .limit(4)
                                .offset(0)
                                .userID(hasuraUID)
                                .build())
                        .enqueue(new ApolloCall.Callback<GetNewsCommentsQuery.Data> () {

                            @Override
                            public void onResponse(Response<GetNewsCommentsQuery.Data> response) {

                                // Apollo callbacks run off the UI thread, so every view change
                                // below goes through runOnUiThread.
                                Log.d("NEWS COMMENTS", "Hasura Response: " + response);

                                // With no data the spinner is hidden and whatever list is already
                                // shown stays.
                                if (response.getData() == null) {
                                    ViewNewsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            comments_progress.setVisibility(View.GONE);
                                        }
                                    });
                                    return;
                                }
                                List<GetNewsCommentsQuery.View_news_comment> mNewsHasuraCommentsList = response.getData().view_news_comments;
                                Log.d("NEWS COMMENTS", "Hasura Response comments: " + response.getData().view_news_comments);

                                ViewNewsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The list is only rebuilt while the screen is resumed;
                                        // otherwise the spinner stays, and the next onResume shows
                                        // it again and reloads.
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ViewNewsActivity.this, RecyclerView.VERTICAL, false);

                                            mRecyclerView.setLayoutManager(mLayoutManager);
                                            // A fresh adapter starts empty and gets the fetched
                                            // comments through addItemsWithoutNotify after being
                                            // attached.
                                            adapter = new NewsCommentCardAdapter(new ArrayList<GetNewsCommentsQuery.View_news_comment>(), newsID, Utils.getStyledDrawableId(ViewNewsActivity.this, R.attr.heart_liked), hasuraUID);
                                            adapter.setRefetchCommentListener(new SocialUtils.RefetchCommentListener() {
                                                @Override
                                                public void onRefetch(String id, int i) {}

                                                @Override
                                                public void onDelete(int i) {
                                                    // A deleted comment triggers a full reload of the
                                                    // preview; onRefetch does nothing here.
                                                    setUpComments();
                                                }
                                            });
                                            mRecyclerView.setAdapter(adapter);

                                            comments_progress.setVisibility(View.GONE);
                                            adapter.addItemsWithoutNotify(mNewsHasuraCommentsList);

                                        }
                                    }
                                });

                            }

                            @Override
                            public void onFailure(ApolloException e) {
                                // On failure only the spinner is hidden; the previous list, if
                                // any, stays on screen.
                                Log.d("NEWS COMMENTS", "Hasura Exception " + e.getMessage(), e);
                                ViewNewsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        comments_progress.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Posts the comment, then on success clears the box, raises the local count and reloads the
     * preview; on any error it only restores the send button.
     */
    private void addCommentHasura(final String commentText) {

        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {

            @Override
            public void onComplete(String key) {

                ApolloConnector.setupApollo(key)
                        .mutate(AddNewsCommentMutation.builder()
                                .commentText(commentText)
                                .newsID(newsID)
                                .build())
                        .enqueue(new ApolloCall.Callback<AddNewsCommentMutation.Data> () {

                            @Override
                            public void onResponse(Response<AddNewsCommentMutation.Data> response) {

                                Log.d("##addNewsComment", "Hasura Response: " + response);

                                Log.d("##addNewsComment", "Hasura Response error" + response.hasErrors());
                                // A response with GraphQL errors still lands in onResponse, so
                                // errors are checked here as well as in onFailure.
                                if (!response.hasErrors()) {
                                    ViewNewsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Success work runs once the activity is at least
                                            // CREATED, a looser check than the RESUMED one used on
                                            // failure.
                                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                                postCommetnProgress.setVisibility(View.GONE);
                                                postComment.setVisibility(View.VISIBLE);
                                                commentTextEditbox.setText("");
                                                comments_progress.setVisibility(View.VISIBLE);
                                                // Counted locally instead of refetched, e.g. 4
                                                // comments become 5 and the "view all" branch is
                                                // taken.
                                                commentsCount += 1;
                                                comments_count.setText(String.valueOf(commentsCount));
                                                if (commentsCount < 5) {
                                                    view_all_comments.setVisibility(View.GONE);
                                                } else {
                                                    view_all_comments.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent post_intent = new Intent(v.getContext(), ViewNewsCommentsActivity.class);
                                                            post_intent.putExtra("IS_NEWS_COMMENTS", true);
                                                            post_intent.putExtra("NEWS_ID", newsID);
                                                            post_intent.putExtra("COMMENTS_AGG", commentsCount);
                                                            v.getContext().startActivity(post_intent);
                                                        }
                                                    });
                                                }
                                                // Reloading re-evaluates the "view all" link with
                                                // the new count and replaces the preview with the
                                                // latest comments.
                                                setUpComments();
                                            }
                                        }
                                    });
                                } else {
                                    // The typed text is kept in the box on error so the user can
                                    // send it again.
                                    ViewNewsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            postCommetnProgress.setVisibility(View.GONE);
                                            postComment.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }
                            @Override
                            public void onFailure(ApolloException e) {
                                Log.d("##addNewsComment", "Hasura Exception " + e.getMessage(), e);
                                ViewNewsActivity.this.runOnUiThread(new Runnable() {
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
     * Adds the article's update id to the "read" array of users/{uid}/notifications/news for the
     * signed-in user.
     */
    private void setNewsRead(String idUpdated) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Expects a signed-in Firebase user; getCurrentUser() is dereferenced directly.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DocumentReference getNewsRef = db.collection("users").document(uid).collection("notifications").document("news");
        // arrayUnion adds the id only when it is missing, so repeat visits do not duplicate it;
        // Firestore update needs the document to exist, and the result is not checked.
        getNewsRef.update("read", FieldValue.arrayUnion(idUpdated));
    }

    /**
     * Builds the slider and its adapter; images are added later in onCreate.
     */
    private void setUpSlider() {
        imageSlider = findViewById(R.id.news_image_slider);
        sliderAdapter = new EditSliderAddAdapter(this);
        imageSlider.setSliderAdapter(sliderAdapter);
        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // Pages move right on their own every 2 seconds once startAutoCycle is called.
        imageSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
        imageSlider.setScrollTimeInSec(2); //set scroll delay in seconds
        imageSlider.startAutoCycle();
    }

    protected void onResume(){
        super.onResume();
        // Clears every drawer checkmark so no menu entry looks selected on this screen.
        for (int i=0;i<nav_view.getMenu().size();i++){
            nav_view.getMenu().getItem(i).setChecked(false);
        }
        Utils.setNewsAlertAndEmail(ViewNewsActivity.this,nav_view,drawer,(ImageView) findViewById(R.id.top_point_icon),(ImageView) findViewById(R.id.top_discover_icon));
        // The spinner is shown before reloading; setUpComments hides it when the fetch ends.
        comments_progress.setVisibility(View.VISIBLE);
        setUpComments();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Utils.navigationListener(this,item,drawer);
        return true;
    }

    /**
     * Opens a full-screen dialog with a pager over every image URL, starting at the given index;
     * needs image_urls to be non-null.
     */
    private void imagePopUp(int position) {
        final Dialog dialog = new Dialog(this, R.style.FullDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the screen behind the dialog by 90%.
        dialog.getWindow().setDimAmount(0.9f);
        final View myPopUpViewLayout = View.inflate(this, R.layout.image_slider_pop, null);
        ViewPagerFixed mViewPager;
        mViewPager = (ViewPagerFixed) myPopUpViewLayout.findViewById(R.id.pop_up_view_pager);
        ImageView cross = (ImageView) myPopUpViewLayout.findViewById(R.id.image_slider_pop_cross);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(myPopUpViewLayout);
        Pager pagerAdapter;
        ArrayList<ImageModel> models;
        models = new ArrayList<>();
        int i = 0;
        // Each model gets its index in image_urls, e.g. three URLs become models 0, 1 and 2,
        // matching the pager positions.
        for (String url: image_urls) {
            models.add(new ImageModel(url, i++));
        }

        pagerAdapter = new Pager(this, models);
        mViewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since the pager can only jump to a page its adapter already
        // provides.
        mViewPager.setCurrentItem(position);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {}
        });
        // Tapping outside the pager also closes the dialog, alongside the cross button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows one image, loaded by URL, in a borderless dialog with a transparent background and 80%
     * dim.
     */
    private void imagePopUp(String imagUrl) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.8f);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }

        });


        ImageView imageView = new ImageView(this);
        int padding_in_dp = 10;
        final float scale = this.getResources().getDisplayMetrics().density;
        // Converts 10 dp to pixels with the screen density, e.g. density 2.0 gives 20 px and 2.625
        // gives 26 after truncation.
        int padding_in_px = (int) (padding_in_dp * scale);
        imageView.setPadding(padding_in_px, 0, padding_in_px , 0);
        try {
            // Glide loads the image asynchronously, so the dialog may open before the image
            // appears.
            Glide.with(this).load(imagUrl).into(imageView);
        } catch (Exception e) {
        }
        // WRAP_CONTENT sizes the dialog to the loaded image plus its side padding.
        dialog.addContentView(imageView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));


        dialog.show();
    }
}
