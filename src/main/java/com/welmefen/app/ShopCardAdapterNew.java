/*
 * Shows store products from a list of SkuDetails as colored cards with a name, a price or a bought
 * marker, and an icon, and opens ViewProductActivity with the tapped product serialized to JSON.
 * Name and icon resources are looked up from the SKU string through Utils, and the card palette
 * depends on the theme read from THEME_PREF once in the constructor, so a theme change takes
 * effect only in a new adapter.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;

import java.util.List;

public class ShopCardAdapterNew extends RecyclerView.Adapter<ShopCardAdapterNew.ViewHolder> {

    public List<SkuDetails> skuDetailsList;
    private Context mContext;
    /**
     * Offset into the three-color palettes, letting one list continue the color cycle where
     * another stopped; it must not be negative, since the remainder would then be negative too.
     */
    private int startingColor;
    private String category;

    private int colors[] = {0xFFFABE70,0xFF70A5D8,0xFF5471A8};
    private int meditative_colors[] = {0xFF94CBCE, 0xFF36A1A7, 0xFF53BEC4};

    String current_theme;

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        TextView name;
        TextView price;
        ImageView icon;
        ImageView boughtIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.shop_item_relative);
            name = itemView.findViewById(R.id.shop_item_name);
            price = itemView.findViewById(R.id.shop_item_price);
            icon = itemView.findViewById(R.id.shop_item_icon);
            boughtIcon = itemView.findViewById(R.id.shop_item_bought_icon);
        }
    }

    public ShopCardAdapterNew(Context mContext, List<SkuDetails> skuDetailsList, int startingColor, String category) {
        this.mContext = mContext;
        this.skuDetailsList = skuDetailsList;
        this.startingColor = startingColor;
        current_theme = mContext.getSharedPreferences("THEME_PREF",Context.MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");
        this.category = category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.shop_card_new, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String sku = skuDetailsList.get(position).getSku();
        if (current_theme.equals("MeditativeAppTheme")) {
            // The index cycles through three colors: with startingColor 1, position 0 gets
            // colors[1] and position 2 gets colors[0].
            holder.relativeLayout.setBackgroundColor(meditative_colors[(startingColor + position) % 3]);
        } else {
            holder.relativeLayout.setBackgroundColor(colors[(startingColor + position) % 3]);
        }
        // Product names come from string resources named after the SKU with a _name suffix.
        holder.name.setText(Utils.getStringResourceByName(mContext, sku + "_name"));
        // Both views get explicit visibility in each branch because holders are recycled and may
        // still show the other state.
        if (Utils.checkIfAlreadyBought(mContext, sku)) {
            holder.price.setVisibility(View.GONE);
            holder.boughtIcon.setVisibility(View.VISIBLE);
        } else {
            holder.boughtIcon.setVisibility(View.GONE);
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(skuDetailsList.get(position).getPrice());
        }
        // When the icon lookup throws, the icon is cleared so a recycled holder does not keep
        // the previous item's icon.
        try {
            holder.icon.setImageResource(Utils.getDrawableResourceByName(mContext, sku));
        } catch (Exception e) {
            holder.icon.setImageDrawable(null);
            Log.w("ShopCardAdapterNew", "No icon for sku " + sku, e);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shopItemView = new Intent(mContext, ViewProductActivity.class);
                // The whole SkuDetails object travels under SKU_DETAILS as a JSON string rather
                // than as the object itself.
                shopItemView.putExtra("SKU_DETAILS", new Gson().toJson(skuDetailsList.get(position)));
                mContext.startActivity(shopItemView);
                // The event records the shop category given to the constructor and the item name
                // derived from the SKU.
                Utils.logFirebaseEvent(v.getContext(), "shop_details_tap", "category", category, "item", Utils.getItemFromSku(skuDetailsList.get(position).getSku()));
            }
        });

    }
}
