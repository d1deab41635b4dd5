// Stand-in for Play Billing 4.0.0's SkuDetails, which can't run here without the Play Store billing service: a
// product's details as Play's JSON. Only the JSON text is a serialised field, so the Gson round trip the app does
// (toJson in the shop adapters, fromJson in ViewProductActivity) keeps every value.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String mOriginalJson;
    private transient JSONObject parsed;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mOriginalJson = jsonSkuDetails;
        parsed = new JSONObject(jsonSkuDetails);
        if (parsed.optString("productId").isEmpty()) throw new IllegalArgumentException("SKU cannot be empty.");
        if (parsed.optString("type").isEmpty()) throw new IllegalArgumentException("SkuType cannot be empty.");
    }

    private JSONObject json() {
        if (parsed == null) {
            try {
                parsed = new JSONObject(mOriginalJson);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return parsed;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSku() {
        return json().optString("productId");
    }

    public String getType() {
        return json().optString("type");
    }

    public String getPrice() {
        return json().optString("price");
    }

    public long getPriceAmountMicros() {
        return json().optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return json().optString("price_currency_code");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SkuDetails && mOriginalJson.equals(((SkuDetails) o).mOriginalJson);
    }

    @Override
    public int hashCode() {
        return mOriginalJson.hashCode();
    }

    @Override
    public String toString() {
        return "SkuDetails: " + mOriginalJson;
    }
}
