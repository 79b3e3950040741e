/*
 * Drives the chat screen end to end under Robolectric on a fixed 360x800 dp screen. Each test
 * launches the app, opens a ChatPeer as a second user and has it send to App.userId. It then acts
 * on the chat screen and checks the result in three places: the rows on screen, the frames the
 * peer receives and the history the stub server returns. Every peer is closed through use, so no
 * connection outlives its test.
 */
package com.zenterio.message

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.model.MessageHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The chat screen's jobs (D4, D5, D6, D10, D14, D15, Q2), with a second user on the stub server. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ChatTest {

    @Test
    fun d4_openingAConversationShowsItsHistory() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            peer.sendText(App.userId, "こんにちは")
            openChatWith(activity, "あいて")
            waitForText(activity, "こんにちは")
        }
    }

    @Test
    fun d5_aTextReachesThePartnerAndItsHistory_withTooFewPointsTheBuyPageOpens() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            peer.sendText(App.userId, "こんにちは")
            openChatWith(activity, "あいて")
            // The typed text has a half-width semicolon. The checks below expect a full-width one
            // on screen, in the frame and in the history, because a half-width semicolon would end
            // the text field of the frame (see SocketMessageUtilTest).
            type(activity, "はじめまして; よろしく")
            activity.findViewById<View>(R.id.message_send_button).performClick()
            waitForText(activity, "はじめまして； よろしく")
            // PP marks a text frame, and the text sits between two semicolons in it.
            assertTrue(peer.nextFrame()!!.contains(";PP;はじめまして； よろしく;"))
            // The server's last history entry must be the message just sent.
            val history = MessageHistory().jsonToNewInstance(peer.history(App.userId))
            assertEquals("はじめまして； よろしく", history.last().content)

            // creditPoints takes a change, not a balance: with 200 points it credits 59 - 200 =
            // -141, leaving exactly 59, which this test treats as too few to send a text.
            App.server.creditPoints(App.userId, 59 - App.server.points(App.userId))
            type(activity, "まだ話したい")
            activity.findViewById<View>(R.id.message_send_button).performClick()
            App.waitForDestination(activity, R.id.buyPointFragment)
            // No frame may reach the peer for the refused text; nextFrame(500) gives null when
            // nothing arrives within its wait.
            assertNull(peer.nextFrame(500))
        }
    }

    @Test
    fun d6_q2_stickersGoBothWaysAndShowInTheChat() {
        val activity = launchOnChat()
        // Stickers must be loaded first, or the sticker panel has nothing to offer.
        waitForStickers()
        ChatPeer("あいて").use { peer ->
            peer.sendSticker(App.userId, "102", "1022")
            // The received sticker raises the unread badge to 1 before the chat is opened.
            App.idleUntil(what = "the unread sticker") { messageBadge(activity) == 1 }
            openChatWith(activity, "あいて")
            App.idleUntil(what = "the received sticker") {
                // A row image counts as shown only once its drawable has been set.
                rowViews(activity, R.id.messages_list, R.id.image).any { (it as ImageView).drawable != null }
            }
            activity.findViewById<View>(R.id.arrow_btn).performClick()
            activity.findViewById<View>(R.id.select_sticker_btn).performClick()
            App.idleUntil(what = "the sticker panel") { rowViews(activity, R.id.sticker_recycler_view, R.id.sticker_view).isNotEmpty() }
            // Tapping a panel sticker only shows a preview; tapping the preview sends it, and the
            // first sticker in the panel is expected to be 101_1011.
            rowViews(activity, R.id.sticker_recycler_view, R.id.sticker_view).first().performClick()
            App.idleUntil { activity.findViewById<View>(R.id.sticker_preview_layout).isShown }
            activity.findViewById<View>(R.id.sticker_preview_image).performClick()
            assertTrue(peer.nextFrame()!!.contains(";STK;101_1011;"))
            activity.findViewById<View>(R.id.message_layout).performClick()
            // Two image rows: the sticker received and the one just sent.
            App.idleUntil(what = "both stickers") { rowViews(activity, R.id.messages_list, R.id.image).size == 2 }
            assertSentMediaAtTheRight(activity, 1)

            peer.sendSticker(App.userId, "103", "1035")
            App.idleUntil(what = "the live sticker") { rowViews(activity, R.id.messages_list, R.id.image).size == 3 }
            val history = MessageHistory().jsonToNewInstance(peer.history(App.userId))
            // The history is read from the peer's side, so isOwn is true for the peer's two
            // stickers and false for the user's sticker in between, which is history[1] with
            // category 101.
            assertEquals(listOf(true, false, true), history.map { it.isOwn })
            assertEquals("101", history[1].stickerSearchInfo!!.categoryId)
        }
    }

    @Test
    fun d10_anUnsentDraftComesBackForItsPartner() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            peer.sendText(App.userId, "こんにちは")
            openChatWith(activity, "あいて")
            type(activity, "書きかけ")
            // Leaving through the left button keeps the typed text unsent.
            activity.findViewById<View>(R.id.leftImageView).performClick()
            App.waitForDestination(activity, R.id.messageListFragment)
            clickRowWithText(activity, "あいて")
            App.waitForDestination(activity, R.id.messageFragment)
            // Reopening the same partner's chat must put the draft back into the input field.
            App.idleUntil(what = "the draft") {
                activity.findViewById<EditText>(R.id.message_edit_text).text.toString() == "書きかけ"
            }
        }
    }

    @Test
    fun d14_thePartnersNameOpensTheirProfile() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            peer.sendText(App.userId, "こんにちは")
            openChatWith(activity, "あいて")
            waitForText(activity, "こんにちは")
            activity.findViewById<View>(R.id.partnerNameLayout).performClick()
            App.waitForDestination(activity, R.id.userProfileFragment)
        }
    }

    @Test
    fun d15_tappingALikeFromThePartnerFavouritesThemBack() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            peer.sendText(App.userId, "あいてさんがあなたにいいねしました💕")
            openChatWith(activity, "あいて")
            waitForText(activity, "お礼のメッセージを送ってみましょう")
            // The tap goes to the bubble whose texts contain the like line, found among all views
            // under the message list.
            views(activity.findViewById(R.id.messages_list))
                .first { it.id == R.id.bubble && texts(it).any { t -> t.contains("いいねしました") } }.performClick()
            App.waitForDestination(activity, R.id.userProfileFragment)
            // The user's favourites, read straight from the stub server with the user's token,
            // must now hold the peer's id.
            assertTrue(App.server.call("""{"api":"lst_fav","token":"${App.server.tokenOf(App.userId)}"}""").contains(peer.id))
        }
    }

    /**
     * Replaces the whole input text at once instead of typing key by key.
     */
    private fun type(activity: MainActivity, text: String) {
        activity.findViewById<EditText>(R.id.message_edit_text).setText(text)
    }
}
