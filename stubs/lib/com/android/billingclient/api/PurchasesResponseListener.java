// Stand-in for Google Play Billing (com.android.billingclient.api; no billing service can be had here).
// Told the purchases the store holds for this device; only the queryPurchasesAsync suspend function
// in BillingClientKotlin.kt uses it.
package com.android.billingclient.api;

import java.util.List;

interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
