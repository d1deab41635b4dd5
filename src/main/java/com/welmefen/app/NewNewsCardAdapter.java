package com.welmefen.app;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.Timestamp;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * News list with read/unread styling. Read state is kept in the shared news_read_set, which this
 * adapter adds to when an item is tapped.
 */
public class NewNewsCardAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    private List<GetNewsArticlesQuery.New> newsItems;
    private boolean isLoaderVisible = false;
    private Set<String> news_read_set;

    public NewNewsCardAdapter(List<GetNewsArticlesQuery.New> feedItems, Set<String> news_read_set) {
        newsItems = feedItems;
        this.news_read_set = news_read_set;
    }

    @NonNull
    @Override
    public FeedBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new NewNewsCardAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_card, parent, false));
            case VIEW_TYPE_LOADING:
                return new NewNewsCardAdapter.ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    /**
     * The loading row is the last position (the null placeholder addLoading appends) while the
     * loader is on.
     */
    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible) {
            return position == newsItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Replaces one article in place and rebinds only that row. index must be a valid position.
     */
    public void replaceItem(GetNewsArticlesQuery.New item, int index) {
        newsItems.set(index, item);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return newsItems == null ? 0 : newsItems.size();
    }

    public void addItems(List<GetNewsArticlesQuery.New> list) {
        newsItems.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a null placeholder entry, drawn as the loading row.
     */
    public void addLoading() {
        isLoaderVisible = true;
        newsItems.add(null);
        notifyItemInserted(newsItems.size() - 1);
    }

    /**
     * Only a trailing placeholder (null) is dropped; an empty list or a real article stays.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        int position = newsItems.size() - 1;
        if (position >= 0 && getItem(position) == null) {
            newsItems.remove(position);
            notifyItemRemoved(position);
        }
    }


    public void clear() {
        newsItems.clear();
        notifyDataSetChanged();
    }

    GetNewsArticlesQuery.New getItem(int position) {
        return newsItems.get(position);
    }


    public class ViewHolder extends FeedBaseViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            newsHeading = itemView.findViewById(R.id.news_heading);
            newsarticle = itemView.findViewById(R.id.news_article);
            date = itemView.findViewById(R.id.news_date);
            imageView = itemView.findViewById(R.id.notif_icon);
        }

        TextView newsHeading;
        TextView newsarticle;
        TextView date;
        ImageView imageView;

        @Override
        public void onBind(final int position) {
            super.onBind(position);
            final GetNewsArticlesQuery.New news_item = newsItems.get(position);
            final int news_id = news_item.article_id;
            String heading = news_item.title;
            newsHeading.setText(heading);
            String new_article = news_item.content;
            newsarticle.setText(Html.fromHtml(new_article));
            Calendar cal1 = null;
            String updated_date_formatted = "";
            long updated_seconds = 0;
            // Defaults to read. If the date cannot be parsed, the row is not marked unread, and
            // the key below falls back to 0 seconds.
            boolean is_read = true;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                Date date_updated_on = format.parse(news_item.updated_on.toString());
                updated_date_formatted = (String) DateUtils.getRelativeTimeSpanString(date_updated_on.getTime(), Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS);
                cal1 = Calendar.getInstance();
                cal1.setTime(date_updated_on);
                updated_seconds = new Timestamp(date_updated_on).getSeconds();
                // The read key is the article id plus its update time in epoch seconds, for
                // example "42_1000". An article updated later gets a new key and shows as unread
                // again.
                is_read = news_read_set.contains(news_id + "_" + updated_seconds);
                if (!is_read)
                    itemView.setBackgroundResource(R.drawable.news_card_unread_bg);
                else
                    itemView.setBackgroundResource(R.drawable.news_card_read_bg);
                date.setText(TimeAgo.DateDifference(itemView.getContext(), cal1.getTimeInMillis()));
            } catch (Exception exception) {
                exception.printStackTrace();
                System.out.println("############# time error: " + exception.toString());
            }
            // Only the first image is used as the icon. A null or empty list is ignored by the
            // catch.
            List images_array = (List) news_item.images;
            try {
                Glide.with(itemView.getContext()).load((String) images_array.get(0)).into(imageView);
            } catch (Exception ignored) {
            }

            // Final copies are needed so the click listener can capture values assigned inside the
            // try.
            final String final_updated_date_formatted = updated_date_formatted;
            final boolean final_is_read = is_read;
            final long final_updated_seconds = updated_seconds;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.logFirebaseEvent(view.getContext(), "news_tap", "item", news_id);

                    Intent intent = new Intent(view.getContext(), ViewNewsActivity.class);
                    intent.putExtra("NEWS_ITEM", new Gson().toJson(news_item));
                    intent.putExtra("UPDATED_DATE_FORMATTED", final_updated_date_formatted);
                    intent.putExtra("IS_READ", final_is_read);
                    intent.putExtra("ID_UPDATED", news_id + "_" + final_updated_seconds);
                    intent.putExtra("ITEM_POSITION", position);
                    // The item is marked read locally before the article screen opens, so the card
                    // is already restyled on return. view.getContext() must be an Activity for
                    // startActivityForResult with request code 839.
                    news_read_set.add(news_id + "_" + final_updated_seconds);
                    itemView.setBackgroundResource(R.drawable.news_card_read_bg);
                    ((Activity) view.getContext()).startActivityForResult(intent, SocialUtils.REQUEST_FOR_POST_REFRESH_CODE);
                }
            });
        }

        @Override
        protected void clear() {

        }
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
}
