// Stand-in for Play Billing 4.0.0's ConsumeResponseListener, which can't run here without the Play Store billing service.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
