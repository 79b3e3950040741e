/*
 * Runs in-app point purchases through the Play Billing client and a backend reached via
 * HttpRequest, using one shared instance that configure creates. Connecting the billing client
 * loads the point package list from the backend and re-examines purchases the store still holds. A
 * new purchase goes through a backend log call, a product details query, the billing flow and then
 * onPurchasesUpdated. Purchased items are acknowledged, acknowledged ones are sent to the backend
 * for crediting, and on a success code they are consumed and the returned point balance goes to
 * the PurchaseListener. The companion's mPurchaseHandler, the connection listener id and the
 * mIsAcknowledge flag are state shared across these callbacks and coroutines.
 */
package com.zenterio.point

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.model.PointPackage
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproConstants
import com.zenterio.util.ReproTracker
import com.zenterio.util.adjust.AdjustTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own main-thread coroutine scope and as the billing client's listener for purchase
 * updates and acknowledgement results.
 */
class PurchaseHandler: CoroutineScope,
    PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Parent job only for coroutines started through this scope's launch; those started with a
     * fresh CoroutineScope(Dispatchers.Main) are not its children.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Application context, so the handler does not hold on to any activity between purchases.
     */
    private val context: Context = MyApplication.appContext
    /**
     * Null until billingStartConnection builds it, and null again after billingEndConnection.
     */
    private var mBillingClient: BillingClient? = null
    private var mPurchaseListener: PurchaseListener? = null
    /**
     * Filled by fetchPointPackageList; getPackagePrice and getPackageIdFromProductId read prices
     * and package ids from it.
     */
    private var mPointPackageList = ArrayList<PointPackage>()
    /**
     * Incremented for each new connection attempt; a BillingConnectionListener whose id no longer
     * matches ignores its callbacks, so only the latest startConnection acts.
     */
    private var mCurrentConnectionListenerId = 0
    /**
     * True while an acknowledgement is in flight and cleared in onAcknowledgePurchaseResponse;
     * while true, acknowledgePurchase skips other unacknowledged purchases.
     */
    private var mIsAcknowledge = false
    /**
     * Holds the last pending purchase found in onPurchasesUpdated or the last purchase passed to
     * pointAddSuccess.
     */
    private var mPurchase: Purchase? = null
    /**
     * Product details from the latest successful query, read by getProductDetails.
     */
    private var myProductDetailList: List<ProductDetails>? = null

    companion object {
        /**
         * The single shared instance; billingStartConnection and BillingConnectionListener reach
         * state through it, so the handler only initializes after configure has set it.
         */
        private var mPurchaseHandler: PurchaseHandler? = null

        /**
         * Creates the shared instance on the first call, replaces its listener on every call and
         * starts or reuses the billing connection, so a later caller's listener displaces an
         * earlier one.
         */
        @Synchronized
        fun configure(purchaseListener: PurchaseListener): PurchaseHandler? {
            if (mPurchaseHandler == null) {
                mPurchaseHandler = PurchaseHandler()
            }
            mPurchaseHandler?.mPurchaseListener = purchaseListener
            mPurchaseHandler?.billingStartConnection()
            return mPurchaseHandler
        }
    }

    /**
     * Codes passed here: onPurchaseFailure gets 1 for a missing backend response, 2 when purchases
     * cannot be queried, 5 for a failed acknowledgement, or the backend's own code;
     * onPurchasePending gets 10 and onBillingClientDisconnect gets -1.
     */
    interface PurchaseListener {
        fun onBillingClientDisconnect(code: Int)
        fun onGetPackageSuccess(packageList: ArrayList<PointPackage>)
        fun onGetPackageFailure()
        fun onStartPurchase()
        @Throws(JSONException::class)
        fun onPurchaseSuccess(point: Int, purchaseData: String)
        fun onPurchaseFailure(code: Int)
        fun onPurchasePending(code: Int)
    }

    /**
     * Returns the price string of the cached package with this product id; throws
     * NullPointerException when none matches, for example before the list has loaded.
     */
    private fun getPackagePrice(productId: String): String {
        return mPointPackageList.find { it.productId == productId }!!.price
    }

    /**
     * Reads productId from the purchase JSON, finds its cached price and sends it to the event,
     * purchase and attribution trackers; a price that does not parse as a number is sent to
     * trackPurchase as 0.0. Null data does nothing.
     */
    @Throws(JSONException::class)
    fun trackPointPackageReproEvent(purchaseData: String?) {
        if (purchaseData == null) return
        val jsonObject = JSONObject(purchaseData)
        val productId = jsonObject.optString("productId")
        val packagePrice = getPackagePrice(productId)
        ReproTracker.trackEvent(ReproConstants.getEventNameUtagePointPackage(packagePrice))
        ReproTracker.trackPurchase(productId, packagePrice.toDoubleOrNull() ?: 0.0)
        AdjustTracker.trackPurchaseEvent(packagePrice)
    }

    /**
     * Builds the client once, with this handler as purchase listener and pending purchases
     * enabled. When the client is DISCONNECTED it starts a connection under a fresh listener id
     * and the setup callback initializes; in any other state it initializes at once.
     */
    @Synchronized
    fun billingStartConnection() {
        if (mBillingClient == null) {
            mBillingClient = BillingClient
                .newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }
        // Read through the shared instance, so this needs mPurchaseHandler to be set, as configure
        // does before calling.
        val isBillingException =
            mPurchaseHandler?.mBillingClient?.connectionState == BillingClient.ConnectionState.DISCONNECTED
        if (isBillingException) {
            mCurrentConnectionListenerId++
            mBillingClient?.startConnection(BillingConnectionListener(mCurrentConnectionListenerId))
        } else {
            mPurchaseHandler?.initializePointPackage()
            mPurchaseHandler?.initializePurchaseInfo()
        }
    }

    private fun initializePointPackage() {
        fetchPointPackageList() // ポイントのパッケージを取得
    }

    /**
     * Runs every in-app purchase the store still holds back through acknowledgePurchase, so
     * purchases left pending, unacknowledged or uncredited by an earlier session are picked up
     * again.
     */
    private fun initializePurchaseInfo() {
        CoroutineScope(Dispatchers.Main).launch {
            // 完了していない購入と承認されていない購入の状態をリセットする
            val purchases = getPurchases(mPurchaseHandler?.mBillingClient) ?: return@launch
            for (purchase in purchases) {
                acknowledgePurchase(purchase)
            }
        }
    }

    /**
     * A null backend response reports failure; a parsed list replaces the cache and is reported
     * only when non-empty, while an empty one is stored with no callback.
     */
    private fun fetchPointPackageList() {
        try {
            launch {
                val callback = HttpRequest()
                val response = callback.requestServer(pointPackageJson()) ?: run {
                    mPurchaseListener?.onGetPackageFailure()
                    return@launch
                }
                mPointPackageList = PointPackage().jsonToNewInstance(response)
                if (mPointPackageList.size == 0) {
                    return@launch
                }
                mPurchaseListener?.onGetPackageSuccess(mPointPackageList)
            }
        } catch (_: Exception) {
            mPurchaseListener?.onGetPackageFailure()
        }
    }

    /**
     * Builds the package list request, with the login token read from preferences.
     */
    private fun pointPackageJson(): String {
        val token = PrefManager.getPreferencesString(context, "token")
        val js  = JSONObject()
        js.put("api", "lst_point_pck")
        js.put("pro_type", 1)
        js.put("token", token)
        js.put("application", 15)
        return js.toString()
    }

    /**
     * Logs the chosen package with the backend first and opens the store purchase only when that
     * call returns a response; a null response reports failure code 1 and no billing flow starts.
     */
    fun proceedPurchase(activity: Activity, pointPackage: PointPackage) {
        try {
            launch {
                val callBack = HttpRequest()
                callBack.requestServer(logBeforePurchaseJson(pointPackage.packageId)) ?: run {
                    mPurchaseListener?.onPurchaseFailure(1)
                    return@launch
                }
                querySkuList(activity, pointPackage.productId)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Queries details for the one in-app product; on OK it caches the returned list and starts a
     * billing flow for each entry, while any other response code gives the listener no callback.
     */
    private fun querySkuList(activity: Activity, productId: String) {
        val productList = mutableListOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
        mBillingClient?.queryProductDetailsAsync(params.build()) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                myProductDetailList = productDetailsList
                for (productDetail in productDetailsList) {
                    startPurchase(activity, productDetail.productId)
                }
            }
        }
    }

    private fun logBeforePurchaseJson(packageId: String): String {
        val token = PrefManager.getPreferencesString(context, "token")
        val js  = JSONObject()
        js.put("api", "log_before_purchase")
        js.put("token", token)
        js.put("pck_id", packageId)
        js.put("device_type", 1)
        return js.toString()
    }

    /**
     * Builds the flow from the cached details for this product and does nothing if none are
     * cached; the flow's outcome arrives through onPurchasesUpdated.
     */
    private fun startPurchase(activity: Activity, productId: String) {
        val productDetails = getProductDetails(productId)
        if (productDetails != null) {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            mBillingClient?.launchBillingFlow(activity, flowParams)
        }
    }

    /**
     * OK with purchases sends each one to acknowledgePurchase. Any other result, such as
     * cancellation or an error, queries the store for a pending purchase and reports pending only
     * if one exists and the code is not USER_CANCELED, so a cancelled flow with a leftover pending
     * purchase gives no callback.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // 本復帰
            for (purchase in purchases) {
                acknowledgePurchase(purchase)
            }
        } else {
            // 未完了取引復帰
            CoroutineScope(Dispatchers.Main).launch {
                mPurchase =  fetchPendingPurchaseFromGoogle(mBillingClient)
                if (mPurchase != null && isConveniencePayment(responseCode)) {
                    mPurchaseListener?.onPurchasePending(10)
                }
            }
        }
    }

    // 保留中の購入で、ユーザーがキャンセルしていない場合
    private fun isConveniencePayment(responseCode: Int): Boolean {
        if (mPurchase != null) {
            if (mPurchase!!.purchaseState == Purchase.PurchaseState.PENDING &&
                responseCode != BillingClient.BillingResponseCode.USER_CANCELED
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Routes by state: PENDING reports pending and stops; PURCHASED and unacknowledged starts one
     * acknowledgement after onStartPurchase; PURCHASED and already acknowledged asks the backend
     * to retry crediting. Other states are ignored.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            mPurchaseListener?.onPurchasePending(10)
            return
        }
        if (!purchase.isAcknowledged) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Only one acknowledgement runs at a time, so a second unacknowledged purchase in
                // the same loop waits until a later query finds it.
                if (mIsAcknowledge) {
                    return
                } else {
                    mIsAcknowledge = true
                    mPurchaseListener?.onStartPurchase()
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    mBillingClient?.acknowledgePurchase(acknowledgePurchaseParams, this)
                }
            }
        } else if (purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            requestRetryPointAdd(purchase)
        }
    }

    /**
     * Clears the in-flight flag and reports failure 5 on a non-OK result, but still re-queries the
     * store and sends every PURCHASED, acknowledged purchase for crediting, not only the one just
     * acknowledged.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        mIsAcknowledge = false
        val billingResponseCode = billingResult.responseCode
        if (billingResponseCode != BillingClient.BillingResponseCode.OK) {
            mPurchaseListener?.onPurchaseFailure(5)
        }
        CoroutineScope(Dispatchers.Main).launch {
            val purchases = getPurchases(mBillingClient) ?: run {
                mPurchaseListener?.onPurchaseFailure(2)
                return@launch
            }
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged) {
                    requestPointAdd(purchase)
                }
            }
        }
    }

    /**
     * Codes 0 and 99 both consume the purchase and report the balance from data.point; any other
     * code goes to onPurchaseFailure. Consumption is started before the success callback and its
     * result is not awaited.
     */
    private fun requestPointAdd(purchase: Purchase) {
        try {
            launch {
                val callback = HttpRequest()
                val response = callback.requestServer(purchaseDataJson(purchase)) ?: run {
                    mPurchaseListener?.onPurchaseFailure(1)
                    return@launch
                }
                // getInt throws JSONException when the response has no numeric code.
                val errorCode = response.getInt("code")
                when (errorCode) {
                    0 -> {
                        consumeOne(purchase)
                        pointAddSuccess(getPossessionPoint(response), purchase)
                        return@launch
                    }
                    99 -> {
                        consumeOne(purchase)
                        pointAddSuccess(getPossessionPoint(response), purchase)
                        return@launch
                    }
                    else -> {}
                }
                mPurchaseListener?.onPurchaseFailure(errorCode)
            }
        } catch (_: Exception) {
            mPurchaseListener?.onPurchaseFailure(1)
        }
    }

    /**
     * Unlike requestPointAdd, consumes the purchase as soon as any response arrives, before
     * reading the code; 0 reports the balance, 99 ends with no callback and other codes go to
     * onPurchaseFailure.
     */
    private fun requestRetryPointAdd(purchase: Purchase) {
        try {
            launch {
                val callback = HttpRequest()
                val response = callback.requestServer(purchaseRetryDataJson(purchase)) ?: run {
                    mPurchaseListener?.onPurchaseFailure(1)
                    return@launch
                }
                consumeOne(purchase)
                val errorCode = response.getInt("code")
                when (errorCode) {
                    0 -> {
                        pointAddSuccess(getPossessionPoint(response), purchase)
                        return@launch
                    }
                    99 -> {
                        return@launch
                    }
                    else -> {}
                }
                mPurchaseListener?.onPurchaseFailure(errorCode)
            }
        } catch (_: Exception) {
           mPurchaseListener?.onPurchaseFailure(1)
        }
    }

    /**
     * Remembers the credited purchase and passes its original JSON to the listener, or an empty
     * string when no purchase is given.
     */
    @Throws(JSONException::class)
    private fun pointAddSuccess(point: Int, purchase: Purchase?) {
        this.mPurchase = purchase
        if (purchase == null) {
            mPurchaseListener?.onPurchaseSuccess(point, "")
        } else {
            val purchaseData = purchase.originalJson
            mPurchaseListener?.onPurchaseSuccess(point, purchaseData)
        }
    }

    /**
     * Consuming lets the same in-app product be bought again; the completion result is discarded.
     */
    private fun consumeOne(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        mBillingClient?.consumeAsync(consumeParams) { _, _ -> }
    }

    /**
     * Ends the connection and drops both the client and the shared instance, so the next configure
     * builds a new handler and client.
     */
    fun billingEndConnection() {
        mPurchaseHandler?.mBillingClient?.endConnection()
        mBillingClient = null
        mPurchaseHandler = null
    }

    /**
     * PointPackageListにアイテムが入っていなければデータの取得まで待機
     */
    private suspend fun getPackageIdFromProductId(productId: String): String? {
        // Polls every 100 ms on Dispatchers.Default until the package list is non-empty, with no
        // time limit, then returns the matching package id or null when no package matches.
        return withContext(Dispatchers.Default) {
            while (mPointPackageList.size == 0) {
                delay(100)
            }
            for (pp in mPointPackageList) {
                if (pp.productId == productId) {
                    return@withContext pp.packageId
                }
            }
            return@withContext null
        }
    }

    /**
     * Reads data.point from a backend response; throws JSONException if either key is absent.
     */
    @Throws(JSONException::class)
    private fun getPossessionPoint(jsonObject: JSONObject): Int {
        return jsonObject.getJSONObject("data").getInt("point")
    }

    /**
     * Looks up the package id from the purchase's first product id, suspending until the packages
     * have loaded; with a null id, JSONObject.put removes the pck_id key instead of storing it.
     */
    @Throws(JSONException::class)
    private suspend fun purchaseDataJson(purchase: Purchase): String {
        val token = PrefManager.getPreferencesString(context, "token")
        val js  = JSONObject()
        js.put("api", "cnf_purchase_utage_and")
        js.put("token", token)
        js.put("pck_id", getPackageIdFromProductId(purchase.skus[0]))
        js.put("signature", purchase.signature)
        js.put("pur_data", purchase.originalJson)
        js.put("application", 15)
        return js.toString()
    }

    /**
     * Same body as purchaseDataJson, sent to the retry API for purchases that were acknowledged
     * earlier.
     */
    @Throws(JSONException::class)
    private suspend fun purchaseRetryDataJson(purchase: Purchase): String {
        val token = PrefManager.getPreferencesString(context, "token")
        val js  = JSONObject()
        js.put("api", "confirm_purchase_retry_utage")
        js.put("token", token)
        js.put("pck_id", getPackageIdFromProductId(purchase.skus[0]))
        js.put("signature", purchase.signature)
        js.put("pur_data", purchase.originalJson)
        js.put("application", 15)
        return js.toString()
    }

    /**
     * Returns the first PENDING in-app purchase the store reports, or null for a null client, a
     * non-OK query or no pending purchase.
     */
    private suspend fun fetchPendingPurchaseFromGoogle(billingClient: BillingClient?): Purchase? {
        val result = billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val resultResponseCode = result?.billingResult?.responseCode
        val resultPurchaseList = result?.purchasesList
        if (resultResponseCode != BillingClient.BillingResponseCode.OK) return null
        resultPurchaseList?.let {
            for (purchase in resultPurchaseList) {
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) return purchase
            }
        }
        return null
    }

    /**
     * Returns all in-app purchases on OK and null otherwise; a null client throws
     * NullPointerException.
     */
    private suspend fun getPurchases(billingClient: BillingClient?): List<Purchase>? {
        val result = billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val resultResponseCode = result.billingResult.responseCode
        val resultPurchaseList = result.purchasesList
        if (resultResponseCode != BillingClient.BillingResponseCode.OK) return null
        resultPurchaseList?.let {
            return resultPurchaseList
        }
        return null
    }

    /**
     * Returns the last cached detail whose product id matches, or null when nothing is cached or
     * nothing matches.
     */
    private fun getProductDetails(productId: String): ProductDetails? {
        var productDetails: ProductDetails? = null
        if (myProductDetailList == null) return null
        for (details in myProductDetailList!!) {
            if (details.productId == productId) {
                productDetails = details
            }
        }
        return productDetails
    }

    /**
     * Captures the attempt id at creation; both callbacks act only while it equals the shared
     * instance's current id, so callbacks from superseded attempts, or after billingEndConnection,
     * are ignored.
     */
    private class BillingConnectionListener constructor(id: Int): BillingClientStateListener {
        private val id = id

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (id != mPurchaseHandler?.mCurrentConnectionListenerId) return
            val billingResponseCode = billingResult.responseCode
            // Only OK loads packages and re-checks purchases; a failed setup gives the listener no
            // callback.
            if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                mPurchaseHandler?.initializePointPackage()
                mPurchaseHandler?.initializePurchaseInfo()
            }
        }
        override fun onBillingServiceDisconnected() {
            if (id != mPurchaseHandler?.mCurrentConnectionListenerId) return
            // Reports -1 to the listener; nothing here reconnects, so billingStartConnection must
            // be called again.
            mPurchaseHandler?.mPurchaseListener?.onBillingClientDisconnect(-1)
        }
    }
}
