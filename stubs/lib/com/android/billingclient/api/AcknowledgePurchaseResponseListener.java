// Stand-in for Google Play Billing (com.android.billingclient.api; no billing service can be had here).
// Told the outcome of BillingClient.acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
