package com.zenterio.point

import com.android.billingclient.api.BillingClient

/** The device's billing as a new app process finds it. */
object Billing {
    /**
     * Forgets the purchases of earlier tests and ends the billing handler an earlier test's app left
     * behind: on a device the app's process ends with MainActivity, and the handler with it.
     */
    fun fresh() {
        BillingClient.Testing.clearPurchases()
        val field = PurchaseHandler::class.java.getDeclaredField("mPurchaseHandler").apply { isAccessible = true }
        (field.get(null) as PurchaseHandler?)?.billingEndConnection()
    }
}
