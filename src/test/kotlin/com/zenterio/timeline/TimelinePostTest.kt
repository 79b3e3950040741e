/*
 * Checks a post's screen and its comments, the rules for commenting, creating text, image and
 * movie posts, and deleting a post, all in a signed-in app. Tests seed posts through Feed and act
 * through the UI. They then check toasts, dialogs, and the server's records and point balances
 * through Feed and App.server. openPost and openCreate start from the feed, and commentRow waits
 * for the nested comment list. send types into the comment box and taps send, pick answers the
 * system document picker through Robolectric, and post confirms the success dialog and the return
 * to the feed.
 */
package com.zenterio.timeline

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.PickedFiles
import com.zenterio.R
import com.zenterio.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** G3 to G6: a post's page and its comments, writing a post, deleting one. */
@RunWith(AppTestRunner::class)
class TimelinePostTest {
    @Test
    fun g3_aPostOpensWithItsComments() {
        val id = Feed.postText(Feed.SAKURA, "コメント募集中")
        Feed.comment(Feed.HINATA, id, "はじめまして")
        val activity = App.launchSignedIn()
        val screen = openPost(activity, "コメント募集中")
        assertEquals("さくら", Feed.text(screen.findViewById(R.id.action_bar), R.id.titleTxt))
        commentRow(screen, "はじめまして")
    }

    @Test
    fun g4_aCommentCostsPointsAndShowsUnderThePost() {
        Feed.postText(Feed.SAKURA, "感想ください")
        val activity = App.launchSignedIn()
        // The comment icon opens the post ready to type.
        val screen = openPost(activity, "感想ください", R.id.touch_area_comment_btn)
        send(activity, screen, "素敵ですね")
        App.idleUntil(what = "toast") { ShadowToast.getTextOfLatestToast() == "さくらさんの投稿にコメントしました" }
        commentRow(screen, "素敵ですね")
        // The user starts with 300 points and a comment costs 10, so 290 must remain.
        assertEquals(300 - 10, App.server.points(App.userId))
        assertEquals("", screen.findViewById<EditText>(R.id.comment_edit).text.toString())
    }

    @Test
    fun g4_tappingACommentRepliesWithAnAtPrefix() {
        val id = Feed.postText(Feed.SAKURA, "返信してね")
        val parent = Feed.comment(Feed.HINATA, id, "こんばんは")
        val activity = App.launchSignedIn()
        val screen = openPost(activity, "返信してね")
        // A tap on a comment starts a reply: the box fills with an at sign, the commenter's name
        // and a space.
        Feed.tap(activity, commentRow(screen, "こんばんは"))
        val edit = screen.findViewById<EditText>(R.id.comment_edit)
        assertEquals("@ひなた ", edit.text.toString())
        edit.append("よろしく")
        Feed.tap(activity, screen, R.id.send_button)
        App.idleUntil(what = "toast") { ShadowToast.getTextOfLatestToast() == "さくらさんの投稿に返信しました" }
        // Index 1 is taken as the reply because the parent comment is already in the list. Its
        // stored text lacks the at-prefix, and its type and parent id mark it as a reply.
        val reply = Feed.comments(Feed.SAKURA, id).getJSONObject(1)
        assertEquals(listOf("よろしく", "reply", parent),
            listOf(reply.getString("comment_text"), reply.getString("comment_type"), reply.getString("parent_comment_id")))
    }

    @Test
    fun g4_aCommentOverTheWordLimitIsNotSent() {
        val id = Feed.postText(Feed.SAKURA, "長文禁止")
        val activity = App.launchSignedIn()
        val screen = openPost(activity, "長文禁止")
        // 141 characters is one over the 140 limit. The counter shows 140 minus 141, that is -1,
        // and nothing reaches the server.
        send(activity, screen, "あ".repeat(141))
        assertEquals("コメントは140文字以内で入力してください", ShadowToast.getTextOfLatestToast())
        assertEquals("-1", Feed.text(screen, R.id.word_count_str))
        assertEquals(0, Feed.comments(Feed.SAKURA, id).length())
    }

    @Test
    fun g4_shortOfPointsTheCommentOpensThePurchaseSheet() {
        Feed.postText(Feed.SAKURA, "ポイントが要る")
        val activity = App.launchSignedIn()
        // Crediting 5 - 300, that is -295, takes the 300-point start down to 5, which is short of
        // the 10 a comment costs.
        App.server.creditPoints(App.userId, 5 - 300)
        send(activity, openPost(activity, "ポイントが要る"), "足りるかな")
        App.idleUntil(what = "purchase sheet") { activity.supportFragmentManager.findFragmentByTag("firstPurchaseDialog") != null }
        Feed.dialogWith("ポイントが不足しているためコメントできません。")
        // The balance stays at 5, so the refused comment was not charged.
        assertEquals(5, App.server.points(App.userId))
    }

    @Test
    fun g4_commentingOnMyOwnPostIsRefused() {
        val activity = App.launchSignedIn()
        Feed.postText(App.userId, "自分の投稿")
        send(activity, openPost(activity, "自分の投稿"), "自分で言う")
        Feed.dialogWith("自分の投稿にはコメントできません。")
        // The refusal leaves all 300 points in place.
        assertEquals(300, App.server.points(App.userId))
    }

    @Test
    fun g5_aTextPostIsCreated() {
        val activity = App.launchSignedIn()
        val screen = openCreate(activity)
        screen.findViewById<EditText>(R.id.contents_edit).setText("はじめての投稿")
        post(activity, screen)
        // Index 0 is the user's only post, since this test made no other.
        val mine = Feed.postsOf(App.userId).getJSONObject(0)
        assertEquals(listOf("text", "はじめての投稿"), listOf(mine.getString("type"), mine.getString("poster_comment")))
    }

