/*
 * A comment list for a RecyclerView: each row shows a comment's author, text, like and reply
 * counts, and buttons to like, open replies, delete or flag. The list can also end in a loading
 * row. Each row is a ViewHolder that reads its comment from the shared mCommentItems list and
 * hands like, delete and flag actions to SocialUtils, passing the row position and
 * mRefetchCommentListener. The helper methods change mCommentItems and then tell the RecyclerView,
 * except addItemsWithoutNotify, which leaves that to the caller. The loading row is a copy of an
 * item that addLoading appends and removeLoading takes off the end, so the two calls must be
 * paired.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welmefen.app.GetCommentsQuery.View_comment;

import java.util.List;

public class CommentCardAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {

    /**
     * Set through setRefetchCommentListener and passed on every like, unlike and delete call, so
     * SocialUtils can report back for the given row position.
     */
    private SocialUtils.RefetchCommentListener mRefetchCommentListener;
    /**
     * While true, getItemViewType renders the last entry of mCommentItems as the progress row
     * instead of a comment.
     */
    private boolean isLoaderVisible = false;
    private static final int VIEW_TYPE_NORMAL = 1;
    /**
     * Compared with each comment author's user_id to choose the delete or flag button, and passed
     * along when opening user profiles and handling links.
     */
    String hasuraID;
    private static final int VIEW_TYPE_LOADING = 0;
    private List<View_comment> mCommentItems;
    /**
     * comment_id of the row to show with the highlighted background; null highlights no row.
     */
    String highlightID = null;
    private String reportID;
    /**
     * Drawable resource id chosen by the caller, used for the heart when a comment is liked.
     */
    private int heartLikedDrawable;

    public void setRefetchCommentListener(SocialUtils.RefetchCommentListener commentListener) {
        mRefetchCommentListener = commentListener;
    }
    public CommentCardAdapter(List<View_comment> commentResponseList, String report_id, int drawable, String hUid) {
        mCommentItems = commentResponseList;
        this.reportID = report_id;
        heartLikedDrawable = drawable;
        this.hasuraID = hUid;
    }

    @Override
    public FeedBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new CommentCardAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_card, parent, false));
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    public class ViewHolder extends FeedBaseViewHolder {
        TextView commentTitleView;
        TextView commentTextView;
        ImageView commentImageView;
        TextView commentLikesTextView;
        TextView commentRepliesTextView;
        LinearLayout likesLayout;
        LinearLayout commentRepliesLayout;
        TextView commentRepliesText;
        ImageView flag_Delete_Image;
        ProgressBar deleteCommentLoading;
        Context context;
        ImageView verifiedImage;
        ImageView profileOverlay;
        /**
         * The field initializer runs after super(itemView), so itemView is already set. The
         * layout's own background is kept so a recycled row that was highlighted can be put back.
         */
        final Drawable defaultBackground = itemView.getBackground();

        ViewHolder(View itemView) {
            super(itemView);
            commentTitleView = itemView.findViewById(R.id.comment_heading);
            commentTextView = itemView.findViewById(R.id.comment_text);
            commentLikesTextView = itemView.findViewById(R.id.comment_likes_count);
            commentRepliesTextView = itemView.findViewById(R.id.comment_replies_count);
            commentImageView = itemView.findViewById(R.id.comment_image);
            commentRepliesLayout = itemView.findViewById(R.id.comments_replies_layout);
            commentRepliesText = itemView.findViewById(R.id.comment_replies_text);
            likesLayout = itemView.findViewById(R.id.comment_likes_layout);
            flag_Delete_Image = itemView.findViewById(R.id.comment_img_flag);
            deleteCommentLoading = itemView.findViewById(R.id.delete_comment_progressbar);
            profileOverlay = itemView.findViewById(R.id.item_profile_img_overlay);
            context = itemView.getContext();
            verifiedImage = itemView.findViewById(R.id.item_profile_verified);
        }

        /**
         * The like state and count live on the holder, not in the comment, so a tap changes the
         * row at once. onBind sets both again from the item each time.
         */
        Boolean liked = false;
        int likes;
        @Override
        public void onBind(int position) {
            super.onBind(position);
            View_comment item = mCommentItems.get(position);

            likes = item.commentsLikesByCommentId_aggregate.aggregate.count;

            ImageView likesImage = itemView.findViewById(R.id.comment_img_likes);
            commentTitleView.setText(item.user.user_name);
            commentTextView.setText(Html.fromHtml(item.comment_text));

            // The else branch is needed because holders are reused: without it, the highlight
            // would stay on whatever comment the row shows next.
            if(highlightID != null && highlightID.equals(item.comment_id)){
                itemView.setBackgroundResource(R.drawable.news_card_unread_bg);
            }else{
                itemView.setBackground(defaultBackground);
            }

            commentLikesTextView.setText(String.valueOf(item.commentsLikesByCommentId_aggregate.aggregate.count));

            commentRepliesTextView.setText(String.valueOf(item.childComments_aggregate.aggregate.count));

            // A non-empty commentsLikesByCommentId is read as the current user's own like. If the
            // aggregate still says 0, the label shows "1" so a filled heart never sits next to a
            // zero. The likes field stays 0 in that case, so a later unlike tap shows 0 again.
            if(item.commentsLikesByCommentId.size() > 0) {
                likesImage.setImageResource(heartLikedDrawable);
                liked = true;

                if(item.commentsLikesByCommentId_aggregate.aggregate.count == 0){
                    commentLikesTextView.setText("1");
                }else{
                    commentLikesTextView.setText(String.valueOf(likes));
                }
            }else{
                likesImage.setImageResource(R.drawable.heart_unliked);
                liked = false;
                commentLikesTextView.setText(String.valueOf(likes));
            }

            // Listeners are set again on every bind, so the item and position they capture belong
            // to the comment now shown in this row.
            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SocialUtils.hasSocialProfile(context)) {
                        // The heart and count change first, before SocialUtils is called, so the
                        // row shows the new state without waiting for the request.
                        if (!liked) {
                            likesImage.setImageResource(heartLikedDrawable);
                            liked = true;
                            likes++;
                            commentLikesTextView.setText(String.valueOf(likes));
                            SocialUtils.likeCommentHasura(itemView.getContext(), item.comment_id.toString(), position, mRefetchCommentListener);
                        } else {
                            likesImage.setImageResource(R.drawable.heart_unliked);
                            liked = false;
                            // The count is kept from going below zero, for example when the row
                            // showed "1" while likes was still 0.
                            if (likes > 0) {
                                likes--;
                                commentLikesTextView.setText(String.valueOf(likes));
                            } else {
                                likes = 0;
                                commentLikesTextView.setText(String.valueOf(likes));
                            }
                            SocialUtils.dislikeCommentHasura(itemView.getContext(), item.comment_id.toString(), position, mRefetchCommentListener);
                        }
                    } else {
                        // Users without a social profile get the profile-creation popup, and the
                        // like state is left as it was.
                        Utils.showCreateDiscoverProfilePopUp(context);
                    }
                }
            });

            // Any exception from the image load or the overlay check is swallowed, which leaves
            // the row with the image and overlay it had before.
            try {
                Glide.with(context)
                        .load(item.user.user_display)
                        .into(commentImageView);

                // The overlay is shown only when subscription_id is exactly "pro_subscription"; a
                // null or any other value hides it.
                if(item.user.subscription_id != null && item.user.subscription_id.equals("pro_subscription"))
                    profileOverlay.setVisibility(View.VISIBLE);
                else
                    profileOverlay.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            commentRepliesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(),ViewCommentRepliesActivity.class);
                    // The whole comment is passed to the replies screen as Gson JSON, together
                    // with the report id this adapter was built with.
                    intent.putExtra("COMMENT_ITEM",new Gson().toJson(item));
                    intent.putExtra("REPORT_ID",reportID);
                    view.getContext().startActivity(intent);
                }
            });

            // The current user's own comments get the delete icon. A tap swaps the icon for the
            // progress bar, and both views are handed to the dialog together with the position.
            if(item.user.user_id.equals(hasuraID)){
                flag_Delete_Image.setImageResource(R.drawable.ic_delete_white);
                flag_Delete_Image.setVisibility(View.VISIBLE);
                deleteCommentLoading.setVisibility(View.GONE);
                flag_Delete_Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        flag_Delete_Image.setVisibility(View.GONE);
                        deleteCommentLoading.setVisibility(View.VISIBLE);
                        SocialUtils.deleteCommentDialog(view.getContext(), item.comment_id.toString(), position, flag_Delete_Image, deleteCommentLoading, mRefetchCommentListener, false);
                    }
                });
            }else{
                // Other users' comments get the flag icon. Visibility is reset here too, because a
                // reused holder may still show a delete spinner.
                flag_Delete_Image.setImageResource(R.drawable.ic_flag_white);
                flag_Delete_Image.setVisibility(View.VISIBLE);
                deleteCommentLoading.setVisibility(View.GONE);
                flag_Delete_Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SocialUtils.flagPostDialog(view.getContext(), item.comment_id.toString(), "comment", deleteCommentLoading, flag_Delete_Image);
                    }
                });
            }

            SocialUtils.customHandleURLClick(context, commentTextView, hasuraID);
            commentTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SocialUtils.startViewUser(context, item.user.user_id.toString(), hasuraID);
                }
            });
            commentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SocialUtils.startViewUser(context, item.user.user_id.toString(), hasuraID);
                }
            });
            if(SocialUtils.isAccountVerified(item.user.user_id.toString())){
                verifiedImage.setVisibility(View.VISIBLE);

            }else{
                verifiedImage.setVisibility(View.GONE);

            }
        }

        @Override
        protected void clear() {
        }
    }

    @Override
    public void onBindViewHolder(FeedBaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With the loader on and 11 entries, position 10 is VIEW_TYPE_LOADING and positions 0 to 9
        // are VIEW_TYPE_NORMAL.
        if (isLoaderVisible) {
            return position == mCommentItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, but the other helpers call methods on mCommentItems
        // directly.
        return mCommentItems == null ? 0 : mCommentItems.size();
    }

    /* Helpers */
    public void addItemsWithoutNotify(List<View_comment> items) {
        mCommentItems.addAll(items);
    }
    public void addItems(List<View_comment> items) {
        mCommentItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The loading row is a copy of the first item, appended at the end. It needs at least one item
     * in the list. For example, 10 comments become 11 entries, and the new index 10 is drawn as
     * the spinner.
     */
    public void addLoading() {
        isLoaderVisible = true;

        mCommentItems.add(mCommentItems.get(0));
        notifyItemInserted(mCommentItems.size() - 1);
    }

    /**
     * Removes the last entry on the assumption that it is the placeholder appended by addLoading.
     */
    public void removeLoading() {
        isLoaderVisible = false;

        int position = mCommentItems.size() - 1;
        View_comment item = getItem(position);

        if (item != null) {
            mCommentItems.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * List.remove takes out the first entry equal to the given comment, then the comment is put
     * first. If it was not in the list, it is only added at the top.
     */
    public void showMentioneadComment(View_comment comments) {
        mCommentItems.remove(comments);
        mCommentItems.add(0, comments);
        notifyDataSetChanged();
    }

    public void addItemToStart(View_comment comments) {
        mCommentItems.add(0, comments);
        notifyDataSetChanged();
    }

    public void clear() {
        mCommentItems.clear();
        notifyDataSetChanged();
    }
    /**
     * Removes one row and notifies only that position; the rows after it shift down by one.
     */
    public void removeItem(int position) {
        mCommentItems.remove(position);
        notifyItemRemoved(position);
    }
    public void setHighlightID(String id){
        highlightID = id;
    }

    View_comment getItem(int position) {
        return mCommentItems.get(position);
    }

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

    /**
     * Replaces the comment at an existing position and redraws just that row.
     */
    public void replaceItem(View_comment item, int position) {
        mCommentItems.set(position, item);
        notifyItemChanged(position);
    }


}
