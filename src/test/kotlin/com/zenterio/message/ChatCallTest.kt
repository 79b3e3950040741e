/*
 * Robolectric tests of the chat's call buttons, each run with a ChatPeer socket client as the
 * partner. Each test signs in through launchOnChat and has the peer send a message so its row
 * appears in the Message tab. It then opens that chat, taps the call controls, and checks either
 * the screen reached or the frames the peer receives. The use block closes the peer's socket at
 * the end.
 */
package com.zenterio.message

import android.Manifest
import android.app.Application
import android.view.View
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Calls from the chat (D11, D12, D13). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ChatCallTest {

    @Test
    fun d11_thePhoneIconCallsThePartnerAndTheOutgoingCallScreenOpens() {
        val activity = launchOnChat()
        shadowOf(App.context.applicationContext as Application)
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ChatPeer("あいて").use { peer ->
            peer.api("""{"api":"set_call_waiting","video_call_waiting":true}""")
            peer.sendText(App.userId, "電話して")
            openChatWith(activity, "あいて")
            waitForText(activity, "電話して")
            activity.findViewById<View>(R.id.rightImageView).performClick()
            shownDialog(activity, "VideoCallDialog").findViewById<View>(R.id.video_call_button).performClick()
            App.waitForDestination(activity, R.id.outGoingCallFragment)
        }
    }

    @Test
    fun d12_aFreeCallRequestGoesOnceAnHourPerPartner() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            peer.api("""{"api":"set_call_waiting","video_call_waiting":true}""")
            peer.sendText(App.userId, "電話して")
            openChatWith(activity, "あいて")
            waitForText(activity, "電話して")
            activity.findViewById<View>(R.id.rightImageView).performClick()
            shownDialog(activity, "VideoCallDialog").findViewById<View>(R.id.video_call_request_button).performClick()
            // nextFrame lets the app run for up to 10 s, and the !! fails the test if nothing was
            // relayed.
            val frame = peer.nextFrame()!!
            assertTrue(frame.contains(";CALLREQ_UTAGEMIU;通話リクエストをしました✨\nあいてさん、ビデオ通話をしましょう♪;"))
            App.idleUntil(what = "the sent alert") { latestAlert() == "あいてさんにビデオ通話リクエストを送信しました" }
            ShadowAlertDialog.getLatestAlertDialog().dismiss()
            waitForText(activity, "通話リクエストをしました✨")

            activity.findViewById<View>(R.id.rightImageView).performClick()
            shownDialog(activity, "VideoCallDialog").findViewById<View>(R.id.video_call_request_button).performClick()
            // A second request to the same partner within the hour is refused by the app, and the
            // 500 ms poll after it shows that no frame went out.
            App.idleUntil(what = "the refusal") { latestAlert() == activity.getString(R.string.can_not_send_call_req_text) }
            assertNull(peer.nextFrame(500))
        }
    }

    @Test
    fun d13_anAbsentCallMessageGoesToThePartnerAndTheirsShowsInTheChat() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            peer.sendText(App.userId, "こんにちは")
            openChatWith(activity, "あいて")
            waitForText(activity, "こんにちは")
            // The debug button beside the send button (hidden in the layout).
            activity.findViewById<View>(R.id.call_send_button).performClick()
            waitForText(activity, "ビデオ通話が終了しました")
            assertTrue(peer.nextFrame()!!.contains(";ABSENCECALL;キャンセル;"))

            peer.sendAbsenceCall(App.userId, "キャンセル")
            waitForText(activity, "キャンセル")
            // The history, read as the app user, ends with a different text from the body the peer
            // sent, so the server's stored content of the absence call is what is checked.
            assertEquals("不在着信", com.zenterio.model.MessageHistory().jsonToNewInstance(
                appUserApi("""{"api":"get_chat_history","frd_id":"${peer.id}","time_stamp":"","take":100}""")).last().content)
        }
    }

}
