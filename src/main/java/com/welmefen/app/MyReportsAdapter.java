/*
 * Shows the signed-in user's own reports as feed cards in a RecyclerView, with an optional loading
 * row at the end while the next page is fetched. The list passed to the constructor is kept by
 * reference, and addItems, addLoading, removeLoading and clear all change it in place.
 * onCreateViewHolder picks a holder from getItemViewType, and onBindViewHolder hands the position
 * to that holder's onBind, which reads the report from the same list. Tapping a card, or
 * long-pressing a card without images, opens EditReportActivity with the report as Gson JSON.
 * Long-pressing a card with images opens a full-screen image slider instead. Both paths cast the
 * adapter's or the view's Context to MyReportsActivity to show and hide its loading state.
 */
package com.welmefen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Both holder types extend FeedBaseViewHolder, so one adapter type parameter covers report cards
 * and the loading row.
 */
public class MyReportsAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {

    /**
     * The two values are returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * While isLoaderVisible is true, the last entry is a null placeholder, so every other position
     * must hold a real report for ViewHolder.onBind.
     */
    private List<GetMyReportsQuery.Report> mFeedItems;
    /**
     * Set by addLoading and cleared by removeLoading; getItemViewType only checks the last
     * position while it is true.
     */
    private boolean isLoaderVisible = false;
    private int heartLikedDrawable;
    /**
     * Used for Glide loads and hashtag intents, and cast to MyReportsActivity in the click
     * handlers, so it must be that activity.
     */
    private Context context;

    public MyReportsAdapter(List<GetMyReportsQuery.Report> feedItems, int _heartLikedDrawable, Context _context) {
        mFeedItems = feedItems;
        heartLikedDrawable = _heartLikedDrawable;
        context = _context;
    }

