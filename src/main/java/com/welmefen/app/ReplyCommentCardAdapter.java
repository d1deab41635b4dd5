/*
 * Feeds a RecyclerView from a caller-supplied list of reply comments. Each normal row binds one
 * comment card, and a progress row fills the last slot while a page loads. getItemViewType,
 * addLoading and removeLoading share the isLoaderVisible flag and the list's last position.
 * addLoading sets the flag and appends an entry, so the last position maps to the loading layout
 * until removeLoading clears the flag and drops that entry. Each bound card keeps its own like
 * state and count, and updates them on tap before passing the change to SocialUtils. It picks a
 * delete or flag action by comparing the author id with hasuraID, and gives the row whose
 * comment_id equals highlightID its own background.
 */
package com.welmefen.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ReplyCommentCardAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {
    /**
     * View types are returned by getItemViewType and switched on in onCreateViewHolder: 1 inflates
     * a comment card and 0 inflates the loading row.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * True between addLoading and removeLoading; while set, the last position of mCommentItems
     * reports the loading type instead of a comment.
     */
    private boolean isLoaderVisible = false;
    /**
     * Held by reference, so add, remove and clear here also change the list the caller passed in.
     */
    private List<GetCommentRepliesQuery.View_comment> mCommentItems;
    /**
     * Drawable resource id for the heart when a comment is liked; the unliked heart is always
     * R.drawable.heart_unliked.
     */
    private int heartLikedDrawable;
    /**
     * Id of the current user; a row whose author user_id equals it gets a delete button and the
     * rest get a flag button, and it is also passed to profile and link handling.
     */
    String hasuraID;
    /**
     * Stays null until setRefetchCommentListener is called, and is passed unchanged to the like,
     * dislike and delete calls in SocialUtils.
     */
    private SocialUtils.RefetchCommentListener mRefetchCommentListener;

    /**
     * Comment id to draw with the highlight background; null means no row is highlighted.
     */
    String highlightID=null;

    public void setRefetchCommentListener(SocialUtils.RefetchCommentListener mRefetchCommentListener) {
        this.mRefetchCommentListener = mRefetchCommentListener;
    }

    public ReplyCommentCardAdapter(List<GetCommentRepliesQuery.View_comment> mCommentItems, int heartLikedDrawable,String hasuraID) {
        this.mCommentItems = mCommentItems;
        this.heartLikedDrawable = heartLikedDrawable;
        this.hasuraID = hasuraID;

    }

    @NonNull
    @Override
    public FeedBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_card , parent, false)
                );
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false)
                );
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(FeedBaseViewHolder holder, int position) {
        // Binding is delegated to the holder, which reads mCommentItems at the given position
        // itself.
        holder.onBind(position);
    }

    /**
     * Puts a fresh comment at an existing position and rebinds only that row; position must lie
     * inside the list.
     */
    public void replaceItem(GetCommentRepliesQuery.View_comment comment, int position) {
        mCommentItems.set(position,comment);
        this.notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible) {
            // Example: with five entries and the loader visible, position 4 maps to
            // VIEW_TYPE_LOADING and positions 0 to 3 map to VIEW_TYPE_NORMAL.
            return position == mCommentItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mCommentItems == null ? 0 : mCommentItems.size();
    }

    /**
     * Appends a page without any notify call, so the caller must issue the notify itself
     * afterwards.
     */
    public void addItemsWithoutNotify(List<GetCommentRepliesQuery.View_comment> postItems) {
        mCommentItems.addAll(postItems);
    }

    /**
     * Binds one reply comment card; liked and likes are per-holder state that every bind resets
     * from the item, so a recycled holder starts from the new row's values.
     */
    public class ViewHolder extends FeedBaseViewHolder {

        TextView commentTitleView;
        TextView commentTextView;
        TextView commentLikesTextView;
        TextView commentRepliesTextView;
        ImageView commentImageView;
        LinearLayout commentRepliesLayout;
        LinearLayout likesLayout;
        ImageView flag_Delete_Image;
        ProgressBar deleteCommentLoading;
        ImageView profileOverlay;
        ImageView verifiedImage;

        Context context;
        /**
         * Captured once at construction so that rows losing the highlight get the layout's
         * original background back.
         */
        Drawable defaultBackground;

        /**
         * Like state shown by this holder, toggled locally on tap without waiting for the server.
         */
        Boolean liked = false;
        /**
         * Displayed like count, seeded from the aggregate count on each bind and adjusted by taps.
         */
        int likes;

        ViewHolder(View itemView) {
            super(itemView);
            this.commentTitleView = itemView.findViewById(R.id.comment_heading);
            this.commentTextView = itemView.findViewById(R.id.comment_text);
            this.commentLikesTextView = itemView.findViewById(R.id.comment_likes_count);
            this.commentRepliesTextView = itemView.findViewById(R.id.comment_replies_count);
            this.commentImageView = itemView.findViewById(R.id.comment_image);
            this.commentRepliesLayout = itemView.findViewById(R.id.comments_replies_layout);
            this.likesLayout = itemView.findViewById(R.id.comment_likes_layout);
            this.flag_Delete_Image = itemView.findViewById(R.id.comment_img_flag);
            this.deleteCommentLoading = itemView.findViewById(R.id.delete_comment_progressbar);
            this.profileOverlay = itemView.findViewById(R.id.item_profile_img_overlay);
            context = itemView.getContext();
            defaultBackground = itemView.getBackground();
            this.verifiedImage =  itemView.findViewById(R.id.item_profile_verified);
            // The replies section of the shared comments_card layout is hidden for every reply
            // row.
            commentRepliesLayout.setVisibility(View.GONE);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            // The listeners below capture this item and position, so they act on the row as it was
            // when bound.
            final GetCommentRepliesQuery.View_comment item = mCommentItems.get(position);
            likes = item.commentsLikesByCommentId_aggregate.aggregate.count;

            ImageView likesImage = itemView.findViewById(R.id.comment_img_likes);

            commentTitleView.setText(item.user.user_name);
            // comment_text is parsed as HTML, so tags in it render as formatting.
            commentTextView.setText(Html.fromHtml(item.comment_text));
            commentLikesTextView.setText(String.valueOf(item.commentsLikesByCommentId_aggregate.aggregate.count));

            // The highlight background is only set here. Other rows get the layout's own background back.
            if(highlightID!=null && highlightID.equals(item.comment_id)){
                itemView.setBackgroundResource(R.drawable.news_card_unread_bg);
            }
            else{
                itemView.setBackground(defaultBackground);
            }
            // A non-empty commentsLikesByCommentId list is treated as liked by the current user
            // and gets the filled heart.
            if(item.commentsLikesByCommentId.size()>0){
                likesImage.setImageResource(heartLikedDrawable);
                liked=true;

                // If the aggregate still reads 0 while the list holds a like, the text shows 1 but
                // likes stays 0. Example: count 0 and list size 1 shows 1; a tap to unlike then
                // finds likes not above 0 and shows 0.
                if(item.commentsLikesByCommentId_aggregate.aggregate.count==0){
                    commentLikesTextView.setText("1");
                }
                else{
                    commentLikesTextView.setText(String.valueOf(likes));
                }
            }
            else{
                likesImage.setImageResource(R.drawable.heart_unliked);
                liked=false;
                commentLikesTextView.setText(String.valueOf(likes));
            }

            likesLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view){
                            // Without a social profile, a tap only opens the create-profile popup
                            // and changes nothing.
                            if(SocialUtils.hasSocialProfile(context)){
                                // The icon and count change before the request is sent. Example:
                                // likes 3 and not liked, so a tap shows 4 and calls
                                // likeCommentHasura with this row's position.
                                if(!liked) {
                                    likesImage.setImageResource(heartLikedDrawable);
                                    liked=true;
                                    likes+=1;
                                    commentLikesTextView.setText(String.valueOf(likes));
                                    SocialUtils.likeCommentHasura(itemView.getContext(), item.comment_id.toString(), position,mRefetchCommentListener);
                                }
                                else{
                                    likesImage.setImageResource(R.drawable.heart_unliked);
                                    liked=false;
                                    // Floors the count at zero so an unlike never shows a negative
                                    // number.
                                    if(likes>0) {
                                        likes-=1;
                                        commentLikesTextView.setText(String.valueOf(likes));
                                    }
                                    else{
                                        likes=0;
                                        commentLikesTextView.setText(String.valueOf(likes));
                                    }

                                    SocialUtils.dislikeCommentHasura(itemView.getContext(), item.comment_id.toString(), position,mRefetchCommentListener);
                                }
                            }
                            else{
                                Utils.showCreateDiscoverProfilePopUp(context);
                            }
                        }
                    }
            );


            // An exception from the image load or the subscription check is swallowed, so the rest
            // of the row still binds.
            try {
                Glide.with(context)
                        .load(item.user.user_display)
                        .into(this.commentImageView);

                // Only the exact id pro_subscription shows the overlay; null or any other value
                // hides it.
                if(item.user.subscription_id != null && item.user.subscription_id.equals("pro_subscription")) {
                        this.profileOverlay.setVisibility(View.VISIBLE);
                    }
                    else{
                        this.profileOverlay.setVisibility(View.GONE);
                    }
            }
            catch (Exception e){

            }


            // Both branches reset the icon, the visibilities and the listener, because the holder
            // may be recycled from a row of the other kind.
            if(item.user.user_id.equals(hasuraID)){
                this.flag_Delete_Image.setImageResource(R.drawable.ic_delete_white);
                this.flag_Delete_Image.setVisibility(View.VISIBLE);
                this.deleteCommentLoading.setVisibility(View.GONE);
                this.flag_Delete_Image.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view){
                                // The icon is swapped for the spinner before the dialog opens, and
                                // both views are handed to deleteCommentDialog.
                                flag_Delete_Image.setVisibility(View.GONE);
                                deleteCommentLoading.setVisibility(View.VISIBLE);
                                SocialUtils.deleteCommentDialog(view.getContext(), item.comment_id.toString(), position,flag_Delete_Image ,deleteCommentLoading, mRefetchCommentListener,false);
                            }
                        }
                );
            }
            else{
                this.flag_Delete_Image.setImageResource(R.drawable.ic_flag_white);
                this.flag_Delete_Image.setVisibility(View.VISIBLE);
                this.deleteCommentLoading.setVisibility(View.GONE);
                this.flag_Delete_Image.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view){
                                // Flagging passes the type string comment and the same two views.
                                SocialUtils.flagPostDialog(view.getContext(), item.comment_id.toString(), "comment",deleteCommentLoading ,flag_Delete_Image);
                            }
                        }
                );
            }


            // Called after the comment text is set, passing the text view and hasuraID to
            // SocialUtils.
            SocialUtils.customHandleURLClick(context,this.commentTextView,hasuraID);

            // Tapping either the name or the avatar opens the author's profile through
            // SocialUtils.startViewUser.
            this.commentTitleView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view){
                            SocialUtils.startViewUser(context,item.user.user_id.toString(),hasuraID);
                        }
                    }
            );

            this.commentImageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view){
                            SocialUtils.startViewUser(context,item.user.user_id.toString(),hasuraID);
                        }
                    }
            );

            if(SocialUtils.isAccountVerified(item.user.user_id.toString())){
                this.verifiedImage.setVisibility(View.VISIBLE);
            }
            else{
                this.verifiedImage.setVisibility(View.GONE);
            }

        }

        /**
         * Left empty; onBind sets the state it needs on every bind.
         */
        @Override
        protected void clear() {

        }
    }

    /**
     * Row for the loading indicator; it defines no onBind of its own, so binding falls to
     * FeedBaseViewHolder.
     */
    public class ProgressHolder extends FeedBaseViewHolder {
        ProgressBar progressBar;

        ProgressHolder(View itemView) {
            super(itemView);

            this.progressBar = itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {
        }
    }

    // The loading row is a copy of the first item appended at the end of the list
    public void addLoading() {
        // The flag is set before the insert notice, so the new last position is already typed as
        // loading. Example: 10 items become 11, and position 10 loads the progress row.
        isLoaderVisible = true;
        mCommentItems.add(mCommentItems.get(0));
        notifyItemInserted(mCommentItems.size() - 1);
    }

    public void removeLoading() {
        // The flag is cleared first, and the entry removed is whatever is last, so this must run
        // before further items are appended.
        isLoaderVisible = false;
        int position = mCommentItems.size() - 1;
        GetCommentRepliesQuery.View_comment item = getItem(position);
        if (item != null) {
            mCommentItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the shared list and redraws every row; isLoaderVisible is left as it was.
     */
    public void clear() {
        mCommentItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes one entry and animates it out; later rows shift down by one position.
     */
    public void removeItem(int position) {
        mCommentItems.remove(position);
        this.notifyItemRemoved(position);
    }

    /**
     * Lookup used by removeLoading.
     */
    GetCommentRepliesQuery.View_comment getItem(int position) {
        return mCommentItems.get(position);
    }

    /**
     * Only stores the id; rows on screen keep their background until they are rebound.
     */
    public void setHighlightID(String commentIDToHighlight) {
        highlightID = commentIDToHighlight;
    }
}
