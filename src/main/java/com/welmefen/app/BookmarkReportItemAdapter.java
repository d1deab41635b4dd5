/*
 * Feeds a RecyclerView with bookmarked reports, drawing each as a feed card and, while another
 * page loads, a spinner row at the end of the list. Callers page data in with addItems, bracket
 * each fetch with addLoading and removeLoading, and reset with clear. All of these edit the same
 * list the adapter was built with and then notify the RecyclerView. The spinner row is a null
 * entry at the last index, which getItemViewType routes to ProgressHolder while isLoaderVisible is
 * set. ViewHolder.onBind fills a card from one item and wires its like, bookmark, comment,
 * hashtag, flag, share and open actions to SocialUtils and other screens. Several actions cast the
 * stored context to ReportBookmarksActivity to show a loading state, and the image pop-up clears
 * that state when it is dismissed.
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

public class BookmarkReportItemAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {


    /**
     * Held by reference, not copied, so addItems, addLoading, removeLoading and clear change the
     * caller's list as well. getItemCount tolerates null, but the other methods dereference the
     * list directly.
     */
    private List<GetBookmarkedReportsQuery.View_report> mFeedItems;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * True between addLoading and removeLoading; only then is the last position treated as the
     * spinner row.
     */
    private boolean isLoaderVisible = false;
    /**
     * Drawable resource id for the liked heart, supplied by the caller; the unliked heart is a
     * fixed resource.
     */
    private int heartLikedDrawable;
    /**
     * Used for Glide loads and for starting the hashtag screen. The click and long-click handlers
     * cast it to ReportBookmarksActivity, so it must be that activity.
     */
    private Context context;

    public BookmarkReportItemAdapter(List<GetBookmarkedReportsQuery.View_report> feedItems, int drawable, Context context) {
        mFeedItems = feedItems;
        heartLikedDrawable = drawable;
        this.context = context;

    }

    @Override
    public FeedBaseViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        // Maps the two view types to their layouts; any other type yields no holder.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new BookmarkReportItemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false));
            case VIEW_TYPE_LOADING:
                return new BookmarkReportItemAdapter.ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:

                return null;
        }
    }


    @Override
    public void onBindViewHolder(FeedBaseViewHolder holder, int position) {
        // Each holder binds itself from the position, so the adapter keeps no per-row binding
        // logic here.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last row can be a spinner, and only while the loader flag is set. For example,
        // with 20 items plus the null placeholder the size is 21, so position 20 is loading and
        // positions 0 to 19 are normal.
        return (isLoaderVisible && (position == mFeedItems.size() - 1)) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // The null placeholder is counted too, so the spinner row gets its own position.
        return mFeedItems == null ? 0 : mFeedItems.size();
    }

    public void addItems(List<GetBookmarkedReportsQuery.View_report> feedItems) {


        // Call removeLoading before this, so the null placeholder stays at the end and is never
        // bound as a normal card.
        mFeedItems.addAll(feedItems);

        // A full refresh is used rather than a range insert, so every visible row rebinds.
        notifyDataSetChanged();
    }


    public void addLoading() {


        isLoaderVisible = true;
        // The null entry is the spinner row's placeholder; getItem returns null for it.
        mFeedItems.add(null);
        // Notifies only the new last index, so existing rows are not rebound.
        notifyItemInserted(mFeedItems.size() - 1);

    }

    public void removeLoading() {

        // Cleared first, so the last row stops being typed as a spinner even when no placeholder
        // is found below.
        isLoaderVisible = false;

        int position = mFeedItems.size() - 1;
        // Removes only a trailing null, so calling this twice, or without addLoading, leaves real
        // items untouched. An empty list gives position -1 and is skipped.
        if (position >= 0 && getItem(position) == null) {
            mFeedItems.remove(position);
            notifyItemRemoved(position);
        }

    }

    public void clear() {
        // Empties the shared list, placeholder included, and redraws everything.
        mFeedItems.clear();
        notifyDataSetChanged();
    }

    GetBookmarkedReportsQuery.View_report getItem(int position) {
        return mFeedItems.get(position);
    }

    /**
     * Card holder for one report. The views are looked up once in the constructor and reused as
     * RecyclerView recycles the holder for other items.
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
        /**
         * Like count shown on the card. It is seeded from the item's aggregate on each bind and
         * adjusted locally by the like toggle.
         */
        int likes;
        ImageView verifiedImage;
        ImageView bookmarkImage;
        ProgressBar bookmarkReportProgress;
        /**
         * Per-holder state read by the bookmark and like listeners. It is reset on every bind, so
         * a recycled holder does not carry the previous item's state.
         */
        Boolean reportBookmarked;
        Boolean liked;
        LinearLayout contentWarningLayout;

        ViewHolder(View itemView) {
            super(itemView);
            liked = false;
            reportBookmarked = false;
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

        /**
         * Nothing to reset here; onBind itself resets visibility and listeners each time.
         */
        protected void clear() {
        }

        /**
         * Because holders are reused, the branches below set visibility and listeners explicitly
         * for each outcome rather than relying on the layout defaults.
         */
        public void onBind(int position) {
            super.onBind(position);


            GetBookmarkedReportsQuery.View_report item = mFeedItems.get(position);
            // Seeds the local like counter from the server aggregate; the toggle below changes it
            // without refetching.
            likes = item.reportLikes_aggregate.aggregate.count;
            ImageView likesImage;
            likesImage = itemView.findViewById(R.id.img_likes);
            textViewName.setText(item.user.user_name);
            textViewTag.setText(item.user.user_tag);

            // An empty intent hides both the intent icon and the title line. Otherwise the title
            // shows the localized label, a colon and the intent.
            if (item.report_intent.equals("")) {
                intentImage.setVisibility(View.GONE);
                textViewTitle.setVisibility(View.GONE);
            } else {
                intentImage.setVisibility(View.VISIBLE);
                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(itemView.getResources().getString(R.string.intent) + ": " + item.report_intent);
            }

            try {
                // If the timestamp cannot be parsed, the exception is swallowed and the time text
                // is cleared for this bind.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
                // Trims fractional seconds to three digits so the SSS field can parse them; for
                // example, '.1234567' becomes '.123'. TimeAgo then turns the epoch millis into
                // relative text.
                Date date = format.parse(item.created_on.toString().replaceAll("(\\.\\d{3})\\d+", "$1"));
                String result = TimeAgo.DateDifference(itemView.getContext(), date.getTime());
                timeText.setText(result);
            } catch (Exception e) {
                timeText.setText("");
            }

            // The report text is rendered as HTML, so any tags in it affect formatting.
            textViewDescription.setText(Html.fromHtml(item.report_text));
            textViewComments.setText(String.valueOf(item.comments_aggregate.aggregate.count));
            ChipGroup chipGroup = itemView.findViewById(R.id.item_chip_group);

            // A non-empty reportLikes list marks the report as liked by the viewer. If the
            // aggregate still says 0, the card shows 1 while the likes counter itself stays 0.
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


            // The toggle updates the icon and counter at once, then sends the request. The counter
            // never goes below zero; in the "shows 1 with count 0" case above, unliking displays
            // 0.
            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!liked) {
                        likesImage.setImageResource(heartLikedDrawable);
                        liked = true;
                        textViewLikes.setText(String.valueOf(++likes));
                        SocialUtils.likeReportHasura(itemView.getContext(), item.report_id.toString());
                    } else {
                        likesImage.setImageResource(R.drawable.heart_unliked);
                        liked = false;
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

            //check if post is already bookmarked
            if (item.bookmarked != null) {
                reportBookmarked = true;
                bookmarkImage.setImageResource(R.drawable.ic_baseline_bookmark_added);
            } else {
                reportBookmarked = false;
                bookmarkImage.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
            }

            // Swaps the icon for a spinner while the request runs. The bookmark state and icon
            // change only when the callback reports success, and the icon is restored in either
            // case.
            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookmarkImage.setVisibility(View.GONE);
                    bookmarkReportProgress.setVisibility(View.VISIBLE);
                    if (reportBookmarked) {
                        SocialUtils.unBookmarkReport(context, item.report_id.toString(), new SocialUtils.OnQueryCompleteCallback() {
                            @Override
                            public void onComplete(Boolean success) {
                                if (success) {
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
                            public void onComplete(Boolean success) {
                                if (success) {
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

            // Opens the comments screen with the report id as a string and the comment count
            // captured at this bind.
            commentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ViewCommentsActivity.class);
                    intent.putExtra("REPORT_ID", item.report_id.toString());
                    intent.putExtra("COMMENTS_AGG", item.comments_aggregate.aggregate.count);
                    view.getContext().startActivity(intent);
                }
            });

            syncImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SocialUtils.syncTempDialog(
                            view.getContext());
                }
            });


            String[] people = new String[]{"Adventure", "Sunlight", "Intent_Success", "Forest", "Discovery", "nice"};

            List<GetBookmarkedReportsQuery.ReportHashtag> hashtags = item.reportHashtags;
            // Chips from a previous bind are removed before one chip is added per hashtag. Tapping
            // a chip opens the hashtag screen with that chip's text.
            chipGroup.removeAllViews();
            for (GetBookmarkedReportsQuery.ReportHashtag hashtag : hashtags) {
                Chip mChip = new Chip(chipGroup.getContext());
                mChip.setText(hashtag.hashtag.tag_name);
                chipGroup.addView(mChip);
                mChip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ViewHashtagActivity.class);
                        intent.putExtra("HASHTAG", ((Chip) view).getText().toString());
                        context.startActivity(intent);
                    }
                });
            }
            // Hidden by default on each bind; shown below only when a flagged image is drawn
            // blurred.
            contentWarningLayout.setVisibility(View.GONE);

            // There are three cases. If the first image has a URL, the image is shown and a
            // long-press opens a slider. If the first URL is null, the image is hidden and the
            // long-press is cleared. If the list is null or empty, the image is hidden and a
            // long-press opens the full post.
            List<GetBookmarkedReportsQuery.ReportImage> reportImages = item.reportImages;
            if (reportImages != null) {
                try {
                    if (reportImages.size() > 0) {
                        String url = reportImages.get(0).image_url;
                        if (url != null) {
                            imageView.setVisibility(View.VISIBLE);
                            try {
                                // Any self_flag other than NONE loads the image with a blur
                                // transformation (radius 25, sampling 3) and shows the content
                                // warning.
                                if (item.self_flag.toString().equals("NONE")) {
                                    Glide.with(context).load(url).into(imageView);
                                } else {
                                    contentWarningLayout.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(imageView);
                                }


                                // The count badge appears only for two or more images and shows
                                // the total; for example, 3 images shows '3'.
                                if (reportImages.size() > 1) {
                                    imageCount.setVisibility(View.VISIBLE);
                                    imageCount.setText(Integer.toString(reportImages.size()));
                                } else {
                                    imageCount.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {


                            }

                            // A long-press collects every image URL of the report and opens the
                            // pop-up at the first one. The showLoading call here is undone by the
                            // pop-up's dismiss listener.
                            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {

                                    ((ReportBookmarksActivity) context).showLoading();
                                    List<String> urlList = new ArrayList<>();
                                    for (GetBookmarkedReportsQuery.ReportImage url : item.reportImages) {
                                        urlList.add(url.image_url);

                                    }
                                    imagePopUpSlider(0, v.getContext(), urlList);
                                    return true;
                                }
                            });
                        } else {
                            imageView.setVisibility(View.GONE);
                            imageCount.setVisibility(View.GONE);
                            itemView.setOnLongClickListener(null);
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                        imageCount.setVisibility(View.GONE);

                        itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                ((ReportBookmarksActivity) context).showLoading();
                                Intent intent = new Intent(v.getContext(), ViewPostActivity.class);
                                // The item is serialized with Gson, so the post screen receives it
                                // as a JSON string. The like count and liked state sent with it
                                // reflect any toggling done on this card.
                                intent.putExtra("FEED_ITEM", new Gson().toJson(item));
                                intent.putExtra("LIKES_COUNT", likes);
                                intent.putExtra("LIKED", liked);
                                v.getContext().startActivity(intent);
                                return true;
                            }
                        });
                    }
                } catch (Exception e) {
                }
            } else {
                imageView.setVisibility(View.GONE);
                imageCount.setVisibility(View.GONE);

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ((ReportBookmarksActivity) context).showLoading();
                        // Same hand-off as the empty-list case above, used when the report has no
                        // image list at all.
                        Intent intent = new Intent(v.getContext(), ViewPostActivity.class);
                        intent.putExtra("FEED_ITEM", new Gson().toJson(item));
                        intent.putExtra("LIKES_COUNT", likes);
                        intent.putExtra("LIKED", liked);
                        v.getContext().startActivity(intent);
                        return true;
                    }
                });

            }
            try {
                // Loads the avatar. A pro_subscription id shows the overlay; any other or null id
                // hides it.
                Glide.with(context).load(item.user.user_display).into(profileImage);
                if (item.user.subscription_id != null && item.user.subscription_id.equals("pro_subscription")) {
                    profileOverlay.setVisibility(View.VISIBLE);
                } else {
                    profileOverlay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // Verification is decided by SocialUtils from the user id alone.
            if (SocialUtils.isAccountVerified(item.user.user_id.toString())) {
                verifiedImage.setVisibility(View.VISIBLE);

            } else {
                verifiedImage.setVisibility(View.GONE);
            }


            // The point's fb_json must be a map holding requested_type; z_score is read only for
            // the three anomaly types.
            Map<String, Object> data = (Map<String, Object>) item.point.fb_json;
            String pointType = data.get("requested_type").toString();
            // Defaults to 1.0, so a missing or non-BigDecimal z_score makes a Strongest point show
            // as an attractor power anomaly.
            Double zScore = 1.0d;

            Resources resources = itemView.getResources();
            if (pointType.equals("Attractor") || pointType.equals("Strongest") || pointType.equals("Void")) {
                try {
                    zScore = ((BigDecimal) data.get("z_score")).doubleValue();
                } catch (Exception ex) {
                }


                // Strongest splits on the sign of the z-score. A negative score is a void power
                // anomaly with purple icons; zero or positive is an attractor power anomaly with
                // orange icons.
                if (pointType.equals("Strongest")) {
                    if (zScore < 0) {
                        pointTypeText.setText(resources.getString(R.string.void_power_anomaly));
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_purple, R.drawable.logo_void_map, pointTypeImage);
                    } else {
                        pointTypeText.setText(resources.getString(R.string.attractor_power_anomaly));
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_orange, R.drawable.logo_attractor_map, pointTypeImage);
                    }
                } else {
                    if (pointType.equals("Attractor")) {
                        pointTypeText.setText(resources.getString(R.string.attractor_anomaly));
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_orange, R.drawable.logo_attractor_map, pointTypeImage);
                    } else {
                        // Only Void can reach this branch, since the outer test admits just three
                        // types.
                        pointTypeText.setText(resources.getString(R.string.void_anomaly));
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_purple, R.drawable.logo_void_map, pointTypeImage);
                    }
                }
            } else {
                if (pointType.equals("Pseudo")) {
                    pointTypeText.setText(resources.getString(R.string.pseudo_blindspot));
                    SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_red, R.drawable.logo_pseudo_map, pointTypeImage);
                } else {
                    if (pointType.equals("Quantum")) {
                        pointTypeText.setText(resources.getString(R.string.quantum_blindspot));
                        SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_green, R.drawable.logo_quantum_map, pointTypeImage);
                    } else {
                        // Both InsideJob variants use the same pin for both icon slots. Any type
                        // not listed falls back to the quantum blindspot label and icons.
                        if (pointType.equals("InsideJob-LA-Normy") || pointType.equals("InsideJob-LA-Influencer")) {
                            pointTypeText.setText(resources.getString(R.string.top_secret_forbidden));
                            SocialUtils.setPointIcon(item.hide_point, R.drawable.inside_job_pin, R.drawable.inside_job_pin, pointTypeImage);
                        } else {
                            pointTypeText.setText(resources.getString(R.string.quantum_blindspot));
                            SocialUtils.setPointIcon(item.hide_point, R.drawable.anon_green, R.drawable.logo_quantum_map, pointTypeImage);
                        }
                    }
                }
            }


            // A tap on the card asks the activity to show loading, then opens the full post with
            // the same extras as the long-press.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ReportBookmarksActivity) context).showLoading();
                    Intent intent = new Intent(view.getContext(), ViewPostActivity.class);
                    intent.putExtra("FEED_ITEM", new Gson().toJson(item));
                    intent.putExtra("LIKES_COUNT", likes);
                    intent.putExtra("LIKED", liked);
                    view.getContext().startActivity(intent);
                }
            });


            flagImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag dialog receives this card's progress bar and flag icon, along with
                    // the report id and the kind 'report'.
                    SocialUtils.flagPostDialog(view.getContext(), item.report_id.toString(), "report", flagProgress, flagImage);
                }
            });

            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing needs only the report id.
                    SocialUtils.shareReportIntent(view.getContext(), item.report_id.toString());
                }
            });
        }
    }

    /**
     * Spinner row shown for the null placeholder; it holds no item data.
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
     * Shows a full-screen dialog with a pager over the given image URLs, starting at the given
     * position. Each URL is wrapped as an ImageModel together with its index.
     */
    private void imagePopUpSlider(int position, Context context1, List<String> imageList) {
        final Dialog dialog = new Dialog(context1, R.style.FullDialogStyle);

        // Window features must be requested before setContentView below, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background with 70 percent dimming behind the dialog lets the slider float
        // over the list.
        dialog.getWindow().setDimAmount(.7f);
        View view = View.inflate(context1, R.layout.image_slider_pop, null);

        ViewPagerFixed imageViewPager = view.findViewById(R.id.pop_up_view_pager);
        ImageView crossImage = view.findViewById(R.id.image_slider_pop_cross);
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        ArrayList<ImageModel> arrayList = new ArrayList<>();
        int count = 0;
        for (String url : imageList) {
            // Indexes run 0, 1, 2 and so on in list order, matching the pager positions.
            arrayList.add(new ImageModel(url.toString(), count));
            count++;
        }

        Pager adapter = new Pager(context1, arrayList);
        imageViewPager.setAdapter(adapter);

        imageViewPager.setCurrentItem(position);

        // Any dismissal, including taps outside since cancel-on-touch-outside is enabled, calls
        // removeLoading. This requires context1 to be a ReportBookmarksActivity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                ((ReportBookmarksActivity) context1).removeLoading();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return;
    }

}
