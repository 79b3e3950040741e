package com.zenterio.timeline

import android.content.Intent
import android.webkit.WebView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.api.addTimelineLike.TimelineLikeActionType
import com.zenterio.model.Timeline
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddTimeLineLikeResult
import com.zenterio.repository.model.AddTimelineLikeInfo
import com.zenterio.repository.repositories.TimelineRepository
import com.zenterio.timeline.timelineOwner.TimelineOwnerViewModel
import com.zenterio.util.PrefManager
import com.zenterio.util.WebViewUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The rules the timeline jobs rest on: replies and the @ prefix, review status, like toggling, web page URLs. */
@RunWith(AppTestRunner::class)
class TimelineRulesTest {
    @Test
    fun anAtMakesAReplyWhosePrefixUpToTheFirstSpaceIsDropped() {
        App.launchSignedIn()
        val id = Feed.postText(Feed.SAKURA, "ルール")
        val parent = Feed.comment(Feed.HINATA, id, "親コメント")
        val viewModel = TimelineOwnerViewModel()
        fun send(text: String) {
            val before = Feed.comments(Feed.SAKURA, id).length()
            viewModel.setReplyCommentId(parent)
            viewModel.addTimelineComment(text, id, "さくら")
            App.idleUntil(what = "comment \"$text\"") { Feed.comments(Feed.SAKURA, id).length() > before }
        }
        send("@ひなた よろしく お願いします")
        send("ひなた@さん")
        send("ただの 感想")
        val sent = Feed.comments(Feed.SAKURA, id).let { a -> (1 until a.length()).map { a.getJSONObject(it) } }
        assertEquals(listOf("よろしく お願いします" to "reply", "ひなた@さん" to "reply", "ただの 感想" to "comment"),
            sent.map { it.getString("comment_text") to it.getString("comment_type") })
        assertEquals(listOf(parent, parent, ""), sent.map { it.getString("parent_comment_id") })
    }

    @Test
    fun reviewStatusDecidesWhatAPostShows() {
        val statuses = listOf("approved", "pending", "denied", "Approved", null)
        val json = JSONObject().put("data", JSONArray(statuses.map { s -> JSONObject().apply { if (s != null) put("review_status", s) } }))
        val posts = Timeline().getTimelineListFromJson(json)
        assertEquals(listOf(Timeline.Status.APPROVED, Timeline.Status.PENDING, Timeline.Status.DENIED, Timeline.Status.PENDING,
            Timeline.Status.PENDING), posts.map { it.reviewStatus })
        assertEquals(listOf(false, true, false, true, true), posts.map { it.isShowReviewStatus() })
        assertEquals(listOf(true, false, false, false, false), posts.map { it.isShowAgeLabel() && it.isShowRegionLabel() })
    }

    @Test
    fun aLikeTogglesOnTheServerAndFailsOnAPostThatIsGone() {
        App.launchSignedIn()
        val id = Feed.postText(Feed.SAKURA, "トグル")
        Feed.like(Feed.HINATA, id)
        fun like() = runBlocking { TimelineRepository.addTimelineLike(AddTimelineLikeInfo(id)) }
        assertEquals(AddTimeLineLikeResult(TimelineLikeActionType.ADD_LIKE, 2), (like() as LoadResult.SUCCESS).content)
        assertEquals(AddTimeLineLikeResult(TimelineLikeActionType.DELETE_LIKE, 1), (like() as LoadResult.SUCCESS).content)
        Feed.call(Feed.SAKURA, "api" to "second_apps_update_timeline_status", "timeline_id" to id, "review_status" to "denied")
        assertEquals(ResultFailedType.SERVER_ERROR, (like() as LoadResult.FAILED).type)
    }

    @Test
    fun webPagesGetTheTokenAndMarkedLinksOpenTheBrowser() {
        val activity = App.launchSignedIn()
        val token = PrefManager.getToken()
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
        assertEquals("x-t-y", WebViewUtil.loadURLwithToken("x-%%token%%-y", "t"))
        // The marker, in lower or upper case, sends the page to the browser without it; mixed case stays inside.
        assertNull(open("http://a.example/prad_page"))
        assertEquals("http://a.example/page", browsed(activity))
        assertNull(open("http://a.example/PRAD_page"))
        assertEquals("http://a.example/page", browsed(activity))
        assertEquals("http://a.example/Prad_page", open("http://a.example/Prad_page"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun browsed(activity: android.app.Activity): String {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString!!
    }
}