    @Test
    fun g5_anImagePostUploadsThePictureThenPosts() {
        val activity = App.launchSignedIn()
        val screen = openCreate(activity)
        pick(activity, screen, PickedFiles.add("photo.png", Feed.PNG))
        App.idleUntil(what = "picked image") { screen.findViewById<View>(R.id.content_image_card).isShown }
        screen.findViewById<EditText>(R.id.contents_edit).setText("写真を投稿")
        post(activity, screen)
        val mine = Feed.postsOf(App.userId).getJSONObject(0)
        assertEquals(listOf("image", "写真を投稿"), listOf(mine.getString("type"), mine.getString("poster_comment")))
    }

    @Test
    fun g5_aMoviePostUploadsTheMovieThenPosts() {
        val activity = App.launchSignedIn()
        val screen = openCreate(activity)
        // A five-second clip, well under the one-minute limit that the 65_000 ms case below
        // crosses.
        pick(activity, screen, PickedFiles.add("clip.mp4", Feed.MP4, durationMs = 5_000))
        App.idleUntil(what = "picked movie") { screen.findViewById<View>(R.id.player_view_card).isShown }
        screen.findViewById<EditText>(R.id.contents_edit).setText("動画を投稿")
        post(activity, screen)
        val mine = Feed.postsOf(App.userId).getJSONObject(0)
        assertEquals(listOf("movie", "動画を投稿"), listOf(mine.getString("type"), mine.getString("poster_comment")))
    }

    @Test
    fun g5_aMovieOfOverAMinuteIsRefusedForItsWholeLength() {
        val activity = App.launchSignedIn()
        val screen = openCreate(activity)
        pick(activity, screen, PickedFiles.add("long.mp4", Feed.MP4, durationMs = 65_000))
        App.idleUntil(what = "picked movie") { screen.findViewById<View>(R.id.player_view_card).isShown }
        // No text is entered, so the refusal comes from the movie's 65-second length alone.
        Feed.tap(activity, screen, R.id.post_button)
        Feed.dialogWith(activity.getString(R.string.upload_timeline_movie_time_over_error_text))
        assertEquals(0, Feed.postsOf(App.userId).length())
    }

    @Test
    fun g6_deletingMyPostRemovesItFromTheFeed() {
        val activity = App.launchSignedIn()
        val id = Feed.postText(App.userId, "消す投稿")
        val screen = Feed.open(activity)
        // The server holds the post before the deletion, so the final null check shows that the
        // delete reached the server and not only the screen.
        assertNotNull(Feed.post(App.userId, id))
        Feed.tap(activity, Feed.row(screen, "消す投稿"), R.id.touch_area_menu_btn)
        Feed.dialogWith("削除").findViewById<View>(R.id.delete_layout).performClick()
        (Feed.dialogWith("投稿を削除しますか？") as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.idleUntil(what = "toast") { ShadowToast.getTextOfLatestToast() == "投稿を削除しました" }
        // The toast and the row's removal are each polled, since neither is required to follow the
        // confirm tap at once.
        App.idleUntil(what = "post gone") { "消す投稿" !in Feed.allTexts(screen) }
        assertNull(Feed.post(App.userId, id))
    }

    /** From home: the Timeline tab, then a tap on the post showing [text] (or on its [id] view). */
    private fun openPost(activity: MainActivity, text: String, id: Int = View.NO_ID): View {
        Feed.tap(activity, Feed.row(Feed.open(activity), text), id, R.id.timelineOwnerFragment)
        return Feed.current(activity).requireView()
    }

    /** The comment row showing [text] in a post's comment list. */
    private fun commentRow(screen: View, text: String): View {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Position 1 of the post screen's list holds the nested comment list. The poll waits until
        // the adapter has that position and it is bound to a view.
        App.idleUntil(what = "comment list") {
            (list.adapter?.itemCount ?: 0) > 1 && Feed.bound(list, 1) != null
        }
        return Feed.row(Feed.bound(list, 1)!!.itemView, text, R.id.comments_recycler_view)
    }

    private fun send(activity: MainActivity, screen: View, text: String) {
        val edit = screen.findViewById<EditText>(R.id.comment_edit)
        // Clearing drops any earlier text, a reply's at-prefix included. That is why the reply
        // test appends its text and taps send itself instead of calling this.
        edit.setText("")
        // Typed one piece after another, as the send button comes on with the first letter.
        edit.append(text.take(1))
        edit.append(text.drop(1))
        Feed.tap(activity, screen, R.id.send_button)
    }

    private fun openCreate(activity: MainActivity): View {
        Feed.tap(activity, Feed.open(activity), R.id.create_btn, R.id.createTimelineFragment)
        return Feed.current(activity).requireView()
    }

    /** The media button, then the system picker answering with [uri]. */
    private fun pick(activity: MainActivity, screen: View, uri: Uri) {
        // The media permissions are granted through the shadow application before the tap, so the
        // button goes on to the picker.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Feed.tap(activity, screen, R.id.select_media_btn)
        // No picker is shown. The request the app started is taken from the shadow, checked to be
        // an open-document request, and answered with RESULT_OK and the file's uri, as if the user
        // had picked it.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** The post button; then the success alert and the way back to the feed. */
    private fun post(activity: MainActivity, screen: View) {
        Feed.tap(activity, screen, R.id.post_button)
        Feed.dialogWith("つぶやきが投稿されました")
        // Then waits for the timeline destination, so the caller reads the server's posts only
        // after the whole flow has finished.
        App.waitForDestination(activity, R.id.timelineFragment)
    }
}
