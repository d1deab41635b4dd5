// Stand-in for Play Billing 4.0.0's BillingClientStateListener, which can't run here without the Play Store billing service.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
