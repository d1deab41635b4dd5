package com.welmefen.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.welmefen.app.R;
import com.welmefen.app.Utils;
import com.welmefen.app.ViewNewsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * News cards that mark unread items. The read key includes the item's "updated" seconds, so
 * editing an item makes it unread again.
 */
public class NewsCardAdpater extends RecyclerView.Adapter<NewsCardAdpater.ViewHolder> {


    private List<DocumentSnapshot> ds;
    private Set<String> news_read_set;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        public ViewHolder(CardView v) {
            super(v);
            cardView = v;
        }
    }

    /**
     * The read set is held by reference, so entries added to it elsewhere take effect on the next
     * bind.
     */
    public NewsCardAdpater(List<DocumentSnapshot> ds, Set<String> news_read_set) {
        this.ds = ds;
        this.news_read_set = news_read_set;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        CardView v = (CardView)li.inflate(R.layout.news_card, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        CardView cardView = viewHolder.cardView;
        final TextView headingView = (TextView) cardView.findViewById(R.id.news_heading);
        final TextView articleView = (TextView) cardView.findViewById(R.id.news_article);
        TextView dateView = (TextView) cardView.findViewById(R.id.news_date);
        ImageView iconView = (ImageView) cardView.findViewById(R.id.notif_icon);

        // Every document needs an "id" Long and an "updated" Timestamp. A missing id fails on
        // unboxing, and a missing updated fails when its seconds are read.
        long news_id = (Long) ds.get(i).get("id");
        final Timestamp updated_timestamp = (Timestamp) ds.get(i).getData().get("updated");
        // The key joins id and updated seconds. For example, id 12 with 1000 seconds gives
        // "12_1000".
        final boolean is_read = news_read_set.contains(news_id + "_" + updated_timestamp.getSeconds());
        if (!is_read) {
            cardView.setBackgroundResource(R.drawable.news_card_unread_bg);
        }

        final String title = ds.get(i).getString("title");
        headingView.setText(title);
        final String content = ds.get(i).getString("content");
        articleView.setText(Html.fromHtml(content));
        // The card shows the updated date. The original timestamp date is only passed on to the
        // detail screen.
        final String updated_date_formatted = DateFormat.format("MM-dd-yyyy", updated_timestamp.toDate()).toString();
        final String date_formatted = DateFormat.format("MM-dd-yyyy", ((Timestamp) ds.get(i).getData().get("timestamp")).toDate()).toString();
        dateView.setText(updated_date_formatted);
        final String image_url = ds.get(i).getString("image");
        final List<String> image_urls = (List<String>) ds.get(i).get("images");

        // A missing or empty image list just leaves the icon as is
        try {
            Glide.with(cardView.getContext()).load(image_urls.get(0)).into(iconView);
        } catch (Exception ex) {

        }

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The id is logged as an int, so ids above 2147483647 do not keep their value in
                // the event.
                Utils.logFirebaseEvent(v.getContext(), "news_tap", "item", (int) news_id);
                Intent intent = new Intent(v.getContext(), ViewNewsActivity.class);
                intent.putExtra("HEADING", title);
                intent.putExtra("CONTENT", content);
                intent.putExtra("DATE_FORMATTED", date_formatted);
                intent.putExtra("UPDATED_DATE_FORMATTED", updated_date_formatted);
                intent.putExtra("IS_READ", is_read);
                // Carries the same key that was checked against news_read_set above.
                intent.putExtra("ID_UPDATED", news_id + "_" + updated_timestamp.getSeconds());
                intent.putExtra("IMAGE_URL", image_url);
                intent.putStringArrayListExtra("IMAGE_URLS", (ArrayList<String>) image_urls);

                v.getContext().startActivity(intent);

            }

        });


    }


    @Override
    public int getItemCount() {
        return ds.size();
    }

    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name,"string", context.getPackageName());
    }

}
