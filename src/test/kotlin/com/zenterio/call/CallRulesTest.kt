/*
 * Checks the call rules end to end against the test server: the failure type each refused call
 * start returns, the call dialog's permission and standby checks, the permission request and point
 * check before dialling, the missed-call log and decline reply, the RTM replies that move
 * OneToOneCallManager's connection state, and whether a live can be requested. Each test starts
 * the app through CallKit.start. Partners made through partner are kept in a list, so
 * closePartners can stop the activities, close each partner and end its call on the server after
 * every test. videoCallTo drives the UI from home to the outgoing-call screen and returns the
 * channel id read from the callee's newest push, which a test can hand to a partner so that it
 * joins the same channel.
 */
package com.zenterio.call

import android.Manifest
import android.app.Application
import android.view.View
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.dialog.callDialog.CallDialogViewModel
import com.zenterio.dialog.callDialog.VideoCallDialog
import com.zenterio.model.MeetPeople
import com.zenterio.dialog.purchase.PurchasePointBottomSheetForFirstTimeDialog
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.call.OneToOneCallManager.ConnectionState
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.InitCallInfo
import com.zenterio.repository.model.PartnerInfo
import com.zenterio.repository.repositories.Repository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The rules the call jobs rest on: refusals, the dialog's checks, RTM replies, standby. */
@RunWith(AppTestRunner::class)
class CallRulesTest {
    /**
     * Filled only through partner and read by closePartners, so no partner connection or
     * server-side call outlives its test.
     */
    private val partners = mutableListOf<Partner>()

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun closePartners() {
        App.stopActivities()
        // Ending each partner's call on the server as well as closing its connection means the
        // next test starts with no call of that user left on the server.
        partners.forEach { it.close(); App.server.endCallOf(it.userId) }
    }

    /**
     * Registers the partner for cleanup, so tests must make partners here rather than with the
     * Partner constructor.
     */
    private fun partner(userId: String) = Partner(userId).also { partners += it }

    /**
     * Places a video call as a user would: home row, then profile, then video card, then the
     * dialog's call button. It returns the channel_id from the data object inside the aps JSON of
     * the callee's newest push.
     */
    private fun videoCallTo(activity: MainActivity, partnerId: String): String {
        CallKit.tapOnHome(activity, partnerId)
        App.waitForDestination(activity, R.id.userProfileFragment)
        CallKit.click(activity, R.id.video_call_card)
        CallKit.dialogFragment<VideoCallDialog>(activity).dialog!!.findViewById<View>(R.id.video_call_button).performClick()
        // The condition is true at once, so this call returns after whatever idling App.idleUntil
        // does first.
        App.idleUntil { true }
        App.waitForDestination(activity, R.id.outGoingCallFragment)
        // last() throws on an empty list, so the test fails here if the call sent no push to the
        // partner.
        val push = App.server.takePushes(partnerId).last()
        return JSONObject(push["aps"]!!).getJSONObject("data").getString("channel_id")
    }

    @Test
    fun refusedCallsAreToldApart() = runBlocking {
        CallKit.start()
        // 82: video calls off (りん takes voice only); 84: voice calls off (さくら's voice is on, ひなた's off);
        // 85: the partner is in a call (めい).
        assertEquals(ResultFailedType.VIDEO_CALL_SETTING_IS_UN_PERMITTED,
            (Repository.initOneToOneVideoCall(InitCallInfo(CallKit.RIN)) as LoadResult.FAILED).type)
        assertEquals(ResultFailedType.VOICE_CALL_SETTING_IS_UN_PERMITTED,
            (Repository.initOneToOneVoiceCall(InitCallInfo(CallKit.HINATA)) as LoadResult.FAILED).type)
        // The same busy partner gives DURING_VIDEO_CALL for a video start and DURING_VOICE_CALL
        // for a voice start, so the type follows the kind of call asked for.
        assertEquals(ResultFailedType.DURING_VIDEO_CALL,
            (Repository.initOneToOneVideoCall(InitCallInfo(CallKit.MEI)) as LoadResult.FAILED).type)
        assertEquals(ResultFailedType.DURING_VOICE_CALL,
            (Repository.initOneToOneVoiceCall(InitCallInfo(CallKit.MEI)) as LoadResult.FAILED).type)
    }

