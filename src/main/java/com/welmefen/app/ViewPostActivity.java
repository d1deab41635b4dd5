/*
 * Shows one post handed over as JSON in the launching intent: its text, author, likes, images,
 * hashtags, the generated point it belongs to with an optional map, and a short comment list with
 * a box to add comments. onCreate parses the post with Gson, fills the views and wires every click
 * handler, while the point details are read from an untyped map by displayPointInfoAll, which
 * stores the pin, colours, radius and type that onMapReady later draws. The map is requested only
 * on the first tap of the point row, so those fields and the coordinates must already be set by
 * onCreate. Comments reload on every onResume through displayComments, which may hand off to
 * fetchSingleComment to pin a highlighted comment to the top or, when launched for replies, to
 * open the replies screen instead. The three comment requests each fetch a token, run a GraphQL
 * call and post results back with runOnUiThread, and back navigation returns the post id and feed
 * position as the activity result.
 */
package com.welmefen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.welmefen.app.adapter.EditSliderAddAdapter;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Implementing both listener interfaces lets the activity itself receive drawer item taps and the
 * map-ready callback; the map callback only arrives after getMapAsync is called from the point row
 * tap handler.
 */
public class ViewPostActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback {

    /**
     * Replaced by a fresh adapter on each displayComments response; fetchSingleComment and the
     * delete listener act on whichever instance is current at the time they run.
     */
    private CommentCardAdapter adapter;
    private int currentPage = 1;
    private boolean isLastPage = false;
    private int totalPage = 10;
    private boolean isLoading = false;
    int itemCount = 0;
    TextView comments_count, generatedTimeText, view_all_comments;
    /**
     * Stroke and fill colours for the map circle, written only by the five-argument setPointText
     * and read by onMapReady; they keep their int default of 0 until that overload runs.
     */
    int fill_circle, circle_border;
    /**
     * type holds the point's requested_type string, set by the point display methods and tested
     * again in onMapReady; hasuraID is the signed-in user's id from preferences, used in queries
     * and to recognise the user's own profile.
     */
    String type, hasuraID;
    String TAG = "ViewPOstActivity";
    ProgressBar comments_progress;
    RecyclerView mRecyclerView;
    /**
     * Copied from the parsed post late in onCreate; queries, the comments screen intents and
     * onBackPressed all read it from here.
     */
    String reportID;
    /**
     * Starts from the post's comment aggregate and is incremented locally after each successful
     * comment post, so the counter and the see-all threshold update without refetching the post.
     */
    int commentsCount = 0;
    /**
     * Seeded from the LIKES_COUNT extra and adjusted locally on each like or unlike tap; it is
     * clamped so it never goes below 0.
     */
    int likes = 0;
    /**
     * Map marker icon, replaced by setPointText with the type's normal pin even when the point is
     * hidden, so the map never shows the hidden-pin variant.
     */
    int pin_icon = R.drawable.logo_gold_map;
    boolean liked = false;
    /**
     * Tracks whether the point info panel is expanded, so toggleInfoLayout knows which way to
     * animate and which arrow to show.
     */
    boolean isInfoVisible = false;
    /**
     * Set after the first getMapAsync call so later taps on the point row only toggle the panel
     * and never add a second marker and circle.
     */
    boolean isPointOnMap = false;
    RelativeLayout infoLayout;
    ImageView pointInfoArrow, postComment;
    EditText commentTextEditbox;
    ProgressBar postCommetnProgress;
    SliderView imageSlider;
    String current_theme;
    EditSliderAddAdapter sliderAdapter;
    /**
     * Image URLs gathered from the post in onCreate; the slider and the blurred preview both read
     * from it.
     */
    List<String> postImages;
    /**
     * Radius in metres for the map circle, taken from the point data when present; it stays 0.0
     * when the point has no radius entry.
     */
    double radius_generated = 0.0;
    DrawerLayout drawer;
    NavigationView nav_view;
    /**
     * When true, the comment with topCommentID is fetched separately, moved to the top of the
     * first page and highlighted, and is also passed on to the full comments screen.
     */
    Boolean replaceTopComment = false;
    String topCommentID = "";
    /**
     * When true, the activity opens with a full-page loading overlay and forwards to the replies
     * screen for parentCommentID instead of pinning a comment here.
     */
    Boolean showRepliesActivity = false;
    String parentCommentID = "";
    /**
     * Read from FROM_FEED; a post opened from the feed shows its images directly even if it
     * carries a flag.
     */
    Boolean fromFeed = false;
    /**
     * Mirrors the server bookmark state; it only flips after a bookmark request reports success.
     */
    Boolean reportBookmarked = false;
    /**
     * Returned unchanged in the back result so the caller can find the row this post came from.
     */
    int feed_item_position = 0;
    String hasura_key;
    /**
     * A boxed Boolean that is unboxed by the comparisons in onCreate and setPointText, so it must
     * be assigned before either of them runs.
     */
    Boolean hidePoint;
    /**
     * Point coordinates used by onMapReady; set only on the visible-point path, which is also the
     * only path that requests the map.
     */
    double latitude, longitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is stored by style name, so it is resolved to a resource id at runtime; it has
        // to be applied before setContentView or the inflated views would keep the default theme.
        SharedPreferences pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        current_theme = pref.getString("CURRENT_THEME", "AppTheme");

        setTheme(getResources().getIdentifier(current_theme, "style", getPackageName()));

        setContentView(R.layout.activity_view_post);

        mRecyclerView = findViewById(R.id.comments_recycler_view);

        TextView intentHeading = findViewById(R.id.intent_heading);
        TextView postText = findViewById(R.id.post_text);
        TextView likesCount = findViewById(R.id.likes_count);
        comments_count = findViewById(R.id.comments_count);

        TextView nameText = findViewById(R.id.name_text);
        TextView tagText = findViewById(R.id.textViewTag);

        ImageView profilePic = findViewById(R.id.item_profile_img);
        ImageView likeImage = findViewById(R.id.img_likes);
        LinearLayout linearLayoutLikes = findViewById(R.id.likes_layout);

        ChipGroup chipGroup = findViewById(R.id.item_chip_group);

        pointInfoArrow = findViewById(R.id.arrow_point_info);

        RelativeLayout profileLayout = findViewById(R.id.item_profile);

        TextView reportTimeText = findViewById(R.id.report_time);
        generatedTimeText = findViewById(R.id.generate_time);


        ImageView intentIcon = findViewById(R.id.intent_icon);


        postCommetnProgress = findViewById(R.id.post_comments_progressBar);
        postComment = findViewById(R.id.post_comment);


        comments_progress = findViewById(R.id.view_post_comments_progressBar);

        Intent intent = getIntent();

