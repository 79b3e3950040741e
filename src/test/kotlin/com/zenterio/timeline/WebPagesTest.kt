package com.zenterio.timeline

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.model.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** R2, R3 and R5: banners and the news dialog open their pages (R1 is home/HomeTest b2, R4 point/PointJobsTest). */
@RunWith(AppTestRunner::class)
class WebPagesTest {
    @Test
    fun r2_aMyPageFooterBannerOpensItsPage() {
        val activity = App.launchSignedIn()
        activity.findViewById<View>(R.id.tab_my_page).performClick()
        App.waitForDestination(activity, R.id.myPageFragment)
        val list = Feed.current(activity).requireView().findViewById<RecyclerView>(R.id.footer_banner_recycler_view)
        App.idleUntil(what = "footer banner") { (list.adapter?.itemCount ?: 0) > 0 && Feed.bound(list, 0) != null }
        Feed.tap(activity, Feed.bound(list, 0)!!.itemView, R.id.footer_banner_image, R.id.webBannerFragment)
        assertEquals("お知らせ", shownBanner(activity).title)
        assertEquals("http://news.example/news/male/app.html", loaded(activity))
    }

    @Test
    fun r3_theTimelineBannerOpensItsPage() {
        Feed.postText(Feed.SAKURA, "バナーの下")
        val activity = App.launchSignedIn()
        val feed = Feed.open(activity, "バナーの下")
        Feed.tap(activity, Feed.bound(feed.findViewById(R.id.recycler_view), 0)!!.itemView, destination = R.id.webBannerFragment)
        assertEquals("タイムラインの使い方",
            Feed.current(activity).requireView().findViewById<View>(R.id.action_bar).findViewById<TextView>(R.id.titleTxt).text)
        assertEquals("http://app.example/contents/howto/index_utage_video.html#1", loaded(activity))
    }

    @Test
    fun r5_theNewsDialogOpensFromSettings() {
        val activity = App.launchSignedIn()
        activity.findViewById<View>(R.id.tab_my_page).performClick()
        App.waitForDestination(activity, R.id.myPageFragment)
        Feed.tap(activity, Feed.row(Feed.current(activity).requireView(), activity.getString(R.string.setting), R.id.grid_recycler_view),
            destination = R.id.settingFragment)
        Feed.tap(activity, Feed.current(activity).requireView(), R.id.news_text)
        val url = "http://news.example/news/male/utage.html"
        var dialog: android.app.Dialog? = null
        App.idleUntil(what = "news dialog") {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().map { it.dialog }
                .lastOrNull { d -> d?.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadedUrl } == url }
            dialog != null
        }
        assertEquals("NEWS", dialog!!.findViewById<TextView>(R.id.title).text)
    }

    private fun shownBanner(activity: MainActivity): Banner =
        App.nav(activity).currentBackStackEntry!!.arguments!!.getParcelable("banner")!!

    private fun loaded(activity: MainActivity): String? =
        shadowOf(Feed.current(activity).requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl
}
