/*
 * Lists a fixed number of FAQ cards whose headings come from string resources named by position.
 * On a tap, it logs the choice and shows the answer in an FAAFragment dialog. The hosting context
 * must be an AppCompatActivity, because binding casts to it to read resources and to reach its
 * fragment manager.
 */
package com.welmefen.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

class FAQCardAdpater extends RecyclerView.Adapter<FAQCardAdpater.ViewHolder>{
    /**
     * The number of cards; a string resource must exist for each index from 0 to len - 1.
     */
    private int len;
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
    public FAQCardAdpater(int len){
        this.len=len;
    }
    @Override
    public FAQCardAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        CardView v = (CardView)LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_card,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position){
        CardView cardView = holder.cardView;
        TextView faq_headings = (TextView)cardView.findViewById(R.id.faq_headings);
        final AppCompatActivity activity = (AppCompatActivity)cardView.getContext();
        // Position 2 reads the string named "faq2"; if no such resource exists, the id is 0 and
        // getString throws.
        faq_headings.setText(activity.getResources().getString(getStringIdentifier(activity,"faq"+position)));
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged item numbers start at 1, so position 2 logs 3.
                Utils.logFirebaseEvent(activity,"faq_tap","item",position+1);
                FAAFragment newFragment= new FAAFragment();
                Bundle args = new Bundle();
                // The fragment receives the zero-based position and uses it to pick the matching
                // answer.
                args.putInt("POSITION", position);
                newFragment.setArguments(args);
                newFragment.show(activity.getSupportFragmentManager(), "Answer");
            }
        });
    }
    @Override
    public int getItemCount(){
        return len;
    }
}