        Gson gson = new Gson();

        // The post arrives as a JSON string and is rebuilt into the generated query type by Gson,
        // so the sender must serialise the same View_report class with matching field names.
        String json = intent.getStringExtra("FEED_ITEM");
        liked = getIntent().getBooleanExtra("LIKED", false);
        likes = getIntent().getIntExtra("LIKES_COUNT", 0);

        GetReportsByIdsQuery.View_report feed_item = gson.fromJson(json, GetReportsByIdsQuery.View_report.class);
        feed_item_position = intent.getIntExtra("ITEM_POSITION", 0);
        try {
            fromFeed = intent.getBooleanExtra("FROM_FEED", false);
        } catch (Exception e) {
            fromFeed = false;
        }


        // An empty intent string hides both the intent icon and the heading rather than showing a
        // blank row.
        if (feed_item.report_intent.equals("")) {
            intentIcon.setVisibility(View.GONE);
            intentHeading.setVisibility(View.GONE);
        } else {
            intentHeading.setText(feed_item.report_intent);
        }
        // HTML rendering collapses plain newlines, so each one is turned into a line break tag
        // first to keep the author's line layout.
        postText.setText(Html.fromHtml(feed_item.report_text.replace("\n", "<br>")));
        // This aggregate value is overwritten further down by the LIKES_COUNT extra, so the count
        // shown in the end comes from the intent.
        likesCount.setText(String.valueOf(feed_item.reportLikes_aggregate.aggregate.count));
        commentsCount = feed_item.comments_aggregate.aggregate.count;
        comments_count.setText(String.valueOf(commentsCount));

        nameText.setText(feed_item.user.user_name);
        tagText.setText(feed_item.user.user_tag);


        try {
            replaceTopComment = intent.getBooleanExtra("REPLACE_TOP_COMMENT", false);
            // getStringExtra returns null when the extra is missing, so topCommentID can end up
            // null instead of the empty string it starts with.
            topCommentID = intent.getStringExtra("TOP_COMMENT_ID");

        } catch (Exception e) {
        }

        try {
            showRepliesActivity = intent.getBooleanExtra("SHOW_REPLIES", false);
            parentCommentID = intent.getStringExtra("PARENT_COMMENT_ID");

        } catch (Exception e) {
        }

        // The overlay stays up until fetchSingleComment calls removeLoading, covering the short
        // time before the replies screen starts.
        if (showRepliesActivity) {
            showLoading();
        }

        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSz");
            // The server time carries more than three fraction digits, and SimpleDateFormat reads
            // the whole run as milliseconds, so the regex keeps only the first three; for example
            // .123456 becomes .123, which parses as 123 ms rather than 123456 ms (about two
            // minutes).
            Date date = originalFormat.parse(feed_item.created_on.toString().replaceFirst("(\\.\\d{3})\\d+", "$1"));
            SimpleDateFormat targetFormat = new SimpleDateFormat("EEEE, MMM dd, yyyy, hh:mm a");
            String time = targetFormat.format(date);

