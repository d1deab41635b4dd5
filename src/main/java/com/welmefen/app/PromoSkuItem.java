/*
 * Holds a product's regular SkuDetails together with optional promotional SkuDetails and a
 * free-form map of extra data, behind plain getters and setters.
 */
package com.welmefen.app;

import com.android.billingclient.api.SkuDetails;

import java.util.Map;

public class PromoSkuItem {
    SkuDetails promoSKUdetails;
    SkuDetails ogSKUdetails;
    Map<String, Object> misc_map;

    /**
     * Only the regular details are given up front. The promo details and the map stay null until
     * their setters run.
     */
    public PromoSkuItem(SkuDetails og_sd){
        this.ogSKUdetails= og_sd;
    }


    public SkuDetails getOgSKUdetails() {
        return ogSKUdetails;
    }

    public void setOgSKUdetails(SkuDetails ogSKUdetails) {
        this.ogSKUdetails = ogSKUdetails;
    }

    public SkuDetails getPromoSKUdetails() {
        return promoSKUdetails;
    }

    public void setPromoSKUdetails(SkuDetails promoSKUdetails) {
        this.promoSKUdetails = promoSKUdetails;
    }
    public void setMisData(Map<String, Object> data) {
        this.misc_map= data;
    }
    public Map<String, Object> getMisc_map(){
        return misc_map;
    }

}
