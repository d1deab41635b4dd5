/*
 * Feeds a RecyclerView of comment cards and supports paging: callers append pages with addItems
 * and wrap each load in addLoading and removeLoading. While the loader flag is set,
 * getItemViewType treats the last list entry as a spinner row. onCreateViewHolder then builds a
 * ProgressHolder for that row and a comment ViewHolder for every other row. Each holder binds
 * itself through onBind, reading the adapter's shared comment list by position. Comment images are
 * looked up by name as drawable resources rather than loaded from the network.
 */
package com.welmefen.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CommentCardAdapterOld extends RecyclerView.Adapter<FeedBaseViewHolder>{
    private List<CommentItem> mCommentItems;
    /**
     * Set by addLoading and cleared by removeLoading; while it is true, the last entry is a
     * placeholder and not a real comment.
     */
    private boolean isLoaderVisible = false;
    /**
     * The two values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;

    public CommentCardAdapterOld(List<CommentItem> commentItems){
        mCommentItems = commentItems;
    }

    @Override
    public FeedBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        switch (viewType){
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_card,parent,false)

                );

            case VIEW_TYPE_LOADING:
                return new CommentCardAdapterOld.ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading,parent,false)
                );
            default:
                return null;

        }
    }

    @Override
    public void onBindViewHolder(FeedBaseViewHolder holder, int position){
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position){
        if(isLoaderVisible){
            // Example: with four comments plus the placeholder (size 5) and the flag set, position
            // 4 is the loading row and positions 0 to 3 are normal rows.
            return position == mCommentItems.size() - 1?VIEW_TYPE_LOADING:VIEW_TYPE_NORMAL;
        }else{
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty here.
        return mCommentItems == null?0:mCommentItems.size();
    }

    public void addItems(List<CommentItem> commentItems){
        mCommentItems.addAll(commentItems);
        // Redraws the whole list rather than notifying a ranged insert.
        notifyDataSetChanged();
    }

    public void addLoading(){
        isLoaderVisible = true;
        // The placeholder is an empty CommentItem added at the end, so it sits at the last
        // position, which getItemViewType marks as loading.
        mCommentItems.add(new CommentItem());
        notifyItemInserted(mCommentItems.size()-1);
    }

    public void removeLoading(){
        isLoaderVisible = false;
        int position = mCommentItems.size()-1;
        // The placeholder added by addLoading is non-null, so it passes this check and is removed;
        // on an empty list, get(-1) throws.
        CommentItem item = getItem(position);
        if(item != null){
            mCommentItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear(){
        mCommentItems.clear();
        notifyDataSetChanged();
    }

    CommentItem getItem(int position){
        return mCommentItems.get(position);
    }

    public class ViewHolder extends FeedBaseViewHolder{

        TextView commentTitleView;
        TextView commentLikesTextView;
        TextView commentRepliesTextView;
        TextView commentRepliesText;
        ImageView commentImageView;
        LinearLayout commentRepliesLayout;

        ViewHolder(View itemView){
            super(itemView);
            commentTitleView = (TextView)itemView.findViewById(R.id.comment_heading);
            commentLikesTextView = (TextView)itemView.findViewById(R.id.comment_likes_count);
            commentRepliesTextView = (TextView)itemView.findViewById(R.id.comment_replies_count);
            commentImageView = (ImageView)itemView.findViewById(R.id.comment_image);
            commentRepliesLayout = (LinearLayout)itemView.findViewById(R.id.comments_replies_layout);
            commentRepliesText = (TextView)itemView.findViewById(R.id.comment_replies_text);

            // Every comment's replies area opens ViewCommentRepliesActivity with no extras
            // attached.
            commentRepliesLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    Intent intent = new Intent(view.getContext(), ViewCommentRepliesActivity.class);
                    view.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public void onBind(int position){
            super.onBind(position);
            CommentItem item = mCommentItems.get(position);
            // The heading reads "author: title".
            commentTitleView.setText(item.getAuthor()+": "+item.getTitle());
            commentLikesTextView.setText(String.valueOf(item.getLikes()));
            commentRepliesTextView.setText(String.valueOf(item.getReplies()));
            // getUrlToImage is treated as the name of a drawable resource in this app's package
            // and is resolved at bind time.
            int imageResource = itemView.getResources().getIdentifier(item.getUrlToImage(),"drawable",itemView.getContext().getPackageName());
            commentImageView.setImageResource(imageResource);
        }

        @Override
        protected void clear(){

        }
    }

    public class ProgressHolder extends FeedBaseViewHolder{
        ProgressBar progressBar;
        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear(){

        }
    }


}
