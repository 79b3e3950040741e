// Stand-in for Google Play Billing (com.android.billingclient.api; no billing service can be had here).
// Told the outcome of BillingClient.startConnection. The in-process store never goes away, so
// onBillingServiceDisconnected is never called.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
