// Stand-in for Play Billing 4.0.0's PurchasesUpdatedListener, which can't run here without the Play Store billing service.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
