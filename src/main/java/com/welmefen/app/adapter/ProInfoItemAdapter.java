package com.welmefen.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmefen.app.R;

/**
 * A fixed-length comparison table with no data objects. Each row takes its heading from the string
 * pro_info_<position>.
 */
public class ProInfoItemAdapter extends RecyclerView.Adapter<ProInfoItemAdapter.ViewHolder> {

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout cardView;

        private CharSequence proText, standardText;
        private ColorStateList proColor, standardColor;
        private Drawable proImg, standardImg;
        private int proTextVis, standardTextVis, proImgVis, standardImgVis;

        public ViewHolder(LinearLayout v) {
            super(v);
            cardView = v;

            TextView proT = (TextView) v.findViewById(R.id.pro_info_pro);
            TextView standardT = (TextView) v.findViewById(R.id.pro_info_standard);
            ImageView proI = (ImageView) v.findViewById(R.id.pro_info_pro_img);
            ImageView standardI = (ImageView) v.findViewById(R.id.pro_info_standard_img);
            proText = proT.getText();
            standardText = standardT.getText();
            proColor = proT.getTextColors();
            standardColor = standardT.getTextColors();
            proTextVis = proT.getVisibility();
            standardTextVis = standardT.getVisibility();
            proImg = proI.getDrawable();
            standardImg = standardI.getDrawable();
            proImgVis = proI.getVisibility();
            standardImgVis = standardI.getVisibility();
        }


    }


    /**
     * Row count. A string resource must exist for every index from 0 to len - 1.
     */
    private int len;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ProInfoItemAdapter(int len) {
        this.len = len;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ProInfoItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pro_info_card, parent, false);


        ProInfoItemAdapter.ViewHolder vh = new ProInfoItemAdapter.ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ProInfoItemAdapter.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        LinearLayout cardView = holder.cardView;

        TextView headerT = (TextView) cardView.findViewById(R.id.pro_info_headings);
        TextView proInfoT = (TextView) cardView.findViewById(R.id.pro_info_pro);
        TextView standardInfoT = (TextView) cardView.findViewById(R.id.pro_info_standard);

        ImageView proInfoImg = (ImageView) cardView.findViewById(R.id.pro_info_pro_img);
        ImageView standardInfoImg = (ImageView) cardView.findViewById(R.id.pro_info_standard_img);

        // Restore the layout's initial state before applying the row-specific changes.
        proInfoT.setText(holder.proText);
        standardInfoT.setText(holder.standardText);
        proInfoT.setTextColor(holder.proColor);
        standardInfoT.setTextColor(holder.standardColor);
        proInfoT.setVisibility(holder.proTextVis);
        standardInfoT.setVisibility(holder.standardTextVis);
        proInfoImg.setImageDrawable(holder.proImg);
        standardInfoImg.setImageDrawable(holder.standardImg);
        proInfoImg.setVisibility(holder.proImgVis);
        standardInfoImg.setVisibility(holder.standardImgVis);


        // The cast requires the RecyclerView to be hosted in an AppCompatActivity.
        AppCompatActivity context = (AppCompatActivity) cardView.getContext();
        String dynamicResourceName = "pro_info_" + position; // resource names are pro_info_0, pro_info_1, ...
        // getIdentifier returns 0 for a missing name, and getString(0) throws
        // Resources.NotFoundException. So a len larger than the number of pro_info strings crashes
        // on bind.
        String methodName = context.getResources().getString(getStringIdentifier(context, dynamicResourceName));
        headerT.setText(methodName);




        // Rows 0 to 3 show text in both columns instead of icons. Row 0 is the header that labels
        // the pro and standard columns.
        if (position < 4){
            proInfoImg.setVisibility(View.GONE);
            standardInfoImg.setVisibility(View.GONE);

            proInfoT.setVisibility(View.VISIBLE);
            standardInfoT.setVisibility(View.VISIBLE);

            if(position == 0) {
                proInfoT.setText(context.getString(R.string.pro));
                standardInfoT.setText(context.getString(R.string.standard));

                proInfoT.setTextColor(context.getResources().getColor(R.color.colorPrimaryLight));
                standardInfoT.setTextColor(context.getResources().getColor(R.color.colorPrimaryLight));
            }
        }
        else if (position == len -1) {
            standardInfoImg.setVisibility(View.GONE);

            proInfoImg.setImageResource(R.drawable.emoji100);
        }
        else {
            // Rows after 5 mark the standard column with the cancel icon. Rows 4 and 5 keep the
            // image set by the layout.
            if(position > 5) standardInfoImg.setImageResource(R.drawable.ic_cancel_white);
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return len;
    }




    /**
     * Looks up a string resource id by name in this app's package, returning 0 when none exists.
     */
    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }


}
