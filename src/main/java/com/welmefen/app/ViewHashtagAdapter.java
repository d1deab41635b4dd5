/*
 * Shows reports for one hashtag as feed cards in a RecyclerView, plus a spinner row at the end
 * while another page loads. Every method works on the one list held in mFeedItems. addLoading
 * appends a null placeholder and raises isLoaderVisible, getItemViewType uses that flag to draw
 * the last entry as the spinner, and removeLoading drops the placeholder again. onBindViewHolder
 * hands each row to its holder. For report rows, the holder fills in text, likes, bookmark state,
 * hashtag chips, images and point type, then wires listeners that call SocialUtils or start other
 * activities. Long-pressing an image opens a full-screen slider dialog, and the context is cast to
 * ViewHashtagActivity to show its loading state before and remove it after.
 */
package com.welmefen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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

public class ViewHashtagAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {
    /**
     * The two row types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * True from addLoading until removeLoading, and read on every getItemViewType call to decide
     * whether the last entry is the spinner.
     */
    private boolean isLoaderVisible = false;
    /**
     * The constructor stores the caller's list itself, so addItems, addLoading, removeLoading and
     * clear also change the caller's list.
     */
    private List<GetReportsByHashtagQuery.View_report> mFeedItems;
    /**
     * Drawable resource id set on the heart icon when a row is liked, chosen by whoever builds the
     * adapter.
     */
    private int heartLikedDrawable;
    /**
     * Used for Glide loads and for starting activities, and cast to ViewHashtagActivity for
     * showLoading and removeLoading, so it has to be that activity.
     */
    private Context context;

    public ViewHashtagAdapter(List<GetReportsByHashtagQuery.View_report> feedItems, int heartLikedDrawable, Context context) {
        this.mFeedItems = feedItems;
        this.heartLikedDrawable = heartLikedDrawable;
        this.context = context;
    }

