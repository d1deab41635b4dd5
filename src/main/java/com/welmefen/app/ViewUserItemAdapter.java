/*
 * Binds a user's reports into a RecyclerView, inflating a full report card for normal rows and a
 * spinner row for the paging placeholder. The owner pages data in by calling addLoading, then
 * removeLoading before addItems, so while isLoaderVisible is true the null placeholder is the last
 * entry. Each ViewHolder fills its card from one report on bind and keeps per-row like and
 * bookmark state that its click listeners change. It also hands off to other screens through
 * intents. Several listeners call showLoading on the context, and the image pop-up's dismiss calls
 * removeLoading, so the context must be a ViewUserActivity.
 */
package com.welmefen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * Adapter for a user's reports. When isLoaderVisible is set, the last entry in mFeedItems is drawn
 * as a loading row: the placeholder entry addLoading appends.
 */
public class ViewUserItemAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * getItemViewType produces only these two values.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * Shared mutable backing list that may end in one null placeholder, so readers must respect
     * isLoaderVisible before treating an entry as a report.
     */
    private List<GetReportsOfUserQuery.View_report> mFeedItems;
    private Context context;
    /**
     * Drawable resource for the liked heart, supplied by the caller; the unliked heart is always
     * R.drawable.heart_unliked.
     */
    private int heartLikedDrawable;
    private boolean isLoaderVisible = false;
    public ViewUserItemAdapter(List<GetReportsOfUserQuery.View_report> notes, int imageId, Context context) {
        this.mFeedItems = notes;
        this.heartLikedDrawable = imageId;
        this.context = context;
    }

    @NonNull
    @Override
    public FeedBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false));
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBaseViewHolder holder, int position) {
        // Delegates to whichever holder onCreateViewHolder made for this position's view type.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the loading row while the flag is set: with five reports plus
        // the placeholder the size is 6, so position 5 gets VIEW_TYPE_LOADING and positions 0 to 4
        // stay normal.
        if (isLoaderVisible) {
            return position == mFeedItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built without data shows no rows.
        return mFeedItems == null ? 0 : mFeedItems.size();
    }



    /**
     * Appends after whatever is currently last and redraws every row. Call removeLoading first:
     * otherwise the placeholder stays mid-list and, with the flag still set, the last real report
     * would be drawn as the loading row.
     */
    public void addItems(List<GetReportsOfUserQuery.View_report> report) {
        mFeedItems.addAll(report);
        notifyDataSetChanged();
    }

    /**
     * Appends a null placeholder entry, drawn as the loading row.
     */
    public void addLoading() {
        isLoaderVisible = true;
        // The null entry is what removeLoading later looks for; only the one inserted row is
        // notified, so existing rows are not rebound.
        mFeedItems.add(null);
        notifyItemInserted(mFeedItems.size() - 1);
    }

    /**
     * The flag is cleared first, so the last row reads as normal again. That entry is then removed
     * only when it is the null placeholder, and only that one position is notified.
     */
    public void removeLoading() {
        isLoaderVisible = false;

        // This is -1 on an empty list, which the position >= 0 test rejects before getItem is
        // called.
        int position = mFeedItems.size() - 1;
        if (position >= 0 && getItem(position) == null) {
            mFeedItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Drops every entry, placeholder included, but leaves isLoaderVisible as it was.
        mFeedItems.clear();
        notifyDataSetChanged();
    }

    GetReportsOfUserQuery.View_report getItem(int position) {
        return mFeedItems.get(position);
    }
    /**
     * Full report card. The likes, liked and reportBookmarked fields are reset from the report on
     * every bind and then changed locally by the click listeners. The report object itself is not
     * updated, so a later rebind shows the server values again.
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
        TextView imageCount;
        ImageView pointTypeImage;
        ImageView profileImage;
        LinearLayout likesLayout;
        LinearLayout commentsLayout;
        ImageView flagImage;
        ProgressBar flagProgress;
        ImageView syncImage;
        ImageView intentImage;
        ImageView profileOverlay;
        TextView timeText;
        ImageView shareImage;
        ImageView verifiedImage;
        ImageView bookmarkImage;
        ProgressBar bookmarkReportProgress;
        LinearLayout contentWarningLayout;
        int likes;
        Boolean liked = false;
        Boolean reportBookmarked = false;
        /**
         * Looks up every child view once per inflated card, so binds, which repeat each time the
         * holder is recycled, only set values.
         */
        ViewHolder(View itemView) {
            super(itemView);

            textViewName = itemView.findViewById(R.id.textViewName);
            textViewTag = itemView.findViewById(R.id.textViewTag);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
            textViewLikes = itemView.findViewById(R.id.item_likes);
            textViewComments = itemView.findViewById(R.id.item_comments);
            pointTypeText = itemView.findViewById(R.id.point_type_text);
            imageView = itemView.findViewById(R.id.item_image);
            imageCount = itemView.findViewById(R.id.item_image_count);
            pointTypeImage = itemView.findViewById(R.id.point_type_img);
            profileImage = itemView.findViewById(R.id.item_profile_img);
            likesLayout = itemView.findViewById(R.id.likes_layout);
            commentsLayout = itemView.findViewById(R.id.comments_layout);
            flagImage = itemView.findViewById(R.id.img_flag);
            syncImage = itemView.findViewById(R.id.img_sync);
            flagProgress = itemView.findViewById(R.id.flag_progress);
            intentImage = itemView.findViewById(R.id.intent_icon);
            profileOverlay= itemView.findViewById(R.id.item_profile_img_overlay);
            timeText = itemView.findViewById(R.id.textViewTime);
            shareImage = itemView.findViewById(R.id.share_image);
            verifiedImage = itemView.findViewById(R.id.item_profile_verified);
            bookmarkImage = itemView.findViewById(R.id.bookmark_button);
            bookmarkReportProgress = itemView.findViewById(R.id.bookmark_report_progressBar);
            contentWarningLayout = itemView.findViewById(R.id.item_content_warning_layout);
        }

        public void onBind(int position) {
            super.onBind(position);
            // There is no null check here: this relies on getItemViewType never routing the
            // placeholder entry to this holder.
            GetReportsOfUserQuery.View_report item = mFeedItems.get(position);
            // likes starts at the server aggregate and is the counter the like listener increments
            // and decrements.
            likes = item.reportLikes_aggregate.aggregate.count;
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
                textViewTitle.setText(itemView.getResources().getString(R.string.intent) +": "+ item.report_intent);
            }
            // report_text is parsed as HTML, so markup in the report renders as styled text.
            textViewDescription.setText(Html.fromHtml(item.report_text));


            textViewComments.setText(String.valueOf(item.comments_aggregate.aggregate.count));

            ChipGroup chipGroup = itemView.findViewById(R.id.item_chip_group);

            //If liked, use heartLiked drawable
            //Else, use heart_unliked drawable
            if (item.reportLikes.size() > 0) {
                likesImage.setImageResource(heartLikedDrawable);
                liked = true;
                // When reportLikes is non-empty but the aggregate reads 0, the label shows 1
                // instead of 0, while the likes field itself stays 0.
                if (item.reportLikes_aggregate.aggregate.count == 0) {
                    textViewLikes.setText("1");
                } else{
                    textViewLikes.setText(String.valueOf(likes));
                }
            } else {
                likesImage.setImageResource(R.drawable.heart_unliked);
                liked = false;
                textViewLikes.setText(String.valueOf(likes));
            }

            // Any parse or format failure is swallowed, and timeText is cleared.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");

                // The regex keeps only the first three of six fractional digits, because SSS would
                // otherwise read all six as milliseconds: "12:30:45.123456" becomes
                // "12:30:45.123". A string without six digits is left unchanged.
                Date date = simpleDateFormat.parse(item.created_on.toString().replaceFirst("(\\.\\d{3})\\d{3}", "$1"));
                // The parsed instant is passed as epoch milliseconds, and TimeAgo.DateDifference
                // turns it into the relative text shown.
                String result= TimeAgo.DateDifference(itemView.getContext(), date.getTime());

                timeText.setText(result);
            } catch (Exception ignore) {
                timeText.setText("");
            }


            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The toggle is optimistic: icon, flag and count change at once, and the like
                    // or dislike request is sent without waiting for a result. A failed request
                    // therefore leaves the card showing the new state until the next bind.
                    if (!liked) {
                        likesImage.setImageResource(heartLikedDrawable);

                        liked = true;
                        likes++;
                        textViewLikes.setText(String.valueOf(likes));
                        SocialUtils.likeReportHasura(itemView.getContext(),item.report_id.toString());

                    } else {
                        likesImage.setImageResource(R.drawable.heart_unliked);
                        liked = false;
                        // The count is clamped at 0. This matters when the label showed 1 from the
                        // zero-aggregate case: unliking then shows 0, not -1.
                        if (likes > 0) {
                            likes--;
                            textViewLikes.setText(String.valueOf(likes));
                        } else {
                            likes = 0;
                            textViewLikes.setText(String.valueOf(likes));
                        }
                        SocialUtils.dislikeReportHasura(itemView.getContext(),item.report_id.toString());

                    }
                }
            });



            // Any non-null bookmarked value counts as bookmarked.
            if(item.bookmarked!=null) {
                reportBookmarked=true;
                bookmarkImage.setImageResource(R.drawable.ic_baseline_bookmark_added);
            } else {
                reportBookmarked=false;
                bookmarkImage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
            }
            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike likes, bookmarking waits for the server. The button is swapped for a
                    // spinner, and reportBookmarked and the icon change only when the callback
                    // reports success. On failure the old icon simply reappears.
                    bookmarkImage.setVisibility(View.GONE);
                    bookmarkReportProgress.setVisibility(View.VISIBLE);
                    if(!reportBookmarked) {

                        SocialUtils.BookmarkReport(context, item.report_id.toString(), new SocialUtils.OnQueryCompleteCallback() {
                            @Override
                            public void onComplete(Boolean isComplete) {
                                if(isComplete) {
                                    reportBookmarked=true;
                                    bookmarkImage.setImageResource(R.drawable.ic_baseline_bookmark_added);
                                }
                                bookmarkReportProgress.setVisibility(View.GONE);
                                bookmarkImage.setVisibility(View.VISIBLE);
                            }
                        });

                    } else {
                        SocialUtils.unBookmarkReport(context, item.report_id.toString(), new SocialUtils.OnQueryCompleteCallback() {
                            @Override
                            public void onComplete(Boolean isComplete) {
                                if(isComplete) {
                                    reportBookmarked=false;
                                    bookmarkImage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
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
                public void onClick(View view) {
                    // The comments screen gets the report id and the comment count as it was when
                    // bound.
                    Intent intent = new Intent(view.getContext(), ViewCommentsActivity.class);
                    intent.putExtra("REPORT_ID", item.report_id.toString());
                    intent.putExtra("COMMENTS_AGG", item.comments_aggregate.aggregate.count);
                    view.getContext().startActivity(intent);
                }
            });
            syncImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SocialUtils.syncTempDialog(view.getContext());
                }
            });

            String hashtagss[] = {"Adventure", "Sunlight", "Intent_Success", "Forest", "Discovery", "nice"};

            List<GetReportsOfUserQuery.ReportHashtag> hashtags = item.reportHashtags;
            // Holders are recycled, so chips from the previously bound report are removed before
            // this report's hashtags are added.
            chipGroup.removeAllViews();
            for (GetReportsOfUserQuery.ReportHashtag hashtag : hashtags) {
                Chip chip = new Chip(chipGroup.getContext());
                chip.setText(hashtag.hashtag.tag_name);

                chipGroup.addView(chip);

                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, ViewHashtagActivity.class);
                        // The hashtag is read back from the clicked chip's text, so it is the tag
                        // name exactly as displayed.
                        intent.putExtra("HASHTAG", ((Chip) view).getText().toString());
                        context.startActivity(intent);
                    }
                });
            }

            // Hidden by default and shown again only for a flagged report with an image, so a
            // recycled card never keeps a stale warning.
            contentWarningLayout.setVisibility(View.GONE);
            List<GetReportsOfUserQuery.ReportImage> imageList = item.reportImages;
            if (imageList != null && imageList.size() > 0) {
                try{
                    // Only the first image is shown in the card; the rest are reachable through
                    // the long-press slider.
                    String imageUrl = imageList.get(0).image_url;
                    if (imageUrl != null) {
                        imageView.setVisibility(View.VISIBLE);

                        try{
                            // Any self_flag other than "NONE" shows the content warning and loads
                            // the image blurred with BlurTransformation(25, 3).
                            if(item.self_flag.toString().equals("NONE")) {
                                Glide.with(context)
                                        .load(imageUrl)
                                        .into(imageView);
                            } else {
                                contentWarningLayout.setVisibility(View.VISIBLE);
                                Glide.with(context)
                                        .load(imageUrl)
                                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                                        .into(imageView);
                            }
                            // The badge shows the total image count, for example "3" for three
                            // images; a single image hides it.
                            if (imageList.size() > 1) {
                                imageCount.setVisibility(View.VISIBLE);
                                imageCount.setText(Integer.toString(imageList.size()));

                            } else {
                                imageCount.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception ignore){

                        }


                        // A long press collects every image URL of the report and opens the pop-up
                        // slider at the first one. The showLoading call here is balanced by
                        // removeLoading when the pop-up is dismissed.
                        itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                ((ViewUserActivity) context).showLoading();

                                List<String> img = new ArrayList<>();
                                for (GetReportsOfUserQuery.ReportImage re : item.reportImages) {
                                    img.add(re.image_url);
                                }
                                imagePopUpSlider(0, v.getContext(), img);
                                return true;
                            }
                        });

                    } else {
                        imageView.setVisibility(View.GONE);
                        imageCount.setVisibility(View.GONE);
                        // Clearing the listener stops a recycled card from keeping a previous
                        // report's long-press action.
                        itemView.setOnLongClickListener(null);
                    }
                }
                catch (Exception ignore){

                }
            } else {
                imageView.setVisibility(View.GONE);
                imageCount.setVisibility(View.GONE);
                // Without images, a long press opens the same detail screen as a tap.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ((ViewUserActivity) context).showLoading();
                        Intent intent = new Intent(v.getContext(), ViewPostActivity.class);
                        // The whole report is serialized with Gson. The holder's current likes and
                        // liked values are sent with it, so the detail screen starts from any
                        // toggle made on this card.
                        intent.putExtra("FEED_ITEM", new Gson().toJson(item));
                        intent.putExtra("LIKES_COUNT", likes);
                        intent.putExtra("LIKED", liked);
                        v.getContext().startActivity(intent);
                        return true;
                    }
                });
            }



            try{
                Glide.with(context)
                        .load(item.user.user_display)
                        .into(profileImage);


                // The overlay is shown only for the "pro_subscription" id; a null or any other id
                // hides it.
                if (item.user.subscription_id != null) {
                    if (item.user.subscription_id.equals("pro_subscription")) {
                        profileOverlay.setVisibility(View.VISIBLE);
                    } else {
                        profileOverlay.setVisibility(View.GONE);
                    }
                } else {
                    profileOverlay.setVisibility(View.GONE);
                }
            }
            catch (Exception ignore){

            }
            if(SocialUtils.isAccountVerified(item.user.user_id.toString())){
                verifiedImage.setVisibility(View.VISIBLE);
            } else {
                verifiedImage.setVisibility(View.GONE);
            }

            // point.fb_json must be a Map holding requested_type. A missing key throws on
            // toString, and this code is outside any try.
            Map fb_json = (Map) item.point.fb_json;
            String requestedType = fb_json.get("requested_type").toString();

            Resources resources = itemView.getResources();

            if (requestedType.equals("Attractor") || requestedType.equals("Strongest") || requestedType.equals("Void")) {
                // Defaults to 1 when z_score is absent or not a BigDecimal, so a "Strongest" point
                // without a score is labelled as an attractor. For example, a z_score of -0.4
                // gives the void power anomaly, and 0 or 2.1 gives the attractor one.
                double zScore = 1;
                try {
                    zScore = ((BigDecimal)fb_json.get("z_score")).doubleValue();
                } catch (Exception ignore) {}

                if (requestedType.equals("Strongest")) {
                    if (zScore < 0) {
                        pointTypeText.setText(resources.getString(R.string.void_power_anomaly));
                        // setPointIcon receives both an anonymous and a regular drawable, together
                        // with hide_point.
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_purple, R.drawable.logo_void_map, pointTypeImage);
                    } else {
                        pointTypeText.setText(resources.getString(R.string.attractor_power_anomaly));
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_orange, R.drawable.logo_attractor_map, pointTypeImage);
                    }
                } else if (requestedType.equals("Attractor")) {
                    pointTypeText.setText(resources.getString(R.string.attractor_anomaly));
                    SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_orange, R.drawable.logo_attractor_map, pointTypeImage);
                } else {
                    pointTypeText.setText(resources.getString(R.string.void_anomaly));
                    SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_purple, R.drawable.logo_void_map, pointTypeImage);
                }
            } else if (requestedType.equals("Pseudo")) {
                pointTypeText.setText(resources.getString(R.string.pseudo_blindspot));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_red, R.drawable.logo_pseudo_map, pointTypeImage);
            } else if (requestedType.equals("Quantum")) {
                pointTypeText.setText(resources.getString(R.string.quantum_blindspot));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_green, R.drawable.logo_quantum_map, pointTypeImage);
            } else if (requestedType.equals("InsideJob-LA-Normy") || requestedType.equals("InsideJob-LA-Influencer")) {
                pointTypeText.setText(resources.getString(R.string.top_secret_forbidden));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.inside_job_pin, R.drawable.inside_job_pin, pointTypeImage);
            } else {
                // Any unrecognized type falls back to the quantum label and icon.
                pointTypeText.setText(resources.getString(R.string.quantum_blindspot));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_green, R.drawable.logo_quantum_map, pointTypeImage);
            }

            // A tap opens the detail screen with the same extras as the image-less long press.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewUserActivity) context).showLoading();
                    Intent intent = new Intent(v.getContext(), ViewPostActivity.class);
                    intent.putExtra("FEED_ITEM", new Gson().toJson(item));
                    intent.putExtra("LIKES_COUNT", likes);
                    intent.putExtra("LIKED", liked);
                    v.getContext().startActivity(intent);
                }
            });

            flagImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's flag spinner and icon are passed along with the report id and the
                    // "report" kind.
                    SocialUtils.flagPostDialog(view.getContext(), item.report_id.toString(), "report",flagProgress, flagImage);
                }
            });

            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SocialUtils.shareReportIntent(view.getContext(), item.report_id.toString());
                }
            });

        }



        @Override
        protected void clear() {

        }
    }

    /**
     * Opens a full-screen dialog with a transparent window background dimmed to 70%, paging
     * through the URLs in a ViewPagerFixed that starts at position. The cross button, back and an
     * outside touch all end in dismissal. That runs the dismiss listener, whose removeLoading call
     * on the ViewUserActivity ends the loading state the long press started.
     */
    private void imagePopUpSlider(int position, Context context, List<String> list) {
        final Dialog builder = new Dialog(context, R.style.FullDialogStyle);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);   //Used for hiding title bar
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        builder.getWindow().setDimAmount(0.7f);
        View view = View.inflate(context, R.layout.image_slider_pop, null);
       ViewPagerFixed mPager = view.findViewById(R.id.pop_up_view_pager);
        //Set dismiss when clicking cross image button
        ImageView crossButton = view.findViewById(R.id.image_slider_pop_cross);
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        //Add the image pager

        builder.setContentView(view);
        // Each URL becomes an ImageModel with its index; indices run 0, 1, 2 in list order,
        // matching the pager positions.
        ArrayList<ImageModel> sliderImages = new ArrayList<>();
        int counter = 0;
        for (String re : list) {
            sliderImages.add(new ImageModel(re.toString(), counter));
            counter++;
        }
       Pager pager = new Pager(context, sliderImages);

        mPager.setAdapter(pager);
        mPager.setCurrentItem(position);

        //Set dismiss behaviour
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((ViewUserActivity) context).removeLoading();
            }
        });

        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    /**
     * Holder for the placeholder row; it only keeps a reference to the spinner and binds no report
     * data.
     */
    public class ProgressHolder extends FeedBaseViewHolder {

        ProgressBar progressBar;

        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {

        }
    }
}
