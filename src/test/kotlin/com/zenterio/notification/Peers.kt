package com.zenterio.notification

import com.google.firebase.messaging.RemoteMessage
import com.zenterio.App
import com.zenterio.util.Server
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import org.json.JSONObject
import org.robolectric.Robolectric
import stubserver.StubServer
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.Socket
import java.net.URI
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date

/** Other people's devices: their chat client, their requests, and the pushes the server sends this account. */
object Peers {
    /** Another account's chat client on the chat socket, as the chat socket contract has it. */
    class Chat(private val account: StubServer.Account) : Closeable {
        private val socket = Socket(URI(Server.current().main).host, App.server.chatPort())
        private val out = DataOutputStream(socket.getOutputStream())

        init {
            val ts = ts17()
            out.writeUTF("{${account.userId}&server&$ts;${account.userId};server;AUTH;${account.token};$ts; }")
            out.flush()
            check(DataInputStream(socket.getInputStream()).readUTF().contains(";AUTH;OK;")) { "chat AUTH refused" }
        }

        fun say(to: String, text: String) {
            val ts = ts17()
            out.writeUTF("{${account.userId}&$to&$ts;${account.userId};$to;PP;$text;$ts; ; }")
            out.flush()
        }

        override fun close() = socket.close()

        private fun ts17() = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date())
    }

    /** Another account's Agora RTM client, logged in with the credentials the server hands that account. */
    class Rtm(account: StubServer.Account) {
        private val client: RtmClient

        init {
            val auth = call(account.token, "get_rtm_login_auth").getJSONObject("data")
            client = RtmClient.createInstance(App.context, auth.getString("appId"), object : RtmClientListener {
                override fun onConnectionStateChanged(state: Int, reason: Int) {}
                override fun onMessageReceived(message: RtmMessage?, peerId: String?) {}
                override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) {}
                override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) {}
                override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {}
                override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {}
                override fun onTokenExpired() {}
                override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {}
            })
            check(done { client.login(auth.getString("rtm_channel_token"), account.userId, it) }) { "RTM login failed" }
        }

        /** Whether a message to [userId] arrives, that is, whether that user is logged in to RTM. */
        fun reaches(userId: String): Boolean =
            done { client.sendMessageToPeer(userId, client.createMessage().apply { text = "{}" }, SendMessageOptions(), it) }

        fun join(channelId: String) = check(done { client.createChannel(channelId, null)!!.join(it) }) { "join failed" }

        private fun done(operation: (ResultCallback<Void>) -> Unit): Boolean {
            var result: Boolean? = null
            operation(object : ResultCallback<Void> {
                override fun onSuccess(responseInfo: Void?) { result = true }
                override fun onFailure(errorInfo: ErrorInfo?) { result = false }
            })
            App.idleUntil(what = "RTM answer") { result != null }
            return result!!
        }
    }

    /** A request to the server with an account's token, as that account's app would send it. */
    fun call(token: String, api: String, vararg values: Pair<String, Any>): JSONObject {
        val body = JSONObject().put("api", api).put("token", token)
        values.forEach { (k, v) -> body.put(k, v) }
        return JSONObject(App.server.call(body.toString()))
    }

    /** An account registered with a mail address and password on another device: (account, email, password). */
    fun accountWithMail(name: String): Triple<StubServer.Account, String, String> {
        val account = App.server.createUser(name)
        val email = "${account.userId}@mail.example"
        val password = "pw-${account.userId.takeLast(6)}"
        val sha1 = MessageDigest.getInstance("SHA-1").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
        check(call(account.token, "change_email_version_2", "email" to email, "new_pwd" to sha1).getInt("code") == 0)
        return Triple(account, email, password)
    }

    /** Hands each push the server stored for [userId] to the app's push service, as FCM would. */
    fun deliverPushes(userId: String): Int {
        val pushes = App.server.takePushes(userId)
        val service = Robolectric.setupService(FCMService::class.java)
        pushes.forEach { service.onMessageReceived(RemoteMessage.Builder("$userId@fcm.example").setData(it).build()) }
        return pushes.size
    }
}
