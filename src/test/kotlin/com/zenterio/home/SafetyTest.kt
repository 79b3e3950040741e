/*
 * Checks that blocking or reporting a person works from each screen that offers the ⋮ sheet, each
 * test reaching that screen as a user would. Rows are found by their visible text: rowWith walks
 * the view tree for a matching TextView and climbs to the RecyclerView item that holds it, and
 * scrollTo scrolls every visible list until such a row appears. useMenuOnRow joins these with
 * HomeScreen.blockOrReport, after which each test waits for the confirming toast and reads the
 * server's block list. What other people produce, posts and a chat message, is put on the stub
 * server beforehand through Seed, the timeline API, a profile lookup or sendChat's raw socket.
 */
package com.zenterio.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.home.HomeScreen.HINATA
import com.zenterio.home.HomeScreen.KOHARU
import com.zenterio.home.HomeScreen.RIN
import com.zenterio.util.Server
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.Socket
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Job S1 of shared/docs/jobs.md: block or report a person from each screen that offers the ⋮ sheet. */
@RunWith(AppTestRunner::class)
class SafetyTest {
    /**
     * A user id the stub server already holds a token for, used here to post, to chat and to be
     * blocked.
     */
    private val tsumugi = "60a1c0de0000000000000009"

    /** The list row (on the screen now shown) that shows [text]. */
    private fun rowWith(activity: MainActivity, text: String): View? {
        // Collects every visible TextView whose text equals the given text exactly, depth first;
        // an invisible view hides its whole subtree because visibility is checked before
        // recursing.
        fun matches(v: View): List<View> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> if (v.text.toString() == text) listOf(v) else emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { matches(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Climbs from each match to the view whose parent is a RecyclerView, the list item; a
        // match outside every list climbs to null and is skipped, so text in a toolbar never
        // counts.
        return matches(activity.window.decorView).firstNotNullOfOrNull { found ->
            var v: View? = found
            while (v != null && v.parent !is RecyclerView) v = v.parent as? View
            v
        }
    }

    /** The row that shows [text], scrolling the screen's lists to it, once the lists have loaded. */
    private fun scrollTo(activity: MainActivity, text: String): View {
        // Finds the visible RecyclerViews under v; the search stops at each list it finds, so
        // lists nested inside another list are not returned.
        fun lists(v: View): List<RecyclerView> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is RecyclerView -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Each check first looks for the row as laid out now, then scrolls each list position by
        // position, idling 20 ms after each scroll, and stops at the first position that brings
        // the row on screen; with the row at position 12 that is 13 scrolls in a single check.
        App.idleUntil(what = "a row showing $text") {
            rowWith(activity, text) != null || lists(activity.window.decorView).any { list ->
                (0 until (list.adapter?.itemCount ?: 0)).any { i ->
                    list.scrollToPosition(i)
                    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) // a frame lays the list out
                    rowWith(activity, text) != null
                }
            }
        }
        // The last idle of idleUntil may land a reload that moves the row away again.
        return rowWith(activity, text) ?: scrollTo(activity, text)
    }

    /** Opens the ⋮ sheet on the row that shows [text], then blocks or reports its person. */
    private fun useMenuOnRow(activity: MainActivity, text: String, report: Boolean) {
        val row = scrollTo(activity, text)
        // A row's wider touch area around the ⋮ button is used only when it has a click listener;
        // otherwise the menu view itself is clicked, and a row with neither fails the test.
        val button = row.findViewById<View>(R.id.touch_area_menu_btn)?.takeIf { it.hasOnClickListeners() }
            ?: row.findViewById(R.id.menu)!!
        button.performClick()
        HomeScreen.blockOrReport(report)
    }

    /**
     * Waits until the latest toast reads exactly text; an earlier toast with the same text would
     * satisfy it as well.
     */
    private fun toastIs(text: String) = App.idleUntil(what = "toast $text") { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun reportFromTheLiveStreamerProfile() {
        val activity = App.launchSignedIn()
        HomeScreen.tapPerson(activity, HINATA)
        App.waitForDestination(activity, R.id.liveStreamerProfileFragment)
        // On the live streamer profile the ⋮ button belongs to the screen itself, not to a list
        // row, so it is clicked directly.
        activity.findViewById<View>(R.id.menu)!!.performClick()
        HomeScreen.blockOrReport(report = true)
        toastIs("ひなたさんを通報しました")
        // The app returns home on its own after the report, and the test then expects the reported
        // person on the server's block list as well.
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        assertTrue(HomeScreen.blocked().contains(HINATA))
    }

    @Test
    fun blockFromTheTimelineAndFromAPost() {
        // RIN's seeded text post is the first row acted on; the second post is created through the
        // timeline API with the token of the tsumugi id.
        Seed.posts(RIN)
        App.server.call("""{"api":"second_apps_create_timeline","token":"${App.server.tokenOf(tsumugi)}","type":"post_text","poster_comment":"つむぎの投稿"}""")
        val activity = App.launchSignedIn()
        activity.findViewById<View>(R.id.tab_timeline)!!.performClick()
        App.waitForDestination(activity, R.id.timelineFragment)
        useMenuOnRow(activity, "今日はいい天気", report = false)
        toastIs("りんさんをブロックしました")
        // Blocking must drop the person's posts from the feed, so the row with RIN's text has to
        // disappear.
        App.idleUntil(what = "feed without the blocked person") { rowWith(activity, "今日はいい天気") == null }
        // Opening the other post leads to its owner's timeline, where the row showing the name
        // carries the ⋮ menu.
        scrollTo(activity, "つむぎの投稿").performClick()
        App.waitForDestination(activity, R.id.timelineOwnerFragment)
        useMenuOnRow(activity, "つむぎ", report = false)
        toastIs("つむぎさんをブロックしました")
        assertTrue(HomeScreen.blocked().let { RIN in it && tsumugi in it })
    }

    @Test
    fun blockFromTheFootprints() {
        val activity = App.launchSignedIn()
        // The visit is made after launch but before my page opens, so the footprints list loads
        // with it.
        App.server.call("""{"api":"get_user_inf","token":"${App.server.tokenOf(KOHARU)}","req_user_id":"${App.userId}"}""") // こはる visits
        activity.findViewById<View>(R.id.tab_my_page)!!.performClick()
        App.waitForDestination(activity, R.id.myPageFragment)
        // The footprints tile is itself a list row, so it is found by its localized label through
        // rowWith.
        App.idleUntil(what = "footprints tile") { rowWith(activity, activity.getString(R.string.footprints)) != null }
        rowWith(activity, activity.getString(R.string.footprints))!!.performClick()
        App.waitForDestination(activity, R.id.footprintsFragment)
        useMenuOnRow(activity, "こはる", report = false)
        toastIs("こはるさんをブロックしました")
        App.idleUntil(what = "footprints without the blocked person") { rowWith(activity, "こはる") == null }
        assertTrue(HomeScreen.blocked().contains(KOHARU))
    }

    @Test
    fun blockFromTheInbox() {
        val activity = App.launchSignedIn()
        // The message reaches the server before the inbox opens, so the conversation row exists
        // when the list loads.
        sendChat(tsumugi, App.userId, "はじめまして")
        activity.findViewById<View>(R.id.tab_message)!!.performClick()
        App.waitForDestination(activity, R.id.messageListFragment)
        useMenuOnRow(activity, "つむぎ", report = false)
        toastIs("つむぎさんをブロックしました")
        assertTrue(HomeScreen.blocked().contains(tsumugi))
    }

    /** A text message from [from] to [to] over the chat socket, as the sender's app writes it. */
    private fun sendChat(from: String, to: String, text: String) {
        // One UTC timestamp, precise to the millisecond, is written into both frames sent below.
        val ts = SimpleDateFormat("yyyyMMddHHmmssSSS").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        // The chat host is taken from the current server's main URL, and the port from the stub
        // server's chat port.
        Socket(URI(Server.current().main).host, App.server.chatPort()).use { s ->
            val out = DataOutputStream(s.getOutputStream())
            // The first frame authenticates the sender with its token; writeUTF prefixes each
            // frame with a two-byte length before the modified UTF-8 text.
            out.writeUTF("{$from&server&$ts;$from;server;AUTH;${App.server.tokenOf(from)};$ts; }")
            // The reply is read and ignored, so the text frame is written only after the server
            // has answered the login.
            DataInputStream(s.getInputStream()).readUTF()
            out.writeUTF("{$from&$to&$ts;$from;$to;TEXT;$text;$ts; ; }")
            out.flush()
            // The short sleep gives the server time to take the message before use closes the
            // socket.
            Thread.sleep(200)
        }
    }
}
