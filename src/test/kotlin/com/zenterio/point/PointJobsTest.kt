package com.zenterio.point

import android.net.Uri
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

/** Jobs L1, L4, L5 and L6: the buy page, its banner, the point balance, and how points work. */
@RunWith(AppTestRunner::class)
class PointJobsTest {
    @Before
    fun freshBilling() = Billing.fresh()

    @Test
    fun buyPageLinkBuysItsPackageAndCreditsThePoints() {
        val activity = openBuyPage()
        BillingClient.Testing.setNextPurchase("utage_point_package1", Purchase.PurchaseState.PURCHASED)
        tapPageLink(activity, "utage_point_package1")
        assertTrue(Taps.dialogWith("ポイント追加成功").contains("ポイントの追加に成功しました"))
        assertEquals(300 + 370, App.server.points(App.userId))
        assertEquals("670", Taps.text(activity, R.id.rightTxt))
    }

    @Test
    fun purchaseBannerOpensItsPage() {
        val activity = openBuyPage()
        Taps.tap(activity, R.id.banner_image)
        val dialog = activity.supportFragmentManager.findFragmentByTag("WebViewDialog") as DialogFragment
        assertEquals("ポイント購入のご案内", dialog.requireDialog().findViewById<android.widget.TextView>(R.id.title).text)
        assertEquals("http://app.example/contents/howto/point_utage.html",
            shadowOf(dialog.requireDialog().findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun myPageShowsTheBalance() {
        val activity = App.launchSignedIn()
        App.server.creditPoints(App.userId, 480)
        val balance = App.server.points(App.userId).toString()
        Taps.tab(activity, R.id.tab_my_page, R.id.myPageFragment)
        App.idleUntil(what = "balance $balance") { Taps.text(activity, R.id.point_txt) == balance }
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
        /** From home: My page, then its add-point button; waits while the page and its packages load. */
        fun openBuyPage(): MainActivity {
            val activity = App.launchSignedIn()
            Taps.tab(activity, R.id.tab_my_page, R.id.myPageFragment)
            Taps.tap(activity, R.id.add_point_button, R.id.buyPointFragment)
            Taps.settle()
            return activity
        }

        /** A tap on the buy page's link to a package, as the page's WebViewClient receives it. */
        fun tapPageLink(activity: MainActivity, productId: String) {
            val web = Taps.screen(activity).findViewById<WebView>(R.id.buy_point_web_view)
            val request = object : WebResourceRequest {
                override fun getUrl(): Uri = Uri.parse("https://points.example/point/buy?item=$productId")
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders(): Map<String, String> = emptyMap()
            }
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, request))
        }
    }
}
