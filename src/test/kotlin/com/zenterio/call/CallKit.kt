package com.zenterio.call

import android.Manifest
import android.app.Application
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.home.broadcastCollection.DataItem
import com.zenterio.util.VideoGridContainer
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import com.zenterio.repository.model.VideoCallWaitingInfo
import com.zenterio.repository.model.VoiceCallWaitingInfo
import com.zenterio.repository.repositories.Repository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** What the call and live tests share: a fresh start, the home list, dialogs, and the other person. */
object CallKit {
    /** Seeded people (stubs/server/seed.json). */
    const val SAKURA = "60a1c0de0000000000000001"   // live channel c1, waiting
    const val HINATA = "60a1c0de0000000000000002"   // live channel c2, streaming
    const val MIO = "60a1c0de0000000000000003"      // live channel c3, standby
    const val YUI = "60a1c0de0000000000000004"      // video channel c4, standby
    const val RIN = "60a1c0de0000000000000006"      // voice calls only
    const val MEI = "60a1c0de0000000000000007"      // in a call
    const val TSUMUGI = "60a1c0de0000000000000009"  // video and voice calls, no channel

    /** The app id the stub server hands out (get_rtm_login_auth appId, channel_info app_id). */
    val appId: String get() = stubserver.Settings.AGORA_APP_ID

    /**
     * Signs up and starts the app as a new process would: the RTM, RTC and call state that earlier
     * tests in this JVM left behind (one process's statics) are dropped first.
     */
    fun start(name: String = "テスト", permitted: Boolean = true): MainActivity {
        reset(permitted)
        return App.launchSignedIn(name)
    }