    @NonNull
    @Override
    public FeedBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns the two constants, so this adapter never reaches the
        // default branch.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new MyReportsAdapter.ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false));
            case VIEW_TYPE_LOADING:
                return new MyReportsAdapter.ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBaseViewHolder holder, int position) {
        // Each holder binds itself from the position; ProgressHolder has no onBind override in
        // this class, so the base version handles it.
        holder.onBind(position);
    }


    /**
     * When the loader is on, the last position is treated as the loading row. addLoading appends
     * a placeholder entry to the list for it.
     */
    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible) {
            // With four reports plus the placeholder, size is 5, so position 4 is the loading row
            // and positions 0 to 3 are normal.
            return position == mFeedItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but the mutating methods call the list directly and
        // need it non-null.
        return mFeedItems == null ? 0 : mFeedItems.size();
    }

    public void addItems(List<GetMyReportsQuery.Report> list) {
        // New items go after whatever is already at the end. If the placeholder is still there, it
        // ends up in the middle and onBind would read a null report, so call removeLoading before
        // addItems.
        mFeedItems.addAll(list);
        // Rebinds every row, not just the appended range.
        notifyDataSetChanged();
    }

    public void addLoading() {
        isLoaderVisible = true;
        // The null entry only marks the loading row; it holds no data.
        mFeedItems.add(null);
        // The inserted index is the new last one: going from 10 reports to 11 entries notifies
        // position 10.
        notifyItemInserted(mFeedItems.size() - 1);
    }

    /**
     * Drops the null placeholder that addLoading appended, if the list ends with it.
     */
    public void removeLoading() {
        // The flag is cleared even when no placeholder is found, so getItemViewType goes back to
        // normal for every row.
        isLoaderVisible = false;

        // On an empty list this is -1, and the guard skips the removal.
        int position = mFeedItems.size() - 1;
        // Only a trailing null is removed, so calling this twice or without addLoading leaves real
        // reports alone.
        if (position >= 0 && getItem(position) == null) {
            mFeedItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Also drops any placeholder but leaves isLoaderVisible as it was.
        mFeedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the list, as List.get does.
     */
    GetMyReportsQuery.Report getItem(int position) {
        return mFeedItems.get(position);
    }

    /**
     * Binds one report into the item_feed layout. Every optional view is shown or hidden on each
     * bind so that a recycled holder carries nothing over from an earlier report.
     */
    public class ViewHolder extends FeedBaseViewHolder {

        /**
         * All views are looked up once in the constructor and reused on every bind.
         */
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
        ProgressBar flafProgressBar;
        ImageView publicImage;
        TextView timeText;
        ImageView intentImage;
        ImageView profileOverlay;
        ImageView shareImage;
        ImageView verifiedImage;
        ImageView bookmarkImage;
        LinearLayout contentWarningLayout;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewTag = (TextView) itemView.findViewById(R.id.textViewTag);
            textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            textViewDescription = (TextView) itemView.findViewById(R.id.textViewDescription);
            textViewLikes = (TextView) itemView.findViewById(R.id.item_likes);
            textViewComments = (TextView) itemView.findViewById(R.id.item_comments);
            pointTypeText = (TextView) itemView.findViewById(R.id.point_type_text);
            imageView = (ImageView) itemView.findViewById(R.id.item_image);
            imageCount = (TextView) itemView.findViewById(R.id.item_image_count);
            pointTypeImage = (ImageView) itemView.findViewById(R.id.point_type_img);
            profileImage = (ImageView) itemView.findViewById(R.id.item_profile_img);
            likesLayout = (LinearLayout) itemView.findViewById(R.id.likes_layout);
            commentsLayout = (LinearLayout) itemView.findViewById(R.id.comments_layout);
            flagImage = (ImageView) itemView.findViewById(R.id.img_flag);
            flafProgressBar = (ProgressBar) itemView.findViewById(R.id.flag_progress);
            publicImage = (ImageView) itemView.findViewById(R.id.public_image);
            timeText = (TextView) itemView.findViewById(R.id.textViewTime);
            intentImage = (ImageView) itemView.findViewById(R.id.intent_icon);
            profileOverlay = (ImageView) itemView.findViewById(R.id.item_profile_img_overlay);
            shareImage = (ImageView) itemView.findViewById(R.id.share_image);
            verifiedImage = (ImageView) itemView.findViewById(R.id.item_profile_verified);
            bookmarkImage = (ImageView) itemView.findViewById(R.id.bookmark_button);
            contentWarningLayout = (LinearLayout) itemView.findViewById(R.id.item_content_warning_layout);
        }

        /**
         * Overwritten on each bind with the report's like count, which is what textViewLikes
         * shows.
         */
        int likes;
        Boolean liked = false;

        @Override
        public void onBind(final int position) {
            super.onBind(position);

            // The loading position is routed to ProgressHolder, so item is non-null here; a null
            // would fail at the next line.
            final GetMyReportsQuery.Report item = mFeedItems.get(position);
            likes = item.reportLikes_aggregate.aggregate.count;
            // Flag and bookmark controls are always hidden on this screen.
            flagImage.setVisibility(View.GONE);
            ImageView likesImage = (ImageView) itemView.findViewById(R.id.img_likes);
            textViewName.setText(item.user.user_name);
            textViewTag.setText(item.user.user_tag);
            bookmarkImage.setVisibility(View.GONE);


            // report_intent must be non-null. An empty string hides both the intent icon and the
            // title.
            if (!item.report_intent.equals("")) {
                intentImage.setVisibility(View.VISIBLE);
                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(itemView.getResources().getString(R.string.intent) + ": " + item.report_intent);
            } else {
                intentImage.setVisibility(View.GONE);
                textViewTitle.setVisibility(View.GONE);
            }

            textViewDescription.setText(item.report_text);
            textViewComments.setText(String.valueOf(item.comments_aggregate.aggregate.count));
            ChipGroup chipGroup = (ChipGroup) itemView.findViewById(R.id.item_chip_group);
            // Made visible first because the private branch below hides it, and a recycled view
            // may still be hidden.
            publicImage.setVisibility(View.VISIBLE);
            // Only public reports get a working share button. Private ones show a lock icon, and
            // their share listener is cleared.
            if (item.public_) {
                shareImage.setImageResource(R.drawable.ic_baseline_share_24);
                publicImage.setImageResource(R.drawable.ic_public_white);
                shareImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SocialUtils.shareReportIntent(view.getContext(), item.report_id.toString());
                    }
                });
            } else {
                shareImage.setImageResource(R.drawable.ic_baseline_lock_white);
                publicImage.setVisibility(View.GONE);
                shareImage.setOnClickListener(null);
            }

            // The heart is always reset to unliked; this adapter applies no liked state.
            likesImage.setImageResource(R.drawable.heart_unliked);

            textViewLikes.setText(String.valueOf(likes));
            // The comments screen gets the report id as a string and the current comment count.
            commentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ViewCommentsActivity.class);
                    intent.putExtra("REPORT_ID", item.report_id.toString());
                    intent.putExtra("COMMENTS_AGG", item.comments_aggregate.aggregate.count);
                    view.getContext().startActivity(intent);
                }
            });

            try {
                // Parses created_on, for example "...T12:00:00.000000+0000". On any parse error
                // the exception is swallowed and timeText is cleared.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
                // The regex keeps only the first three fractional digits so they fit the SSS
                // field: ".123456+0000" becomes ".123+0000".
                Date date = format.parse(item.created_on.toString().replaceAll("(\\.\\d{3})\\d+", "$1"));
                long timeInMilliseconds = date.getTime();
                String timeAgo = TimeAgo.DateDifference(itemView.getContext(), timeInMilliseconds);
                timeText.setText(timeAgo);
            } catch (Exception ignored) {
                timeText.setText("");
            }

            List<GetMyReportsQuery.ReportHashtag> hashtags = item.reportHashtags;
            // The chips are removed before re-adding, or a recycled card would show the previous
            // report's hashtags too.
            chipGroup.removeAllViews();
            for (GetMyReportsQuery.ReportHashtag hashtag : hashtags) {
                Chip chip = new Chip(chipGroup.getContext());
                chip.setText(hashtag.hashtag.tag_name);
                chipGroup.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Chip chip = ((Chip) view);
                        // Uses the adapter's context rather than the chip's view context to start
                        // the hashtag screen.
                        Intent intent = new Intent(context, ViewHashtagActivity.class);
                        intent.putExtra("HASHTAG", chip.getText().toString());
                        context.startActivity(intent);
                    }
                });
            }

            // Hidden by default; only the flagged-image branch shows it again.
            contentWarningLayout.setVisibility(View.GONE);
            List<GetMyReportsQuery.ReportImage> images = item.reportImages;
            // Only the first image is shown in the card; the full list is used by the long-press
            // slider.
            if (images != null && images.size() > 0){
                try {
                    String image_url = images.get(0).image_url;
                    if (image_url != null) {
                        imageView.setVisibility(View.VISIBLE);
                        // self_flag must be non-null. "NONE" loads the image as is; any other
                        // value shows the warning and blurs it with radius 25 and sampling 3.
                        if (item.self_flag.toString().equals("NONE")){
                            Glide.with(context)
                                    .load(image_url)
                                    .into(imageView);
                        } else {
                            contentWarningLayout.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(image_url)
                                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                                    .into(imageView);
                        }

                        // The count badge appears only with two or more images: three images show
                        // "3", and one hides it.
                        if (images.size() > 1) {
                            imageCount.setVisibility(View.VISIBLE);
                            imageCount.setText(Integer.toString(images.size()));
                        } else {
                            imageCount.setVisibility(View.GONE);
                        }

                        // Long-press shows the activity's loading state, then opens the slider at
                        // the first image. Dismissing the slider calls removeLoading on the
                        // activity.
                        itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                ((MyReportsActivity)context).showLoading();
                                // The URLs are gathered when the long-press happens, from
                                // item.reportImages as it is then, including any null URLs after
                                // the first.
                                List<String> images_list = new ArrayList<>();
                                for ( GetMyReportsQuery.ReportImage _image : item.reportImages) {
                                    images_list.add(_image.image_url);
                                }

                                imagePopUpSlider(0, view.getContext(), images_list);
                                return true;
                            }
                        });
                    } else {
                        // A null first URL hides the image views and removes the long-press
                        // handler, so the slider is not offered.
                        imageView.setVisibility(View.GONE);
                        imageCount.setVisibility(View.GONE);
                        itemView.setOnLongClickListener(null);
                    }
                }
                catch (Exception exception) {
                    // Any failure while binding images is only logged, so views not yet reached
                    // keep whatever state the recycled holder had.
                    Log.d("##mypostimage", exception.toString());
                }

            } else {
                imageView.setVisibility(View.GONE);
                imageCount.setVisibility(View.GONE);
                // Without images, long-press does the same as a tap and opens the editor.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ((MyReportsActivity)context).showLoading();

                        Intent intent = new Intent(view.getContext(), EditReportActivity.class);
                        intent.putExtra("FEED_ITEM", new Gson().toJson(item));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                });
            }

            try {
                Glide.with(context)
                        .load(item.user.user_display)
                        .into(profileImage);

                // The overlay appears only when subscription_id is exactly "pro_subscription";
                // null or any other value hides it.
                if (item.user.subscription_id != null && item.user.subscription_id.equals("pro_subscription")) {
                    profileOverlay.setVisibility(View.VISIBLE);
                } else {
                    profileOverlay.setVisibility(View.GONE);
                }
            } catch (Exception ignored) { }

            // fb_json must be a LinkedHashMap with a non-null "requested_type", or the cast or the
            // toString call throws and ends the bind.
            Map<Object, Object> osc_json = (LinkedHashMap) item.point.fb_json;
            String osc_type = osc_json.get("requested_type").toString();
            Resources rs = itemView.getResources();

            // The three anomaly types share a z_score read. For "Strongest", the sign picks the
            // style: z = -1.2 gives the void text and icons, and z = 0 gives the attractor ones.
            if (osc_type.equals("Attractor") || osc_type.equals("Strongest") || osc_type.equals("Void")) {
                // z_score must be stored as a BigDecimal for this cast to work.
                BigDecimal z_bd = (BigDecimal) osc_json.get("z_score");
                double z = z_bd.doubleValue();

                if (osc_type.equals("Strongest")) {
                    String PoA = z < 0 ? rs.getString(R.string.void_power_anomaly) : rs.getString(R.string.attractor_power_anomaly);
                    pointTypeText.setText(PoA);
                    int anon_icon = z < 0 ? R.drawable.anon_purple : R.drawable.anon_orange;
                    int logo_icon = z < 0 ? R.drawable.logo_void_map : R.drawable.logo_attractor_map;
                    SocialUtils.setPointIcon(item.hide_point, anon_icon, logo_icon, pointTypeImage);
                } else if (osc_type.equals("Attractor")) {
                    String anom = rs.getString(R.string.attractor_anomaly);
                    pointTypeText.setText(anom);
                    SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_orange, R.drawable.logo_attractor_map, pointTypeImage);
                } else {
                    String anom = rs.getString(R.string.void_anomaly);
                    pointTypeText.setText(anom);
                    SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_purple, R.drawable.logo_void_map, pointTypeImage);
                }
            } else if (osc_type.equals("Pseudo")) {
                String pseudoBS = rs.getString(R.string.pseudo_blindspot);
                pointTypeText.setText(pseudoBS);
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_red, R.drawable.logo_pseudo_map, pointTypeImage);
            } else if (osc_type.equals("Quantum")) {
                String quantumBS = rs.getString(R.string.quantum_blindspot);
                pointTypeText.setText(quantumBS);
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_green, R.drawable.logo_quantum_map, pointTypeImage);
            } else if (osc_type.equals("InsideJob-LA-Normy") || osc_type.equals("InsideJob-LA-Influencer")) {
                String isJob = rs.getString(R.string.top_secret_forbidden);
                pointTypeText.setText(isJob);
                SocialUtils.setPointIcon(item.hide_point, R.drawable.inside_job_pin, R.drawable.inside_job_pin, pointTypeImage);
            } else {
                String quantumBS = rs.getString(R.string.quantum_blindspot);
                pointTypeText.setText(quantumBS);
                SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_green, R.drawable.logo_quantum_map, pointTypeImage);
            }

            // A tap sends the whole report as Gson JSON under "FEED_ITEM" to the editor, after
            // showing the activity's loading state.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyReportsActivity)context).showLoading();
                    Intent intent = new Intent(view.getContext(), EditReportActivity.class);
                    intent.putExtra("FEED_ITEM", new Gson().toJson(item));
                    view.getContext().startActivity(intent);
                }
            });

            // The badge depends only on the user id passed to SocialUtils.isAccountVerified.
            if(SocialUtils.isAccountVerified(item.user.user_id.toString())) {
                verifiedImage.setVisibility(View.VISIBLE);
            } else {
                verifiedImage.setVisibility(View.GONE);
            }
        }

        /**
         * Nothing is released here; onBind resets the views on its own.
         */
        @Override
        protected void clear() {

        }
    }

    /**
     * Holder for the trailing loading row inflated from item_loading; it binds no report data.
     */
    public class ProgressHolder extends FeedBaseViewHolder {
        ProgressBar progressBar;

        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Opens a full-screen dialog that pages through slidesList, starting at currentImage. The
     * context parameter hides the field of the same name, so the dismiss handler casts the context
     * passed in, which here is the long-pressed view's context, to MyReportsActivity.
     */
    private void imagePopUpSlider(int currentImage, Context context, List<String> slidesList) {
        final Dialog imgDialog = new Dialog(context, R.style.FullDialogStyle);
        // The title bar is removed, the window background is made transparent and the content
        // behind is dimmed to 70%, so only the slider layout shows over the feed.
        imgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imgDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imgDialog.getWindow().setDimAmount(.7f);

        View slidePopLayout = View.inflate(context, R.layout.image_slider_pop, null);

        ViewPagerFixed viewPager = (ViewPagerFixed) slidePopLayout.findViewById(R.id.pop_up_view_pager);
        ImageView closeButton = (ImageView) slidePopLayout.findViewById(R.id.image_slider_pop_cross);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imgDialog.dismiss();
            }
        });
        imgDialog.setContentView(slidePopLayout);

        // Each URL is paired with its position: ["a", "b", "c"] gives models with indices 0, 1 and
        // 2.
        ArrayList<ImageModel> modelArrayList = new ArrayList<>();
        int index = 0;
        for (String url : slidesList) {
            ImageModel imageModel = new ImageModel(url.toString(), index);
            modelArrayList.add(imageModel);
            index++;
        }

        Pager adapter = new Pager(context, modelArrayList);
        viewPager.setAdapter(adapter);
        // The callers pass 0, so the pager opens on the first image.
        viewPager.setCurrentItem(currentImage);
        // Dismissing by the close button, a tap outside or back all end here, which undoes the
        // showLoading from the long-press.
        imgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((MyReportsActivity)context).removeLoading();
            }
        });
        // A tap outside the content also dismisses the dialog, which still goes through the
        // dismiss listener above.
        imgDialog.setCanceledOnTouchOutside(true);
        imgDialog.show();
    }
}
