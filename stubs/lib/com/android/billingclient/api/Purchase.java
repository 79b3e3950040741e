// Stand-in for Google Play Billing (com.android.billingclient.api; no billing service can be had here).
// A purchase as the in-process store in BillingClient reports it. The original JSON holds
// packageName, productId, purchaseTime, purchaseState (0 purchased, 4 pending, as Play writes it), purchaseToken,
// quantity and acknowledged. The signature is the Base64 SHA-256 digest of that JSON: there is no Play
// signing key here, so it stands in for Play's signature and proves nothing.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsed;

    Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.parsed = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return parsed.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return parsed.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return parsed.optBoolean("acknowledged");
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        if (parsed.has("productId")) skus.add(parsed.optString("productId"));
        return skus;
    }

    public List<String> getProducts() {
        return getSkus();
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
