/*
 * Feeds a RecyclerView of post cards and supports paging: callers add pages with addItems and wrap
 * each load in addLoading and removeLoading. A null entry added to the end of the post list marks
 * the spinner row. While the loader flag is set, getItemViewType reports the last position as the
 * loading type, so onCreateViewHolder builds a ProgressHolder for it. Normal rows bind through
 * ViewHolder.onBind, which fills in text and drawable-resource images from the PostItem and opens
 * ViewPostActivity with the whole item on a tap.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FeedItemAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {
    private List<PostItem> mPostItems;
    /**
     * True only between addLoading and removeLoading, while the last entry is the null
     * placeholder.
     */
    private boolean isLoaderVisible = false;
    /**
     * The only two values getItemViewType returns; onCreateViewHolder switches on them.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;

    public FeedItemAdapter(List<PostItem> postItems){
        mPostItems = postItems;
    }

    @Override
    public FeedBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        switch (viewType){
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed,parent,false)

                );

            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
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
            // With three posts plus the placeholder (size 4), position 3 is the loading row.
            return position == mPostItems.size() - 1?VIEW_TYPE_LOADING:VIEW_TYPE_NORMAL;
        }else{
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount(){
        // A null list reports zero rows.
        return mPostItems == null?0:mPostItems.size();
    }

    public void addItems(List<PostItem> postItems){
        mPostItems.addAll(postItems);
        notifyDataSetChanged();
    }

    public void addLoading(){
        isLoaderVisible = true;
        // removeLoading looks for this null entry; it is never bound as a post because its row
        // uses ProgressHolder.
        mPostItems.add(null);
        notifyItemInserted(mPostItems.size()-1);
    }

    /**
     * Removes the last list entry if it is the null placeholder from addLoading; on an empty list
     * get(-1) throws.
     */
    public void removeLoading(){
        isLoaderVisible = false;
        int position = mPostItems.size()-1;
        PostItem item = getItem(position);
        // Only the null placeholder is removed; a real post at the end is left in place.
        if(item == null){
            mPostItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear(){
        mPostItems.clear();
        notifyDataSetChanged();
    }

    PostItem getItem(int position){
        return mPostItems.get(position);
    }

    public class ViewHolder extends FeedBaseViewHolder {
        TextView textViewName;
        TextView textViewTitle;
        TextView textViewDescription;
        TextView textViewLikes;
        TextView textViewComments;
        ImageView imageView;
        ImageView profileImage;
        ImageView likesImage;

        ViewHolder(View itemView){
            super(itemView);
            textViewName = (TextView)itemView.findViewById(R.id.textViewName);
            textViewTitle = (TextView)itemView.findViewById(R.id.textViewTitle);
            textViewDescription = (TextView)itemView.findViewById(R.id.textViewDescription);
            textViewLikes = (TextView)itemView.findViewById(R.id.item_likes);
            textViewComments = (TextView)itemView.findViewById(R.id.item_comments);
            imageView = (ImageView)itemView.findViewById(R.id.item_image);
            profileImage = (ImageView)itemView.findViewById(R.id.item_profile_img);
            likesImage = (ImageView)itemView.findViewById(R.id.img_likes);

        }

        @Override
        public void onBind(int position){
            super.onBind(position);
            // Reached only for normal rows, so the item here is a real post and not the
            // placeholder.
            PostItem item = mPostItems.get(position);
            textViewName.setText(item.getAuthor());
            textViewTitle.setText(item.getTitle());
            textViewDescription.setText(item.getDescription());
            textViewLikes.setText(String.valueOf(item.getLikes()));
            textViewComments.setText(String.valueOf(item.getcomments()));

            Resources res = itemView.getResources();
            // Only the first name in the image array is shown; both it and getUrlDp are resolved
            // as drawable resource names in this app's package.
            int feedImageResource = res.getIdentifier(item.getUrlToImage()[0],"drawable",itemView.getContext().getPackageName());
            imageView.setImageResource(feedImageResource);
            int dpImageResource = res.getIdentifier(item.getUrlDp(),"drawable",itemView.getContext().getPackageName());
            profileImage.setImageResource(dpImageResource);

            // Rebinding a recycled holder replaces the old listener with a new one, so a tap
            // always opens the post currently bound to the row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ViewPostActivity.class);
                    // The whole PostItem goes into the intent, and ViewPostActivity reads it back
                    // under "POST_ITEM".
                    intent.putExtra("POST_ITEM",item);
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        protected void clear(){

        }


    }

    public class ProgressHolder extends FeedBaseViewHolder {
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
