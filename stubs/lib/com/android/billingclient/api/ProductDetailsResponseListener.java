// Stand-in for Google Play Billing (com.android.billingclient.api; no billing service can be had here).
// Told the product details BillingClient.queryProductDetailsAsync found (never a null list).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList);
}
