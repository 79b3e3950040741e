/*
 * Drives the board tab as a signed-in user, while seeded users post straight to the server with
 * their seed tokens. Each test seeds posts first, then opens the tab and finds rows by their text
 * through Screen.row. The one-tap tests pick an item from the post menu and read the server's
 * profile back through Screen.me. Its waiting flags are polled with idleUntil, because they change
 * after the success dialog appears.
 */
package com.zenterio.board

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.board.Screen.seedId
import com.zenterio.board.Screen.seedToken
import com.zenterio.util.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** Jobs H1–H5: the board tab, its one-tap post, and what a user does with another user's post. */
@RunWith(AppTestRunner::class)
class BoardMessageTest {

    /**
     * Posts as seeded user [seed] directly on the server, so the post already exists when
     * openBoard launches the app and the board loads.
     */
    private fun post(seed: Int, message: String) {
        App.api(seedToken(seed), "post_session_board_message", "message" to message)
    }

    /**
     * Launches signed in, switches to the board tab and waits for it; the list is looked up in the
     * current fragment's view, so this must come after the tab switch.
     */
    private fun openBoard(): Pair<MainActivity, RecyclerView> {
        val activity = App.launchSignedIn()
        Screen.tab(activity, R.id.tab_board_message, R.id.boardMessageFragment)
        return activity to Screen.view(activity).findViewById(R.id.recycler_view)
    }

    @Test
    fun boardTabListsOthersPosts() {
        post(3, "H1 今夜話せる人")
        val (_, list) = openBoard()
        // Screen.row lays the list out and waits until a row shows this text, so loading the board
        // needs no separate wait.
        val row = Screen.row(list, "H1 今夜話せる人")
        assertEquals("みお", row.findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun oneTapPostIsListedAndTurnsVideoWaitingOn() {
        val (activity, list) = openBoard()
        Screen.view(activity).findViewById<View>(R.id.one_tap_posting_btn).performClick()
        // The menu is an AppCompat alert; item 0, as the flags checked below show, turns video
        // waiting on and leaves voice waiting off.
        val menu = Screen.dialog("one-tap menu") { it is androidx.appcompat.app.AlertDialog } as androidx.appcompat.app.AlertDialog
        menu.listView.performItemClick(null, 0, 0)
        Screen.dialogWith("投稿しました")
        val text = activity.getString(R.string.make_video_call_text)
        val row = Screen.row(list, text)
        assertEquals("テスト", row.findViewById<TextView>(R.id.name).text.toString())
        // The user's own post shows no action button.
        assertEquals(View.GONE, row.findViewById<View>(R.id.touch_area_action_btn).visibility)
        // The flag is read from the server's copy of the profile and can be set after the success
        // dialog, hence the polling.
        App.idleUntil(what = "video call waiting on") { Screen.me().getBoolean("video_call_waiting") }
        assertFalse(Screen.me().getBoolean("voice_call_waiting"))

        // A second post within five minutes is refused.
        Screen.view(activity).findViewById<View>(R.id.one_tap_posting_btn).performClick()
        (Screen.dialog("one-tap menu") { it is androidx.appcompat.app.AlertDialog && it.isShowing }
                as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
        // After the refusal, voice waiting stays off, although item 1 turns it on when accepted
        // (see the last test).
        Screen.dialogWith("掲示板への投稿は5分に1回までです。")
        assertFalse(Screen.me().getBoolean("voice_call_waiting"))
    }

    @Test
    fun actionButtonOfACallWaitingPosterOpensTheCallDialog() {
        // さくら waits for both calls, ひなた for video only, りん for voice only: each gets her call dialog.
        val posters = listOf(1 to "さくら", 2 to "ひなた", 6 to "りん")
        // Every post is made before the app launches, so one board load lists all three.
        for ((seed, name) in posters) post(seed, "H3 $name と通話しよう")
        val (activity, list) = openBoard()
        for ((_, name) in posters) {
            Screen.row(list, "H3 $name と通話しよう").findViewById<View>(R.id.touch_area_action_btn).performClick()
            // Dismissing each call dialog keeps it from matching the next tap's lookup, since
            // dialogWith returns the newest shown match.
            Screen.dialogWith(name).dismiss()
        }
        // No action button navigated away: each one opened a dialog over the board.
        assertEquals(R.id.boardMessageFragment, App.nav(activity).currentDestination?.id)
    }

    @Test
    fun actionButtonOfAPosterWhoWaitsForNoCallOpensTheChat() {
        post(8, "H3 メッセージください")
        val (activity, list) = openBoard()
        Screen.row(list, "H3 メッセージください").findViewById<View>(R.id.touch_area_action_btn).performClick()
        App.waitForDestination(activity, R.id.messageFragment)
    }

    @Test
    fun tappingAPostOpensThePostersProfile() {
        post(2, "H4 プロフィール見てね")
        val (activity, list) = openBoard()
        Screen.row(list, "H4 プロフィール見てね").performClick()
        App.waitForDestination(activity, R.id.userProfileFragment)
    }

    @Test
    fun blockingAPosterFromTheMenuHidesTheirPosts() {
        post(4, "H5 ブロックされる投稿")
        val (_, list) = openBoard()
        // The menu button opens a sheet headed by the poster's name; its block entry then asks for
        // confirmation.
        Screen.row(list, "H5 ブロックされる投稿").findViewById<View>(R.id.touch_area_menu_btn).performClick()
        val sheet = Screen.dialogWith("ゆい")
        sheet.findViewById<View>(R.id.block_layout).performClick()
        val confirm = Screen.dialogWith("ゆいさんをブロックしますか？") as androidx.appcompat.app.AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The toast marks the block reply; after it the list must drop the post, and the block
        // list read with the user's own token must hold seed 4's id.
        App.idleUntil(what = "a toast") { ShadowToast.getLatestToast() != null }
        App.idleUntil(what = "the post gone") { Screen.texts(list).none { "H5 ブロックされる投稿" in it } }
        assertTrue(App.api(App.server.tokenOf(App.userId), "lst_blk").toString().contains(seedId(4)))
    }

    @Test
    fun callPostsTurnOnTheirWaitingWhileMediaRequestsLeaveItAlone() {
        val (activity, _) = openBoard()
        fun oneTap(index: Int) {
            // Moving the last post time back six minutes clears the five-minute limit, so each
            // oneTap is accepted.
            PrefManager.saveBoardMessagePostTime(Date(System.currentTimeMillis() - 6 * 60_000L))
            Screen.view(activity).findViewById<View>(R.id.one_tap_posting_btn).performClick()
            (Screen.dialog("one-tap menu") { it is androidx.appcompat.app.AlertDialog } as androidx.appcompat.app.AlertDialog)
                .listView.performItemClick(null, index, index.toLong())
            Screen.dialogWith("投稿しました").dismiss()
        }
        // Item 5 leaves both flags off; item 1 then turns voice on alone; item 2 turns video on
        // while voice stays on, so both end on.
        oneTap(5)
        assertFalse(Screen.me().getBoolean("video_call_waiting") || Screen.me().getBoolean("voice_call_waiting"))
        oneTap(1)
        App.idleUntil(what = "voice waiting on") { Screen.me().getBoolean("voice_call_waiting") }
        assertFalse(Screen.me().getBoolean("video_call_waiting"))
        oneTap(2)
        App.idleUntil(what = "both on") { Screen.me().getBoolean("video_call_waiting") }
    }
}
