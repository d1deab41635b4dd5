/*
 * Binds a mutable list of GetReportsByIdsQuery.View_report posts to RecyclerView rows, where a
 * null entry at the end of the list is drawn as a loading row while isLoaderVisible is set.
 * addLoading and removeLoading add and remove that placeholder, addItems appends a page, and
 * replaceItem refreshes one post in place. Each ViewHolder bind copies the post's like and
 * bookmark state into holder fields, which its click listeners then change optimistically before
 * reporting through SocialUtils. Most taps check SocialUtils.hasSocialProfile first and log a
 * Firebase event either way, and several cast the context to FeedActivity, whose showLoading is
 * undone by removeLoading when the image slider closes.
 */
package com.welmefen.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * FeedItemAdapterNew class
 * Adapter to display posts in the feed RecyclerView
 * @value data - List of View_report objects containing all data regarding post
 * @value heartLikedDrawable - Red heart image
 * @value context - Context of the feed activity
 * @value mRefetchPostListener - Listener passed on to like and dislike requests
 */
public class FeedItemAdapterNew extends RecyclerView.Adapter<FeedBaseViewHolder> {
    /**
     * Type codes returned by getItemViewType and switched on in onCreateViewHolder; the loading
     * value selects the item_loading layout.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * True between addLoading and removeLoading; while set, the last list position is drawn as the
     * loading row whatever entry it holds.
     */
    private boolean isLoaderVisible = false;
    /**
     * Only the last entry may be null, and only while isLoaderVisible is set, because
     * ViewHolder.onBind dereferences the item at its position.
     */
    private List<GetReportsByIdsQuery.View_report> mFeedItems;
    /**
     * Drawable resource id used for the heart icon whenever a post shows as liked, both on bind
     * and after a like tap.
     */
    private int heartLikedDrawable;
    /**
     * Used for Glide loads, preference reads and activity launches; casts in the click handlers
     * require it to be a FeedActivity, and startActivityForResult requires an Activity.
     */
    private Context context;
    /**
     * Passed with the row position to the SocialUtils like and dislike calls; stays null until
     * setRefetchPostListener is called.
     */
    private SocialUtils.RefetchPostListener mRefetchPostListener;

    /**
     * The list is kept by reference, so later adds and removes here change the caller's list too.
     */
    public FeedItemAdapterNew(List<GetReportsByIdsQuery.View_report> posts, int heartLikedDrawable, Context initContext) {
        this.mFeedItems = posts;
        this.heartLikedDrawable = heartLikedDrawable;
        this.context = initContext;
    }

    public void setRefetchPostListener(SocialUtils.RefetchPostListener refetchPostListener) {
        this.mRefetchPostListener = refetchPostListener;
    }

