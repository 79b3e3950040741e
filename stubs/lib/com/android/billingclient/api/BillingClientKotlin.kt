// Stand-in for Google Play Billing's Kotlin extension (billing-ktx; no billing service can be had
// here): queryPurchasesAsync as a suspend function over the in-process store in BillingClient.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

/** Suspends until the store has listed the unconsumed purchases of params' product type. */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    suspendCancellableCoroutine { continuation ->
        queryPurchasesAsync(params, PurchasesResponseListener { billingResult, purchases ->
            continuation.resume(PurchasesResult(billingResult, purchases))
        })
    }
