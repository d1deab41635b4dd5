/*
 * Shows a news item's comments in a RecyclerView, with an optional progress row at the end of the
 * list. The adapter holds the comment list passed to its constructor and changes it in place
 * through its add, remove and replace methods. A loader flag makes getItemViewType turn the last
 * position into a progress row. onBindViewHolder hands each position to its holder's onBind.
 * ViewHolder.onBind fills one comment card and wires its like toggle, replies screen, delete or
 * flag action and profile links, passing the position and the refetch listener to SocialUtils.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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

import java.util.List;

public class NewsCommentCardAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {


    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * Drawable resource supplied by the caller and shown on the heart icon when a comment is
     * liked.
     */
    private int heartLikedDrawable;
    private List<GetNewsCommentsQuery.View_news_comment> mCommentItems;
    private String newsID;

    /**
     * When true, the last list entry is a placeholder drawn as a progress row rather than a
     * comment.
     */
    private boolean isLoaderVisible = false;
    private SocialUtils.RefetchCommentListener mRefetchCommentListener;
    /**
     * Compared with each comment author's user_id to choose between the delete and flag action,
     * and passed to the SocialUtils profile and link calls.
     */
    String hasuraID;

    public NewsCommentCardAdapter(List<GetNewsCommentsQuery.View_news_comment> commentItems, String newsID, int heartLikedDrawable, String hasuraid) {
        this.mCommentItems = commentItems;
        this.newsID = newsID;
        this.heartLikedDrawable = heartLikedDrawable;
        this.hasuraID = hasuraid;
    }

    public void setRefetchCommentListener(final SocialUtils.RefetchCommentListener refetchCommentListener) {
        mRefetchCommentListener = refetchCommentListener;
    }


    @Override
    public FeedBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The default branch is never reached, because getItemViewType only returns the two
        // constants.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return new NewsCommentCardAdapter.ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));

            case VIEW_TYPE_NORMAL:
                return new NewsCommentCardAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_card, parent, false));

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(FeedBaseViewHolder holder, int position) {

        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With the loader visible and 5 entries, position 4 is the loading row and positions 0 to
        // 3 are normal cards.
        return isLoaderVisible ?
                (position == mCommentItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL) :
                VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows here, but the other methods dereference the list without
        // checking.
        return mCommentItems == null ? 0 : mCommentItems.size();
    }

    /**
     * The caller must notify the adapter itself, since the new rows are not announced to the
     * RecyclerView.
     */
    public void addItemsWithoutNotify(List<GetNewsCommentsQuery.View_news_comment> commentItems) {
        mCommentItems.addAll(commentItems);
    }

    public void addItems(List<GetNewsCommentsQuery.View_news_comment> commentItems) {
        mCommentItems.addAll(commentItems);
        notifyDataSetChanged();
    }

    public void addLoading() {
        isLoaderVisible = true;
        // Appends the first comment again as a dummy entry so the count grows by one for the
        // progress row; the list must not be empty, or get(0) throws.
        mCommentItems.add(mCommentItems.get(0));
        notifyItemInserted(mCommentItems.size() - 1);
    }

    public void removeLoading() {
        isLoaderVisible = false;
        // Assumes the last entry is the placeholder appended by addLoading.
        int position = mCommentItems.size() - 1;
        GetNewsCommentsQuery.View_news_comment item = getItem(position);
        if (item != null) {
            mCommentItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Moves the comment to the top: the first equal entry is removed, then the comment is inserted
     * at 0. If it was absent, it is simply inserted.
     */
    public void showMentioneadComment(GetNewsCommentsQuery.View_news_comment commentItem) {
        mCommentItems.remove(commentItem);
        mCommentItems.add(0, commentItem);
        notifyDataSetChanged();
    }

    public void addItemToStart(GetNewsCommentsQuery.View_news_comment commentItem) {
        mCommentItems.add(0, commentItem);
        notifyDataSetChanged();
    }

    public void clear() {
        mCommentItems.clear();
        notifyDataSetChanged();
    }


    /**
     * Later entries shift up by one position.
     */
    public void removeItem(int position) {
        mCommentItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    GetNewsCommentsQuery.View_news_comment getItem(int position) {
        return mCommentItems.get(position);
    }

    public void replaceItem(GetNewsCommentsQuery.View_news_comment commentItem, int position) {
        mCommentItems.set(position, commentItem);
        notifyItemChanged(position);
    }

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
     * Binds one comment card. The fields likes and liked hold the like state of whichever comment
     * is currently bound and are overwritten on each rebind.
     */
    public class ViewHolder extends FeedBaseViewHolder {

        Context context;
        TextView commentTitleView;
        LinearLayout likesLayout;
        TextView commentTextView;
        TextView commentLikesTextView;
        TextView commentRepliesTextView;
        ImageView commentImageView;
        LinearLayout commentRepliesLayout;
        TextView commentRepliesText;
        ImageView flag_Delete_Image;
        ProgressBar deleteCommentLoading;
        ImageView profileOverlay;
        int likes;
        Boolean liked = false;
        ImageView verifiedImage;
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

        @Override
        protected void clear() {

        }

        @Override
        public void onBind(final int position) {

            super.onBind(position);
            final GetNewsCommentsQuery.View_news_comment item = mCommentItems.get(position);

            // Seeds the local like counter from the aggregate count, so later clicks adjust the
            // displayed number from there.
            likes = item.commentsLikesByCommentId_aggregate.aggregate.count;
            ImageView likesImage = itemView.findViewById(R.id.comment_img_likes);

            commentTitleView.setText(item.user.user_name);
            commentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            commentTextView.setText(Html.fromHtml(item.comment_text));
            commentLikesTextView.setText(String.valueOf(item.commentsLikesByCommentId_aggregate.aggregate.count));
            commentRepliesTextView.setText(String.valueOf(item.childComments_aggregate.aggregate.count));

            // A non-empty likes list marks the comment as liked. If the aggregate count is still
            // 0, the count is shown as "1", so the display never reads zero for a liked comment.
            if (item.commentsLikesByCommentId.size() > 0) {
                likesImage.setImageResource(heartLikedDrawable);
                liked = true;
                if(item.commentsLikesByCommentId_aggregate.aggregate.count == 0){
                    commentLikesTextView.setText("1");
                }else{
                    commentLikesTextView.setText(String.valueOf(likes));
                }
            } else {
                likesImage.setImageResource(R.drawable.heart_unliked);
                // A recycled holder may still carry the liked state of a previous item
                liked = false;
                commentLikesTextView.setText(String.valueOf(likes));
            }
            // Updates the icon and count locally before the SocialUtils request. For example, an
            // unliked comment with 3 likes shows 4 after a tap, and 3 again after a second tap.
            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SocialUtils.hasSocialProfile(context)) {

                        if (!liked) {
                            likesImage.setImageResource(heartLikedDrawable);
                            liked = true;
                            commentLikesTextView.setText(String.valueOf(++likes));
                            SocialUtils.likeNewsCommentHasura(itemView.getContext(), item.news_comment_id.toString(), position, mRefetchCommentListener);
                        } else {
                            likesImage.setImageResource(R.drawable.heart_unliked);
                            liked = false;
                            // Clamps the counter at zero, so unliking at 0 keeps showing 0 rather
                            // than -1.
                            if(likes>0){
                                commentLikesTextView.setText(String.valueOf(--likes));
                            }else{
                                likes=0;
                                commentLikesTextView.setText(String.valueOf(likes));
                            }

                            SocialUtils.dislikeNewsCommentHasura(itemView.getContext(), item.news_comment_id.toString(), position, mRefetchCommentListener);
                        }
                    }else{
                        // Without a social profile, no like state changes; a prompt to create one
                        // is shown instead.
                        Utils.showCreateDiscoverProfilePopUp(context);
                    }

                }
            });

            // Any exception from the image load or subscription check is caught, so the listeners
            // below are still wired.
            try{
                Glide.with(context).load(item.user.user_display).into(commentImageView);
                // The overlay appears only for the "pro_subscription" id. Otherwise it is hidden,
                // which also clears it on a recycled holder.
                if(item.user.subscription_id!=null&&item.user.subscription_id.equals("pro_subscription")){
                    profileOverlay.setVisibility(View.VISIBLE);
                }else{
                    profileOverlay.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }

            commentRepliesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent commentRepliesIntent = new Intent(view.getContext(), ViewNewsCommentRepliesActivity.class);
                    // The whole comment is passed as a Gson JSON string together with the news id.
                    commentRepliesIntent.putExtra("NEWS_COMMENT_ITEM", new Gson().toJson(item));
                    commentRepliesIntent.putExtra("NEWS_ID", newsID);
                    view.getContext().startActivity(commentRepliesIntent);
                }
            });

            // The comment's author matching hasuraID gets a delete action; any other author gets a
            // flag action.
            if(item.user.user_id.equals(hasuraID)){
                flag_Delete_Image.setImageResource(R.drawable.ic_delete_white);
                flag_Delete_Image.setVisibility(View.VISIBLE);
                // Both branches reset the icon, visibility and listener, because a recycled holder
                // may carry the other branch's setup.
                deleteCommentLoading.setVisibility(View.GONE);
                flag_Delete_Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the icon and shows the progress bar while deletion runs. Both
                        // views, the position and the listener are passed to
                        // SocialUtils.deleteCommentDialog.
                        flag_Delete_Image.setVisibility(View.GONE);
                        deleteCommentLoading.setVisibility(View.VISIBLE);
                        SocialUtils.deleteCommentDialog(v.getContext(), item.news_comment_id.toString(), position, flag_Delete_Image, deleteCommentLoading, mRefetchCommentListener, true);
                    }
                });
            }else{
                flag_Delete_Image.setImageResource(R.drawable.ic_flag_white);
                flag_Delete_Image.setVisibility(View.VISIBLE);
                deleteCommentLoading.setVisibility(View.GONE);
                flag_Delete_Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SocialUtils.flagPostDialog(v.getContext(), item.news_comment_id.toString(), "news_comment", deleteCommentLoading, flag_Delete_Image);
                    }
                });
            }


            // Hands the comment text view to SocialUtils for custom handling of URL clicks.
            SocialUtils.customHandleURLClick(context, commentTextView, hasuraID);
            commentTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocialUtils.startViewUser(context,item.user.user_id.toString(),hasuraID);
                }
            });
            commentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocialUtils.startViewUser(context,item.user.user_id.toString(),hasuraID);
                }
            });

            // The verified badge is set explicitly either way, so a recycled card does not keep a
            // badge from a previous user.
            if(SocialUtils.isAccountVerified(item.user.user_id.toString())){
                verifiedImage.setVisibility(View.VISIBLE);
            }else{
                verifiedImage.setVisibility(View.GONE);
            }
        }

    }
}
