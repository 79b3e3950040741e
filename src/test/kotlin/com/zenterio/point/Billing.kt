package com.zenterio.point

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.zenterio.App
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/** The device's Play billing, as tests see and set it. */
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

    private fun connected(onPurchases: (List<Purchase>?) -> Unit = {}): BillingClient {
        val client = BillingClient.newBuilder(App.context).setListener { _, purchases -> onPurchases(purchases) }
            .enablePendingPurchases().build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        App.idleUntil(what = "billing connected") { client.connectionState == BillingClient.ConnectionState.CONNECTED }
        return client
    }

    /**
     * A purchase the device holds from an earlier run of the app that ended before the server
     * confirmed it: bought through Play (the test's own call sets the purchase to follow), and
     * acknowledged on the device when [acknowledged].
     */
    fun earlierPurchase(productId: String, state: Int, acknowledged: Boolean = false): Purchase {
        var bought: Purchase? = null
        val client = connected { bought = it?.firstOrNull() }
        var details: ProductDetails? = null
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build()
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { _, list ->
            details = list.first()
        }
        App.idleUntil(what = "product details") { details != null }
        BillingClient.Testing.setNextPurchase(productId, state)
        val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details!!).build())
        ).build()
        client.launchBillingFlow(null, flow)
        App.idleUntil(what = "purchase of $productId") { bought != null }
        if (acknowledged) {
            var done = false
            client.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(bought!!.purchaseToken).build()
            ) { done = true }
            App.idleUntil(what = "acknowledged") { done }
        }
        client.endConnection()
        return bought!!
    }

    /** The purchases the device holds, not consumed yet. */
    @OptIn(DelicateCoroutinesApi::class)
    fun owned(): List<Purchase> {
        val client = connected()
        val query = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build())
        }
        App.idleUntil(what = "purchases listed") { query.isCompleted }
        client.endConnection()
        @Suppress("OPT_IN_USAGE")
        return (query.getCompleted() as PurchasesResult).purchasesList
    }
}
