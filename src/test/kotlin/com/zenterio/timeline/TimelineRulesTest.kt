/*
 * Checks two rules in isolation: how Timeline parses review_status and what a post then shows, and
 * how WebViewUtil puts the token into page URLs and sends marked links to the browser. The second
 * test needs a signed-in activity for the stored token. It reads its results from Robolectric's
 * shadows: the WebView's last loaded URL and the activity's started intents.
 */
package com.zenterio.timeline

import android.content.Intent
import android.webkit.WebView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.model.Timeline
import com.zenterio.util.PrefManager
import com.zenterio.util.WebViewUtil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The rules the timeline jobs rest on: review status, web page URLs. */
@RunWith(AppTestRunner::class)
class TimelineRulesTest {
    @Test
    fun reviewStatusDecidesWhatAPostShows() {
        // Matching is case-sensitive. Capitalised Approved falls back to PENDING, as does the null
        // entry, which adds no review_status key at all.
        val statuses = listOf("approved", "pending", "denied", "Approved", null)
        val json = JSONObject().put("data", JSONArray(statuses.map { s -> JSONObject().apply { if (s != null) put("review_status", s) } }))
        val posts = Timeline().getTimelineListFromJson(json)
        assertEquals(listOf(Timeline.Status.APPROVED, Timeline.Status.PENDING, Timeline.Status.DENIED, Timeline.Status.PENDING,
            Timeline.Status.PENDING), posts.map { it.reviewStatus })
        assertEquals(listOf(false, true, false, true, true), posts.map { it.isShowReviewStatus() })
        // Age and region labels both show only for approved posts; pending and denied posts hide
        // at least one of them.
        assertEquals(listOf(true, false, false, false, false), posts.map { it.isShowAgeLabel() && it.isShowRegionLabel() })
    }

    @Test
    fun webPagesGetTheTokenAndMarkedLinksOpenTheBrowser() {
        val activity = App.launchSignedIn()
        val token = PrefManager.getToken()
        // Empties the started-activity queue, so browsed sees only intents from the loads below.
        shadowOf(activity).clearNextStartedActivities()
        fun open(url: String): String? {
            val web = WebView(activity)
            WebViewUtil.setUrlToWebView(web, url)
            return shadowOf(web).lastLoadedUrl
        }
        assertEquals("http://a.example/p?sid=$token", open("http://a.example/p?sid=@@TOKEN@@"))
        assertEquals("http://a.example/p?sid=$token", open("http://a.example/p?sid=%%token%%"))
        // With both placeholders only @@TOKEN@@ is filled in.
        assertEquals("http://a.example/p?a=$token&b=%%token%%", open("http://a.example/p?a=@@TOKEN@@&b=%%token%%"))
        // The direct form puts the given value in place of the placeholder, so x-%%token%%-y with
        // t gives x-t-y.
        assertEquals("x-t-y", WebViewUtil.loadURLwithToken("x-%%token%%-y", "t"))
        // The marker, in lower or upper case, sends the page to the browser without it; mixed case stays inside.
        assertNull(open("http://a.example/prad_page"))
        assertEquals("http://a.example/page", browsed(activity))
        assertNull(open("http://a.example/PRAD_page"))
        assertEquals("http://a.example/page", browsed(activity))
        assertEquals("http://a.example/Prad_page", open("http://a.example/Prad_page"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Pops the next started intent, requires ACTION_VIEW and returns its data. If no intent was
     * started, the test fails with a NullPointerException.
     */
    private fun browsed(activity: android.app.Activity): String {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString!!
    }
}
