// Stand-in for Play Billing 4.0.0's BillingClient, which can't run here without the Play Store billing service.
// It connects at once, answers SKU queries from the product catalogue (PlayStore, catalogue.json) and runs purchase
// flows against PlayStore: unpaid by default (the flow ends USER_CANCELED with no purchase); only a test's own
// PlayStore.setPurchaseToDeliver(sku) delivers a purchase. Callbacks arrive on the main thread, as with the library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private static final int DISCONNECTED = 0, CONNECTED = 2, CLOSED = 3;

    private final String packageName;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.purchasesListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            return new BillingClient(context, listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    public void startConnection(final BillingClientStateListener listener) {
        if (state == CLOSED) {
            main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "Client was already closed and can't be reused. Please create another instance.")));
            return;
        }
        state = CONNECTED;
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        state = CLOSED;
        main.removeCallbacksAndMessages(null);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (state != CONNECTED) {
            main.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        final List<SkuDetails> details = PlayStore.skuDetails(params.skus, params.skuType);
        main.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (state != CONNECTED) return failFlow(disconnected());
        if (activity == null) return failFlow(result(BillingResponseCode.DEVELOPER_ERROR, "Please provide a valid Activity."));
        final SkuDetails sku = params.skuDetails;
        BillingFlowParams.SubscriptionUpdateParams update = params.subscriptionUpdateParams;
        if (update != null && !PlayStore.ownsSubscription(update.oldSkuPurchaseToken)) {
            return failFlow(result(BillingResponseCode.DEVELOPER_ERROR, "The old SKU purchase token is not a subscription owned by this account."));
        }
        main.post(() -> {
            if (!PlayStore.inCatalogue(sku.getSku())) {
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.ITEM_UNAVAILABLE, "The requested product is not available for purchase."), null);
                return;
            }
            Purchase purchase = PlayStore.completeFlow(sku, params, packageName);
            if (purchase == null) {
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled the purchase."), null);
            } else {
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    /** As the library does, a flow that can't start is also reported to the purchases listener. */
    private BillingResult failFlow(final BillingResult failure) {
        main.post(() -> purchasesListener.onPurchasesUpdated(failure, null));
        return failure;
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        if (state != CONNECTED) {
            main.post(() -> listener.onConsumeResponse(disconnected(), params.purchaseToken));
            return;
        }
        final int code = PlayStore.consume(params.purchaseToken);
        final String message = code == BillingResponseCode.OK ? "" : "Item not owned: the purchase token is unknown or already consumed.";
        main.post(() -> listener.onConsumeResponse(result(code, message), params.purchaseToken));
    }
}
