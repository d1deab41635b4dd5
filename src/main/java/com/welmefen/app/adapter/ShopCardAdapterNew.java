/*
 * Lists purchasable items from Play Billing SkuDetails, either as full or thin cards. Each card
 * takes a background colour from a three-colour cycle that depends on the saved theme, a name and
 * an icon looked up by resource names built from the SKU, and either its price or a bought marker.
 * A tap serializes that SkuDetails to JSON, opens ViewProductActivity with it, and logs the item
 * under the adapter's category.
 */
package com.welmefen.app.adapter;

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
import com.welmefen.app.R;
import com.welmefen.app.Utils;
import com.welmefen.app.ViewProductActivity;

import java.util.List;

public class ShopCardAdapterNew extends RecyclerView.Adapter<ShopCardAdapterNew.ViewHolder> {

    private Context mContext;
    public List<SkuDetails> skuDetailsList;
    /**
     * Each palette has three entries, chosen by (startingColor + position) % 3.
     */
    private int[] colors = {0xfffabe70, 0xff70a5d8, 0xff5471a8};
    private int[] meditative_colors = {0xff94cbce, 0xff36a1a7, 0xff53bec4};

    private String category;
    private boolean isThinCard;
    /**
     * Read once in the constructor, so changing the theme needs a new adapter before the palette
     * changes.
     */
    String current_theme;

    /**
     * An offset into the colour cycle. For example, with startingColor 1, position 0 uses the
     * second colour and position 2 uses (1+2)%3 = 0, the first.
     */
    private int startingColor;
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

    /**
     * The list is kept by reference, so changes made to it elsewhere must be followed by a notify
     * call on this adapter.
     */
    public ShopCardAdapterNew(Context context, List<SkuDetails> skuDetailsList, int startingColor, String category, boolean isThinCard) {
        this.mContext = context;
        this.skuDetailsList = skuDetailsList;
        this.startingColor = startingColor;
        this.current_theme = this.mContext.getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");
        this.category = category;
        this.isThinCard = isThinCard;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view;
        // Both card layouts must contain every view id that ViewHolder looks up.
        if (isThinCard)
         view = layoutInflater.inflate(R.layout.shop_card_new_thin, parent, false);
        else
         view = layoutInflater.inflate(R.layout.shop_card_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        final String sku = skuDetailsList.get(position).getSku();

        if(current_theme.equals("MeditativeAppTheme")){
            holder.relativeLayout.setBackgroundColor(meditative_colors[(startingColor + position) % 3]);
        }else
            holder.relativeLayout.setBackgroundColor(colors[(startingColor + position) % 3]);

        // The display name is the string resource named after the SKU plus "_name".
        holder.name.setText(Utils.getStringResourceByName(mContext, sku + "_name"));

        // Both branches set both visibilities, because a recycled holder may still show the
        // previous item's state.
        if (Utils.checkIfAlreadyBought(mContext, sku)) {
            holder.price.setVisibility(View.GONE);
            holder.boughtIcon.setVisibility(View.VISIBLE);
        } else {
            holder.boughtIcon.setVisibility(View.GONE);
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(skuDetailsList.get(position).getPrice());
        }

        // A failed lookup clears the icon, so a recycled holder does not keep the previous
        // item's icon.
        try {
            int icon_drawable_id = Utils.getDrawableResourceByName(mContext, sku);
            holder.icon.setImageResource(icon_drawable_id);
        } catch (Exception e) {
            holder.icon.setImageDrawable(null);
            Log.w("ShopCardAdapterNew", "No icon for sku " + sku, e);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only thin cards also record that the onboarding screen was seen.
                if (isThinCard)
                    Utils.saveHasSeenBoradingPref(mContext, R.string.done_on_boarding_pro_shared_key);
                Intent intent = new Intent(mContext, ViewProductActivity.class);
                // The whole SkuDetails object travels as a Gson JSON string under "SKU_DETAILS".
                intent.putExtra("SKU_DETAILS", new Gson().toJson(skuDetailsList.get(position)));
                mContext.startActivity(intent);
                Utils.logFirebaseEvent(v.getContext(), "shop_details_tap", "category", category, "item", Utils.getItemFromSku(skuDetailsList.get(position).getSku()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }
}