    @Override
    public FeedBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps getItemViewType codes to layouts; inflating with attachToRoot false lets the
        // RecyclerView attach the row itself.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new FeedItemAdapterNew.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false));
            case VIEW_TYPE_LOADING:
                return new FeedItemAdapterNew.ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(FeedBaseViewHolder holder, int position) {
        // Delegates to the holder, so each holder type reads its own data for the position.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with four entries and the loader shown, position 3 gets VIEW_TYPE_LOADING and
        // positions 0 to 2 get VIEW_TYPE_NORMAL.
        if (isLoaderVisible) {
            return position == mFeedItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mFeedItems == null ? 0 : mFeedItems.size();
    }

    /**
     * Add data to adapter list, refresh
     * @param items List of new data to add
     */
    public void addItems(List<GetReportsByIdsQuery.View_report> items) {
        // Appends after the current last entry; the full data-set refresh rebinds every visible
        // row rather than animating the insert.
        mFeedItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends a null placeholder entry, drawn as the loading row.
     */
    public void addLoading() {
        // The flag is set before the insert notice so getItemViewType already reports the new last
        // position as the loading type. Example: with ten posts the null lands at index 10 and
        // notifyItemInserted(10) is sent.
        isLoaderVisible = true;
        mFeedItems.add(null);
        notifyItemInserted(mFeedItems.size() - 1);
    }

    public void removeLoading() {
        // Cleared even when no placeholder is found, so whatever is last is drawn as a normal row
        // again.
        isLoaderVisible = false;
        // Only a trailing placeholder (null) is dropped; an empty list or a real post stays.
        int position = mFeedItems.size() - 1;
        if (position >= 0 && getItem(position) == null) {
            mFeedItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Empties the shared list in place; isLoaderVisible keeps its value.
        mFeedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the raw entry, which is null for the loading placeholder; removeLoading relies on
     * that to recognise it.
     */
    GetReportsByIdsQuery.View_report getItem(int position) {
        return mFeedItems.get(position);
    }

    /**
     * Row for one post; the state fields below are written on every bind and read later by the
     * listeners set in that bind, so a recycled holder carries the state of its latest post.
     */
    public class ViewHolder extends FeedBaseViewHolder {
        TextView textViewName;
        TextView textViewTag;
        TextView textViewTitle;
        TextView textViewDescription;
        TextView textViewLikes;
        TextView textViewComments;
        TextView pointTypeText;
        ImageView imageView;
        RelativeLayout imageLayout;
        TextView imageCount;
        ImageView pointTypeImage;
        ImageView profileImage;
        LinearLayout likesLayout;
        LinearLayout commentsLayout;
        ImageView flagImage;
        ImageView syncImage;
        ProgressBar flagProgress;
        RelativeLayout profile;
        TextView timeText;
        ImageView intentImage;
        ImageView profileOverlay;
        ImageView shareImage;
        ImageView verifiedImage;
        ImageView bookmarkImage;
        ProgressBar bookmarkReportProgress;
        LinearLayout contentWarningLayout;
        Button showButton;
        /**
         * Mirrors whether item.bookmarked is non-null at bind time and flips only after a bookmark
         * request reports success.
         */
        Boolean reportBookmarked = false;
        /**
         * Starts from the post's like aggregate, is changed locally on taps, and is passed to
         * ViewPostActivity.
         */
        int likes;
        /**
         * Whether the current user liked this post; set from item.reportLikes on bind and toggled
         * on each tap.
         */
        Boolean liked = false;

        ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once here and reused across every bind of this holder.
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewTag = itemView.findViewById(R.id.textViewTag);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
            textViewLikes = itemView.findViewById(R.id.item_likes);
            textViewComments = itemView.findViewById(R.id.item_comments);
            pointTypeText = itemView.findViewById(R.id.point_type_text);
            imageView = itemView.findViewById(R.id.item_image);
            imageLayout = itemView.findViewById(R.id.item_image_layout);
            imageCount = itemView.findViewById(R.id.item_image_count);
            pointTypeImage = itemView.findViewById(R.id.point_type_img);
            profileImage = itemView.findViewById(R.id.item_profile_img);
            likesLayout = itemView.findViewById(R.id.likes_layout);
            commentsLayout = itemView.findViewById(R.id.comments_layout);
            flagImage = itemView.findViewById(R.id.img_flag);
            syncImage = itemView.findViewById(R.id.img_sync);
            flagProgress = itemView.findViewById(R.id.flag_progress);
            profile = itemView.findViewById(R.id.item_profile);
            timeText = itemView.findViewById(R.id.textViewTime);
            intentImage = itemView.findViewById(R.id.intent_icon);
            profileOverlay = itemView.findViewById(R.id.item_profile_img_overlay);
            shareImage = itemView.findViewById(R.id.share_image);
            verifiedImage = itemView.findViewById(R.id.item_profile_verified);
            bookmarkImage = itemView.findViewById(R.id.bookmark_button);
            bookmarkReportProgress = itemView.findViewById(R.id.bookmark_report_progressBar);
            contentWarningLayout = itemView.findViewById(R.id.item_content_warning_layout);

        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final GetReportsByIdsQuery.View_report item = mFeedItems.get(position);
            // The shown count comes from the aggregate, not from the size of reportLikes, which
            // below only decides whether the current user liked it.
            likes = item.reportLikes_aggregate.aggregate.count;

            // Looked up on each bind rather than cached in the constructor; the like listener
            // captures this local.
            ImageView likesImage = itemView.findViewById(R.id.img_likes);

            textViewName.setText(item.user.user_name);
            textViewTag.setText(item.user.user_tag);
            // An empty intent hides both the title and its icon; otherwise the title reads the
            // localized intent label, a colon and the intent text.
            if (item.report_intent.equals("")) {
                intentImage.setVisibility(View.GONE);
                textViewTitle.setVisibility(View.GONE);
            } else {
                intentImage.setVisibility(View.VISIBLE);
                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(itemView.getResources().getString(R.string.intent) + ": " + item.report_intent);
            }
            String reportPostText = item.report_text;
            // report_text is rendered as HTML, so markup in it shows as formatting rather than raw
            // tags.
            textViewDescription.setText(Html.fromHtml(reportPostText));
            textViewComments.setText(String.valueOf(item.comments_aggregate.aggregate.count));

            String created_on = "";
            ChipGroup chipGroup = itemView.findViewById(R.id.item_chip_group);
            try {
                // Date object
                created_on = item.created_on.toString().replaceFirst("(\\.\\d{3})\\d{3}", "$1");
                // On any parse failure the exception is swallowed, and timeText is cleared.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
                // The regex above keeps the first three of six fractional digits so SSS reads
                // milliseconds, not microseconds; for example 10:15:30.123456 becomes 10:15:30.123
                // before parsing.
                Date convertedDate = format.parse(created_on);
                // The parsed epoch milliseconds go to TimeAgo.DateDifference, whose text becomes
                // the time label.
                String time = TimeAgo.DateDifference(itemView.getContext(), convertedDate.getTime());
                timeText.setText(time);
            } catch (Exception e) {
                timeText.setText("");
            }

            if (item.reportLikes.size() > 0) {
                // User liked the post
                likesImage.setImageResource(heartLikedDrawable);
                liked = true;
                // A liked post whose aggregate still reads zero shows 1 so the user's own like is
                // counted; the likes field itself stays 0 in that case.
                if (item.reportLikes_aggregate.aggregate.count == 0) {
                    textViewLikes.setText("1");
                } else {
                    textViewLikes.setText(String.valueOf(likes));
                }
            } else {
                // User hasn't liked the post
                liked = false;
                likesImage.setImageResource(R.drawable.heart_unliked);
                textViewLikes.setText(String.valueOf(likes));
            }

            // Like taps change the icon and count at once and then send the request; the request
            // outcome goes only to mRefetchPostListener, not back to this row.
            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a social profile the tap only shows the create-profile pop-up and
                    // leaves the like state alone.
                    if(SocialUtils.hasSocialProfile(context)) {
                        if (liked == false) {
                            // Like post
                            likesImage.setImageResource(heartLikedDrawable);
                            liked = true;
                            likes++;
                            textViewLikes.setText(String.valueOf(likes));
                            // Sends the report id as a string with the position captured at bind
                            // time and the adapter's refetch listener.
                            SocialUtils.likeReportHasura(itemView.getContext(), item.report_id.toString(), position, mRefetchPostListener);
                        } else {
                            // Dislike post
                            likesImage.setImageResource(R.drawable.heart_unliked);
                            liked = false;

                            // Clamped at zero; for example, after the liked-with-zero-aggregate
                            // case above, likes is 0 and stays 0 on an unlike.
                            if (likes > 0) {
                                likes--;
                                textViewLikes.setText(String.valueOf(likes));
                            } else {
                                likes = 0;
                                textViewLikes.setText(String.valueOf(likes));
                            }
                            SocialUtils.dislikeReportHasura(itemView.getContext(), item.report_id.toString(), position, mRefetchPostListener);
                        }
                    } else {
                        Utils.showCreateDiscoverProfilePopUp(context);
                    }
                }
            });

            // A non-null bookmarked relation marks the post as bookmarked; its contents are not
            // read here.
            if (item.bookmarked != null) {
                reportBookmarked = true;
                bookmarkImage.setImageResource(R.drawable.ic_baseline_bookmark_added);
            } else {
                reportBookmarked = false;
                bookmarkImage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
            }
            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is hidden behind a spinner until the callback runs, so it cannot be
                    // tapped again while the request is pending.
                    bookmarkImage.setVisibility(View.GONE);
                    bookmarkReportProgress.setVisibility(View.VISIBLE);
                    if (reportBookmarked) {
                        SocialUtils.unBookmarkReport(context, item.report_id.toString(), new SocialUtils.OnQueryCompleteCallback() {
                            @Override
                            public void onComplete(Boolean complete) {
                                // Only a successful call changes state; item.bookmarked is updated
                                // too so a later rebind of this post shows the same icon. On
                                // failure the previous icon simply reappears.
                                if (complete) {
                                    reportBookmarked = false;
                                    item.bookmarked = null;
                                    bookmarkImage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                                }
                                bookmarkReportProgress.setVisibility(View.GONE);
                                bookmarkImage.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        SocialUtils.BookmarkReport(context, item.report_id.toString(), new SocialUtils.OnQueryCompleteCallback() {
                            @Override
                            public void onComplete(Boolean complete) {
                                if (complete) {
                                    reportBookmarked = true;
                                    // The insert answers no bookmark id; readers only test for non-null.
                                    item.bookmarked = new GetReportsByIdsQuery.Bookmarked("bookmarked_reports", "");
                                    bookmarkImage.setImageResource(R.drawable.ic_baseline_bookmark_added);
                                }
                                bookmarkReportProgress.setVisibility(View.GONE);
                                bookmarkImage.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });

            commentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is_valid records whether the comments screen was opened and is logged in
                    // both branches.
                    boolean is_valid = false;
                    if(SocialUtils.hasSocialProfile(context)) {
                        Intent intent = new Intent(v.getContext(), ViewCommentsActivity.class);
                        // The report id goes as a string extra and the current comment count as an
                        // int extra.
                        intent.putExtra("REPORT_ID", item.report_id.toString());
                        intent.putExtra("COMMENTS_AGG", item.comments_aggregate.aggregate.count);
                        v.getContext().startActivity(intent);
                        is_valid = true;
                    } else {
                        Utils.showCreateDiscoverProfilePopUp(context);
                    }
                    // FIREBASE LOG EVENT COMMENTS
                    Utils.logFirebaseEvent(v.getContext(), "discover_tap", "view", "feed", "item", "comments", "valid_id", is_valid);
                }
            });

            syncImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocialUtils.syncTempDialog(v.getContext());
                }
            });

            List<GetReportsByIdsQuery.ReportHashtag> hashtags = item.reportHashtags;
            // Recycled holders keep their previous chips, so they are removed before this post's
            // hashtags are added; an empty hashtag list leaves the group empty.
            chipGroup.removeAllViews();
            for(GetReportsByIdsQuery.ReportHashtag tag : hashtags) {
                Chip chip = new Chip(chipGroup.getContext());
                chip.setText(tag.hashtag.tag_name);
                chipGroup.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean is_valid = false;
                        if(SocialUtils.hasSocialProfile(context)) {
                            Intent hashIntent = new Intent(context, ViewHashtagActivity.class);
                            // The tag is read back from the tapped chip rather than from the loop
                            // variable.
                            Chip chip = (Chip)view;
                            hashIntent.putExtra("HASHTAG", chip.getText().toString());
                            context.startActivity(hashIntent);
                            is_valid = true;
                        } else {
                            Utils.showCreateDiscoverProfilePopUp(context);
                        }
                        // FIREBASE LOG EVENT CHIP
                        Utils.logFirebaseEvent(view.getContext(), "discover_tap", "view", "feed", "item", "tag", "valid_id", is_valid);
                    }
                });
            }

            // Verification is looked up through SocialUtils from the author's user id alone.
            boolean isCelebUser = SocialUtils.isAccountVerified(item.user.user_id.toString());
            if(isCelebUser) {
                verifiedImage.setVisibility(View.VISIBLE);
            } else {
                verifiedImage.setVisibility(View.GONE);
            }

            // Reset before the image branch because a recycled holder may still show the warning
            // and long-press handler of a previous post; the branches below set a handler again
            // where they need one.
            contentWarningLayout.setVisibility(View.GONE);
            itemView.setOnLongClickListener(null);
            List<GetReportsByIdsQuery.ReportImage> images = item.reportImages;
            if(images != null && images.size() > 0) {
                try {
                    // Only the first image is drawn in the row; the others are reached through the
                    // long-press slider.
                    String image_url = images.get(0).image_url;
                    if (image_url != null) {
                        imageView.setVisibility(View.VISIBLE);
                        // Any self_flag other than NONE shows the content warning and loads the
                        // image blurred with radius 25 and sampling 3.
                        if(item.self_flag.toString().equals("NONE")) {
                            Glide.with(context).load(image_url).into(imageView);
                        } else {
                            contentWarningLayout.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(image_url)
                                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                                    .into(imageView);
                        }
                        // The count badge appears only for two or more images; for example three
                        // images show 3.
                        if(images.size() > 1) {
                            imageCount.setVisibility(View.VISIBLE);
                            imageCount.setText(Integer.toString(images.size()));
                        } else {
                            imageCount.setVisibility(View.GONE);
                        }
                        itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                boolean is_valid = false;
                                if(SocialUtils.hasSocialProfile(context)) {
                                    ((FeedActivity)context).showLoading();
                                    // showLoading is undone only by the slider's dismiss listener
                                    // in imagePopUpSlider; every image URL is collected so the
                                    // slider can page through all of them from the first.
                                    List<String> stringList = new ArrayList<>();
                                    for(GetReportsByIdsQuery.ReportImage image : item.reportImages) {
                                        stringList.add(image.image_url);
                                    }
                                    imagePopUpSlider(0, v.getContext(), stringList);
                                    is_valid = true;
                                } else {
                                    Utils.showCreateDiscoverProfilePopUp(context);
                                }
                                // FIREBASE LOG EVENT QUICKZOOM
                                Utils.logFirebaseEvent(v.getContext(), "discover_tap", "view", "feed", "item", "quickzoom", "valid_id", is_valid);
                                // Returning true consumes the long press, so no normal click
                                // follows it.
                                return true;
                            }
                        });
                    } else {
                        imageView.setVisibility(View.GONE);
                        imageCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure while reading or loading the image hides the image and its count
                    // instead of breaking the bind.
                    imageView.setVisibility(View.GONE);
                    imageCount.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
                imageCount.setVisibility(View.GONE);

                // Posts without images use the long press to open the full post, like a tap but
                // without asking for a result.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        boolean is_valid = false;
                        if(SocialUtils.hasSocialProfile(context)) {
                            ((FeedActivity)context).showLoading();
                            Intent intent = new Intent(v.getContext(), ViewPostActivity.class);
                            // Pass item data to ViewPostActivity
                            intent.putExtra("FEED_ITEM", new Gson().toJson(item));
                            intent.putExtra("LIKES_COUNT", likes);
                            intent.putExtra("LIKED", liked);
                            v.getContext().startActivity(intent);
                            is_valid = true;
                        } else {
                            Utils.showCreateDiscoverProfilePopUp(context);
                        }
                        // FIREBASE LOG EVENT CLICK POST
                        Utils.logFirebaseEvent(v.getContext(), "discover_tap", "view", "feed", "item", "post_open", "valid_id", is_valid);
                        return true;
                    }
                });
            }

            try {
                // user_display is loaded as the profile image source; the overlay is shown only
                // for the pro_subscription id, and any failure hides it.
                Glide.with(context).load(item.user.user_display).into(profileImage);
                if(item.user.subscription_id != null && item.user.subscription_id.equals ("pro_subscription")) {
                    profileOverlay.setVisibility(View.VISIBLE);
                } else {
                    profileOverlay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                System.out.println("############################### dp exception: " + e.toString());
                profileOverlay.setVisibility(View.GONE);
            }

            // The point's type and score come from fb_json, read as a Map keyed by requested_type
            // and z_score.
            Map data = (Map) item.point.fb_json;
            String requestedType = data.get("requested_type").toString();

            Resources res = itemView.getResources();
            // Visually present crossroads type in posts
            if(requestedType.equals("Attractor") || requestedType.equals("Strongest") || requestedType.equals("Void")) {
                // 1.0 is kept when z_score is missing or neither a BigDecimal nor a Double, so
                // such a Strongest point is shown as an attractor.
                double zscore = 1.0;
                try {
                    BigDecimal Zscore = (BigDecimal) data.get("z_score");
                    zscore = Zscore.doubleValue();
                } catch(Exception e) {
                    try {
                        zscore = (Double) data.get("z_score");
                    } catch(Exception f) { }
                }

                if(requestedType.equals("Strongest")) {
                    // Strongest splits on sign: for example a z_score of -2.1 gives the void label
                    // and purple icon, while 0 or 2.1 gives the attractor label and orange icon.
                    if(zscore < 0) {
                        // Set up void strongest
                        pointTypeText.setText(res.getString(R.string.void_power_anomaly));
                        // setPointIcon receives hide_point, two drawables and the target view, and
                        // applies the choice itself.
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_purple, R.drawable.logo_void_map, pointTypeImage);
                    } else {
                        // Set up attractor strongest
                        pointTypeText.setText(res.getString(R.string.attractor_power_anomaly));
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_orange, R.drawable.logo_attractor_map, pointTypeImage);
                    }
                } else if(requestedType.equals("Attractor")) {
                    // Set up attractor
                    pointTypeText.setText(res.getString(R.string.attractor_anomaly));
                    SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_orange, R.drawable.logo_attractor_map, pointTypeImage);
                } else {
                    // Set up void
                    pointTypeText.setText(res.getString(R.string.void_anomaly));
                    SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_purple, R.drawable.logo_void_map, pointTypeImage);
                }
            } else if(requestedType.equals("Pseudo")) {
                pointTypeText.setText(res.getString(R.string.pseudo_blindspot));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_red, R.drawable.logo_pseudo_map, pointTypeImage);
            } else if(requestedType.equals("Quantum")) {
                pointTypeText.setText(res.getString(R.string.quantum_blindspot));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_green, R.drawable.logo_quantum_map, pointTypeImage);
            } else if(requestedType.equals("InsideJob-LA-Normy") || requestedType.equals("InsideJob-LA-Influencer")) {
                pointTypeText.setText(res.getString(R.string.top_secret_forbidden));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.inside_job_pin, R.drawable.inside_job_pin, pointTypeImage);
            } else {
                // Any unrecognised type falls back to the same label and icons as Quantum.
                pointTypeText.setText(res.getString(R.string.quantum_blindspot));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_green, R.drawable.logo_quantum_map, pointTypeImage);
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean is_valid = false;
                    if(SocialUtils.hasSocialProfile(context)) {
                        ((FeedActivity)context).showLoading();
                        Intent intent = new Intent(v.getContext(), ViewPostActivity.class);
                        // Pass item data to ViewPostActivity
                        intent.putExtra("FEED_ITEM", new Gson().toJson(item));
                        intent.putExtra("LIKES_COUNT", likes);
                        intent.putExtra("LIKED", liked);
                        // The post opens for a result under REQUEST_FOR_POST_REFRESH_CODE;
                        // FROM_FEED and the bind-time ITEM_POSITION travel with it so the result
                        // can refer back to this row.
                        intent.putExtra("FROM_FEED", true);
                        intent.putExtra("ITEM_POSITION", position);
                        ((Activity)context).startActivityForResult(intent, SocialUtils.REQUEST_FOR_POST_REFRESH_CODE);
                        is_valid = true;
                    } else {
                        Utils.showCreateDiscoverProfilePopUp(context);
                    }
                    // FIREBASE LOG EVENT CLICK POST
                    Utils.logFirebaseEvent(v.getContext(), "discover_tap", "view", "feed", "item", "post_open", "valid_id", is_valid);
                }
            });

            profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean is_valid = false;
                    if(SocialUtils.hasSocialProfile(context)) {
                        ((FeedActivity)context).showLoading();
                        Intent profileIntent;
                        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
                        // The current user id is read from the Hasura preferences and defaults to
                        // an empty string when unset.
                        String currentUID = pref.getString(context.getString(R.string.hasura_uid_shared_key), "");
                        // Own posts open MyReportsActivity with no extras; other authors open
                        // ViewUserActivity with their id, name, tag, display image and
                        // subscription id.
                        if(item.user.user_id.toString().equals(currentUID)) {
                            profileIntent = new Intent(v.getContext(), MyReportsActivity.class);
                        } else {
                            profileIntent = new Intent(v.getContext(), ViewUserActivity.class);
                            profileIntent.putExtra("USER_ID", item.user.user_id.toString());
                            profileIntent.putExtra("USER_NAME", item.user.user_name);
                            profileIntent.putExtra("USER_TAG", item.user.user_tag);
                            profileIntent.putExtra("USER_DISPLAY", item.user.user_display);
                            profileIntent.putExtra("USER_SUB_ID", item.user.subscription_id);
                        }

                        v.getContext().startActivity(profileIntent);
                        is_valid = true;
                    } else {
                        Utils.showCreateDiscoverProfilePopUp(context);
                    }
                    // FIREBASE LOG EVENT USER IMAGE
                    Utils.logFirebaseEvent(v.getContext(), "discover_tap", "view", "feed", "item", "userimage", "valid_id", is_valid);
                }
            });

            flagImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flag post
                    SocialUtils.flagPostDialog(v.getContext(), item.report_id.toString(), "report", flagProgress, flagImage);
                    // FIREBASE LOG EVENT FLAG
                    boolean is_valid = SocialUtils.hasSocialProfile(context);
                    // Flagging is not gated on a social profile; the profile check only sets the
                    // logged value, and flagPostDialog receives the progress bar and flag icon to
                    // update.
                    Utils.logFirebaseEvent(v.getContext(), "discover_tap", "view", "feed", "item", "flag", "valid_id", is_valid);
                }
            });

            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share post
                    SocialUtils.shareReportIntent(v.getContext(), item.report_id.toString());
                    // Sharing also runs without a profile check; the check only sets the logged
                    // value.
                    boolean is_valid = SocialUtils.hasSocialProfile(context);
                    Utils.logFirebaseEvent(v.getContext(), "discover_tap", "view", "feed", "item", "share", "valid_id", is_valid);
                }
            });

        }

        /**
         * Nothing is released here; onBind sets this row's views itself on each bind.
         */
        @Override
        protected void clear() { }
    }

    /**
     * Shows the given image URLs in a full-screen pager dialog starting at listPosition; the
     * context parameter shadows the adapter field and must be a FeedActivity for the dismiss
     * listener.
     */
    private void imagePopUpSlider(int listPosition, Context context, List<String> stringList) {
        final Dialog dialog = new Dialog(context, R.style.FullDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background with 0.7 dim lets the feed show darkened behind the
        // images.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.7f);

        final View dialogView = View.inflate(context, R.layout.image_slider_pop, null);
        ViewPagerFixed pager = (ViewPagerFixed) dialogView.findViewById(R.id.pop_up_view_pager);
        ImageView close_btn = (ImageView) dialogView.findViewById(R.id.image_slider_pop_cross);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing also fires the dismiss listener below, so closing by the button or by
                // a touch outside both reach removeLoading.
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);

        ArrayList<ImageModel> imagesList = new ArrayList<>();
        int count = 0;
        for (String image : stringList) {
            // Each URL is paired with its index in the list, 0 for the first.
            imagesList.add(new ImageModel(image.toString(), count));
            count++;
        }

        Pager adapter = new Pager(context, imagesList);
        pager.setAdapter(adapter);
        // The long-press handler passes 0, so the pager opens on the first image.
        pager.setCurrentItem(listPosition);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                ((FeedActivity)context).removeLoading();
            }
        });

        // allow to dismiss the pop up
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     *
     * @param item Updated new get item
     * @param position Position of item to replace
     */
    public void replaceItem(GetReportsByIdsQuery.View_report item, int position) {
        // Replaces the entry in place; position must lie within the list, and only that row is
        // rebound.
        mFeedItems.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Holder for the trailing loading row; it binds no post data, only its progress bar.
     */
    public class ProgressHolder extends FeedBaseViewHolder {
        ProgressBar progressBar;
        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
        @Override
        protected void clear() { }
    }
}
