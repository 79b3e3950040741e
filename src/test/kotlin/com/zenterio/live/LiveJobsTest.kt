/*
 * Tests the viewer's side of lives against Partner objects that play the streamer's app in RTM
 * channels and RTC, while the app runs under Robolectric. Each test builds its streamer through
 * streamer, which records the Partner so closePartners can stop the activities and then close
 * every partner after the test. LiveKit holds the shared steps: fetching a live's list entry from
 * the server, building the callAccepted reply, and the request and leave flows. Tests then check
 * both sides: the app's destination, the messages the partner received and, in the paid tests, the
 * server's point balance after each charge.
 */
package com.zenterio.live

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.call.CallKit
import com.zenterio.call.Partner
import com.zenterio.liveChatKit.LiveMessageInput
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.SignupUserInput
import com.zenterio.repository.repositories.Repository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs F1-F7: a live's audience, each from the home card where a user starts it. */
@RunWith(AppTestRunner::class)
class LiveJobsTest {
    /**
     * JUnit makes a new test instance for each test, so this list starts empty and closePartners
     * closes only that test's partners.
     */
    private val partners = mutableListOf<Partner>()

    @After
    fun closePartners() {
        App.stopActivities()
        partners.forEach { it.close() }
    }

    /** The streamer's app: in the live's RTM channel and broadcasting video on its RTC channel. */
    private fun streamer(userId: String, channelId: String) =
        Partner(userId).also { partners += it }.join(channelId).also { it.joinRtc(channelId, live = true) }

    @Test
    fun f1_waitInAStreamersRoom_eachTimeItIsEntered() {
        val sakura = streamer(CallKit.SAKURA, LiveKit.SAKURA_CHANNEL)
        val activity = CallKit.start()
        // Five entries check that the viewer announces itself each time: the count of joined
        // messages must equal the entry number.
        for (entry in 1..5) {
            CallKit.tapOnHome(activity, CallKit.SAKURA)
            App.waitForDestination(activity, R.id.broadcastUserFragment)
            App.idleUntil(what = "the live card on entry $entry") { activity.findViewById<View>(R.id.video_call_card).isShown }
            assertEquals("さくら", CallKit.text(activity, R.id.top_name))
            App.idleUntil(what = "joined on entry $entry") { sakura.channelMessages.count { it.optString("message_type") == "joined" } == entry }
            // The joined message's text is itself a JSON object that must name this viewer in the
            // main role.
            val joined = JSONObject(sakura.channelMessage("joined").getString("text"))
            assertEquals(App.userId, joined.getString("user_id"))
            assertEquals("main", joined.getString("role"))
            // Past the 2 s after which a room without the streamer's video sends the viewer home.
            App.idleFor(2_500)
            // With the streamer's video present, the viewer must still be in the waiting room
            // after that wait.
            assertEquals(R.id.broadcastUserFragment, CallKit.destination(activity))
            CallKit.click(activity, R.id.close_button)
            App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        }
    }

    @Test
    fun f2_askForAPrivateLive() {
        val sakura = streamer(CallKit.SAKURA, LiveKit.SAKURA_CHANNEL)
        val activity = CallKit.start()
        LiveKit.askForLive(activity, sakura)
        App.waitForDestination(activity, R.id.audienceFragment)
    }

    @Test
    fun f3_watchALiveUntilTheStreamerLeaves() {
        val sakura = streamer(CallKit.SAKURA, LiveKit.SAKURA_CHANNEL)
        val activity = CallKit.start()
        LiveKit.askForLive(activity, sakura)
        App.waitForDestination(activity, R.id.audienceFragment)
        // Both the server's balance and the chip must reach 250 after the first charge.
        App.idleUntil(what = "the charge at 0 s") { App.server.points(App.userId) == 250 && CallKit.text(activity, R.id.point_text) == "250" }
        // The next charge comes after about 30 s of watching, so this wait allows 60 s.
        App.idleUntil(timeoutMs = 60_000, what = "the charge at 30 s") { App.server.points(App.userId) == 200 }
        // By then the streamer has been told of one increase, of 15, and no more.
        assertEquals(15, sakura.channelMessage("increasePoint").getInt("increase_point"))
        assertEquals(1, sakura.channelMessages.count { it.optString("message_type") == "increasePoint" })
        // Once the streamer leaves RTC, the audience screen must send the viewer home.
        sakura.leaveRtc()
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
    }

    @Test
    fun f4_chatInALive() {
        val sakura = streamer(CallKit.SAKURA, LiveKit.SAKURA_CHANNEL)
        val activity = CallKit.start()
        LiveKit.askForLive(activity, sakura)
        App.waitForDestination(activity, R.id.audienceFragment)
        val presets = activity.findViewById<RecyclerView>(R.id.preset_live_comment_list_recycler_view)
        // Preset comments load asynchronously, so the wait is for the first holder before its item
        // view is tapped.
        App.idleUntil(what = "preset comments") { presets.findViewHolderForAdapterPosition(0) != null }
        presets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        App.idleUntil(what = "preset chat") { sakura.channelMessages.any { it.optString("message_type") == "chat" && it.optString("text") == "こんにちは！" } }

        val input = activity.findViewById<LiveMessageInput>(R.id.input)
        input.inputEditText.setText("こんばんは")
        // Setting the text alone must tell the streamer that typing began, addressed to the
        // streamer.
        assertEquals(CallKit.SAKURA, sakura.channelMessage("startTypingText").getString("receiver_id"))
        (0 until input.childCount).map { input.getChildAt(it) }.first { it !is EditText }.performClick()
        // The send control was tapped as the input's first child that is not an EditText; the
        // typed text must then arrive as a chat message.
        App.idleUntil(what = "typed chat") { sakura.channelMessages.any { it.optString("message_type") == "chat" && it.optString("text") == "こんばんは" } }
        sakura.channelMessage("endTypingText")
        // The list row is matched with endsWith, so it may hold more text before the comment.
        App.idleUntil(what = "the comment in the list") { CallKit.texts(activity.findViewById(R.id.messages_list)).any { it.endsWith("こんばんは") } }
    }

