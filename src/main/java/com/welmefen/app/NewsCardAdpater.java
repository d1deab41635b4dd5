package com.welmefen.app;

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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * News cards that highlight unread items. Read state is kept as "id_updatedSeconds" keys, so a
 * changed updated time counts as unread again.
 */
class NewsCardAdpater extends RecyclerView.Adapter<NewsCardAdpater.ViewHolder>{
    private List<DocumentSnapshot> ds;
    private Set<String> news_read_set;
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private CardView cardView;
        public ViewHolder(CardView v) {
            super(v);
            cardView = v;
        }
    }
    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
    public NewsCardAdpater(List<DocumentSnapshot> ds, Set<String> news_read_set){
        this.ds = ds;
        this.news_read_set = news_read_set;
    }
    @Override
    public NewsCardAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        CardView v = (CardView)LayoutInflater.from(parent.getContext()).inflate(R.layout.news_card,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position){
        CardView cardView = holder.cardView;
        TextView news_heading = (TextView)cardView.findViewById(R.id.news_heading);
        TextView news_article = (TextView)cardView.findViewById(R.id.news_article);
        TextView news_date = (TextView)cardView.findViewById(R.id.news_date);
        ImageView notif_icon = (ImageView)cardView.findViewById(R.id.notif_icon);
        // The "id" field must be a stored integer; a missing id fails the unboxing cast.
        final long news_id = (long)ds.get(position).get("id");
        final Timestamp updated_timestamp = (com.google.firebase.Timestamp)ds.get(position).getData().get("updated");
        // For example, id 12 updated at second 1600000000 gives the key "12_1600000000".
        final boolean is_read = news_read_set.contains(news_id+"_"+updated_timestamp.getSeconds());

        if (!is_read) {
            cardView.setBackgroundResource(R.drawable.news_card_unread_bg);
        }

        final String title = ds.get(position).getString("title");
        news_heading.setText(title);
        final String content = ds.get(position).getString("content");
        // content holds HTML: the card shows it rendered, and the viewer gets the raw string.
        news_article.setText(Html.fromHtml(content));

        Date updated_date = updated_timestamp.toDate();  //converting timestamp to date
        // The card shows the updated date; the original timestamp date only goes to the viewer.
        final String updated_date_formatted = DateFormat.format("MM-dd-yyyy",
                updated_date).toString();
        Date date = ((com.google.firebase.Timestamp)ds.get(position).getData().get("timestamp")).toDate();
        final String date_formatted = DateFormat.format("MM-dd-yyyy",
                date).toString();
        news_date.setText(updated_date_formatted);

        String image_url = ds.get(position).getString("image");
        final List image_urls = (List) ds.get(position).get("images");

        // The first entry of "images" is used as the icon. A missing or empty list throws here,
        // and the icon is then left as it was.
        try {
            Glide.with(cardView.getContext()).load((String) image_urls.get(0)).into(notif_icon);
        } catch (Exception e) {
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.logFirebaseEvent(view.getContext(),"news_tap","item",(int)news_id);
                Intent i = new Intent(view.getContext(), ViewNewsActivity.class);
                i.putExtra("HEADING", title);
                i.putExtra("CONTENT", content);
                i.putExtra("DATE_FORMATTED", date_formatted);
                i.putExtra("UPDATED_DATE_FORMATTED", updated_date_formatted);
                i.putExtra("IS_READ", is_read);
                // The same key as the read lookup above, so the viewer can record this version as
                // read.
                i.putExtra("ID_UPDATED", news_id+"_"+updated_timestamp.getSeconds());
                i.putExtra("IMAGE_URL", image_url);
                // "images" must be a list of strings for this cast.
                i.putStringArrayListExtra("IMAGE_URLS", (ArrayList<String>)image_urls);


                view.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount(){
        return ds.size();
    }
}
