/*
 * Shows saved bookmark documents from Firestore as cards with a name and a month-day-year date. On
 * a tap, it packs that document's fields into an intent for ViewBookmarkActivity. The
 * DocumentSnapshot list is held by reference and read by position both when binding and in the
 * click handler. Each tap casts the adapter's context to BookmarksActivity, so the adapter works
 * only inside that activity.
 */
package com.welmefen.app;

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

import java.util.Date;
import java.util.HashMap;
import java.util.List;

class BookmarkCardAdpater extends RecyclerView.Adapter<BookmarkCardAdpater.ViewHolder> {
    /**
     * Firestore documents in display order; getItemCount reports the size of this list.
     */
    private List<DocumentSnapshot> ds;
    private Context context;
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private CardView cardView;
        public ViewHolder(CardView v) {
            super(v);
            cardView = v;
        }
    }
    /**
     * Resolves a string resource id from its name at runtime, looking in this app's package.
     */
    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
    public BookmarkCardAdpater(List<DocumentSnapshot> ds, Context context){
        this.ds = ds;
        this.context = context;
    }
    @Override
    public BookmarkCardAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        CardView v = (CardView)LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmarks_card,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position){
        CardView cardView = holder.cardView;
        TextView bookmarks_headings = (TextView)cardView.findViewById(R.id.bookmarks_headings);
        TextView bookmarks_date = (TextView)cardView.findViewById(R.id.bookmarks_date);
        final AppCompatActivity activity = (AppCompatActivity) cardView.getContext();
        String point_name = ds.get(position).getString("point_name");

        bookmarks_headings.setText(point_name);
        // The "timestamp" field must hold a Firestore Timestamp; if the field is missing or has
        // another type, this cast or call throws during binding.
        Date date = ((com.google.firebase.Timestamp)ds.get(position).getData().get("timestamp")).toDate();
        // The pattern gives a two-digit month, a two-digit day and a four-digit year, joined by
        // hyphens.
        String date_formatted = DateFormat.format("MM-dd-yyyy",
                date).toString();
        bookmarks_date.setText(date_formatted);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            // On a tap, first shows the host's loading state, then builds the intent from the
            // tapped document; the cast requires the adapter's context to be a BookmarksActivity.
            @Override
            public void onClick(View view) {
                ((BookmarksActivity)context).showLoading();
                DocumentSnapshot documentSnapshot = ds.get(position);
                Intent i = new Intent(view.getContext(), ViewBookmarkActivity.class);
                // "location" is read as a map holding "latitude" and "longitude" keys.
                HashMap<String, Double> location = (HashMap)documentSnapshot.get("location");

                // If the map is absent or its values are not Double, the exception is printed and
                // the intent goes out without the LAT and LONG extras.
                try{
                    i.putExtra("LAT", (Double)location.get("latitude"));
                    i.putExtra("LONG", (Double)location.get("longitude"));
                }catch(Exception e){
                    System.out.println("####################################: "+e+location);
                }
                i.putExtra("POINT_ID", documentSnapshot.getId());
                i.putExtra("POINT_NAME", point_name);
                i.putExtra("POINT_NOTE", documentSnapshot.getString("point_note"));
                i.putExtra("DISTANCE", documentSnapshot.getDouble("distance"));
                i.putExtra("BEARING", documentSnapshot.getDouble("bearing"));
                // The helper below turns a missing or unreadable field into false instead of null.
                i.putExtra("ON_DISCOVER", tryToGetBool("on_discover", documentSnapshot));

                String requested_type = documentSnapshot.getString("requested_type");
                i.putExtra("TYPE", requested_type);
                // requested_type must be present, since equals is called on it; only these three
                // types add the z-score, power and radius extras.
                if (requested_type.equals("Attractor")
                        || requested_type.equals("Strongest")
                        || requested_type.equals("Void")) {
                    i.putExtra("Z_SCORE", documentSnapshot.getDouble("z_score"));
                    i.putExtra("POWER", documentSnapshot.getDouble("power"));
                    i.putExtra("RADIUS_GENERATED", documentSnapshot.getDouble("radius"));
                }

                // "meta_precise" is optional: when it is null no address extra is added, and a
                // failed cast is only printed.
                try{
                    HashMap<String, String> meta = (HashMap<String, String>) documentSnapshot.get("meta_precise");
                    if(meta!=null) {
                        String formatted_address = meta.get("formatted_address");
                        i.putExtra("FORMATTED_ADDRESS", formatted_address);
                    }
                }catch (Exception e){
                    System.out.println("######################### formatted address exception: "+e.toString());
                }
                view.getContext().startActivity(i);
            }
        });
    }
    /**
     * Returns a primitive boolean that is true only when the field holds true. A missing field
     * (getBoolean gives null) or any exception during the lookup gives false.
     */
    public static boolean tryToGetBool(String fieldName, DocumentSnapshot documentSnapshot) {
        Boolean rt = false;
        try {
            rt = documentSnapshot.getBoolean(fieldName);
        } catch(Exception e) {
            rt = false;
        }
        if (rt != null) {
            return rt;
        }
        return false;
    }
    @Override
    public int getItemCount(){
        return ds.size();
    }
}