    @Test
    fun theCallDialogChecksPermissionsAndRefusesStandbyAndLivePeople() {
        // permitted = false starts the app without the call permissions, so the first check fails
        // on permissions.
        CallKit.start(permitted = false)
        val standby = listOf(MeetPeople().apply { userId = CallKit.YUI })
        val model = CallDialogViewModel()
        // The standby list holds only YUI, so for TSUMUGI only the permission check can stop the
        // call.
        model.verifyCanCall(standby, CallKit.TSUMUGI, OneToOneCallManager.CallType.VIDEO)
        assertEquals(true, model.failedPermissionCall.value)
        // A permission failure sets failedPermissionCall and leaves canCallFlg null, not false.
        assertNull(model.canCallFlg.value)

        // Granting RECORD_AUDIO alone is enough for the VOICE check that follows.
        shadowOf(App.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        model.verifyCanCall(standby, CallKit.TSUMUGI, OneToOneCallManager.CallType.VOICE)
        assertEquals(true, model.canCallFlg.value)

        // A fresh view model, so the canCallFlg already set above cannot leak into this check.
        val refusing = CallDialogViewModel()
        // Now the callee is in the standby list, which refuses the call even though the microphone
        // is granted.
        refusing.verifyCanCall(standby, CallKit.YUI, OneToOneCallManager.CallType.VOICE)
        // peekContent reads the message without marking it handled.
        assertEquals("通話またはライブ配信待機中です。\nさがす画面から発信して下さい。", refusing.errorMessage.value?.peekContent())
        assertNull(refusing.canCallFlg.value)
    }

    @Test
    fun withoutPermissionTheCallAsksForCameraAndMicrophone() {
        val activity = CallKit.start(permitted = false)
        CallKit.tapOnHome(activity, CallKit.TSUMUGI)
        App.waitForDestination(activity, R.id.userProfileFragment)
        CallKit.click(activity, R.id.video_call_card)
        CallKit.dialogFragment<VideoCallDialog>(activity).dialog!!.findViewById<View>(R.id.video_call_button).performClick()
        // Passes once the activity's last permission request holds both CAMERA and RECORD_AUDIO,
        // in any order.
        App.idleUntil(what = "camera and microphone requested") {
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList()
                ?.containsAll(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) == true
        }
        // While permission is pending the call does not go ahead, and the profile stays shown.
        assertEquals(R.id.userProfileFragment, CallKit.destination(activity))
    }

    @Test
    fun tooFewPointsOpenThePurchaseSheetInsteadOfCalling() {
        val activity = CallKit.start()
        // Takes 150 points from the signed-in user's balance on the server, so too few are left
        // for the video call below.
        App.server.creditPoints(App.userId, -150)
        CallKit.tapOnHome(activity, CallKit.TSUMUGI)
        App.waitForDestination(activity, R.id.userProfileFragment)
        CallKit.click(activity, R.id.video_call_card)
        CallKit.dialogFragment<VideoCallDialog>(activity).dialog!!.findViewById<View>(R.id.video_call_button).performClick()
        CallKit.dialogFragment<PurchasePointBottomSheetForFirstTimeDialog>(activity)
        assertEquals(R.id.userProfileFragment, CallKit.destination(activity))
        assertTrue(App.server.takePushes(CallKit.TSUMUGI).none { it["aps"]!!.contains("\"noti_type\":26") })
    }

    @Test
    fun cancellingAnOutgoingCallLogsAMissedCall() {
        val activity = CallKit.start()
        val callee = partner(CallKit.TSUMUGI)
        // The callee joins the channel read from the push, so the caller's leaving shows up in
        // callee.left.
        callee.join(videoCallTo(activity, CallKit.TSUMUGI))
        // Hanging up before the callee answers is the cancel case.
        CallKit.click(activity, R.id.end_call)
        App.waitForDestination(activity, R.id.userProfileFragment)
        App.idleUntil(what = "partner sees the caller leave") { App.userId in callee.left }
        // Polls the chat history between callee and caller, rather than reading it once, until an
        // ABSENCECALL message with the cancel content appears.
        App.idleUntil(what = "missed-call log") {
            CallKit.chatHistory(CallKit.TSUMUGI, App.userId).any { it.getString("msg_type") == "ABSENCECALL" && it.getString("content") == "キャンセル" }
        }
    }

    @Test
    fun decliningAnIncomingCallTellsTheCaller() {
        val activity = CallKit.start()
        CallKit.waitForCalls()
        val caller = partner(CallKit.RIN)
        // A voice call (video = false) from RIN to the signed-in user. The channel both sides use
        // is at data.channel_info.channel_id of its result.
        val channelId = CallKit.callFrom(CallKit.RIN, App.userId, video = false)
            .getJSONObject("data").getJSONObject("channel_info").getString("channel_id")
        caller.join(channelId)
        // Pushes reach the app only when delivered here, so the incoming screen can appear only
        // after this.
        App.deliverPushes(App.userId)
        App.waitForDestination(activity, R.id.inComingVoiceCallFragment)
        // end_call on the incoming screen is the decline.
        CallKit.click(activity, R.id.end_call)
        // The caller gets a videoCallReply channel message with is_answer false, even though this
        // is a voice call.
        assertFalse(caller.channelMessage("videoCallReply").getBoolean("is_answer"))
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        // After the decline the app returns to home and the connection state is back to UNKNOWN.
        assertEquals(ConnectionState.UNKNOWN, OneToOneCallManager.connectionState.value)
    }

    @Test
    fun standbyRepliesMoveTheCallState() {
        CallKit.start()
        // Waits for the RTM login result before any peer message is sent.
        runBlocking { RtmManager.LoginExecutor.getResult() }
        val peer = partner(CallKit.YUI)
        // Each step calls readyToBeCalled, has the standby partner send one message carrying the
        // given flag, and waits until the connection state equals expected. The wait text names
        // the message and the state reached, so a timeout shows which step failed.
        fun reply(type: String, key: String?, value: Boolean, expected: ConnectionState) {
            OneToOneCallManager.readyToBeCalled()
            val json = JSONObject().put("message_type", type)
            if (key != null) json.put(key, value)
            peer.sendToPeer(App.userId, json)
            App.idleUntil(what = "$json to give $expected, at ${OneToOneCallManager.connectionState.value}") {
                OneToOneCallManager.connectionState.value == expected
            }
        }
        // videoCallStatus moves the state by is_in_video_call: false gives STANDBY_CALLABLE and
        // true gives STANDBY_NOT_CALLABLE.
        reply("videoCallStatus", "is_in_video_call", false, ConnectionState.STANDBY_CALLABLE)
        reply("videoCallStatus", "is_in_video_call", true, ConnectionState.STANDBY_NOT_CALLABLE)
        // For both videoCallFromStandby and liveFromStandby, is_accepted true gives IN_CALL and
        // false gives DISCONNECT.
        reply("videoCallFromStandby", "is_accepted", true, ConnectionState.IN_CALL)
        reply("videoCallFromStandby", "is_accepted", false, ConnectionState.DISCONNECT)
        reply("liveFromStandby", "is_accepted", true, ConnectionState.IN_CALL)
        reply("liveFromStandby", "is_accepted", false, ConnectionState.DISCONNECT)
        // A request as the app itself sends it carries no flag and changes nothing.
        OneToOneCallManager.readyToBeCalled()
        peer.sendToPeer(App.userId, JSONObject().put("message_type", "videoCallFromStandby"))
        // There is no state change to wait for, so idling plus a fixed 300 ms sleep gives the
        // message time to arrive before the assertion.
        App.idleUntil { true }
        Thread.sleep(300)
        // The previous step left DISCONNECT, so UNKNOWN here means readyToBeCalled reset the state
        // and the message without a flag did not move it.
        assertEquals(ConnectionState.UNKNOWN, OneToOneCallManager.connectionState.value)
    }

    @Test
    fun aStandbyCallerWhoDeclinesClosesTheStandbyScreen() {
        // The partner is in its standby channel before the app starts, so tapping it on home opens
        // the standby caller screen.
        val standby = partner(CallKit.YUI).join("60a1c0de00000000000000c4")
        val activity = CallKit.start()
        CallKit.tapOnHome(activity, CallKit.YUI)
        App.waitForDestination(activity, R.id.standbyVideoCallerFragment)
        // Waits for the app's videoCallStatus query, then answers that the partner is not in a
        // video call.
        standby.peerMessage("videoCallStatus")
        standby.sendToPeer(App.userId, JSONObject().put("message_type", "videoCallStatus").put("is_in_video_call", false))
        CallKit.click(activity, R.id.video_call_card)
        // Waits for the app's videoCallFromStandby request. Refusing it with is_accepted false
        // sends the app back to home and makes it leave the channel.
        standby.peerMessage("videoCallFromStandby")
        standby.sendToPeer(App.userId, JSONObject().put("message_type", "videoCallFromStandby").put("is_accepted", false))
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        App.idleUntil(what = "the app leaves the standby channel") { App.userId in standby.left }
    }

    @Test
    fun aLiveCanBeRequestedOncePerPartner() = runBlocking {
        CallKit.start()
        // The cast to SUCCESS throws if the check itself fails, so a failed call is never read as
        // false.
        suspend fun requestable(id: String) = (Repository.checkLiveRequestable(PartnerInfo(id)) as LoadResult.SUCCESS).content.requestable
        assertTrue(requestable(CallKit.TSUMUGI))
        assertTrue(Repository.requestLive(PartnerInfo(CallKit.TSUMUGI)) is LoadResult.SUCCESS)
        assertFalse(requestable(CallKit.TSUMUGI))
        assertFalse(requestable("60a1c0de0000000000000008"))
    }
}
