/*
 * Walks the point purchase flows end to end against the billing test hooks and the stub server. It
 * covers buying a package through the buy page's link, buying from the sheet a voice call shows
 * when points run short, crediting a purchase left from an earlier run, and opening the banner and
 * guide pages. Billing.fresh runs before each test so earlier purchases and purchase handlers do
 * not carry over. BillingClient.Testing.setNextPurchase is called before the action that starts a
 * billing flow, and credits are checked on the server and on screen. The companion holds steps
 * shared with other test classes.
 */
package com.zenterio.point

import android.Manifest
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.robolectric.shadows.ShadowDialog
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.setting.Taps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Jobs L1 to L6: the buy page, the quick-buy sheets, recovery on start, the banner, the guide (L5 is home/HomeTest b5 and mypage/MyPageTest). */
@RunWith(AppTestRunner::class)
class PointJobsTest {
    @Before
    fun freshBilling() = Billing.fresh()

    @Test
    fun buyPageLinkBuysItsPackageAndCreditsThePoints() {
        val activity = openBuyPage()
        // Set before the tap: the next billing flow ends in a completed purchase of this product.
        BillingClient.Testing.setNextPurchase("utage_point_package1", Purchase.PurchaseState.PURCHASED)
        tapPageLink(activity, "utage_point_package1")
        assertTrue(Taps.dialogWith("ポイント追加成功").contains("ポイントの追加に成功しました"))
        // A signed-in account starts at 300 points in these assertions; package 1 adds 370, giving
        // 670, which rightTxt shows too.
        assertEquals(300 + 370, App.server.points(App.userId))
        assertEquals("670", Taps.text(activity, R.id.rightTxt))
    }

    @Test
    fun shortOfPointsTheSheetSellsAPackageFirstTimeSheetFirst() {
        val activity = App.launchSignedIn()
        // RECORD_AUDIO is granted before any voice call is tried.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Sets the balance to 50 by crediting 50 minus the starting 300.
        App.server.creditPoints(App.userId, 50 - 300)
        val firstSheet = callShortOfPoints(activity, "firstPurchaseDialog")
        // The first-time sheet offers packages 3, 1 and 2, and opens on package 1.
        BillingClient.Testing.setNextPurchase("utage_point_package1", Purchase.PurchaseState.PURCHASED)
        // continue_btn buys the package the sheet opened on, package 1, so 370 is added and the
        // balance reaches 420.
        firstSheet.requireView().findViewById<View>(R.id.continue_btn).performClick()
        Taps.dialogWith("ポイント追加成功")
        assertEquals(50 + 370, App.server.points(App.userId))

        // Removing 400 leaves 20, short again; after a first purchase the call shows the regular
        // sheet instead of the first-time one.
        App.server.creditPoints(App.userId, -400)
        activity.onBackPressedDispatcher.onBackPressed()
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        val sheet = callShortOfPoints(activity, "purchaseDialog")
        // The regular sheet's pager holds five pages.
        assertEquals(5, sheet.requireView().findViewById<ViewPager2>(R.id.pager).adapter!!.itemCount)
    }

    @Test
    fun unconfirmedPurchaseOfAnEarlierRunIsCreditedOnStart() {
        // The purchase is already on the device before the app starts, so launch alone must
        // confirm it.
        Billing.earlierPurchase("utage_point_package2", Purchase.PurchaseState.PURCHASED)
        App.launchSignedIn()
        Taps.dialogWith("ポイント追加成功")
        // Package 2 adds 630 to the starting 300.
        assertEquals(300 + 630, App.server.points(App.userId))
        // Crediting ends with the purchase consumed, so the device holds none.
        assertTrue(Billing.owned().isEmpty())
    }

    @Test
    fun purchaseBannerOpensItsPage() {
        val activity = openBuyPage()
        Taps.tap(activity, R.id.banner_image)
        // The banner opens a dialog fragment under the WebViewDialog tag, holding a title and a
        // web view.
        val dialog = activity.supportFragmentManager.findFragmentByTag("WebViewDialog") as DialogFragment
        assertEquals("ポイント購入のご案内", dialog.requireDialog().findViewById<TextView>(R.id.title).text)
        assertEquals("http://app.example/contents/howto/point_utage.html",
            shadowOf(dialog.requireDialog().findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun pointGuideOpensFromSettings() {
        val activity = App.launchSignedIn()
        Taps.settings(activity)
        Taps.tap(activity, R.id.point_explain_text, R.id.pointDescriptionFragment)
        val web = Taps.screen(activity).findViewById<WebView>(R.id.point_description_web)
        assertEquals("http://app.example/contents/howto/point_utage.html", shadowOf(web).lastLoadedUrl)
    }

    companion object {
        /** From home: a user who takes voice calls, then a voice call from the profile; returns the sheet shown. */
        fun callShortOfPoints(activity: MainActivity, sheetTag: String): BottomSheetDialogFragment {
            // Opens the first home row showing りん; the profile gets a moment after navigation
            // before the voice call card is tapped.
            Taps.row(activity, R.id.recyclerView, "りん").performClick()
            App.waitForDestination(activity, R.id.userProfileFragment)
            App.idleFor(1_500)
            Taps.tap(activity, R.id.voice_call_card)
            // The latest dialog is polled until it has the voice call button, since it opens
            // later.
            App.idleUntil(what = "voice call dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.voice_call_button) != null }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.voice_call_button).performClick()
            var sheet: BottomSheetDialogFragment? = null
            // The fragment manager is queried on each poll because the sheet is added later; it
            // counts only once its view is shown.
            App.idleUntil(what = "sheet $sheetTag") {
                sheet = activity.supportFragmentManager.findFragmentByTag(sheetTag) as BottomSheetDialogFragment?
                sheet?.view?.isShown == true
            }
            // Both sheets show the same message, that voice calls need points.
            assertEquals("音声通話にはポイントが必要です", sheet!!.requireView().findViewById<TextView>(R.id.message_text).text)
            return sheet!!
        }

        /** From home: My page, then its add-point button; waits while the page and its packages load. */
        fun openBuyPage(): MainActivity {
            val activity = App.launchSignedIn()
            Taps.tab(activity, R.id.tab_my_page, R.id.myPageFragment)
            Taps.tap(activity, R.id.add_point_button, R.id.buyPointFragment)
            // Gives the page's web content and packages time to load, since no ready signal is
            // awaited.
            App.idleFor(1_500)
            return activity
        }

        /** A tap on the buy page's link to a package, as the page's WebViewClient receives it. */
        fun tapPageLink(activity: MainActivity, productId: String) {
            val web = Taps.screen(activity).findViewById<WebView>(R.id.buy_point_web_view)
            // A main-frame GET with a user gesture, so the WebViewClient sees the request as a
            // tapped link.
            val request = object : WebResourceRequest {
                override fun getUrl(): Uri = Uri.parse("https://points.example/point/buy?item=$productId")
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders(): Map<String, String> = emptyMap()
            }
            // The client must take over the URL by returning true, which starts the purchase of
            // the named product instead of loading the page.
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, request))
        }
    }
}
