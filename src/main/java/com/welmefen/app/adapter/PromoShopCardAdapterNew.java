/*
 * Binds promo shop cards. Each card comes from a PromoSkuItem carrying the original and promo SKU
 * details plus an optional map of extra fields. A card shows a name and icon looked up from
 * resources named after the SKU, and a background colour cycling through three entries chosen by
 * the stored theme. Unless the item is already bought, the card also shows the struck-through
 * original price and the promo price. Tapping a card with promo details opens ViewProductActivity
 * with the promo details as JSON, the promo code and optional extras, then logs an analytics
 * event.
 */
package com.welmefen.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.welmefen.app.PromoSkuItem;
import com.welmefen.app.R;
import com.welmefen.app.Utils;
import com.welmefen.app.ViewProductActivity;

import java.util.List;
import java.util.Map;

public class PromoShopCardAdapterNew extends RecyclerView.Adapter<PromoShopCardAdapterNew.ViewHolder> {


    /**
     * Default-theme card colours, picked by (startingColor + position) % 3. For example,
     * startingColor 1 at position 4 gives 5 % 3 = 2, the third colour.
     */
    private int[] colors = {0xFFFABE70,
            0xFF70A5D8,
            0xFF5471A8
    };



    /**
     * Used instead when the stored theme is MeditativeAppTheme; indexed the same way.
     */
    private int[] meditative_colors = {
            0xFF94CBCE,
            0xFF36A1A7,
            0xFF53BEC4
    };

    private int startingColor;

    String current_theme;
    private Context mContext;
    public List<PromoSkuItem> skuDetailsList;
    private String category;
    private String promo_code;

    public PromoShopCardAdapterNew(
            // constructor
            Context mContext,
            List<PromoSkuItem> skuDetailsList,
            int startingColor,
            String category,
            String promo_code
    ) {

        this.mContext = mContext;
        this.skuDetailsList = skuDetailsList;
        this.startingColor = startingColor;
        SharedPreferences sharedPrefs = mContext.getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);

        // The theme is read once here, so a theme change after construction does not affect this
        // adapter.
        current_theme =  sharedPrefs.getString("CURRENT_THEME", "AppTheme"); // "AppTheme" is value if key not found

        this.category = category;
        this.promo_code = promo_code;
    }





    @Override
    public PromoShopCardAdapterNew.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.shop_card_new,viewGroup,false);
        return new PromoShopCardAdapterNew.ViewHolder(view);
    }


    // get count
    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }




    @Override
    public void onBindViewHolder(PromoShopCardAdapterNew.ViewHolder  holder, final int position) {

        // get details
        SkuDetails skuOG = skuDetailsList.get(position).getOgSKUdetails();

        // The original SKU id drives the name resource (sku + "_name"), the icon drawable and the
        // bought check.
        String sku = skuOG.getSku();


        // bind relative color
        if(current_theme.equals("MeditativeAppTheme")){

            holder.relativeLayout.setBackgroundColor(meditative_colors[(startingColor + position ) % 3]);
        }
        else {
            holder.relativeLayout.setBackgroundColor(colors[(startingColor + position ) % 3]);
        }


        // set up name
        holder.name.setText(Utils.getStringResourceByName(mContext, sku + "_name"));

        // is it bought
        boolean bought = Utils.checkIfAlreadyBought(mContext, sku);

        // Each branch sets all four of these views, so a recycled card never keeps price or bought
        // state from another item.
        if(bought){
            holder.oldPrice.setVisibility(View.GONE);
            holder.newPrice.setVisibility(View.GONE);
            holder.promo_bg.setVisibility(View.GONE);
            holder.boughtIcon.setVisibility(View.VISIBLE);

        }
        else {
            holder.boughtIcon.setVisibility(View.GONE);

            holder.oldPrice.setVisibility(View.VISIBLE);
            holder.promo_bg.setVisibility(View.VISIBLE);
            holder.newPrice.setVisibility(View.VISIBLE);

            holder.oldPrice.setText(skuDetailsList.get(position).getOgSKUdetails().getPrice());
            // OR-ing adds strike-through while keeping the view's existing paint flags.
            holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // new Price
            try {
                // The promo price is the promo currency code plus Utils.prettyCount of the micros
                // amount. If the promo details are absent, the exception is caught and the view
                // keeps its earlier text.
                String newPrice = skuDetailsList.get(position).getPromoSKUdetails().getPriceCurrencyCode() + " " + Utils.prettyCount(skuDetailsList.get(position).getPromoSKUdetails().getPriceAmountMicros());
                holder.newPrice.setText(newPrice);

            }
            catch (Exception e){

            }
        }






        try {
            // If the drawable lookup throws, the icon keeps whatever image it already had.
            holder.icon.setImageResource(Utils.getDrawableResourceByName(mContext, sku));

        }
        catch (Exception e){
        }

        // extra info
        Map map =   skuDetailsList.get(position).getMisc_map();

        // handle short description
        if(map != null && map.get("short") != null) {
            // The short description is shown only when the map has one; otherwise it is hidden so
            // recycled cards lose old text.
            holder.shortDes.setText(map.get("short").toString());
            holder.shortDes.setVisibility(View.VISIBLE);
        }
        else {
            holder.shortDes.setVisibility(View.GONE);

        }




        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // Items without promo details do nothing on tap.
                    if(skuDetailsList.get(position).getPromoSKUdetails() != null) {
                        Intent i = new Intent(mContext, ViewProductActivity.class);
                        // The promo SkuDetails object travels as Gson JSON, so the receiving
                        // activity must deserialize it.
                        i.putExtra("SKU_DETAILS",new Gson().toJson(skuDetailsList.get(position).getPromoSKUdetails()));
                        i.putExtra("SKU",skuDetailsList.get(position).getOgSKUdetails().getSku());
                        i.putExtra("OLD_PRICE", skuDetailsList.get(position).getOgSKUdetails().getPrice() );
                        i.putExtra("PROMO_CODE", promo_code );


                        // The stored period must be a Long. Any other type throws here, and the
                        // catch below means the activity is not started.
                        if(map != null && map.get("period") != null)
                            i.putExtra("PERIOD", (Long) map.get("period") );




                        if(map != null && map.get("long") != null)
                            i.putExtra("LONG_DES", map.get("long").toString() );

                        mContext.startActivity(i);


                        // also log event
                        Utils.logFirebaseEvent(view.getContext(),"shop_details_tap","promo", promo_code, "item", skuDetailsList.get(position).getPromoSKUdetails().getSku());
                    }

                }
                catch (Exception e){
                }

            }
        });
    }

    /**
     * Holds the card's child views, looked up once per inflated card and reused on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        TextView name;
        TextView shortDes;
        TextView newPrice;
        TextView oldPrice;
        ImageView icon;
        ImageView promo_bg;
        ImageView boughtIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.relativeLayout = (RelativeLayout) itemView.findViewById(R.id.shop_item_relative);
            this.name = (TextView) itemView.findViewById(R.id.shop_item_name);
            this.shortDes = (TextView) itemView.findViewById(R.id.shop_item_short_des);
            this.newPrice = (TextView) itemView.findViewById(R.id.shop_item_price_promo);
            this.oldPrice = (TextView) itemView.findViewById(R.id.shop_item_price);
            this.icon = (ImageView) itemView.findViewById(R.id.shop_item_icon);
            this.promo_bg = (ImageView) itemView.findViewById(R.id.shop_promo_triangle);
            this.boughtIcon = (ImageView) itemView.findViewById(R.id.shop_item_bought_icon);
        }

    }


}
