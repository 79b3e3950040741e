/*
 * Tests a person's profile screen, each opened by openProfile through a tap on that person's home
 * cell. Assertions combine views on screen with the stub server's own lists, read through
 * App.server.call with the signed-in user's token, for favourites, bookmarks and chat history.
 * Posts come from Seed.posts, so the tests that look at posts seed RIN first. Dialogs are read
 * back two ways: the video call dialog by its fragment tag in the nav host's child fragment
 * manager, and alerts by the message of the last shown android.app.AlertDialog.
 */
package com.zenterio.home

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.home.HomeScreen.MEI
import com.zenterio.home.HomeScreen.RIN
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Jobs C1–C8 of shared/docs/jobs.md: a person's profile, opened from home by a tap on their cell. */
@RunWith(AppTestRunner::class)
class UserProfileTest {
    private val tsumugi = "60a1c0de0000000000000009" // video and voice calls on, not in a call

    /**
     * Launches signed in, taps the person on home and waits until the profile is the current
     * destination.
     */
    private fun openProfile(userId: String): MainActivity {
        val activity = App.launchSignedIn()
        HomeScreen.tapPerson(activity, userId)
        App.waitForDestination(activity, R.id.userProfileFragment)
        return activity
    }

    /** The fragment manager of the app's screens (the nav host's), where a screen shows its dialogs. */
    private fun screens(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager

    /**
     * Non-null lookups that fail the test at once when the id is absent from the current screen.
     */
    private fun MainActivity.view(id: Int): View = findViewById(id)!!
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    /**
     * Keeps only android.app.AlertDialog instances among the shown dialogs and reads the last
     * one's message; null when none was shown or it has no message.
     */
    private fun lastAlertMessage() = ShadowAlertDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
        .lastOrNull()?.let { org.robolectric.Shadows.shadowOf(it).message?.toString() }

    @Test
    fun c1_profileShowsIdentityBadgePhotoStripAndPosts() {
        Seed.posts(RIN)
        val activity = openProfile(RIN)
        assertEquals("りん", activity.text(R.id.top_name))
        // The identity badge appears only once the profile's details load, so it is polled rather
        // than checked at once.
        App.idleUntil(what = "identity badge") { activity.view(R.id.identificationStatusLayout).visibility == View.VISIBLE }
        val strip = activity.findViewById<RecyclerView>(R.id.public_image_list)!!
        // RIN's seeded photo post and movie post make the two strip items; the text post adds
        // none.
        App.idleUntil(what = "photo/movie strip") { strip.adapter!!.itemCount == 2 }
        App.idleUntil(what = "posts") { activity.view(R.id.timeline_card_view).visibility == View.VISIBLE }
        // The card shows with the list; its rows are laid out once the adapter has diffed it.
        val postList = activity.findViewById<RecyclerView>(R.id.timeline_recycler_view)!!
        App.idleUntil(what = "post rows") { postList.childCount > 0 }
        // texts reads every string in the post list, and the failure message prints all of them.
        val posts = HomeScreen.texts(postList)
        assertTrue(posts.toString(), posts.containsAll(listOf("今日はいい天気", "写真です", "動画です")))
    }

    @Test
    fun c2_previewPhotoOrMovie() {
        Seed.posts(RIN)
        val activity = openProfile(RIN)
        val strip = activity.findViewById<RecyclerView>(R.id.public_image_list)!!
        // childCount is awaited here rather than itemCount, because the items are clicked and must
        // be laid out first.
        App.idleUntil(what = "photo/movie strip") { strip.childCount == 2 }
        // newest first: the movie, then the photo
        // the photo swaps into the header (its pixels can't be told apart here: Robolectric's bitmaps hold none)
        val avatar = activity.findViewById<android.widget.ImageView>(R.id.avatar_image_view)!!
        App.idleUntil(what = "avatar in the header") { avatar.drawable is BitmapDrawable }
        // Drawables are compared by identity, since the bitmaps carry no pixels to compare.
        val shownBefore = avatar.drawable
        // Child 1 is the photo and child 0 the movie, following the newest-first order.
        strip.getChildAt(1).findViewById<View>(R.id.thumbnail)!!.performClick()
        App.idleUntil(what = "the photo in the header") { avatar.drawable is BitmapDrawable && avatar.drawable !== shownBefore }
        val movie = strip.getChildAt(0)
        // Only the movie item shows the play icon, and tapping it opens the video screen instead
        // of changing the header.
        assertEquals(View.VISIBLE, movie.findViewById<View>(R.id.play_image)!!.visibility)
        movie.findViewById<View>(R.id.thumbnail)!!.performClick()
        App.waitForDestination(activity, R.id.viewVideoFragment)
    }

    @Test
    fun c3_favouriteOnceThenAlreadyFavoured() {
        val activity = openProfile(RIN)
        activity.view(R.id.favorite_layout).performClick()
        // Any toast ends this wait; the favourite label is checked afterwards.
        App.idleUntil(what = "favourite toast") { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.favored_text), activity.text(R.id.favorite_text))
        // The server's favourite list, fetched with the user's token, must contain RIN's id.
        assertTrue(App.server.call("""{"api":"lst_fav","token":"${App.server.tokenOf(App.userId)}"}""").contains(RIN))
        // A second tap must not favour again; it shows an alert with the already-favoured message.
        activity.view(R.id.favorite_layout).performClick()
        App.idleUntil(what = "already favoured alert") { lastAlertMessage() == "既にいいねしています。" }
    }

