/*
 * Shows len FAQ cards. Each card's heading comes from the string resource named "faq" plus its
 * position. Tapping a card logs the tap and shows an FAAFragment dialog that receives that
 * position. The hosting context must be an AppCompatActivity, because both the heading lookup and
 * the dialog use it.
 */
package com.welmefen.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmefen.app.FAAFragment;
import com.welmefen.app.R;
import com.welmefen.app.Utils;

public class FAQCardAdpater extends RecyclerView.Adapter<FAQCardAdpater.ViewHolder> {

    /**
     * Number of cards. The resources faq0 through faq(len-1) must exist, or getIdentifier returns
     * 0 and getString throws Resources.NotFoundException.
     */
    private int len;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        public ViewHolder(CardView v) {
            super(v);
            cardView = v;
        }
    }

    public FAQCardAdpater(int len) {
        this.len = len;
    }

    @Override
    public FAQCardAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        LayoutInflater li = LayoutInflater.from(parent.getContext());
        CardView v = (CardView)li.inflate(R.layout.faq_card, parent, false);
        FAQCardAdpater.ViewHolder vh = new FAQCardAdpater.ViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(FAQCardAdpater.ViewHolder viewHolder, final int i) {
        CardView cardView = viewHolder.cardView;
        TextView textView = (TextView) cardView.findViewById(R.id.faq_headings);
        AppCompatActivity activity = (AppCompatActivity) cardView.getContext();

        // For example, position 2 looks up the string named faq2.
        textView.setText(activity.getResources().getString(getStringIdentifier(activity, "faq" + i)));

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event logs a 1-based number, so position 0 is logged as 1.
                Utils.logFirebaseEvent(activity, "faq_tap", "item", i + 1);
                FAAFragment myFrag = new FAAFragment();
                Bundle bundle = new Bundle();
                // The fragment receives the 0-based position, which matches the faq resource
                // index.
                bundle.putInt("POSITION", i);
                myFrag.setArguments(bundle);
                // Shown as a dialog through the activity's support fragment manager, with the tag
                // "Answer".
                myFrag.show(activity.getSupportFragmentManager(), "Answer");

            }

        });


    }


    @Override
    public int getItemCount() {
        return len;
    }

    /**
     * Resolves a string resource id by name in this package, giving 0 when none matches.
     */
    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name,"string", context.getPackageName());
    }

}
