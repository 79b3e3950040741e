/*
 * Runs each call job against the stub server with RTM and RTC in this process. CallKit.start
 * resets leftover call state and launches signed in. placeCall walks from home through the
 * profile, call card and dialog to the outgoing screen, and answer plays the callee through a
 * Partner. Server points, screen texts, partner messages and chat history are polled with
 * idleUntil, since calls, charges and hang-ups land asynchronously. Each Partner made through
 * partner() is logged out after the test, and its server call ended.
 */
package com.zenterio.call

import android.view.View
import android.view.ViewGroup
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.dialog.callDialog.PartnerProfileInCallAndLiveDialog
import com.zenterio.dialog.callDialog.VideoCallDialog
import com.zenterio.dialog.callDialog.VoiceCallDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs E1-E8: voice and video calls (E9 is mypage/MyPageTest and board/BoardMessageTest), each from the screen where a user starts it. */
@RunWith(AppTestRunner::class)
class CallJobsTest {
    /**
     * Every Partner created in a test, kept so that closePartners can close each one.
     */
    private val partners = mutableListOf<Partner>()

    /**
     * Activities stop before partners log out; each partner's call is also ended on the server, so
     * the next test's reset does not find this test's call.
     */
    @After
    fun closePartners() {
        App.stopActivities()
        partners.forEach { it.close(); App.server.endCallOf(it.userId) }
    }

    /**
     * Registers the Partner for cleanup; its constructor blocks until its RTM login succeeds,
     * fails, or times out after five seconds.
     */
    private fun partner(userId: String) = Partner(userId).also { partners += it }

    /** Home, the person's profile, the call card, the call dialog's call button; returns the channel id. */
    private fun placeCall(activity: MainActivity, partnerId: String, video: Boolean): String {
        CallKit.tapOnHome(activity, partnerId)
        App.waitForDestination(activity, R.id.userProfileFragment)
        CallKit.click(activity, if (video) R.id.video_call_card else R.id.voice_call_card)
        val dialog = if (video) CallKit.dialogFragment<VideoCallDialog>(activity) else CallKit.dialogFragment<VoiceCallDialog>(activity)
        dialog.dialog!!.findViewById<View>(if (video) R.id.video_call_button else R.id.voice_call_button).performClick()
        App.waitForDestination(activity, R.id.outGoingCallFragment)
        // The channel id comes from the newest push queued for the partner, under aps, then data,
        // then channel_id.
        val push = App.server.takePushes(partnerId).last()
        return JSONObject(push["aps"]!!).getJSONObject("data").getString("channel_id")
    }

    /** The partner joins the call's RTM channel, answers yes, and joins its RTC channel. */
    private fun answer(partner: Partner, channelId: String) {
        // The RTM join comes first, so the reply is sent on the call's channel; media is then
        // joined on the same channel id.
        partner.join(channelId)
        partner.send(JSONObject().put("message_type", "videoCallReply").put("is_answer", true))
        partner.joinRtc(channelId)
    }

    @Test
    fun e1_placeAVideoCallFromAProfile() {
        val activity = CallKit.start()
        val channelId = placeCall(activity, CallKit.TSUMUGI, video = true)
        // The expected status holds two spaces, and they are part of the match.
        assertEquals("ビデオ通話  発信中...", CallKit.text(activity, R.id.calling_status))
        assertEquals("つむぎ", CallKit.text(activity, R.id.user_name_to_send))
        // The channel id is checked only for its 24-character length, the same length as the
        // seeded user ids.
        assertTrue(channelId.length == 24)
    }

    @Test
    fun e2_placeAVoiceCallFromAProfile() {
        val activity = CallKit.start()
        placeCall(activity, CallKit.RIN, video = false)
        assertEquals("音声通話  発信中...", CallKit.text(activity, R.id.calling_status))
    }

    @Test
    fun e3_anUnansweredCallEndsAfter30SecondsWithAMissedCall() {
        val activity = CallKit.start()
        placeCall(activity, CallKit.TSUMUGI, video = true)
        // The 45-second wait leaves room for the 30-second ring limit named by the test, after
        // which the app returns to the profile.
        App.waitForDestination(activity, R.id.userProfileFragment, timeoutMs = 45_000)
        App.idleUntil(what = "missed-call log") {
            // The missed call shows in the callee's history with this user as the friend, with
            // content キャンセル.
            CallKit.chatHistory(CallKit.TSUMUGI, App.userId).any { it.getString("msg_type") == "ABSENCECALL" && it.getString("content") == "キャンセル" }
        }
    }

    @Test
    fun e4_acceptAnIncomingVideoCall() {
        val activity = CallKit.start()
        // Waiting is turned on before the server is asked to place the call to this user.
        CallKit.waitForCalls()
        val caller = partner(CallKit.TSUMUGI)
        val channelId = CallKit.callFrom(CallKit.TSUMUGI, App.userId, video = true)
            .getJSONObject("data").getJSONObject("channel_info").getString("channel_id")
        // The caller joins the RTM channel before the push is delivered, so it is there to hear
        // the reply sent on accept.
        caller.join(channelId)
        App.deliverPushes(App.userId)
        App.waitForDestination(activity, R.id.inComingVideoCallFragment)
        assertEquals("つむぎ", CallKit.text(activity, R.id.user_name_to_send))
        CallKit.click(activity, R.id.accept_call)
        // channelMessage waits for the reply, then returns the newest videoCallReply.
        assertTrue(caller.channelMessage("videoCallReply").getBoolean("is_answer"))
        App.waitForDestination(activity, R.id.inVideoCallingFragment)
    }

