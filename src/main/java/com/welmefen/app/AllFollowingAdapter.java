/*
 * Drives a RecyclerView listing the users the current user follows; each row shows name, tag,
 * avatar, a badge for one subscription value, and a button that unfollows and then refollows. The
 * list passed to the constructor is kept by reference and changed in place by addItems,
 * addLoading, removeLoading and clear. During paging, addLoading appends a null entry and sets
 * isLoaderVisible so the last position is drawn by ProgressHolder, and removeLoading takes it off
 * again. Follow state for a row lives in its ViewHolder and is reset on every bind, and network
 * callbacks compare boundItem with the item they started from before touching the row, because
 * holders are recycled.
 */
package com.welmefen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AllFollowingAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {
    /**
     * Not copied from the caller; a null entry at the end stands for the loading row.
     */
    private List<GetAllFollowingQuery.User_follow> followUserItems;
    private boolean isLoaderVisible = false;
    private Context context;
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    public AllFollowingAdapter(List<GetAllFollowingQuery.User_follow> userFollowData, Context context) {
        this.followUserItems = userFollowData;
        this.context = context;
    }

    @Override
    public FeedBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other view type yields null, but getItemViewType only returns these two.
        switch(viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.all_following_card, parent, false));

            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    public class ViewHolder extends FeedBaseViewHolder {
        TextView username;
        TextView usertag;
        ImageView userImage;
        ImageView profileOverlay;
        Button unfollowButton;
        ProgressBar followUserProgress;

        /**
         * The follow state lives in the holder: it starts true when the holder is created and is
         * reset to true by onBind.
         */
        Boolean isFollowing = true;
        /**
         * The item this holder currently shows; callbacks compare it with the item they captured
         * to drop results for a row that has since been rebound.
         */
        GetAllFollowingQuery.User_follow boundItem;

        ViewHolder(View itemView) {
            super(itemView);

            username = itemView.findViewById(R.id.followed_username);
            usertag = itemView.findViewById(R.id.followed_usertag);
            userImage = itemView.findViewById(R.id.followed_user_image);
            profileOverlay = itemView.findViewById(R.id.followed_profile_overlay);
            unfollowButton = itemView.findViewById(R.id.unfollow_button);
            followUserProgress = itemView.findViewById(R.id.follow_user_progressBar);
        }

        public void onBind(int position) {
            super.onBind(position);

            final GetAllFollowingQuery.User_follow item = followUserItems.get(position);

            username.setText(item.user().user_name());

            usertag.setText(item.user().user_tag());

            // Image loading and badge setup share one try block; an exception is dropped, leaving
            // the overlay as the previous binding set it. The badge shows only when
            // subscription_id is non-null and equals "pro_subscription".
            try {
                Glide.with(context).load(item.user().user_display()).into(userImage);
                if(item.user().subscription_id() != null && item.user().subscription_id().equals("pro_subscription")) {
                    profileOverlay.setVisibility(View.VISIBLE);
                } else {
                    profileOverlay.setVisibility(View.GONE);
                }
            } catch (Exception ignore) {}

            // Reset on every bind, because a recycled holder may still carry isFollowing false,
            // the follow styling or a visible progress bar from its previous item.
            boundItem = item;
            isFollowing = true;
            SocialUtils.setFollowText(unfollowButton, context.getString(R.string.unfollow));
            unfollowButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_note_disable_bg));
            unfollowButton.setTextColor(context.getResources().getColor(R.color.greyText));
            followUserProgress.setVisibility(View.GONE);
            unfollowButton.setVisibility(View.VISIBLE);

            // Replaced on each bind so it captures this bind's item. A click hides the button and
            // shows progress until the request completes, and isFollowing decides whether to
            // unfollow or follow.
            unfollowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unfollowButton.setVisibility(View.GONE);
                    followUserProgress.setVisibility(View.VISIBLE);

                    if(isFollowing) {

                        // UI changes from the result are posted through runOnUiThread on the
                        // context cast to FollowingActivity.
                        SocialUtils.unFollowUser(context, item.user().user_id().toString(), new SocialUtils.OnQueryCompleteCallback() {
                            @Override
                            public void onComplete(final Boolean successful) {
                                ((FollowingActivity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The holder was rebound while the request ran; its button
                                        // and progress bar now belong to another item, so this
                                        // result is ignored.
                                        if(boundItem != item) {
                                            return;
                                        }
                                        // On failure only the progress bar is hidden and the
                                        // button restored; state and label are unchanged, so the
                                        // user can try again.
                                        if(successful) {
                                            isFollowing = false;
                                            SocialUtils.setFollowText(unfollowButton, context.getString(R.string.follow));
                                            unfollowButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_light_blue_bg));
                                            unfollowButton.setTextColor(context.getResources().getColor(R.color.white));
                                        }
                                        followUserProgress.setVisibility(View.GONE);
                                        unfollowButton.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });

                    } else {
                        // Mirror of the unfollow path: on success the state returns to following
                        // and the unfollow styling comes back.
                        SocialUtils.followUser(context, item.user().user_id().toString(), new SocialUtils.OnQueryCompleteCallback() {
                            @Override
                            public void onComplete(final Boolean successful) {
                                ((FollowingActivity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(boundItem != item) {
                                            return;
                                        }
                                        if(successful) {
                                            isFollowing = true;
                                            SocialUtils.setFollowText(unfollowButton, context.getString(R.string.unfollow));
                                            unfollowButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_note_disable_bg));
                                            unfollowButton.setTextColor(context.getResources().getColor(R.color.greyText));
                                        }

                                        followUserProgress.setVisibility(View.GONE);
                                        unfollowButton.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });
                    }
                }
            });

            // Opens ViewUserActivity with the user's id, name, tag, display image and subscription
            // id as extras.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ViewUserActivity.class);
                    intent.putExtra("USER_ID", item.user().user_id().toString());
                    intent.putExtra("USER_NAME", item.user().user_name());
                    intent.putExtra("USER_TAG", item.user().user_tag());
                    intent.putExtra("USER_DISPLAY", item.user().user_display());
                    intent.putExtra("USER_SUB_ID", item.user().subscription_id());
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        protected void clear() {

        }
    }

    @Override
    public void onBindViewHolder(FeedBaseViewHolder holder, int position) {
        // Both holder types take their binding through FeedBaseViewHolder.onBind.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is a loading row, and only while isLoaderVisible is set. Example:
        // 10 follows plus the placeholder give size 11, so position 10 is VIEW_TYPE_LOADING.
        if (isLoaderVisible) {
            return position == followUserItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (followUserItems == null) ? 0 : followUserItems.size();
    }

    /**
     * Appends into the same list the adapter holds and redraws every row.
     */
    public void addItems(List<GetAllFollowingQuery.User_follow> followUserItems) {
        this.followUserItems.addAll(followUserItems);
        notifyDataSetChanged();
    }

    /**
     * Appends a null placeholder entry, drawn as the loading row.
     */
    public void addLoading() {
        isLoaderVisible = true;
        // The null entry is added first, so size() - 1 is its index when notifying.
        followUserItems.add(null);
        notifyItemInserted(followUserItems.size() - 1);
    }

    /**
     * Removes the last entry if it is the null loading placeholder.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        // Example: with 11 entries, index 10 is removed only if it holds null. The flag is cleared
        // even when nothing is removed.
        int position = followUserItems.size() - 1;
        if (position >= 0 && getItem(position) == null) {
            followUserItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list shared with the caller as well.
     */
    public void clear() {
        followUserItems.clear();
        notifyDataSetChanged();
    }

    GetAllFollowingQuery.User_follow getItem(int position) {
        return followUserItems.get(position);
    }

    public class ProgressHolder extends FeedBaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        ProgressBar progressBar;

        @Override
        protected void clear() {
        }
    }


    /**
     * Shows the given images in a full-screen pager dialog opened at imagePosition, dimming the
     * screen behind it to 0.7.
     */
    private void imagePopUpSlider (final int imagePosition, final Context context, final List<String> imageSources) {
        final Dialog dialog = new Dialog(context, R.style.FullDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().setDimAmount(0.7f);

        View layout = View.inflate(context, R.layout.image_slider_pop, null);
        ViewPagerFixed viewPager = layout.findViewById(R.id.pop_up_view_pager);
        ImageView close_button = layout.findViewById(R.id.image_slider_pop_cross);

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);

        ArrayList<ImageModel> imageModels = new ArrayList<>();

        // Each ImageModel gets its 0-based position in imageSources.
        int i = 0;
        for(String imageSrc : imageSources) {
            imageModels.add(new ImageModel(imageSrc.toString(), i));
            i++;
        }

        Pager pagerAdapter = new Pager(context, imageModels);
        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter, since the pager has no pages to select before that.
        viewPager.setCurrentItem(imagePosition);


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((MyReportsActivity)context).removeLoading();
            }

        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

}