    @Test
    fun f5_leaveALive() {
        val sakura = streamer(CallKit.SAKURA, LiveKit.SAKURA_CHANNEL)
        val activity = CallKit.start()
        LiveKit.askForLive(activity, sakura)
        App.waitForDestination(activity, R.id.audienceFragment)
        LiveKit.leave(activity)
        sakura.channelMessage("leave_live")
        // left holds the ids that left the partner's channel, and the viewer's id must be among
        // them.
        App.idleUntil(what = "the viewer leaves the channel") { App.userId in sakura.left }
    }

    @Test
    fun f6_peepIntoAStreamingLiveFromTheStreamersProfile() {
        val hinata = streamer(CallKit.HINATA, LiveKit.HINATA_CHANNEL)
        // An account that the server lets peep: signed up, granted on the server, then started as in launchSignedIn.
        CallKit.reset()
        // Signup runs on the repository directly; any result but LoadResult.SUCCESS fails the
        // check.
        check(runBlocking { Repository.signup(SignupUserInput("テスト", 13, 25)) } is LoadResult.SUCCESS)
        // Peeping is granted to the new user on the server before the app starts.
        App.server.setPeep(App.userId, true)
        val activity = App.launch().get()
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        CallKit.tapOnHome(activity, CallKit.HINATA)
        App.waitForDestination(activity, R.id.liveStreamerProfileFragment)
        CallKit.click(activity, R.id.peep_card)
        App.waitForDestination(activity, R.id.peepFragment)
        // The peeper joins the channel with role peep rather than main.
        val joined = JSONObject(hinata.channelMessage("joined").getString("text"))
        assertEquals("peep", joined.getString("role"))
        App.idleUntil(what = "the charge at 0 s") { App.server.points(App.userId) == 250 }
    }

    @Test
    fun f7_askAStandbyLiverToGoLive() {
        val mio = streamer(CallKit.MIO, LiveKit.MIO_CHANNEL)
        val activity = CallKit.start()
        CallKit.tapOnHome(activity, CallKit.MIO)
        App.waitForDestination(activity, R.id.standbyLiverFragment)
        // The partner first waits for the app's videoCallStatus question and answers that it is
        // not in a video call.
        mio.peerMessage("videoCallStatus")
        mio.sendToPeer(App.userId, JSONObject().put("message_type", "videoCallStatus").put("is_in_video_call", false))
        CallKit.click(activity, R.id.start_live_card)
        // The start-live tap sends liveFromStandby, and its acceptance moves the viewer to the
        // audience screen.
        mio.peerMessage("liveFromStandby")
        mio.sendToPeer(App.userId, JSONObject().put("message_type", "liveFromStandby").put("is_accepted", true))
        App.waitForDestination(activity, R.id.audienceFragment)
        App.idleUntil(what = "the charge at 0 s") { App.server.points(App.userId) == 250 }
    }
}

/** The steps the live tests share. */
object LiveKit {
    /**
     * Each streamer's live channel id, used both as its RTM channel and its RTC channel.
     */
    const val SAKURA_CHANNEL = "60a1c0de00000000000000c1"
    const val HINATA_CHANNEL = "60a1c0de00000000000000c2"
    const val MIO_CHANNEL = "60a1c0de00000000000000c3"

    /** The live list entry (broadcaster and channel_info) that the streamer's app sends back in callAccepted. */
    fun liveEntry(streamerId: String): JSONObject {
        // The live channel list is read with the viewer's token and gender 1; a streamer missing
        // from it makes first throw.
        val reply = JSONObject(App.server.call(JSONObject().put("api", "get_utage_video_call_channels")
            .put("token", App.server.tokenOf(App.userId)).put("gender", 1).put("call_type", "live").toString()))
        val data = reply.getJSONArray("data")
        return (0 until data.length()).map { data.getJSONObject(it) }
            .first { it.getJSONObject("broadcaster").getString("user_id") == streamerId }
    }

    /**
     * The streamer's acceptance, addressed to the viewer, carrying the live entry as JSON text.
     */
    fun callAccepted(streamerId: String, viewerId: String) = JSONObject().put("message_type", "callAccepted")
        .put("receiver_id", viewerId).put("text", liveEntry(streamerId).toString())

    /** Home card, the waiting room, the live card; the streamer accepts. */
    fun askForLive(activity: MainActivity, streamer: Partner) {
        CallKit.tapOnHome(activity, streamer.userId)
        App.waitForDestination(activity, R.id.broadcastUserFragment)
        CallKit.click(activity, R.id.video_call_card)
        // The streamer must have received callRequested addressed to itself before it answers.
        assertEquals(streamer.userId, streamer.channelMessage("callRequested").getString("receiver_id"))
        streamer.send(callAccepted(streamer.userId, App.userId))
    }

    /** The back button and the exit dialog's OK, back to home. */
    fun leave(activity: MainActivity) {
        CallKit.click(activity, R.id.audience_back_button)
        // Leaving is confirmed by tapping OK in the dialog that asks whether to stop watching.
        CallKit.tap(CallKit.dialogWith("配信視聴を終了しますか？"), "OK")
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
    }
}
