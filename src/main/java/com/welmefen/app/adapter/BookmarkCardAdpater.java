/*
 * Shows a list of Firestore document snapshots as cards, each with a point name and a formatted
 * date. Tapping a card calls showLoading on the hosting BookmarksActivity, then opens
 * ViewBookmarkActivity with the point's fields copied into intent extras. The list and context
 * passed to the constructor are shared by the bind and click code, so the context must be a
 * BookmarksActivity. The list index of each snapshot is its card position.
 */
package com.welmefen.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.welmefen.app.BookmarksActivity;
import com.welmefen.app.R;
import com.welmefen.app.Utils;
import com.welmefen.app.ViewBookmarkActivity;

import java.util.HashMap;
import java.util.List;

public class BookmarkCardAdpater extends RecyclerView.Adapter<BookmarkCardAdpater.ViewHolder> {

    /**
     * Backing list of snapshots. A card's position is its index here, and its size gives the item
     * count.
     */
    private List<DocumentSnapshot> ds;
    /**
     * Cast to BookmarksActivity in the click handler, so any other kind of context throws a
     * ClassCastException on tap.
     */
    private Context context;

    public BookmarkCardAdpater(List<DocumentSnapshot> ds, Context context) {
        this.ds = ds;
        this.context = context;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        public ViewHolder(CardView v) {
            super(v);
            cardView = v;
        }
    }

    @Override
    public BookmarkCardAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the view itself. The
        // layout's root must be a CardView or the cast fails.
        CardView v = (CardView)li.inflate(R.layout.bookmarks_card, parent, false);
        BookmarkCardAdpater.ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(BookmarkCardAdpater.ViewHolder viewHolder, final int i) {
        CardView cardView = viewHolder.cardView;
        TextView textView = (TextView) cardView.findViewById(R.id.bookmarks_headings);
        TextView dateView = (TextView) cardView.findViewById(R.id.bookmarks_date);
        AppCompatActivity activity = (AppCompatActivity) cardView.getContext();

        String point_name = ds.get(i).getString("point_name");

        textView.setText(point_name);

        // The "timestamp" field must hold a Firestore Timestamp. It is converted to a Date and
        // shown as two-digit month, two-digit day and four-digit year joined by hyphens. A missing
        // field throws here.
        dateView.setText(DateFormat.format("MM-dd-yyyy", ((Timestamp) ds.get(i).getData().get("timestamp")).toDate()).toString());




        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((BookmarksActivity)context).showLoading();
                final DocumentSnapshot point = ds.get(i);
                Intent intent = new Intent(v.getContext(), ViewBookmarkActivity.class);
                // The location is read as a map with latitude and longitude entries. If it is
                // missing or its values are not Doubles, the catch below logs the error and leaves
                // out LAT and LONG while the other extras are still sent.
                final HashMap<String, Object> latlng = (HashMap<String, Object>) point.get("location");
                try {
                    intent.putExtra("LAT", (Double)latlng.get("latitude"));
                    intent.putExtra("LONG", (Double)latlng.get("longitude"));
                } catch (Exception e) {
                    System.out.println("####################################: " + e + latlng);
                }
                intent.putExtra("POINT_ID", point.getId());
                intent.putExtra("POINT_NAME", point_name);
                intent.putExtra("POINT_NOTE", point.getString("point_note"));
                intent.putExtra("DISTANCE", point.getDouble("distance"));
                intent.putExtra("BEARING", point.getDouble("bearing"));
                intent.putExtra("ON_DISCOVER", Utils.tryToGetBool("on_discover", point));
                String type = point.getString("requested_type");
                intent.putExtra("TYPE", type);
                // Only these three requested types carry z_score, power and radius extras.
                // requested_type must be present, because equals is called on it.
                if (type.equals("Attractor") || type.equals("Strongest") || type.equals("Void")) {
                    intent.putExtra("Z_SCORE", point.getDouble("z_score"));
                    intent.putExtra("POWER", point.getDouble("power"));
                    intent.putExtra("RADIUS_GENERATED", point.getDouble("radius"));
                }

                try {
                    // meta_precise is optional. A null value skips the address extra, and a value
                    // of another type is caught and logged rather than stopping the launch.
                    HashMap metas = (HashMap) point.get("meta_precise");
                    if (metas != null) {
                        intent.putExtra("FORMATTED_ADDRESS", (String) metas.get("formatted_address"));
                    }
                } catch (Exception e) {
                    System.out.println("######################### formatted address exception: " + e.toString());
                }

                v.getContext().startActivity(intent);

            }

        });


    }


    @Override
    public int getItemCount() {
        return ds.size();
    }

    /**
     * Looks up a string resource id by its name in this package. Resources.getIdentifier returns 0
     * when no such resource exists.
     */
    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name,"string", context.getPackageName());
    }

}
