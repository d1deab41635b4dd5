/*
 * Shows one card per entry of an icon array, each with that icon and a tip text found by the
 * resource name "tip" followed by the card's position. The item count comes from the icon array,
 * so for N icons the string resources tip0 to tipN-1 must exist.
 */
package com.welmefen.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmefen.app.R;

public class TipsCardAdpater extends RecyclerView.Adapter<TipsCardAdpater.ViewHolder> {


    private int[] icons;


    public TipsCardAdpater(int[] icons) {
        this.icons = icons;
    }

    @NonNull
    @Override
    public TipsCardAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView cv = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_card, parent, false);
        return new ViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(@NonNull TipsCardAdpater.ViewHolder holder, int position) {
        CardView cardView = holder.cardView;

        TextView textView = cardView.findViewById(R.id.tips_headings);
        ImageView imageView = cardView.findViewById(R.id.tips_icon);

        // The card's context must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) cardView.getContext();
        // For position 2 this looks up the string resource named tip2.
        int id = TipsCardAdpater.getStringIdentifier(activity, "tip" + position);

        textView.setText(activity.getResources().getString(id));
        imageView.setImageResource(icons[position]);

    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;

        public ViewHolder(CardView cardView) {
            super(cardView);
            this.cardView = cardView;
        }

    }


    public static int getStringIdentifier(Context context, String name) {
        // Returns 0 when no string of that name exists in this package, and getString(0) then
        // throws Resources.NotFoundException.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