    @Test
    fun c4_bookmarkAndUnbookmark() {
        val activity = openProfile(RIN)
        // A lambda, so every check fetches the bookmark list afresh.
        val bookmarks = { App.server.call("""{"api":"list_bookmark","token":"${App.server.tokenOf(App.userId)}"}""") }
        activity.view(R.id.book_mark_btn).performClick()
        // Both the server change and some alert must appear; that alert's message is kept to tell
        // it apart from the next one.
        App.idleUntil(what = "bookmarked") { bookmarks().contains(RIN) && lastAlertMessage() != null }
        val added = lastAlertMessage()
        activity.view(R.id.book_mark_btn).performClick()
        // The removal alert must differ from the adding alert, so identical messages would make
        // this wait time out.
        App.idleUntil(what = "unbookmarked") { !bookmarks().contains(RIN) && lastAlertMessage() != added }
    }

    @Test
    fun c5_messageOpensTheChat() {
        val activity = openProfile(RIN)
        activity.view(R.id.message_card).performClick()
        App.waitForDestination(activity, R.id.messageFragment)
    }

    @Test
    fun c6_callOrSendACallRequestWhenBusy() {
        val activity = openProfile(tsumugi)
        activity.view(R.id.video_call_card).performClick()
        // The video call dialog is added to the nav host's child fragment manager, which is why
        // screens is searched.
        App.idleUntil(what = "video call dialog") { screens(activity).findFragmentByTag("VideoCallDialog") != null }
        // Back closes the dialog, and popping to home with inclusive false drops whatever still
        // sits above home.
        activity.onBackPressed()
        App.nav(activity).popBackStack(R.id.broadcastCollectionFragment, false)
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        HomeScreen.tapPerson(activity, MEI)
        App.waitForDestination(activity, R.id.userProfileFragment)
        // MEI's profile shows the request row; the voice-call tap then has to hide it, show a
        // confirmation alert and put a request message into the chat history.
        assertEquals(View.VISIBLE, activity.view(R.id.request_message_layout).visibility)
        activity.view(R.id.voice_call_card).performClick()
        App.idleUntil(what = "request sent alert") { activity.view(R.id.request_message_layout).visibility == View.GONE }
        assertEquals("めいさんに音声通話リクエストを送信しました", lastAlertMessage())
        val chat = App.server.call("""{"api":"get_chat_history","token":"${App.server.tokenOf(App.userId)}","frd_id":"$MEI"}""")
        assertTrue(chat, chat.contains("めいさん、音声通話をしましょう"))
    }

    @Test
    fun c7_allPostsAndOnePost() {
        Seed.posts(RIN)
        val activity = openProfile(RIN)
        val posts = activity.findViewById<RecyclerView>(R.id.timeline_recycler_view)!!
        App.idleUntil(what = "posts") { posts.childCount > 0 }
        activity.view(R.id.show_all_timeline_text).performClick()
        App.waitForDestination(activity, R.id.timelineListByUserIdFragment)
        activity.onBackPressed()
        App.waitForDestination(activity, R.id.userProfileFragment)
        // The list is looked up again after coming back, since the profile's views may have been
        // created anew.
        val row = activity.findViewById<RecyclerView>(R.id.timeline_recycler_view)!!
        App.idleUntil(what = "posts again") { row.childCount > 0 }
        // The first post row opens that post's owner timeline.
        row.getChildAt(0).performClick()
        App.waitForDestination(activity, R.id.timelineOwnerFragment)
    }

    @Test
    fun c8_blockFromTheProfileMenu() {
        val activity = openProfile(RIN)
        activity.view(R.id.menu).performClick()
        HomeScreen.blockOrReport(report = false)
        // Blocking returns the user straight home, where the toast and the server's block list
        // confirm it.
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        assertEquals("りんさんをブロックしました", ShadowToast.getTextOfLatestToast())
        assertTrue(HomeScreen.blocked().contains(RIN))
        // The home tab tap reloads the list, which may still show RIN until then.
        activity.findViewById<View>(R.id.tab_home)!!.performClick()
        App.idleUntil(what = "list without the blocked person") { !HomeScreen.people(activity).contains(RIN) }
        assertFalse(HomeScreen.people(activity).contains(RIN))
    }
}
