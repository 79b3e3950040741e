/*
 * Tests the rules that purchase confirmation rests on: how buy-page URLs map to server packages,
 * how the server's confirm answers are handled, and acknowledged purchases going through the retry
 * API. It also checks that refused or pending purchases are kept. Most tests leave a purchase on
 * the device with Billing.earlierPurchase and sometimes confirm it first for another account
 * through confirm. They then launch a signed-in app and read the alert shown, the server's points
 * and the purchases still owned.
 */
package com.zenterio.point

import com.android.billingclient.api.Purchase
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.model.PointPackage
import com.zenterio.setting.Taps
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The rules purchases rest on: the page's link mapping, the confirm codes, the retry path, pending purchases. */
@RunWith(AppTestRunner::class)
class PurchaseRulesTest {
    @Before
    fun freshBilling() = Billing.fresh()

    @Test
    fun pageLinksMapToTheServersPackagesInOrder() {
        // Five packages, pck_1 to pck_5, for products utage_point_package1 to 5.
        val server = (1..5).map { PointPackage("pck_$it", "", "utage_point_package$it", "", it) }
        val store = PointPackageStore()
        // The buy page hands the store the server's list reversed.
        store.setPointPackageList(ArrayList(server.reversed()))
        // Each product name in a URL finds its own package whatever order the list came in; for
        // example item=utage_point_package2 gives pck_2.
        for (n in 1..5) {
            assertEquals("pck_$n", store.getPointPackageFromUrl("https://points.example/point/buy?item=utage_point_package$n")!!.packageId)
        }
        // A URL with no item and a null URL both give null.
        assertNull(store.getPointPackageFromUrl("https://points.example/point/help.html"))
        assertNull(store.getPointPackageFromUrl(null))
    }

    @Test
    fun confirmCode99CountsAsDoneAndConsumesWithoutCreditingTwice() {
        val purchase = Billing.earlierPurchase("utage_point_package1", Purchase.PurchaseState.PURCHASED)
        val account = App.server.createUser("先に確認済み")
        // Confirming the same purchase for another account before launch makes the app's own
        // confirm get 99.
        App.server.call(confirm(account.token, "cnf_purchase_utage_and", purchase))
        App.launchSignedIn()
        // The purchase's token was confirmed before, for another account: the server answers 99.
        Taps.dialogWith("ポイント追加成功")
        // Code 99 counts as done without adding points: the balance stays at the starting 300, yet
        // the purchase is consumed.
        assertEquals(300, App.server.points(App.userId))
        assertTrue(Billing.owned().isEmpty())
    }

    @Test
    fun acknowledgedPurchasesTakeTheRetryPathAndAreConsumed() {
        Billing.earlierPurchase("utage_point_package1", Purchase.PurchaseState.PURCHASED, acknowledged = true)
        val confirmedBefore = Billing.earlierPurchase("utage_point_package2", Purchase.PurchaseState.PURCHASED, acknowledged = true)
        // Only package 2 is confirmed in advance, through the retry API, so only package 1 credits
        // on launch: 300 + 370.
        App.server.call(confirm(App.server.createUser("先に確認済み").token, "confirm_purchase_retry_utage", confirmedBefore))
        App.launchSignedIn()
        Taps.dialogWith("ポイント追加成功")
        App.idleUntil(what = "both consumed") { Billing.owned().isEmpty() }
        assertEquals(300 + 370, App.server.points(App.userId))
        // The retry's 99 for the purchase confirmed before is silent: one success alert in all.
        assertEquals(1, ShadowDialog.getShownDialogs().count { d -> Taps.texts(d.window!!.decorView).contains("ポイント追加成功") })
    }

    @Test
    fun confirmationTheServerRefusesShowsTheFailureAlertAndKeepsThePurchase() {
        // A product the server does not sell (any more): it answers INVALID_PURCHASE.
        Billing.earlierPurchase("utage_point_package9", Purchase.PurchaseState.PURCHASED)
        App.launchSignedIn()
        Taps.dialogWith("ポイント追加処理に失敗しました")
        assertEquals(300, App.server.points(App.userId))
        // The refused purchase stays on the device, as the one purchase owned.
        assertEquals(1, Billing.owned().size)
    }

    @Test
    fun pendingPurchaseShowsThePendingAlertAndIsNotConfirmed() {
        Billing.earlierPurchase("utage_point_package3", Purchase.PurchaseState.PENDING)
        App.launchSignedIn()
        Taps.dialogWith("ポイント購入のコンビニ支払いはまだ完了していません")
        // Waits a while so that a confirm which should not happen would have time to change the
        // balance.
        App.idleFor(1_500)
        assertEquals(300, App.server.points(App.userId))
        assertEquals(1, Billing.owned().size)
    }

    /**
     * Builds a confirm request body from the purchase's signature and its original JSON under
     * pur_data, with the application value as given.
     */
    private fun confirm(token: String, api: String, purchase: Purchase) = JSONObject()
        .put("api", api).put("token", token).put("signature", purchase.signature)
        .put("pur_data", purchase.originalJson).put("application", 15).toString()
}
