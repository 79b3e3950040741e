// Stand-in for Google Play Billing (com.android.billingclient.api; no billing service can be had here).
// The details of one product, made by BillingClient.queryProductDetailsAsync from a product id asked for.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    String productType() {
        return productType;
    }
}
