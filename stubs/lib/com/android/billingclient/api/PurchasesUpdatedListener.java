// Stand-in for Google Play Billing (com.android.billingclient.api; no billing service can be had here).
// Told how a purchase flow ended: OK with the new purchase, or another code with no purchases.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
}
