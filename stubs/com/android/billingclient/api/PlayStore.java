// Not part of Play Billing: the store behind the billing stand-in (the Play Store billing service can't run here).
// It holds the product catalogue (catalogue.json beside this class) and the purchases it has delivered. The store
// answers as it would for an account that buys nothing: a purchase flow ends USER_CANCELED. Only a test's own call
// to setPurchaseToDeliver(sku) makes the next flow for that sku deliver a purchase, with a fresh token that is
// recorded here so that the cloud functions replacement can check it (deliveredProduct). A delivered subscription
// is also sent to the functions replacement as the store's notification (CloudFunctions.storeNotification).
// Test controls: setPurchaseToDeliver(String sku), deliveredProduct(String purchaseToken), reset().
package com.android.billingclient.api;

import backend.functions.CloudFunctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlayStore {
    private static final class Record {
        final String sku;
        final String type;
        boolean consumed;

        Record(String sku, String type) {
            this.sku = sku;
            this.type = type;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static Map<String, String> catalogue;
    private static final Set<String> toDeliver = new HashSet<>();
    private static final Map<String, Record> delivered = new HashMap<>();

    private PlayStore() {
    }

    /** The next billing flow for this sku delivers a purchase (once). */
    public static synchronized void setPurchaseToDeliver(String sku) {
        toDeliver.add(sku);
    }

    /** The sku the store delivered under this purchase token, or null if it delivered none. */
    public static synchronized String deliveredProduct(String purchaseToken) {
        Record r = delivered.get(purchaseToken);
        return r == null ? null : r.sku;
    }

    /** Forgets the purchases set and delivered. */
    public static synchronized void reset() {
        toDeliver.clear();
        delivered.clear();
    }

    /** productId -> Play's SkuDetails JSON, in catalogue order. */
    private static synchronized Map<String, String> catalogue() {
        if (catalogue == null) {
            try (InputStream in = PlayStore.class.getResourceAsStream("catalogue.json")) {
                if (in == null) throw new IllegalStateException("catalogue.json is missing beside PlayStore");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                JSONArray items = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("products");
                Map<String, String> map = new LinkedHashMap<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    map.put(item.getString("productId"), item.toString());
                }
                catalogue = map;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read catalogue.json", e);
            }
        }
        return catalogue;
    }

    /** Details of the requested skus of that type, in request order; unknown skus are left out. */
    static List<SkuDetails> skuDetails(List<String> skus, String type) {
        List<SkuDetails> result = new ArrayList<>();
        for (String sku : skus) {
            String json = catalogue().get(sku);
            if (json == null) continue;
            try {
                SkuDetails details = new SkuDetails(json);
                if (details.getType().equals(type)) result.add(details);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    static boolean inCatalogue(String sku) {
        return catalogue().containsKey(sku);
    }

    /** A subscription the store delivered under this token. */
    static synchronized boolean ownsSubscription(String purchaseToken) {
        Record r = purchaseToken == null ? null : delivered.get(purchaseToken);
        return r != null && BillingClient.SkuType.SUBS.equals(r.type);
    }

    /** Ends a purchase flow: a Purchase when a test set one to deliver for this sku, otherwise null (the user did not pay). */
    static synchronized Purchase completeFlow(SkuDetails sku, BillingFlowParams params, String packageName) {
        if (!toDeliver.remove(sku.getSku())) return null;
        String token = randomToken();
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + digits(4) + "-" + digits(4) + "-" + digits(4) + "-" + digits(5));
            json.put("packageName", packageName);
            json.put("productId", sku.getSku());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", token);
            if (params.obfuscatedAccountId != null) json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            if (params.obfuscatedProfileId != null) json.put("obfuscatedProfileId", params.obfuscatedProfileId);
            json.put("quantity", 1);
            if (BillingClient.SkuType.SUBS.equals(sku.getType())) json.put("autoRenewing", true);
            json.put("acknowledged", false);
            delivered.put(token, new Record(sku.getSku(), sku.getType()));
            if (BillingClient.SkuType.SUBS.equals(sku.getType())) notifyBackend(json.toString());
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new subscription reaches the developer's backend as the store's notification (asynchronously, off the main thread). */
    private static void notifyBackend(final String purchaseJson) {
        Thread t = new Thread(() -> {
            try {
                CloudFunctions.storeNotification(purchaseJson);
            } catch (Exception e) {
                System.err.println("PlayStore: the backend refused the subscription notification: " + e);
            }
        }, "play-store-notification");
        t.setDaemon(true);
        t.start();
    }

    /** Consumes a delivered in-app purchase; returns the billing response code. */
    static synchronized int consume(String purchaseToken) {
        Record r = delivered.get(purchaseToken);
        if (r == null || r.consumed || !BillingClient.SkuType.INAPP.equals(r.type)) {
            return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        }
        r.consumed = true;
        return BillingClient.BillingResponseCode.OK;
    }

    private static String randomToken() {
        String chars = "abcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 24; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        sb.append(".AO-J1O");
        for (int i = 0; i < 40; i++) {
            int c = RANDOM.nextInt(62);
            sb.append((char) (c < 10 ? '0' + c : c < 36 ? 'a' + c - 10 : 'A' + c - 36));
        }
        return sb.toString();
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append((char) ('0' + RANDOM.nextInt(10)));
        return sb.toString();
    }
}