    @Test
    fun e5_aVideoCallIsChargedUntilThePointsRunOut() {
        val activity = CallKit.start()
        val callee = partner(CallKit.TSUMUGI)
        answer(callee, placeCall(activity, CallKit.TSUMUGI, video = true))
        App.waitForDestination(activity, R.id.inVideoCallingFragment)
        // Both the server and the screen must show 215, the balance after the charge at 0 s.
        App.idleUntil(what = "the charge at 0 s") { App.server.points(App.userId) == 215 && CallKit.text(activity, R.id.point_text) == "215" }

        CallKit.click(activity, R.id.change_mic)
        assertEquals("マイクオフ", CallKit.text(activity, R.id.mic_on_text))
        CallKit.click(activity, R.id.speaker_icon_layout)
        assertEquals("スピーカーオン", CallKit.text(activity, R.id.speaker_icon_text))
        CallKit.click(activity, R.id.switch_camera)
        // After the tap on the sub grid, each grid holds exactly one view.
        CallKit.click(activity, R.id.sub_video_grid_layout)
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.main_video_grid_layout).childCount)
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.sub_video_grid_layout).childCount)

        // The 60-second timeout lets the 30-second charge come due.
        App.idleUntil(timeoutMs = 60_000, what = "the charge at 30 s") { App.server.points(App.userId) == 130 }
        // The partner learns of the charge through an increasePoint channel message carrying 30.
        assertEquals(30, callee.channelMessage("increasePoint").getInt("increase_point"))
        // At 60 s the server refuses (code 70): the call ends with a snackbar, the history is sent.
        CallKit.dialogWith("ビデオ通話が終了しました").let { CallKit.tap(it, "OK") }
        App.waitForDestination(activity, R.id.userProfileFragment)
        // The refused charge takes nothing: the balance stays at the 30 s value.
        assertEquals(130, App.server.points(App.userId))
        // left fills from onMemberLeft, so this waits for the app's RTM leave on the partner's
        // channel.
        App.idleUntil(what = "partner sees the call end") { App.userId in callee.left }
        App.idleUntil(what = "call history") {
            // A call history entry, unlike the missed-call log in e3, has content holding a pipe
            // character.
            CallKit.chatHistory(CallKit.TSUMUGI, App.userId).any { it.getString("msg_type") == "ABSENCECALL" && it.getString("content").contains("|") }
        }
    }

    @Test
    fun e6_aVoiceCallIsChargedAndEndedByTheUser() {
        val activity = CallKit.start()
        val callee = partner(CallKit.RIN)
        answer(callee, placeCall(activity, CallKit.RIN, video = false))
        App.waitForDestination(activity, R.id.inVoiceCallingFragment)
        App.idleUntil(what = "the charge at 0 s") { App.server.points(App.userId) == 230 && CallKit.text(activity, R.id.point_text) == "230" }
        assertEquals("りん", CallKit.text(activity, R.id.user_name_calling))
        CallKit.click(activity, R.id.change_mic)
        assertEquals("マイクをオン", CallKit.text(activity, R.id.mic_text))

        // Ending takes two dialogs: first the confirmation, then the ended notice, each closed
        // with its OK button.
        CallKit.click(activity, R.id.end_call)
        CallKit.tap(CallKit.dialogWith("通話を終了しますか？"), "OK")
        CallKit.tap(CallKit.dialogWith("音声通話が終了しました"), "OK")
        App.waitForDestination(activity, R.id.userProfileFragment)
        App.idleUntil(what = "partner sees the call end") { App.userId in callee.left }
        App.idleUntil(what = "call history") {
            CallKit.chatHistory(CallKit.RIN, App.userId).any { it.getString("msg_type") == "ABSENCECALL" && it.getString("content").contains("|") }
        }
    }

    @Test
    fun e7_thePartnersProfileDuringACall() {
        val activity = CallKit.start()
        answer(partner(CallKit.TSUMUGI), placeCall(activity, CallKit.TSUMUGI, video = true))
        App.waitForDestination(activity, R.id.inVideoCallingFragment)
        App.idleUntil(what = "the call under way") { App.server.points(App.userId) == 215 }
        // Tapping the avatar during the call opens the partner's profile dialog.
        CallKit.click(activity, R.id.avatar_image)
        val dialog = CallKit.dialogFragment<PartnerProfileInCallAndLiveDialog>(activity)
        assertEquals("つむぎ", dialog.dialog!!.findViewById<android.widget.TextView>(R.id.name_audience).text.toString())
    }

    @Test
    fun e8_callAStandbyVideoCaller() {
        // The standby partner is already in a fixed channel when home loads, and tapping her cell
        // leads to the standby screen.
        val standby = partner(CallKit.YUI).join("60a1c0de00000000000000c4")
        val activity = CallKit.start()
        CallKit.tapOnHome(activity, CallKit.YUI)
        App.waitForDestination(activity, R.id.standbyVideoCallerFragment)
        // The app first asks the standby partner for its call status by peer message, and the
        // reply says it is not in a call.
        standby.peerMessage("videoCallStatus")
        standby.sendToPeer(App.userId, JSONObject().put("message_type", "videoCallStatus").put("is_in_video_call", false))
        CallKit.click(activity, R.id.video_call_card)
        // The call card sends a videoCallFromStandby request; the partner accepts it, which takes
        // the app into the video call.
        standby.peerMessage("videoCallFromStandby")
        standby.sendToPeer(App.userId, JSONObject().put("message_type", "videoCallFromStandby").put("is_accepted", true))
        App.waitForDestination(activity, R.id.inVideoCallingFragment)
    }
}