            reportTimeText.setText(time);

        } catch (Exception e) {
            System.out.println("##################### exception: " + e.toString());
            e.printStackTrace();
        }

        // Must come before displayPointInfoAll at the end of this section, because setPointText
        // reads hidePoint to choose between the normal and hidden pin images.
        hidePoint = feed_item.hide_point;

        LinearLayout pointLayout = findViewById(R.id.point_info_toggle_layout);

        // Gson turns the untyped JSON object into a LinkedTreeMap, so every point value below is
        // looked up by key and cast, and JSON numbers arrive as Double.
        LinkedTreeMap treemap = (LinkedTreeMap) feed_item.point.fb_json;

        infoLayout = findViewById(R.id.point_info_layout);

        try {
            // The coordinates list is read in longitude, latitude order, so index 1 is the
            // latitude; these local Doubles shadow the fields and only feed the region label, and
            // any failure just leaves that label unset.
            LinkedTreeMap point_location = (LinkedTreeMap) feed_item.point.point_location;
            List coord = (List) point_location.get("coordinates");
            Double latitude = (Double) coord.get(1);
            Double longitude = (Double) coord.get(0);
            showRegion(latitude, longitude);
        } catch (Exception e) {
            System.out.println("######### COORDINATES EXCEPTION: " + e.toString());
            e.printStackTrace();
        }

        // The exact location comes from a separate location entry inside the point data and is
        // stored in the fields that onMapReady uses; the location helpers are only shown for
        // points that are not hidden.
        if (hidePoint == false) {

            LinkedTreeMap point_location = (LinkedTreeMap) treemap.get("location");


            latitude = (Double) point_location.get("latitude");
            longitude = (Double) point_location.get("longitude");

            Utils.viewWhat3Words(this, latitude, longitude, (TextView) findViewById(R.id.what_3_wordsr_text), (ImageView) findViewById(R.id.what_3_words_img), feed_item.language.toString());

            Utils.viewPlusCode(this, latitude, longitude, (TextView) findViewById(R.id.open_loc_code_text), (ImageView) findViewById(R.id.open_loc_code_img));

            pointLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // the map is only loaded the first time the point info is opened
                    if (isPointOnMap == false) {
                        // The map fragment is part of the layout; requesting the map here means
                        // onMapReady runs after the type, pin and colours were set by
                        // displayPointInfoAll in onCreate.
                        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                .findFragmentById(R.id.map);
                        mapFragment.getMapAsync(ViewPostActivity.this);
                        isPointOnMap = true;

                        Utils.logFirebaseEvent(view.getContext(), "discover_tap", "view", "post", "item", "point");
                    }

                    toggleInfoLayout();
                }
            });


        } else {

            // For hidden points the map frame is removed and the row only expands or collapses the
            // info panel, so getMapAsync is never called on this path.
            displayHiddenPointInfo(treemap);
            findViewById(R.id.content_frame).setVisibility(View.GONE);

            pointLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleInfoLayout();
                }
            });

        }

        // Runs for hidden and visible points alike, filling the type label, the stats rows and the
        // pin and circle fields the map reads later.
        displayPointInfoAll(treemap);

        // The stored token and user id come from the same preferences file; hasuraID must be
        // loaded before the profile tap handler and the comment queries run.
        SharedPreferences hasura_pref = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        hasura_key = hasura_pref.getString(getString(R.string.hasura_token_shared_key), "");
        hasuraID = hasura_pref.getString(getString(R.string.hasura_uid_shared_key), "");
        SocialUtils.customHandleURLClick(this, postText, hasuraID);


        // Resolves the theme's liked-heart drawable once, so the same themed icon is used both for
        // the initial state and for later taps.
        int likeDrawable = Utils.getStyledDrawableId(this, R.attr.heart_liked);

        // When the post is already liked but the passed count is 0, the label shows 1 so a liked
        // post never displays zero likes; the likes field itself stays 0 in that case.
        if (liked) {
            likeImage.setImageResource(likeDrawable);
            liked = true;

            if (likes == 0) {
                likesCount.setText("1");
            } else {
                likesCount.setText(String.valueOf(likes));
            }

        } else {
            likeImage.setImageResource(R.drawable.heart_unliked);
            likesCount.setText(String.valueOf(likes));
        }

        linearLayoutLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SocialUtils.hasSocialProfile(ViewPostActivity.this)) {

                    // The icon and counter change before the server call returns, so the screen
                    // reacts at once and the like or dislike request runs on its own.
                    if (!liked) {
                        likeImage.setImageResource(likeDrawable);
                        liked = true;

                        likes++;
                        likesCount.setText(String.valueOf(likes));

                        SocialUtils.likeReportHasura(ViewPostActivity.this, feed_item.report_id.toString());

                    } else {
                        likeImage.setImageResource(R.drawable.heart_unliked);
                        liked = false;

                        // Unliking at a count of 0 keeps both the field and the label at 0; for
                        // example a post shown as 1 from the liked-with-zero case drops to 0.
                        if (likes > 0) {
                            likes--;
                            likesCount.setText(String.valueOf(likes));
                        } else {
                            likes = 0;
                            likesCount.setText(String.valueOf(likes));
                        }

                        SocialUtils.dislikeReportHasura(ViewPostActivity.this, feed_item.report_id.toString());
                    }
                } else {
                    // Users without a social profile get the profile creation prompt instead, and
                    // no like state changes.
                    Utils.showCreateDiscoverProfilePopUp(ViewPostActivity.this);
                }

            }
        });

        ImageView syncAllTemp = findViewById(R.id.img_sync);
        syncAllTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SocialUtils.syncTempDialog(view.getContext());
            }
        });

        ImageView flagImage = findViewById(R.id.img_flag);
        ProgressBar flagProgress = findViewById(R.id.flag_progress);

        flagImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag dialog receives the progress bar and flag icon so it can swap them
                // while its request is running.
                SocialUtils.flagPostDialog(view.getContext(), feed_item.report_id.toString(), "report", flagProgress, flagImage);
                Utils.logFirebaseEvent(view.getContext(), "discover_tap", "view", "post", "item", "flag");

            }
        });

        ImageView shareImage = findViewById(R.id.share_image);

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SocialUtils.shareReportIntent(ViewPostActivity.this, feed_item.report_id.toString());
                Utils.logFirebaseEvent(view.getContext(), "discover_tap", "view", "post", "item", "share");
            }
        });


        // A failure while loading the avatar or reading the author's subscription is swallowed,
        // leaving the overlay at its layout default.
        try {
            Glide.with(this).load(feed_item.user.user_display).into(profilePic);
            ImageView proOverlayImage = findViewById(R.id.item_profile_img_overlay);

            // The pro overlay appears only for the exact subscription id pro_subscription; a null
            // id hides it.
            if (feed_item.user.subscription_id != null && feed_item.user.subscription_id.equals("pro_subscription")) {
                proOverlayImage.setVisibility(View.VISIBLE);
            } else {
                proOverlayImage.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }

        LinearLayout backLayout = findViewById(R.id.back_layout);

        // Routing the back row through onBackPressed makes it return the same result as the system
        // back action.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });


        reportID = feed_item.report_id.toString();

        TextView viewAllCommentsText = findViewById(R.id.see_all_comments_text);

        view_all_comments = viewAllCommentsText;

        // The first page shows at most 4 comments, so with fewer than 5 all of them already fit
        // and the see-all link is hidden; at 5 or more it opens the full list.
        if (commentsCount < 5) {
            viewAllCommentsText.setVisibility(View.GONE);
        } else {
            viewAllCommentsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent viewCommentIntent = new Intent(view.getContext(), ViewCommentsActivity.class);
                    viewCommentIntent.putExtra("REPORT_ID", reportID);
                    // commentsCount is read when the link is tapped, so a comment posted earlier
                    // on this screen is already included in the passed aggregate.
                    viewCommentIntent.putExtra("COMMENTS_AGG", commentsCount);

                    if (replaceTopComment) {
                        viewCommentIntent.putExtra("HIGHLIGHT_COMMENT_ID", topCommentID);
                        viewCommentIntent.putExtra("HIGHLIGHT_COMMENT", true);
                        Log.d(TAG, "Highlight true: " + topCommentID);
                    }

                    view.getContext().startActivity(viewCommentIntent);

                    Utils.logFirebaseEvent(view.getContext(), "discover_tap", "view", "post", "item", "comments");
                }
            });
        }

        // A non-null bookmark object from the post means it is already bookmarked.
        setUpBookmarkReport(feed_item.bookmarked);

        // The verified badge is only ever turned on here; otherwise it keeps its layout
        // visibility.
        if (SocialUtils.isAccountVerified(feed_item.user.user_id.toString())) {
            findViewById(R.id.item_profile_verified).setVisibility(View.VISIBLE);
        }

        imageSlider = findViewById(R.id.news_image_slider);
        postImages = new ArrayList<>();

        // Only the image URLs are kept, in the order the post lists them.
        for (GetReportsByIdsQuery.ReportImage postImage : feed_item.reportImages) {
            postImages.add(postImage.image_url);
        }
        // This second lookup replaces the view found above, and the post image slider is the one
        // the rest of the class configures and hides.
        imageSlider = findViewById(R.id.post_image_slider);

        if (postImages != null) {

            // With no images the slider is removed entirely; otherwise the choice below decides
            // between the live slider and the blurred preview.
            if (postImages.size() < 1) {
                imageSlider.setVisibility(View.GONE);
            } else {

                // flagged posts opened from outside the feed show a blurred preview first
                if (fromFeed || feed_item.self_flag.equals("NONE")) {
                    setUpSlider();
                } else {
                    showWarningImage();
                }
            }
        } else {
            imageSlider.setVisibility(View.GONE);
        }


        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent viewUserIntent = null;
                // Tapping one's own avatar opens the user's own posts screen, which gets no
                // extras; other authors open their profile screen with the name, tag, picture and
                // subscription passed along.
                if (feed_item.user.user_id.toString().equals(hasuraID)) {
                    viewUserIntent = new Intent(view.getContext(), MyReportsActivity.class);
                } else {
                    viewUserIntent = new Intent(view.getContext(), ViewUserActivity.class);

                    viewUserIntent.putExtra("USER_ID", feed_item.user.user_id.toString());
                    viewUserIntent.putExtra("USER_NAME", feed_item.user.user_name);
                    viewUserIntent.putExtra("USER_TAG", feed_item.user.user_tag);
                    viewUserIntent.putExtra("USER_DISPLAY", feed_item.user.user_display);
                    viewUserIntent.putExtra("USER_SUB_ID", feed_item.user.subscription_id);

                }
                Utils.logFirebaseEvent(view.getContext(), "discover_tap", "view", "post", "item", "userimage");
                view.getContext().startActivity(viewUserIntent);
            }
        });

        // The comment list height changes with its content, so a fixed size is turned off.
        mRecyclerView.setHasFixedSize(false);


        commentTextEditbox = findViewById(R.id.add_comment_box);
        // Adds mention suggestions to the comment box before its send handler is wired.
        SocialUtils.setupMentionsAutocomplete(commentTextEditbox, this);

        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SocialUtils.hasSocialProfile(ViewPostActivity.this)) {

                    // Blank or whitespace-only text is ignored; otherwise the send icon becomes a
                    // progress bar until addCommentHasura restores it on success, error or
                    // failure.
                    if (commentTextEditbox.getText().toString().trim().length() > 0) {

                        postComment.setVisibility(View.GONE);
                        postCommetnProgress.setVisibility(View.VISIBLE);

                        addCommentHasura(commentTextEditbox.getText().toString().trim(), feed_item.report_id.toString());
                    }
                } else {
                    Utils.showCreateDiscoverProfilePopUp(ViewPostActivity.this);

                }


            }
        });


        List<GetReportsByIdsQuery.ReportHashtag> reportHashtags = feed_item.reportHashtags;

        // Clears any chips the layout already holds so only this post's hashtags are shown.
        chipGroup.removeAllViews();

        for (GetReportsByIdsQuery.ReportHashtag tag : reportHashtags) {
            Chip chip = new Chip(chipGroup.getContext());
            chip.setText(tag.hashtag.tag_name);
            chipGroup.addView(chip);

            // Each chip opens the hashtag screen using its own displayed text, so the tag sent is
            // exactly what the chip shows.
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ViewPostActivity.this, ViewHashtagActivity.class);
                    intent.putExtra("HASHTAG", ((Chip) view).getText().toString());
                    startActivity(intent);
                    Utils.logFirebaseEvent(view.getContext(), "discover_tap", "view", "post", "item", "tag");
                }
            });

        }


        drawer = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        // Drawer menu taps go to onNavigationItemSelected on this activity.
        nav_view.setNavigationItemSelectedListener(this);

        ImageView side_menu_icon = findViewById(R.id.side_menu);

        side_menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        Utils.setDraxx(this);

        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));


        // Runs last, after the overlay was shown earlier in onCreate and reportID was set, because
        // the replies path passes reportID to the next screen.
        if (showRepliesActivity) {
            fetchSingleComment(parentCommentID, null);
        }

    }

    /**
     * Sets the initial bookmark icon and a tap handler that toggles between bookmarking and
     * un-bookmarking based on reportBookmarked.
     */
    private void setUpBookmarkReport(GetReportsByIdsQuery.Bookmarked bookmarked) {
        ImageView bookmarkButton = findViewById(R.id.bookmark_button);
        ProgressBar bookmarkProgress = findViewById(R.id.bookmark_report_progressBar);

        if (bookmarked != null) {
            reportBookmarked = true;
            bookmarkButton.setImageResource(R.drawable.ic_baseline_bookmark_added);
        }


        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hiding the button while a request runs keeps a second tap from starting another
                // request before the first one answers.
                bookmarkButton.setVisibility(View.GONE);
                bookmarkProgress.setVisibility(View.VISIBLE);

                if (reportBookmarked) {

                    SocialUtils.unBookmarkReport(ViewPostActivity.this, reportID, new SocialUtils.OnQueryCompleteCallback() {
                        @Override
                        public void onComplete(Boolean success) {

                            // The state and icon change only when the call succeeds, while the
                            // button and progress are restored either way, so a failure leaves the
                            // previous state showing.
                            if (success) {
                                reportBookmarked = false;
                                bookmarkButton.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                            }
                            bookmarkProgress.setVisibility(View.GONE);
                            bookmarkButton.setVisibility(View.VISIBLE);

                        }
                    });
                } else {

                    SocialUtils.BookmarkReport(ViewPostActivity.this, reportID, new SocialUtils.OnQueryCompleteCallback() {
                        @Override
                        public void onComplete(Boolean success) {
                            if (success) {
                                reportBookmarked = true;
                                bookmarkButton.setImageResource(R.drawable.ic_baseline_bookmark_added);
                            }

                            bookmarkProgress.setVisibility(View.GONE);
                            bookmarkButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the first image blurred behind a button and keeps the slider hidden until the user
     * chooses to reveal the images.
     */
    private void showWarningImage() {
        ImageView warningImage = findViewById(R.id.item_warning_image);

        // BlurTransformation takes a blur radius of 25 and a downsampling factor of 3, so the
        // preview stays recognisable only in outline.
        Glide.with(this).load(postImages.get(0)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(warningImage);
        imageSlider.setVisibility(View.GONE);

        RelativeLayout warningImageLayout = findViewById(R.id.item_warning_image_layout);
        warningImageLayout.setVisibility(View.VISIBLE);

        Button showImageBtn = findViewById(R.id.show_images_button);

        // The slider is built only on this tap, so flagged images are not loaded into it until the
        // user asks for them.
        showImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningImageLayout.setVisibility(View.GONE);
                setUpSlider();
                imageSlider.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Creates a new slider adapter, sets the indicator and transition style, starts auto-cycling
     * and then loads postImages into it.
     */
    private void setUpSlider() {

        sliderAdapter = new EditSliderAddAdapter(ViewPostActivity.this);
        imageSlider.setSliderAdapter(sliderAdapter);

        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider.setAutoCycleDirection(0);
        imageSlider.setIndicatorSelectedColor(Color.WHITE);
        imageSlider.setIndicatorUnselectedColor(Color.GRAY);
        imageSlider.setScrollTimeInSec(3); //set scroll delay in seconds
        imageSlider.startAutoCycle();

        // Empty lists are skipped, although both callers only reach this method when there is at
        // least one image.
        if (postImages != null) {

            if (postImages.size() >= 1) {
                sliderAdapter.addItems(postImages);
            }
        }
    }

    /**
     * Fetches the first page of comments and replaces the list with a new adapter; it runs on
     * every onResume, after a comment is posted and after a delete.
     */
    private void displayComments() {


        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String key) {

                // A new client is built for each request from the freshly obtained token, so an
                // expired token is never reused here.
                ApolloClient apolloClient = ApolloConnector.setupApollo(key);
                // Limit 4 and offset 0 request the first page only; the see-all threshold of 5 in
                // onCreate and addCommentHasura depends on this size.
                GetCommentsQuery query = GetCommentsQuery.builder()
                        .reportID(reportID)
                        .userID(hasuraID)
                        .limit(4)
                        .offset(0)
                        .build();

                apolloClient.query(query).enqueue(new ApolloCall.Callback<GetCommentsQuery.Data>() {
                    @Override
                    public void onResponse(@NotNull Response<GetCommentsQuery.Data> response) {
                        Log.d(TAG, "Hasura Response: " + response);

                        List<GetCommentsQuery.View_comment> items_fetched = response.getData().view_comments;
                        Log.d(TAG, "Hasura Response comments: " + response.getData().view_comments);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Responses arriving while the activity is not resumed are dropped
                                // and the comment progress stays visible; the next onResume issues
                                // a new request anyway.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {


                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewPostActivity.this, RecyclerView.VERTICAL, false);
                                    mRecyclerView.setLayoutManager(linearLayoutManager);

                                    // A new adapter with an empty list is set every time, so a
                                    // reload replaces the old list rather than adding to it.
                                    adapter = new CommentCardAdapter(new ArrayList<>(), reportID, Utils.getStyledDrawableId(ViewPostActivity.this, R.attr.heart_liked), hasuraID);

                                    // Only deletion triggers a full reload of the first page; the
                                    // refetch hook does nothing on this screen.
                                    adapter.setRefetchCommentListener(new SocialUtils.RefetchCommentListener() {
                                        @Override
                                        public void onRefetch(String commentID, int position) {

                                        }

                                        @Override
                                        public void onDelete(int position) {
                                            displayComments();
                                        }
                                    });

                                    mRecyclerView.setAdapter(adapter);

                                    // Both operands are evaluated with the non-short-circuit
                                    // operator, but the result is the same as a logical and: a
                                    // comment is pinned only when one was requested and the
                                    // replies path is not active.
                                    if (replaceTopComment & !showRepliesActivity) {
                                        fetchSingleComment(topCommentID, items_fetched);
                                        adapter.setHighlightID(topCommentID);
                                    } else {

                                        comments_progress.setVisibility(View.GONE);
                                        // Without a pinned comment the fetched page goes straight
                                        // into the new adapter; with one, fetchSingleComment fills
                                        // it and hides the progress instead.
                                        adapter.addItemsWithoutNotify(items_fetched);

                                    }


                                }

                            }
                        });
                    }

                    @Override
                    public void onFailure(@NotNull ApolloException exception) {
                        // On failure only the progress bar is hidden, leaving the list empty.
                        Log.d(TAG, "Hasura Exception " + exception.getMessage(), exception);

                        runOnUiThread(new Runnable() {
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
     * Posts a new comment and, on success, updates the counter and see-all link locally before
     * reloading the first page so the new comment shows up.
     */
    private void addCommentHasura(final String commentText, final String reportID) {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String key) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(key);
                AddCommentMutation query = AddCommentMutation.builder()
                        .commentText(commentText)
                        .reportID(reportID)
                        .build();


                apolloClient.mutate(query).enqueue(new ApolloCall.Callback<AddCommentMutation.Data>() {
                    @Override
                    public void onResponse(@NotNull Response<AddCommentMutation.Data> response) {
                        Log.d(TAG, "Hasura Response: " + response);
                        Log.d(TAG, "Hasura Response error" + response.hasErrors());

                        // Only a response without GraphQL errors counts as success; an error
                        // response just restores the send button and keeps the typed text.
                        if (!response.hasErrors()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success only needs the activity to be created, so the box is
                                    // cleared and the counter updated even if the user has moved
                                    // away briefly.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {

                                        postCommetnProgress.setVisibility(View.GONE);
                                        postComment.setVisibility(View.VISIBLE);
                                        commentTextEditbox.setText("");

                                        comments_progress.setVisibility(View.VISIBLE);

                                        // Raising the count can cross the threshold; for example
                                        // going from 4 to 5 makes the see-all link visible and
                                        // wires its tap handler here for the first time.
                                        commentsCount = commentsCount + 1;
                                        comments_count.setText(String.valueOf(commentsCount));

                                        if (commentsCount < 5) {
                                            view_all_comments.setVisibility(View.GONE);
                                        } else {
                                            view_all_comments.setVisibility(View.VISIBLE);
                                            view_all_comments.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    Intent viewCommentIntent = new Intent(view.getContext(), ViewCommentsActivity.class);
                                                    viewCommentIntent.putExtra("REPORT_ID", reportID);
                                                    viewCommentIntent.putExtra("COMMENTS_AGG", commentsCount);

                                                    if (replaceTopComment) {
                                                        viewCommentIntent.putExtra("HIGHLIGHT_COMMENT_ID", topCommentID);
                                                        viewCommentIntent.putExtra("HIGHLIGHT_COMMENT", true);

                                                    }
                                                    view.getContext().startActivity(viewCommentIntent);
                                                }
                                            });
                                        }


                                        // The reload shows the new comment from the server and
                                        // hides the comment progress made visible above.
                                        displayComments();
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    postCommetnProgress.setVisibility(View.GONE);
                                    postComment.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(@NotNull ApolloException exception) {
                        Log.d(TAG, "Hasura Exception " + exception.getMessage(), exception);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A transport failure restores the send button only while resumed;
                                // otherwise the progress bar stays until the next recreation.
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
     * Comments reload every time the screen returns, so changes made on the comments or replies
     * screens appear when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        comments_progress.setVisibility(View.VISIBLE);
        displayComments();
    }

    /**
     * Returns the post id and feed position as the result so the caller can update that row, then
     * closes the activity.
     */
    @Override
    public void onBackPressed() {

        Intent sendBackIntent = new Intent();
        sendBackIntent.putExtra("REPORT_ID", reportID);
        sendBackIntent.putExtra("ITEM_POSITION", feed_item_position);
        setResult(RESULT_OK, sendBackIntent);
        finish();

    }

    /**
     * Delegates drawer navigation to the shared helper and returns true so the tapped item shows
     * as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        Utils.navigationListener(this, item, drawer);
        return true;
    }


    /**
     * Opens a full-screen dialog holding a pager of the given image URLs, starting at position,
     * with a close icon and dismissal on outside touch.
     */
    private void imagePopUp(int position, ArrayList<String> urls) {

        final Dialog mBottomSheetDialog = new Dialog(this, R.style.FullDialogStyle);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent window background with dim 0.9 makes the rest of the screen nearly black
        // behind the images.
        mBottomSheetDialog.getWindow().setDimAmount(0.9f);

        View sheetView = View.inflate(this, R.layout.image_slider_pop, null);
        ViewPagerFixed viewPager = sheetView.findViewById(R.id.pop_up_view_pager);
        ImageView closeImage = sheetView.findViewById(R.id.image_slider_pop_cross);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        mBottomSheetDialog.setContentView(sheetView);

        // Each URL is wrapped with its index, so models are numbered 0, 1, 2 in the order of urls.
        ArrayList<ImageModel> list = new ArrayList<>();
        int i = 0;
        for (String url : urls) {

            ImageModel model = new ImageModel(url, i);
            list.add(model);
            i++;
        }

        Pager mAdapter = new Pager(this, list);
        viewPager.setAdapter(mAdapter);
        // position is a zero-based index into urls, matching the numbering of the models.
        viewPager.setCurrentItem(position);

        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        mBottomSheetDialog.setCanceledOnTouchOutside(true);

        mBottomSheetDialog.show();
    }

    /**
     * Fetches one comment by id and either pins it above the fetched first page and scrolls to the
     * list, or, on the replies path, opens the replies screen for it; items_fetched is null only
     * in the replies call from onCreate.
     */
    public void fetchSingleComment(String commentID, List<GetCommentsQuery.View_comment> items_fetched) {

        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String key) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(key);
                GetSingleCommentsQuery query = GetSingleCommentsQuery.builder()
                        .userID(hasuraID)
                        .commentID(commentID)
                        .build();


                apolloClient.query(query).enqueue(new ApolloCall.Callback<GetSingleCommentsQuery.Data>() {
                    @Override
                    public void onResponse(@NotNull Response<GetSingleCommentsQuery.Data> response) {
                        Log.d("hasura refecth comment", "Hasura Response: " + response);

                        if (!response.hasErrors()) {
                            List<GetSingleCommentsQuery.View_comment> items = response.getData().view_comments;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {

                                        // An empty result means the comment no longer exists; the
                                        // unpinned page, if any, is shown with a toast, and the
                                        // loading overlay is removed.
                                        if (items.size() > 0) {

                                            Gson gson = new Gson();
                                            String json = gson.toJson(items.get(0));
                                            // The single-comment query has its own generated type,
                                            // so it is converted to the list's comment type by a
                                            // JSON round trip, which relies on both types having
                                            // matching field names.
                                            GetCommentsQuery.View_comment specificComment = gson.fromJson(json, GetCommentsQuery.View_comment.class);

                                            if (showRepliesActivity == false) {
                                                // move the highlighted comment to the top of the list
                                                List<GetCommentsQuery.View_comment> newitems = new ArrayList<>();
                                                // Copying keeps the fetched page unchanged; removing
                                                // an equal entry keeps the pinned comment from
                                                // appearing twice when it is already on the first
                                                // page.
                                                newitems.addAll(items_fetched);
                                                try {
                                                    newitems.remove(specificComment);

                                                } catch (Exception e) {
                                                    System.out.println("######################: remove item exception: " + e.toString());
                                                }

                                                // Index 0 places the highlighted comment first, and
                                                // the adapter highlights it through the id set in
                                                // displayComments.
                                                newitems.add(0, specificComment);
                                                adapter.addItems(newitems);

                                                comments_progress.setVisibility(View.GONE);

                                                // The 200 ms delay gives the list time to lay out
                                                // its new items so getTop reflects the final
                                                // position; the extra 50 pixels scroll slightly past
                                                // the list's top edge.
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            final NestedScrollView scroll = findViewById(R.id.post_nested_scroll);
                                                            scroll.smoothScrollTo(0, mRecyclerView.getTop() + 50);
                                                        } catch (Exception e) {
                                                            System.out.println("######################: scroll exception: " + e.toString());
                                                        }

                                                    }
                                                }, 200); //200 ms delay before scrolling

                                            } else {
                                                // The comment is handed over as JSON along with the
                                                // post id, and topCommentID is passed as the comment
                                                // to highlight among the replies.
                                                Intent viewReplyIntent = new Intent(ViewPostActivity.this, ViewCommentRepliesActivity.class);
                                                viewReplyIntent.putExtra("COMMENT_ITEM", gson.toJson(specificComment));
                                                viewReplyIntent.putExtra("REPORT_ID", reportID);
                                                viewReplyIntent.putExtra("HIGHLIGHT_COMMENT_ID", topCommentID);
                                                viewReplyIntent.putExtra("HIGHLIGHT_COMMENT", true);
                                                removeLoading();

                                                startActivity(viewReplyIntent);
                                            }

                                        } else {

                                            // On the replies path items_fetched is null, so only
                                            // the toast appears and the overlay is removed.
                                            if (items_fetched != null) {
                                                adapter.addItems(items_fetched);
                                                comments_progress.setVisibility(View.GONE);

                                            }
                                            Toast.makeText(ViewPostActivity.this, ViewPostActivity.this.getString(R.string.oops_comment_deleted), Toast.LENGTH_SHORT).show();
                                            removeLoading();
                                        }

                                    }
                                }
                            });
                        } else {
                            // Error responses are handled as a failure: the plain page, if one
                            // was passed in, is shown and the full-page overlay removed.
                            onFailure(new ApolloException("Error response"));
                        }
                    }

                    @Override
                    public void onFailure(@NotNull ApolloException exception) {
                        Log.d("hasura refecth comment", "Hasura Exception " + exception.getMessage(), exception);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The unpinned first page is still shown when one was passed in,
                                // so a failed lookup never leaves the comment list empty.
                                if (items_fetched != null) {
                                    adapter.addItems(items_fetched);
                                    comments_progress.setVisibility(View.GONE);
                                }
                                removeLoading();
                            }
                        });
                    }
                });
            }


        });
    }

    /**
     * Each call flips the panel between expanded and collapsed and swaps the arrow to match;
     * isInfoVisible records the current state.
     */
    private void toggleInfoLayout() {

        if (isInfoVisible) {
            pointInfoArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_white);
            Utils.collapse(infoLayout, 5);
            isInfoVisible = false;
        } else {
            pointInfoArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_white);
            Utils.expand(infoLayout, 5);
            isInfoVisible = true;
        }
    }

    /**
     * Sets the type label, the generated time and the stat rows from the point data, with
     * unguarded casts for the stats and two branches for the blindspot types.
     */
    private void displayPointInfo(LinkedTreeMap treemap) {

        type = treemap.get("requested_type").toString();

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM d, yyyy, hh:mm aaa");

            LinkedTreeMap timestampMap = (LinkedTreeMap) treemap.get("timestamp");
            Log.d("Time : ", timestampMap.toString());
            // Gson stores the JSON number as a Double, so it is read back through its string form;
            // seconds are multiplied by 1000 for Date, so 1500 seconds becomes 1,500,000 ms.
            String time = timestampMap.get("_seconds").toString();
            Double seconds = Double.valueOf(time);

            Date netDate = (new Date((long) (seconds * 1000)));
            String dateString = formatter.format(netDate);
            Log.d("Time dateString: ", dateString);

            generatedTimeText.setText(dateString);

        } catch (Exception e) {
            Log.d("Time exception e: ", e.toString());
        }

        if (type.equals("Attractor") || type.equals("Strongest") || type.equals("Void")) {

            findViewById(R.id.z_score_title).setVisibility(View.VISIBLE);
            TextView zScoreText = findViewById(R.id.z_score_text);

            findViewById(R.id.radius_title).setVisibility(View.VISIBLE);
            TextView radiusText = findViewById(R.id.radius_text);

            findViewById(R.id.power_title).setVisibility(View.VISIBLE);
            TextView powerText = findViewById(R.id.power_text);

            // These casts throw if a value is missing or not a number, and nothing here catches
            // them.
            double z_score = (double) treemap.get("z_score");
            double power = (double) treemap.get("power");
            double radius = (double) treemap.get("radius");
            radius_generated = radius;

            zScoreText.setText(": " + String.format("%.2f", z_score));
            zScoreText.setVisibility(View.VISIBLE);

            radiusText.setText(": " + String.format("%.2f", radius) + "m");
            radiusText.setVisibility(View.VISIBLE);

            powerText.setText(": " + String.format("%.2f", power));
            powerText.setVisibility(View.VISIBLE);

            if (type.equals("Strongest")) {

                if (z_score < 0) {
                    setPointText(getString(R.string.void_power_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map, R.drawable.anon_purple, getResources().getColor(R.color.void_purple_fill));
                } else {
                    setPointText(getString(R.string.attractor_power_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map, R.drawable.anon_orange, getResources().getColor(R.color.attractor_orange_fill));
                }

            } else if (type.equals("Attractor")) {
                setPointText(getString(R.string.attractor_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map, R.drawable.anon_orange, getResources().getColor(R.color.attractor_orange_fill));
            } else {
                setPointText(getString(R.string.void_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map, R.drawable.anon_purple, getResources().getColor(R.color.void_purple_fill));
            }

        } else {

            if (type.equals("Pseudo")) {
                setPointText(getString(R.string.pseudo_blindspot), getResources().getColor(R.color.pseudo_pink), R.drawable.logo_pseudo_map, R.drawable.anon_red);
            } else {
                setPointText(getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green), R.drawable.logo_quantum_map, R.drawable.anon_green);
            }
        }

    }

    /**
     * Like displayPointInfo, but each stat is read inside its own try so a missing value only
     * leaves that row blank, and unrecognised types fall back to the quantum style.
     */
    private void displayPointInfoAll(LinkedTreeMap treemap) {

        type = treemap.get("requested_type").toString();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM d, yyyy, hh:mm aaa");

            LinkedTreeMap timestampMap = (LinkedTreeMap) treemap.get("timestamp");
            Log.d("Time : ", timestampMap.toString());
            // Same seconds-to-milliseconds conversion as in displayPointInfo; here a missing or
            // malformed timestamp hides both the time and its label.
            String time = timestampMap.get("_seconds").toString();
            Double seconds = Double.valueOf(time);

            Date netDate = (new Date((long) (seconds * 1000)));
            String dateString = formatter.format(netDate);
            Log.d("Time dateString: ", dateString);

            generatedTimeText.setText(dateString);

        } catch (Exception e) {
            generatedTimeText.setVisibility(View.GONE);
            findViewById(R.id.generated_on).setVisibility(View.GONE);
            Log.d("Time exception e: ", e.toString());
        }

        if (type.equals("Attractor") || type.equals("Strongest") || type.equals("Void")) {

            findViewById(R.id.z_score_title).setVisibility(View.VISIBLE);
            TextView zScoreText = findViewById(R.id.z_score_text);

            findViewById(R.id.power_title).setVisibility(View.VISIBLE);
            TextView powerText = findViewById(R.id.power_text);

            // Defaults to 1 so a Strongest point without a z_score is styled like an attractor;
            // for example a z_score of -1.3 gives the void power style, while 0 or above gives the
            // attractor power style.
            double z_score = 1;

            try {
                z_score = (double) treemap.get("z_score");
                double power = (double) treemap.get("power");
                zScoreText.setText(": " + String.format("%.2f", z_score));
                zScoreText.setVisibility(View.VISIBLE);

                powerText.setText(": " + String.format("%.2f", power));
                powerText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }

            findViewById(R.id.radius_title).setVisibility(View.VISIBLE);
            TextView radiusText = findViewById(R.id.radius_text);

            // radius_generated is only updated when a radius is present, so the map circle
            // otherwise keeps 0.0.
            try {
                double radius = (double) treemap.get("radius");
                radius_generated = radius;
                radiusText.setText(": " + String.format("%.2f", radius) + "m");
                radiusText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }


            if (type.equals("Strongest")) {

                if (z_score < 0) {
                    setPointText(getString(R.string.void_power_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map, R.drawable.anon_purple, getResources().getColor(R.color.void_purple_fill));
                } else {
                    setPointText(getString(R.string.attractor_power_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map, R.drawable.anon_orange, getResources().getColor(R.color.attractor_orange_fill));
                }

            } else if (type.equals("Attractor")) {
                setPointText(getString(R.string.attractor_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map, R.drawable.anon_orange, getResources().getColor(R.color.attractor_orange_fill));
            } else {
                setPointText(getString(R.string.void_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map, R.drawable.anon_purple, getResources().getColor(R.color.void_purple_fill));
            }

        } else {

            if (type.equals("Pseudo")) {
                setPointText(getString(R.string.pseudo_blindspot), getResources().getColor(R.color.pseudo_pink), R.drawable.logo_pseudo_map, R.drawable.anon_red);
            } else if (type.equals("Quantum")) {
                setPointText(getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green), R.drawable.logo_quantum_map, R.drawable.anon_green);
            } else if (type.equals("InsideJob-LA-Normy") || type.equals("InsideJob-LA-Influencer")) {
                setPointText(getString(R.string.top_secret_forbidden), getResources().getColor(R.color.inside_job_color), R.drawable.inside_job_pin, R.drawable.inside_job_pin);
            } else {
                setPointText(getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green), R.drawable.logo_quantum_map, R.drawable.anon_green);
            }



        }
    }

    /**
     * Looks up at most one address for the coordinates and shows it as an area, country label,
     * putting the locality in front when it differs from the area.
     */
    private void showRegion(Double latitude, Double longitude) {

        Geocoder geocoder = new Geocoder(ViewPostActivity.this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            if (addresses.size() == 1) {
                Address address = addresses.get(0);
                // getAdminArea can return null, in which case the label starts with the text null;
                // a locality equal to the area is skipped so the same name is not shown twice.
                String add = address.getAdminArea() + ", " + address.getCountryName();
                if (address.getLocality() != null) {
                    if (!address.getAdminArea().equals(address.getLocality())) {
                        add = address.getLocality() + ", " + add;
                    }
                }
                TextView addressText = findViewById(R.id.address_text);
                addressText.setText(add);
                addressText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any geocoder error, such as no network or no backend, hides the address label; an
            // empty result leaves it at its layout default.
            TextView addressText = findViewById(R.id.address_text);
            addressText.setVisibility(View.GONE);
            System.out.println("################# ADDRESS exception:" + e);
        }
    }


    private void displayHiddenPointInfo(LinkedTreeMap treemap) {
    }

    /**
     * Sets only the type label and pins, using the same type rules as displayPointInfo but with
     * z_score defaulting to 1, and fills no stat rows.
     */
    private void displayPointTypeOnly(LinkedTreeMap treemap) {

        type = treemap.get("requested_type").toString();
        if (type.equals("Attractor") || type.equals("Strongest") || type.equals("Void")) {

            double z_score = 1;

            try {
                z_score = (double) treemap.get("z_score");
            } catch (Exception e) {

            }

            if (type.equals("Strongest")) {

                if (z_score < 0) {
                    setPointText(getString(R.string.void_power_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map, R.drawable.anon_purple, getResources().getColor(R.color.void_purple_fill));
                } else {
                    setPointText(getString(R.string.attractor_power_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map, R.drawable.anon_orange, getResources().getColor(R.color.attractor_orange_fill));
                }

            } else if (type.equals("Attractor")) {
                setPointText(getString(R.string.attractor_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map, R.drawable.anon_orange, getResources().getColor(R.color.attractor_orange_fill));
            } else {
                setPointText(getString(R.string.void_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map, R.drawable.anon_purple, getResources().getColor(R.color.void_purple_fill));
            }

        } else {
            if (type.equals("Pseudo")) {
                setPointText(getString(R.string.pseudo_blindspot), getResources().getColor(R.color.pseudo_pink), R.drawable.logo_pseudo_map, R.drawable.anon_red);
            } else {
                setPointText(getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green), R.drawable.logo_quantum_map, R.drawable.anon_green);
            }

        }
    }

    /**
     * Shows the type label and icon and records the map styling; this overload also stores the
     * circle colours, so it is the one used for types that draw a radius.
     */
    private void setPointText(String point_text, int circle_color, int resourceID, int hiddenPinID, int circle_fill) {

        TextView pointTypeText = findViewById(R.id.point_type_text);
        pointTypeText.setText(point_text);

        ImageView pointTypeImg = findViewById(R.id.point_type_img);

        // Hidden points show the hidden-pin image in the info panel, while pin_icon below always
        // keeps the normal pin for the map.
        if (hidePoint) {
            pointTypeImg.setImageResource(hiddenPinID);
        } else {
            pointTypeImg.setImageResource(resourceID);
        }


        // The label is recoloured only in the dark theme; other themes keep the layout's text
        // colour.
        if (current_theme.equals("DarkAppTheme")) {
            pointTypeText.setTextColor(circle_color);
        }


        pin_icon = resourceID;
        circle_border = circle_color;
        fill_circle = circle_fill;
    }

    /**
     * Used for the blindspot types: it sets the label and pins exactly like the other overload but
     * leaves circle_border and fill_circle unchanged.
     */
    private void setPointText(String point_text, int color, int resourceID, int hiddenPinID) {

        TextView pointTypeText = findViewById(R.id.point_type_text);
        pointTypeText.setText(point_text);

        ImageView pointTypeImg = findViewById(R.id.point_type_img);

        if (hidePoint) {
            pointTypeImg.setImageResource(hiddenPinID);
        } else {
            pointTypeImg.setImageResource(resourceID);
        }

        if (current_theme.equals("DarkAppTheme")) {
            pointTypeText.setTextColor(color);
        }

        pin_icon = resourceID;

    }


    /**
     * Draws the point from the fields set earlier in onCreate: themes the map, adds a circle for
     * every type except Blindspot, then centres on the marker and opens its info window.
     */
    @Override
    public void onMapReady(GoogleMap map) {


        Utils.setMapTheme(this, current_theme, map);


        LatLng mark_position = new LatLng(latitude, longitude);

        // The 55-pixel bottom padding moves the map's centre point up, so the marker sits slightly
        // above the middle of the visible area.
        map.setPadding(0, 0, 0, 55);

        MarkerOptions markerOptions = new MarkerOptions()
                .position(mark_position)
                .title(getString(R.string.generated_point))
                .icon(bitmapDescriptorFromVector(this, pin_icon));


        // The circle uses radius_generated in metres and the colours stored by setPointText; for a
        // type whose radius was never set the circle has radius 0.0.
        if (!type.equals("Blindspot")) {

            CircleOptions circleOptions = new CircleOptions()
                    .center(mark_position)
                    .strokeWidth(7)
                    .strokeColor(circle_border)
                    .radius(radius_generated)
                    .fillColor(fill_circle);

            map.addCircle(circleOptions);
        }


        map.animateCamera(CameraUpdateFactory.newLatLng(mark_position));
        // The camera finishes centred on the marker at zoom 13.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(mark_position, 13));
        Marker marker = map.addMarker(markerOptions);
        // The marker title is shown at once instead of waiting for a tap on the marker.
        marker.showInfoWindow();

    }

    /**
     * Covers the whole page with the progress frame; the replies path shows it from onCreate and
     * fetchSingleComment hides it through removeLoading.
     */
    public void showLoading() {
        ((FrameLayout) findViewById(R.id.full_page_progress)).setVisibility(View.VISIBLE);
    }

    public void removeLoading() {
        ((FrameLayout) findViewById(R.id.full_page_progress)).setVisibility(View.GONE);
    }

    /**
     * Marker icons need a bitmap, so the drawable is painted onto a 190 by 190 pixel canvas and
     * wrapped as a descriptor; the size is fixed in pixels and does not follow screen density.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorResourceId) {
        final int dimensionInPixel = 190;
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResourceId);

        // setBounds fills the whole square, so a drawable that is not square is stretched to 190
        // by 190.
        vectorDrawable.setBounds(0, 0, dimensionInPixel, dimensionInPixel);
        // ARGB_8888 keeps the transparent areas of the pin, so only the drawn shape covers the
        // map.
        Bitmap bitmap = Bitmap.createBitmap(dimensionInPixel, dimensionInPixel, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


}