    @NonNull
    @Override
    public FeedBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only ever returns the two constants handled here.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_feed, parent, false
                        )
                );
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_loading, parent, false
                        )
                );
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBaseViewHolder holder, int position) {
        // ProgressHolder does not override onBind, so a spinner row gets only the base class
        // behaviour and never reads the null placeholder.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {

        // The loading row is not a separate slot: getItemCount counts only mFeedItems, so while
        // isLoaderVisible is true the last list entry is drawn as the spinner instead of a report.
        // addLoading appends a null entry to stand in for that row.
        return isLoaderVisible ? position == mFeedItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return mFeedItems == null ? 0 : mFeedItems.size();
    }

    /**
     * Binds one report card. likes, liked and reportBookmarked belong to the holder and are reset
     * on every bind, because recycled holders carry state from their previous report.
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
        ImageView syncImage;
        ProgressBar flagProgress;
        ImageView intentImage;
        ImageView profileOverlay;
        TextView timeText;
        ImageView shareImage;
        ImageView verifiedImage;
        /**
         * Seeded from the like aggregate on bind, changed in place by like taps, and passed to
         * ViewPostActivity so the detail screen shows the same count.
         */
        int likes;
        Boolean liked = false;
        /**
         * Mirrors the bookmark icon and picks between bookmark and unbookmark on the next tap.
         */
        Boolean reportBookmarked = false;
        ImageView bookmarkImage;
        ProgressBar bookmarkReportProgress;
        LinearLayout contentWarningLayout;

        ViewHolder(@NonNull View itemView) {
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
            profileOverlay = itemView.findViewById(R.id.item_profile_img_overlay);
            timeText = itemView.findViewById(R.id.textViewTime);
            shareImage = itemView.findViewById(R.id.share_image);
            verifiedImage = itemView.findViewById(R.id.item_profile_verified);
            bookmarkImage = itemView.findViewById(R.id.bookmark_button);
            bookmarkReportProgress = itemView.findViewById(R.id.bookmark_report_progressBar);
            contentWarningLayout = itemView.findViewById(R.id.item_content_warning_layout);
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);

            // While the loader is shown, the last position goes to ProgressHolder, so this never
            // receives the null placeholder.
            final GetReportsByHashtagQuery.View_report item = mFeedItems.get(position);
            likes = item.reportLikes_aggregate.aggregate.count;
            final ImageView likesImage = itemView.findViewById(R.id.img_likes);
            textViewName.setText(item.user.user_name);
            textViewTag.setText(item.user.user_tag);
            // An empty intent hides both the icon and the title. Otherwise the title reads as the
            // localized intent label, a colon and the value.
            if (item.report_intent.equals("")) {
                intentImage.setVisibility(View.GONE);
                textViewTitle.setVisibility(View.GONE);
            } else {
                intentImage.setVisibility(View.VISIBLE);
                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(itemView.getResources().getString(R.string.intent) + ": " + item.report_intent);
            }

            // Html.fromHtml renders markup in the report text rather than showing the tags.
            textViewDescription.setText(Html.fromHtml(item.report_text));
            final int comments = item.comments_aggregate.aggregate.count;
            textViewComments.setText(String.valueOf(comments));
            ChipGroup item_chip_group = itemView.findViewById(R.id.item_chip_group);

            // A non-empty reportLikes list marks the row as liked. If the aggregate still reads 0,
            // the text shows "1" so a liked row never shows zero, but likes itself stays 0.
            if (item.reportLikes.size() > 0) {
                likesImage.setImageResource(heartLikedDrawable);
                liked = true;
                if (item.reportLikes_aggregate.aggregate.count == 0) {
                    textViewLikes.setText("1");
                } else {
                    textViewLikes.setText(String.valueOf(likes));
                }
            } else {
                likesImage.setImageResource(R.drawable.heart_unliked);
                liked = false;
                textViewLikes.setText(String.valueOf(likes));
            }
            try {
                // The timestamp has six fractional-second digits followed by a zone. Any parse
                // failure clears the time text.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
                // The regex keeps only the first three fractional digits, so ".123456" becomes
                // ".123", the millisecond field that SSS reads.
                Date formattedDate = sdf.parse(item.created_on.toString().replaceFirst("(\\.\\d{3})\\d{3}", "$1"));
                // Epoch milliseconds go to TimeAgo.DateDifference, and its string is shown as the
                // relative time.
                String timeDifference = TimeAgo.DateDifference(itemView.getContext(), formattedDate.getTime());
                timeText.setText(timeDifference);
            } catch (Exception ex) {
                timeText.setText("");
            }

            // Each tap flips the icon and count at once, then sends the like or dislike call. The
            // call's result is not checked here. Example: likes 4 becomes 5 on the first tap and 4
            // again on the second.
            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!liked) {
                        likesImage.setImageResource(heartLikedDrawable);
                        liked = true;
                        textViewLikes.setText(String.valueOf(++likes));
                        SocialUtils.likeReportHasura(itemView.getContext(), item.report_id.toString());
                    } else {
                        likesImage.setImageResource(R.drawable.heart_unliked);
                        liked = false;
                        // The count never goes below zero. In the case above where "1" was shown
                        // with likes at 0, unliking shows "0".
                        if (likes > 0) {
                            textViewLikes.setText(String.valueOf(--likes));
                        } else {
                            likes = 0;
                            textViewLikes.setText(String.valueOf(likes));
                        }

                        SocialUtils.dislikeReportHasura(itemView.getContext(), item.report_id.toString());
                    }
                }
            });

            // A non-null bookmarked field is the only signal used for the initial bookmark state.
            if (item.bookmarked != null) {
                reportBookmarked = true;
                bookmarkImage.setImageResource(R.drawable.ic_baseline_bookmark_added);
            } else {
                reportBookmarked = false;
                bookmarkImage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
            }

            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is hidden while the request runs, so it can't be tapped again.
                    // Both callbacks bring it back whatever the result, but they change the icon
                    // and the flag only when the result is true.
                    bookmarkImage.setVisibility(View.GONE);
                    bookmarkReportProgress.setVisibility(View.VISIBLE);
                    if (reportBookmarked) {
                        SocialUtils.unBookmarkReport(context, item.report_id.toString(), new SocialUtils.OnQueryCompleteCallback() {
                            @Override
                            public void onComplete(Boolean result) {
                                if (result) {
                                    reportBookmarked = false;
                                    bookmarkImage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                                }
                                bookmarkReportProgress.setVisibility(View.GONE);
                                bookmarkImage.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        SocialUtils.BookmarkReport(context, item.report_id.toString(), new SocialUtils.OnQueryCompleteCallback() {
                            @Override
                            public void onComplete(Boolean result) {
                                if (result) {
                                    reportBookmarked = true;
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
                    // The comments screen gets the report id and the comment total as extras.
                    Intent intent = new Intent(v.getContext(), ViewCommentsActivity.class);
                    intent.putExtra("REPORT_ID", item.report_id.toString());
                    intent.putExtra("COMMENTS_AGG", item.comments_aggregate.aggregate.count);
                    v.getContext().startActivity(intent);
                }
            });

            syncImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocialUtils.syncTempDialog(v.getContext());
                }
            });

            final String[] tagList = new String[]{"Adventure", "Sunlight", "Intent_Success", "Forest", "Discovery", "nice"};
            List<GetReportsByHashtagQuery.ReportHashtag> reportHashtags = item.reportHashtags;

            // Chips from the report this holder last showed are removed before adding this
            // report's hashtags.
            item_chip_group.removeAllViews();
            for (final GetReportsByHashtagQuery.ReportHashtag s : reportHashtags) {
                final Chip chip = new Chip(item_chip_group.getContext());
                chip.setText(s.hashtag.tag_name);
                item_chip_group.addView(chip);

                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens another hashtag screen for the tapped chip, reading the tag from
                        // the chip's own text.
                        Intent intent = new Intent(context, ViewHashtagActivity.class);
                        intent.putExtra("HASHTAG", ((Chip) view).getText().toString());
                        context.startActivity(intent);
                    }
                });
            }

            // The verified badge shows or hides on every bind, so a recycled row never keeps a
            // stale badge.
            if (SocialUtils.isAccountVerified(item.user.user_id.toString())) {
                verifiedImage.setVisibility(View.VISIBLE);
            } else {
                verifiedImage.setVisibility(View.GONE);
            }

            //REPORT IMAGE
            contentWarningLayout.setVisibility(View.GONE);
            final List<GetReportsByHashtagQuery.ReportImage> reportImages = item.reportImages;
            // Only the first image is drawn in the card. The rest are reached through the
            // long-press slider.
            if (null != reportImages && reportImages.size() > 0) {
                try {
                    final String url = reportImages.get(0).image_url;
                    if (url != null) {
                        imageView.setVisibility(View.VISIBLE);
                        try {
                            // Only self_flag "NONE" loads the image sharp. Any other value shows
                            // the content warning and blurs the image with BlurTransformation at
                            // radius 25 and sampling 3.
                            if (item.self_flag.toString().equals("NONE")) {
                                Glide.with(context).load(url).into(imageView);
                            } else {
                                contentWarningLayout.setVisibility(View.VISIBLE);
                                Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(imageView);
                            }
                            // The count badge shows only when there are several images. Three
                            // images show "3", and one hides the badge.
                            if (reportImages.size() > 1) {
                                imageCount.setVisibility(View.VISIBLE);
                                imageCount.setText(Integer.toString(reportImages.size()));
                            } else {
                                imageCount.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            //We do nothing here
                        }

                        // Collects every image URL in order and opens the slider at index 0. The
                        // slider's dismiss listener calls removeLoading to pair with the
                        // showLoading here.
                        itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            public boolean onLongClick(View view) {
                                ((ViewHashtagActivity) context).showLoading();
                                List<String> images = new ArrayList<>();
                                for (GetReportsByHashtagQuery.ReportImage img : item.reportImages) {
                                    images.add(img.image_url);
                                }
                                imagePopUpSlider(0, view.getContext(), images);
                                return true;
                            }
                        });
                    } else {
                        imageView.setVisibility(View.GONE);
                        imageCount.setVisibility(View.GONE);
                        // Clears any long-press handler left on a recycled holder when the first
                        // image has no URL.
                        itemView.setOnLongClickListener(null);
                    }

                } catch (Exception e) {
                    //Dint work
                }
            } else {
                imageView.setVisibility(View.GONE);
                imageCount.setVisibility(View.GONE);
                // With no images, a long press opens the post detail, the same as a normal tap.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        ((ViewHashtagActivity) context).showLoading();
                        Intent intent = new Intent(view.getContext(), ViewPostActivity.class);
                        Gson gson = new Gson();
                        String dataReports = gson.toJson(item);
                        intent.putExtra("FEED_ITEM", dataReports);
                        intent.putExtra("LIKES_COUNT", likes);
                        intent.putExtra("LIKED", liked);
                        view.getContext().startActivity(intent);
                        return true;
                    }
                });
            }
            //END REPORT IMAGE

            //PROFILE IMAGE
            try {
                // The pro overlay shows only when subscription_id equals "pro_subscription". A
                // null id hides it.
                Glide.with(context).load(item.user.user_display).into(profileImage);
                if (null != item.user.subscription_id && item.user.subscription_id.equals("pro_subscription")) {
                    profileOverlay.setVisibility(View.VISIBLE);
                } else {
                    profileOverlay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Dient work
            }

            //END PROFILE IMAGE

            //POINT TYPE TEXT AND IMAGES
            Map<String, Object> fb_json = (Map<String, Object>) item.point.fb_json;
            // requested_type chooses the label and icons below. A missing key throws from
            // toString, and nothing here catches it.
            final String point_type = fb_json.get("requested_type").toString();
            final Resources res = itemView.getResources();

            if (point_type.equals("Attractor") || point_type.equals("Strongest") ||
                    point_type.equals("Void")) {
                // 1.0 is kept when z_score is missing or not a BigDecimal. For example, -0.4 makes
                // "Strongest" a void power anomaly, while a missing score makes it an attractor
                // power anomaly.
                double zScore = 1.0;
                try {
                    zScore = ((BigDecimal) fb_json.get("z_score")).doubleValue();
                } catch (Exception e) {
                    //Do nothing
                }
                // "Strongest" is split by the sign of zScore. A zScore of exactly 0.0 counts as
                // attractor.
                if (point_type.equals("Strongest")) {
                    if (zScore < 0.0) {
                        pointTypeText.setText(res.getString(R.string.void_power_anomaly));
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_purple, R.drawable.logo_void_map, pointTypeImage);
                    } else {
                        pointTypeText.setText(res.getString(R.string.attractor_power_anomaly));
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_orange, R.drawable.logo_attractor_map, pointTypeImage);
                    }
                } else if (point_type.equals("Attractor")) {
                    pointTypeText.setText(res.getString(R.string.attractor_anomaly));
                    SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_orange, R.drawable.logo_attractor_map, pointTypeImage);
                } else {
                    pointTypeText.setText(res.getString(R.string.void_anomaly));
                    SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_purple, R.drawable.logo_void_map, pointTypeImage);
                }
            } else if (point_type.equals("Pseudo")) {
                pointTypeText.setText(res.getString(R.string.pseudo_blindspot));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_red, R.drawable.logo_pseudo_map, pointTypeImage);
            } else if (point_type.equals("Quantum")) {
                pointTypeText.setText(res.getString(R.string.quantum_blindspot));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_green, R.drawable.logo_quantum_map, pointTypeImage);
            } else if (point_type.equals("InsideJob-LA-Normy") || point_type.equals("InsideJob-LA-Influencer")) {
                pointTypeText.setText(res.getString(R.string.top_secret_forbidden));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.inside_job_pin, R.drawable.inside_job_pin, pointTypeImage);
            } else {
                pointTypeText.setText(res.getString(R.string.quantum_blindspot));
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_green, R.drawable.logo_quantum_map, pointTypeImage);
            }
            //END POINT TYPE TEXT AND IMAGES

            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ((ViewHashtagActivity) context).showLoading();
                    Intent intent = new Intent(view.getContext(), ViewPostActivity.class);
                    Gson gson = new Gson();
                    String dataReports = gson.toJson(item);
                    intent.putExtra("FEED_ITEM", dataReports);
                    intent.putExtra("LIKES_COUNT", likes);
                    intent.putExtra("LIKED", liked);
                    view.getContext().startActivity(intent);
                }
            });

            flagImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog gets this row's progress bar and flag icon so it can update them
                    // itself.
                    SocialUtils.flagPostDialog(v.getContext(), item.report_id.toString(), "report", flagProgress, flagImage);
                }
            });

            // Sharing needs only the report id.
            shareImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SocialUtils.shareReportIntent(v.getContext(), item.report_id.toString());
                }
            });

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Spinner row holder; it only looks up its ProgressBar.
     */
    public class ProgressHolder extends FeedBaseViewHolder {
        ProgressBar progressBar;

        ProgressHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Appends after whatever the list ends with and then redraws every row. removeLoading has to
     * run first, or the null placeholder would sit among the reports and be bound as a normal row.
     */
    public void addItems(List<GetReportsByHashtagQuery.View_report> items) {
        mFeedItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Sets the flag before inserting so the new last position already reports VIEW_TYPE_LOADING
     * when the row is drawn.
     */
    public void addLoading() {
        isLoaderVisible = true;
        mFeedItems.add(null);
        notifyItemInserted(mFeedItems.size() - 1);
    }

    /**
     * Clears the flag and drops the last list entry if it is the null placeholder the spinner was
     * drawn in.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        // -1 on an empty list fails the check below, so only the flag is cleared.
        int position = mFeedItems.size() - 1;
        if (position >= 0 && getItem(position) == null) {
            mFeedItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the shared list and redraws, leaving zero rows until addItems runs.
     */
    public void clear() {
        mFeedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Can return null for the spinner placeholder.
     */
    GetReportsByHashtagQuery.View_report getItem(int position) {
        return mFeedItems.get(position);
    }


    /**
     * Opens a full-screen dialog with a pager over the given URLs, starting at position.
     */
    private void imagePopUpSlider(int position, Context context, List<String> images){
        final Dialog dialog = new Dialog(context, R.style.FullDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background with a 0.7 dim lets the screen behind show darkened
        // around the images.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.7f);

        View layout = View.inflate(context, R.layout.image_slider_pop, null);

        ViewPagerFixed horizontalInfiniteCycleViewPager = layout.findViewById(R.id.pop_up_view_pager);
        ImageView image_slider_pop_cross = layout.findViewById(R.id.image_slider_pop_cross);

        image_slider_pop_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);

        // Each URL becomes an ImageModel paired with its index, so the pager's entries are
        // numbered 0, 1, 2 in list order.
        ArrayList<ImageModel> imageModelArrayList = new ArrayList<>();
        int iterator = 0;
        for(String i : images){
            imageModelArrayList.add(new ImageModel(i.toString(), iterator));
            iterator++;
        }

        Pager adapter = new Pager(context, imageModelArrayList);
        horizontalInfiniteCycleViewPager.setAdapter(adapter);
        horizontalInfiniteCycleViewPager.setCurrentItem(position);

        // Every way of dismissing the dialog, including the cross, an outside touch or back, ends
        // the loading state started by the long press. This uses the context parameter, not the
        // field.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((ViewHashtagActivity) context).removeLoading();
            }
        });
        // Lets a tap outside the images close the dialog, which also runs the dismiss listener
        // above.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }
    
}