    /** Drops what earlier tests left in this process's statics and on the server's call list. */
    fun reset(permitted: Boolean = true) {
        // A call the last test left is ended by its partner's leaving (closed after that test), which leaves the
        // RTM channel; that lands before this start, not on this test's channel.
        val callEnd = System.currentTimeMillis() + 10_000
        while (OneToOneCallManager.connectionState.value == OneToOneCallManager.ConnectionState.IN_CALL &&
            System.currentTimeMillis() < callEnd) Thread.sleep(50)
        for (id in listOf(TSUMUGI, RIN, YUI, MIO)) App.server.endCallOf(id)
        RtmManager.rtmClient?.logout(null)
        RtmManager.rtmClient = null
        RtmManager.rtmChannel = null
        RtmManager.LoginExecutor.isLoggedIn = false
        RtcEngine.destroy()
        VideoGridContainer.setStreamerDisplayedListener(null)
        Thread.sleep(300) // what the last test's RTM and RTC callbacks still had queued is delivered before this start
        OneToOneCallManager.readyToBeCalled()
        if (permitted) shadowOf(App.context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /** Turns on the signed-in user's call waiting, as the My page switches do. */
    fun waitForCalls() = runBlocking {
        Repository.setVideoCallWaiting(VideoCallWaitingInfo(true))
        Repository.setVoiceCallWaiting(VoiceCallWaitingInfo(true))
    }

    fun destination(activity: MainActivity): Int? = App.nav(activity).currentDestination?.id

    // ---------------------------------------------------------------- home list

    private fun homeList(activity: MainActivity): RecyclerView = activity.findViewById(R.id.recyclerView)!!

    /** Taps the person's cell on the home list, as a user scrolls to it and taps it. */
    fun tapOnHome(activity: MainActivity, userId: String) {
        val rv = homeList(activity)
        var index = -1
        App.idleUntil(what = "$userId on home") {
            @Suppress("UNCHECKED_CAST")
            val items = (rv.adapter as ListAdapter<DataItem, *>?)?.currentList.orEmpty()
            index = items.indexOfFirst { it is DataItem.MeetPeopleItem && it.meetPeople.userId == userId }
            index >= 0
        }
        rv.scrollToPosition(index)
        App.idleUntil(what = "row $index") { rv.findViewHolderForAdapterPosition(index) != null }
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    // ---------------------------------------------------------------- views and dialogs

    fun click(activity: MainActivity, id: Int) {
        App.idleUntil(what = "view ${activity.resources.getResourceEntryName(id)}") {
            activity.findViewById<View>(id)?.let { it.isShown && it.isEnabled } == true
        }
        activity.findViewById<View>(id).performClick()
        App.idleUntil { true }
    }

    fun text(activity: MainActivity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    private fun allFragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    inline fun <reified T : DialogFragment> dialogFragment(activity: MainActivity): T {
        var found: T? = null
        App.idleUntil(what = "dialog ${T::class.simpleName}") {
            found = fragments(activity).filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }
            found != null
        }
        return found!!
    }

    fun fragments(activity: MainActivity): List<Fragment> = allFragments(activity.supportFragmentManager)

    /** Waits for a shown dialog (alert or otherwise) whose texts contain [text], and returns it. */
    fun dialogWith(text: String): Dialog {
        var found: Dialog? = null
        App.idleUntil(what = "a dialog saying \"$text\", has ${ShadowDialog.getShownDialogs().map { it.isShowing.toString() + (it.window?.decorView?.let { v -> texts(v) }) }}") {
            found = ShadowDialog.getShownDialogs().lastOrNull { d ->
                d.isShowing && d.window?.decorView?.let { texts(it).any { t -> t.contains(text) } } == true
            }
            found != null
        }
        return found!!
    }

    /** Taps the dialog's button labelled [label]. */
    fun tap(dialog: Dialog, label: String) {
        val button = views(dialog.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == label }
        button.performClick()
        App.idleUntil { true }
    }

    fun texts(v: View): List<String> = views(v).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    // ---------------------------------------------------------------- server

    fun chatHistory(userId: String, friendId: String): List<JSONObject> {
        val reply = JSONObject(App.server.call(JSONObject().put("api", "get_chat_history")
            .put("token", App.server.tokenOf(userId)).put("frd_id", friendId).toString()))
        val data = reply.getJSONArray("data")
        return (0 until data.length()).map { data.getJSONObject(it) }
    }

    /** The other person places a call to [to] through the server, as their app would. */
    fun callFrom(from: String, to: String, video: Boolean): JSONObject = JSONObject(App.server.call(JSONObject()
        .put("api", if (video) "get_video_chat_channel" else "send_voice_call_voip_for_second")
        .put("token", App.server.tokenOf(from)).put("channel_type", if (video) "video" else "voice")
        .put("partner_id", to).toString()))
}

/**
 * The other person's device: a second RTM client logged in as [userId] in this process, and a
 * second RTC engine. It records what reaches it, and answers as the other app would.
 */
class Partner(val userId: String) : RtmClientListener, RtmChannelListener {
    val peerMessages = CopyOnWriteArrayList<JSONObject>()
    val channelMessages = CopyOnWriteArrayList<JSONObject>()
    val left = CopyOnWriteArrayList<String>()
    private val client: RtmClient = RtmClient.createInstance(App.context, CallKit.appId, this)
    private var channel: RtmChannel? = null
    private var engine: RtcEngine? = null
    val remoteUids = CopyOnWriteArrayList<Int>()

    init {
        await("login") { client.login(App.server.tokenOf(userId), userId, it) }
    }

    fun join(channelId: String): Partner {
        channel = client.createChannel(channelId, this)
        await("join $channelId") { channel!!.join(it) }
        return this
    }

    fun leave() {
        channel?.leave(null)
        channel = null
    }

    fun send(json: JSONObject) = await("channel message") { channel!!.sendMessage(client.createMessage().apply { text = json.toString() }, it) }

    fun sendToPeer(peerId: String, json: JSONObject) =
        await("peer message") { client.sendMessageToPeer(peerId, client.createMessage().apply { text = json.toString() }, SendMessageOptions(), it) }

    /** Whether a peer message to [peerId] arrives, that is, whether that user is logged in to RTM. */
    fun reaches(peerId: String): Boolean = runCatching { sendToPeer(peerId, JSONObject()) }.isSuccess

    /** Joins the RTC channel sending video; [live] joins a live-broadcasting channel as its broadcaster. */
    fun joinRtc(channelId: String, live: Boolean = false, uid: Int = 4242) {
        val e = RtcEngine.Testing.createRemoteEngine(App.context, CallKit.appId, object : IRtcEngineEventHandler() {
            override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) { remoteUids += uid }
        })
        if (live) {
            e.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            e.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        }
        e.enableVideo()
        check(e.joinChannel(null, channelId, "", uid) == 0)
        engine = e
    }

    fun leaveRtc() {
        engine?.leaveChannel()
    }

    fun close() {
        leaveRtc()
        client.logout(null)
    }

    fun channelMessage(type: String): JSONObject {
        App.idleUntil(what = "$userId to hear $type, has $channelMessages") { channelMessages.any { it.optString("message_type") == type } }
        return channelMessages.last { it.optString("message_type") == type }
    }

    fun peerMessage(type: String): JSONObject {
        App.idleUntil(what = "$userId to get peer $type, has $peerMessages") { peerMessages.any { it.optString("message_type") == type } }
        return peerMessages.last { it.optString("message_type") == type }
    }

    private fun await(what: String, call: (ResultCallback<Void?>) -> Unit) {
        val done = CountDownLatch(1)
        var error: ErrorInfo? = null
        call(object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) = done.countDown()
            override fun onFailure(errorInfo: ErrorInfo?) { error = errorInfo; done.countDown() }
        })
        check(done.await(5, TimeUnit.SECONDS)) { "$what timed out" }
        check(error == null) { "$what failed: $error" }
    }

    override fun onMessageReceived(message: RtmMessage, peerId: String?) { peerMessages += JSONObject(message.text) }
    override fun onMessageReceived(message: RtmMessage, member: RtmChannelMember?) { channelMessages += JSONObject(message.text) }
    override fun onMemberLeft(member: RtmChannelMember?) { member?.let { left += it.userId } }
    override fun onConnectionStateChanged(state: Int, reason: Int) {}
    override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) {}
    override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) {}
    override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {}
    override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {}
    override fun onTokenExpired() {}
    override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {}
    override fun onMemberCountUpdated(memberCount: Int) {}
    override fun onAttributesUpdated(attributes: MutableList<RtmChannelAttribute>?) {}
    override fun onImageMessageReceived(message: RtmImageMessage?, member: RtmChannelMember?) {}
    override fun onFileMessageReceived(message: RtmFileMessage?, member: RtmChannelMember?) {}
    override fun onMemberJoined(member: RtmChannelMember?) {}
}
