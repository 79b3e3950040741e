// Stand-in for Google Play Billing (com.android.billingclient.api; no billing service can be had here).
// Told the outcome of BillingClient.consumeAsync, with the purchase token it was asked about.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
