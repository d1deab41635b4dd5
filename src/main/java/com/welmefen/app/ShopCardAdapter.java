/*
 * Binds purchasable items to single-choice shop cards in a RecyclerView. The four lists are
 * parallel and read by position. ids fixes the item count, so names, descs and prices must be at
 * least as long. mSelectedItem holds the one checked row. Tapping a card or its radio records that
 * row, rebinds every card so only its radio stays checked, and calls set_buy_active on the hosting
 * ShopActivity.
 */
package com.welmefen.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ShopCardAdapter extends RecyclerView.Adapter<ShopCardAdapter.ViewHolder> {

    public List<String> ids;
    public List<String> names;
    public List<String> descs;
    public List<String> prices;
    private Context mContext;

    /**
     * -1 matches no position, so no radio is checked until the first tap.
     */
    public int mSelectedItem = -1;

    public ShopCardAdapter(Context context, List<String> ids, List<String> names, List<String> descs, List<String> prices) {
        mContext = context;
        this.ids = ids;
        this.names = names;
        this.descs = descs;
        this.prices = prices;
    }

    @NonNull
    @Override
    public ShopCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.shop_card, parent ,false);
        ShopCardAdapter.ViewHolder viewHolder = new ShopCardAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( ShopCardAdapter.ViewHolder holder, int position) {

        // Each bind sets the radio from mSelectedItem, so a recycled holder never keeps a stale
        // check.
        holder.mRadio.setChecked(position == mSelectedItem);
        holder.name.setText(names.get(position));
        holder.des.setText(descs.get(position));
        holder.price.setText(prices.get(position));
        // Only the item whose id is pro_subscription makes the subscription info text visible.
        if (ids.get(position).equals("pro_subscription")){holder.subs_info.setVisibility(View.VISIBLE);}
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder  {
        public RadioButton mRadio;
        public TextView name;
        public TextView des;
        public TextView price;
        public TextView subs_info;

        public ViewHolder(View itemView) {
            super(itemView);

            // The item view's context is cast to get a fragment manager for the info sheet, so
            // mContext must be an AppCompatActivity.
            final AppCompatActivity activity = (AppCompatActivity) itemView.getContext();

            mRadio = itemView.findViewById(R.id.draxx_radio);
            name = itemView.findViewById(R.id.draxx_name);
            des = itemView.findViewById(R.id.draxx_des);
            price = itemView.findViewById(R.id.draxx_price);
            subs_info = itemView.findViewById(R.id.card_subs_info_text);

            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping row 2 sets mSelectedItem to 2, and the full rebind
                    // unchecks the previous row while checking row 2. The cast below requires the
                    // host to be a ShopActivity.
                    mSelectedItem = getAdapterPosition();
                    notifyDataSetChanged();
                    ((ShopActivity)v.getContext()).set_buy_active();
                }
            };

            subs_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens a TextBottomFragment with subs_info passed under the CONTENT key.
                    TextBottomFragment fragment = new TextBottomFragment();
                    Bundle args = new Bundle();
                    args.putString("CONTENT", "subs_info");
                    fragment.setArguments(args);
                    fragment.show(activity.getSupportFragmentManager(), "Subs Info");
                }
            });


            // The card and its radio share one listener, so a tap on either selects the row.
            itemView.setOnClickListener(l);
            mRadio.setOnClickListener(l);
        }
    }


}
