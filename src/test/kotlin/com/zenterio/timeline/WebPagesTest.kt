/*
 * Checks that the banner at position 0 of the timeline list opens the web banner screen with its
 * title and page URL. A post is seeded and waited for before the banner row is tapped. The loaded
 * URL is read from Robolectric's shadow of the screen's WebView.
 */
package com.zenterio.timeline

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** R3: the timeline banner opens its page (R1 is home/HomeTest b2, R2 mypage/MyPageTest, R4 point/PointJobsTest, R5 setting/SettingJobsTest). */
@RunWith(AppTestRunner::class)
class WebPagesTest {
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

    /**
     * Null if the WebView has loaded nothing.
     */
    private fun loaded(activity: MainActivity): String? =
        shadowOf(Feed.current(activity).requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl
}
