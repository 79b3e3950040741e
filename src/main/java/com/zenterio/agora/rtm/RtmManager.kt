/*
 * Keeps one shared Agora RTM client and channel for the app, and turns their callback-based calls
 * into suspending Boolean results. The companion object holds the credentials, the client and the
 * channel. LoginExecutor fills them in: it fetches auth data, creates the client with a
 * peer-message listener, and logs in. ChannelHandler reads the same fields to join a channel and
 * to send JSON text messages to the channel or to single peers. Calls must follow this order:
 * login (directly, or through joinChannel or notifyChannelJoinedAs), then joinChannel, then the
 * send methods, most of which use `!!` on the client and channel. Two mutexes serialize logins and
 * joins, and each message's message_type comes from MessageType.
 */
package com.zenterio.agora.rtm

import com.zenterio.api.getRtmLoginAuth.GetRtmLoginAuthHelper
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.LoginRtm
import com.zenterio.repository.model.LoginRtmResult
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex

import org.json.JSONException
import org.json.JSONObject

// 定数やRTMログイン時に使用する関数群
class RtmManager {
    /**
     * Shared by LoginExecutor, which writes these fields, and by ChannelHandler, which reads them
     * and replaces rtmChannel.
     */
    companion object {
        /**
         * Reading either lateinit value before getResult has stored the credentials throws
         * UninitializedPropertyAccessException.
         */
        lateinit var rtmToken: String
        lateinit var appId: String

        /**
         * Replaced by each createRtmInstance call; ChannelHandler treats null as "not logged in".
         */
        var rtmClient: RtmClient? = null
        /**
         * Set by joinChannel even when the join fails, and cleared only by leaveChannel.
         */
        var rtmChannel: RtmChannel? = null

        /**
         * The getter reads the preference on every access, so each message built picks up the
         * current stored value.
         */
        internal val userId: String
            get() = PrefManager.getPreferencesString(MyApplication.appContext, "user_id")

        internal val userName: String
            get() = PrefManager.getPreferencesString(MyApplication.appContext, "user_name")
    }

    // RTMへのログイン時にのみ必要
    // その他の使用時はこのクラスの companion object を直接使用
    object LoginExecutor: LoginRtm {
        /**
         * A default-constructed instance has empty credentials and a null errorMessage.
         */
        data class RtmAuthDataInfo (
                val appId: String = "",
                val rtmToken: String = "",
                val errorMessage: ResultFailedType? = null
        )

        /**
         * Each case is a singleton object, so every throw of one case reuses the same exception
         * instance.
         */
        sealed class LoginException(message: String): Exception(message) {
            object CannotCreateInstance: LoginException("RTMインスタンスの生成に失敗")
            object LoginError: LoginException("RTMへのログイン時の不明なエラー")
            object FailedToHandleAPI: LoginException("RTMのAuthDataInfoAPIのハンドリングに失敗")
        }

        // RTMに既にログインしているか
        var isLoggedIn = false

        // RTMのインスタンスのログインをつかさどるMutex
        // 2重ログインを防ぐ
        private val mutexForLogin = Mutex()

        // RTMにログインし、見事ログインに成功した場合にのみ、成功の旨を含むLoadResultを返す
        override suspend fun getResult(): LoadResult<LoginRtmResult> {
            // Locking before the try ensures the finally only unlocks a mutex this call holds;
            // Mutex is not reentrant, so code already holding mutexForLogin must not call
            // getResult.
            mutexForLogin.lock()

            // The early success needs both the flag and a client, so a null client forces a fresh
            // create-and-login even when isLoggedIn is still true.
            return try {
                // 既にログインしているなら即TRUEを返す
                if (isLoggedIn && rtmClient != null) return LoadResult.SUCCESS(LoginRtmResult(true))

                // ログインしていないなら生成&ログインを試みる

                // RTMログインAPIを使用してaccess tokenを取得
                // インスタンスに必要な情報を取得
                val data = GetRtmLoginAuthHelper().getRtmAuthData()

                // data からエラーが発見された場合はエラーとして返す
                when (val errorData = data.errorMessage) {
                    // A non-null errorMessage returns FAILED before anything is stored, so earlier
                    // credentials and the earlier client stay as they were.
                    null -> Unit
                    else -> return LoadResult.FAILED(errorData)
                }

                // エラーが発見されなかった場合は認証情報を取得
                RtmManager.appId = data.appId
                // Both values must be stored before the next two steps, because createRtmInstance
                // reads appId and loginRtmSystem reads rtmToken from the companion.
                rtmToken = data.rtmToken

                // RTMのインスタンスを取得
                createRtmInstance()

                // RTMにログイン
                val isLoginedSuccessfully = loginRtmSystem(userId)

                // A rejected login maps to CANNOT_LOGIN_RTM, while exceptions thrown by the steps
                // map to CRASH below.
                if (!isLoginedSuccessfully) return LoadResult.FAILED(ResultFailedType.CANNOT_LOGIN_RTM)

                LoadResult.SUCCESS(LoginRtmResult(true))
            } catch (loginException: LoginException) {
                // Only LoginException subclasses are turned into CRASH; any other exception from
                // the auth call propagates to the caller, and finally still releases the mutex.
                LoadResult.FAILED(ResultFailedType.CRASH)
            } finally {
                mutexForLogin.unlock()
            }
        }

        // RTMのインスタンスを取得
        private suspend fun createRtmInstance() {
            // Any failure here, including one from RtmClient.createInstance, is rethrown as
            // CannotCreateInstance, which getResult reports as CRASH.
            try {
                // Only onMessageReceived does work; the other listener callbacks are left empty.
                val eventListener = object : RtmClientListener {
                    override fun onConnectionStateChanged(state: Int, reason: Int) {}

                    // 受信したメッセージの種類に応じて処理を振り分ける
                    override fun onMessageReceived(message: RtmMessage?, peerId: String?) {
                        try {
                            // A null message or null text returns from the callback at once; text
                            // that is not a JSON object throws JSONException, which is caught
                            // below.
                            val jsonObj = JSONObject(message?.text ?: return)
                            // getString throws when message_type is missing, and an unlisted type
                            // is dropped silently. The handlers' getBoolean calls also run inside
                            // this try, so a message lacking its boolean field is ignored too.
                            when (jsonObj.getString("message_type")) {
                                ChannelHandler.MessageType.RTM_VIDEO_CALL_STATUS.s -> handleVideoCallStatusMessage(jsonObj)
                                ChannelHandler.MessageType.RTM_VIDEO_CALL_FROM_STANDBY.s -> handleVideoCallFromStandbyMessage(jsonObj)
                                ChannelHandler.MessageType.RTM_LIVE_FROM_STANDBY.s -> handleLiveFromStandbyMessage(jsonObj)
                            }
                        } catch (e: JSONException) {
                            // 想定外の形式のメッセージは無視する
                        }
                    }

                    override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) {}

                    override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) {}

                    override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {}

                    override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {}

                    override fun onTokenExpired() {}

                    override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {}
                }

                withContext(Dispatchers.IO) {
                    // インスタンスの生成はIOスレッドで行う
                    rtmClient = RtmClient.createInstance(MyApplication.appContext, appId, eventListener)
                }
            } catch (e: Exception) {
                throw LoginException.CannotCreateInstance
            }
        }

        // メッセージ受信時のイベント
        private fun handleVideoCallStatusMessage(jsonObj: JSONObject) {
            // Each handler launches its work in GlobalScope so the SDK callback returns at once;
            // the launched coroutine is tied to no lifecycle.
            when(jsonObj.getBoolean("is_in_video_call")) {
                false -> GlobalScope.launch { videoCallNotInCall() }
                true -> GlobalScope.launch { videoCallInCall() }
            }
        }
        private fun handleVideoCallFromStandbyMessage(jsonObj: JSONObject) {
            when(jsonObj.getBoolean("is_accepted")) {
                true -> GlobalScope.launch { videoCallFromStandbyAccepted() }
                false -> GlobalScope.launch { videoCallFromStandbyDeclined() }
            }
        }
        private fun handleLiveFromStandbyMessage(jsonObj: JSONObject) {
            when(jsonObj.getBoolean("is_accepted")) {
                true -> GlobalScope.launch { liveFromStandbyAccepted() }
                false -> GlobalScope.launch { liveFromStandbyDeclined() }
            }
        }

        // RTMとしてログインする
        // 成功すればTrueを返す
        private suspend fun loginRtmSystem(uid: String) = try {
            // RTMサーバへのログインが成功すればこの関数はTRUEを返す
            val isLoginSuccess = suspendCoroutine { continuation: Continuation<Boolean> ->
                rtmClient?.login(rtmToken, uid, object : ResultCallback<Void?> {
                    // Only this success path sets isLoggedIn, and it does so before resuming the
                    // caller; onFailure resumes false and leaves the flag unchanged.
                    override fun onSuccess(responseInfo: Void?) {
                        isLoggedIn = true
                        continuation.resume(true)
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        continuation.resume(false)
                    }
                })
            }
            isLoginSuccess
        } catch (e: Exception) {
            // An exception from the login call is rethrown as LoginError, which getResult reports
            // as CRASH.
            throw LoginException.LoginError
        }
    }

    // チャンネルに関するhandler
    object ChannelHandler {
        /**
         * Serializes whole joinChannel calls; waitUntilRtmChannelIsCreated also reads isLocked to
         * tell whether a join is still running.
         */
        private val mutexForJoinChannel = Mutex()

        // チャンネルに参加するときに使用
        // RTMが既にログインしているか確認し、ログインし終わっていないなら先にログインさせる
        suspend fun joinChannel(
                channelId: String,
                channelListener: RtmChannelListener
        ): Boolean {
            // Early returns inside the try, including a failed login, still pass through finally
            // and unlock.
            mutexForJoinChannel.lock()

            return try {
                // RTMのインスタンスが無ければログイン
                when {
                    // Login happens when no client exists or it is not logged in. LoginExecutor
                    // uses its own mutex, so taking it while this one is held does not self-lock.
                    rtmClient == null || !LoginExecutor.isLoggedIn -> if (LoginExecutor.getResult() !is LoadResult.SUCCESS) return false
                    else -> Unit
                }

                // チャンネル生成・リスナーの登録
                rtmChannel = createRtmChannel(channelId, channelListener)
                // The local copy gives the join callback a fixed, smart-castable reference, even
                // if leaveChannel later sets rtmChannel to null.
                val rtmChannelTemp = rtmChannel

                if (rtmChannelTemp == null) return false

                // チャンネル参加に関するcallback関数を呼ぶ
                val isChannelJoinSuccess = suspendCancellableCoroutine { continuation: CancellableContinuation<Boolean> ->
                    rtmChannelTemp.join(object : ResultCallback<Void?> {
                        override fun onSuccess(responseInfo: Void?) {
                            continuation.resume(true)
                        }

                        override fun onFailure(errorInfo: ErrorInfo?) {
                            continuation.resume(false)
                        }
                    })
                }

                // A failed join returns false but leaves the created channel in rtmChannel, so
                // checkRtmChannelAlive still reports true afterward.
                isChannelJoinSuccess

            } finally { mutexForJoinChannel.unlock() }
        }

        private suspend fun createRtmChannel(
                channelId: String,
                channelListener: RtmChannelListener
        ): RtmChannel {
            // Throws NullPointerException without a client; joinChannel logs in first, so the
            // client is set whenever it gets here.
            return withContext(Dispatchers.IO) { rtmClient!!.createChannel(channelId, channelListener) }
        }

        // チャンネル内のチャットをRTMMessageとして送信する
        suspend fun sendLiveChatMessage(
                message: String, userIdToSend: String
        ): Boolean {
            // Precondition: both rtmClient and rtmChannel must be set (after login and
            // joinChannel), or the `!!` throws NullPointerException before anything is sent.
            val rtmMessage = rtmClient!!.createMessage().apply {
                // TIPS: text に rtmData をセットすることで、チャット用だと伝える
                this.setText(rtmData(message, MessageType.RTM_CHAT, userIdToSend))
            }
            // STEP: 得たメッセージをチャンネルに送信して、成否を返す
            return suspendCoroutine { continuation: Continuation<Boolean> ->
                rtmChannel!!.sendMessage(rtmMessage, object : ResultCallback<Void?> {
                    override fun onSuccess(responseInfo: Void?) {
                        continuation.resume(true)
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        continuation.resume(false)
                    }
                })
            }
        }

        // ReceiverIdを取り、typeのみが内在しているRtmMessageを送信する
        suspend fun sendTypeOnlyMessage(
                type: MessageType,
                userIdToSend: String
        ): Boolean {
            // Builds the same envelope as sendLiveChatMessage, but the JSON has no text key at
            // all.
            val rtmMessage = rtmClient!!.createMessage().apply {
                this.setText(typeOnlyRtmData(type, userIdToSend))
            }
            // STEP: 得たメッセージをチャンネルに送信して、成否を返す
            return suspendCoroutine { continuation: Continuation<Boolean> ->
                rtmChannel!!.sendMessage(rtmMessage, object : ResultCallback<Void?> {
                    override fun onSuccess(responseInfo: Void?) {
                        continuation.resume(true)
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        continuation.resume(false)
                    }
                })
            }
        }

        // チャンネルから退室することを知らせる
        suspend fun sendLeaveLiveMessage(
                userIdToSend: String // RtmDataの中身として含まれる
        ): Boolean {
            // Sends the rtmData envelope with an empty text, so the receiver sees only sender,
            // receiver and message_type "leave_live".
            val rtmMessage = rtmClient!!.createMessage().apply {
                this.setText(rtmData("", MessageType.RTM_LEAVE_LIVE, userIdToSend))
            }
            // STEP: 得たメッセージをチャンネルに送信して、成否を返す
            return suspendCoroutine { continuation: Continuation<Boolean> ->
                rtmChannel!!.sendMessage(rtmMessage, object : ResultCallback<Void?> {
                    override fun onSuccess(responseInfo: Void?) {
                        continuation.resume(true)
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        continuation.resume(false)
                    }
                })
            }
        }

        // そのユーザがチャンネルにいるかどうかを確認する
        suspend fun checkPartnerExistsInChannel(partnerId: String): Boolean {
            // Resolves true only if a member's userId equals partnerId exactly; a null member list
            // or a failed query both give false.
            return suspendCoroutine { cont: Continuation<Boolean> ->
                rtmChannel!!.getMembers(object : ResultCallback<List<RtmChannelMember>> {
                    override fun onSuccess(responseInfo: List<RtmChannelMember>?) {
                        cont.resume(responseInfo?.any { it.userId == partnerId } ?: false)
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        cont.resume(false)
                    }
                })
            }
        }

        // Peerのstandbyからビデオ通話を開始する関数
        suspend fun sendRequestToStartVideoCallFromStandby(
                peerId: String
        ) = suspendCancellableCoroutine { continuation: CancellableContinuation<Boolean> ->
            rtmClient!!.createMessage().apply {
                // Goes to a single peer through the client rather than the channel, so it needs a
                // logged-in client but no joined channel.
                setText(rtmPeerData(MessageType.RTM_VIDEO_CALL_FROM_STANDBY))
            }.also { rtmMessage ->
                rtmClient!!.sendMessageToPeer(
                        peerId, rtmMessage, SendMessageOptions(),
                        object : ResultCallback<Void?> {
                            override fun onSuccess(responseInfo: Void?) {
                                continuation.resume(true)
                            }

                            override fun onFailure(errorInfo: ErrorInfo?) {
                                continuation.resume(false)
                            }
                        }
                )
            }
        }

        // Peerのstandbyから配信を開始する関数
        suspend fun sendRequestToStartLiveFromStandby(
                peerId: String
        ) = suspendCancellableCoroutine { continuation: CancellableContinuation<Boolean> ->
            rtmClient!!.createMessage().apply {
                // Same as the video-call request, except that the type sent is liveFromStandby.
                setText(rtmPeerData(MessageType.RTM_LIVE_FROM_STANDBY))
            }.also { rtmMessage ->
                rtmClient!!.sendMessageToPeer(
                        peerId, rtmMessage, SendMessageOptions(),
                        object : ResultCallback<Void?> {
                            override fun onSuccess(responseInfo: Void?) {
                                continuation.resume(true)
                            }

                            override fun onFailure(errorInfo: ErrorInfo?) {
                                continuation.resume(false)
                            }
                        }
                )
            }
        }

        // Peerのビデオ通話状況を確認するRTMを送信する
        suspend fun sendMessageToCheckVideoCallStatus(
                peerId: String
        ) = suspendCancellableCoroutine { continuation: CancellableContinuation<Boolean> ->
            rtmClient!!.createMessage().apply {
                // Asks the peer about its call state; the peer's answer arrives as a
                // videoCallStatus message in onMessageReceived.
                setText(rtmPeerData(MessageType.RTM_VIDEO_CALL_STATUS))
            }.also { rtmMessage ->
                rtmClient!!.sendMessageToPeer(
                        peerId, rtmMessage, SendMessageOptions(),
                        object : ResultCallback<Void?> {
                            override fun onSuccess(responseInfo: Void?) {
                                continuation.resume(true)
                            }

                            override fun onFailure(errorInfo: ErrorInfo?) {
                                continuation.resume(false)
                            }
                        }
                )
            }
        }

        // チャンネルに参加した旨を
        // チャンネル内のユーザに対してRTMメッセージとして送信する
        // 成功すればTrueを返す
        suspend fun notifyChannelJoinedAs(
                role: Role,
                userIdToSend: String
        ): Boolean {
            // RTMのインスタンスが無ければログイン
            when(rtmClient) {
                // Logs in only when no client exists, unlike joinChannel, which also checks
                // isLoggedIn.
                null -> if (LoginExecutor.getResult() !is LoadResult.SUCCESS) return false
                else -> Unit
            }
            // STEP:  送信する RTMMessage を用意
            val rtmMessage = rtmClient!!.createMessage().apply {
                // The join data is itself a JSON string placed in "text", so it is double-encoded,
                // e.g. "text":"{\"user_id\":\"u1\",\"user_name\":\"A\",\"role\":\"main\"}". The
                // message is built before the wait, so its sender fields reflect the preferences
                // at this moment.
                this.setText(rtmData(rtmJoinData(role), MessageType.RTM_CALL_JOINED, userIdToSend))
            }

            // STEP: RtmChannelが作成されるまで待機
            waitUntilRtmChannelIsCreated()

            // STEP: 得たメッセージをチャンネルに送信し成否を返す
            rtmChannel.let {
                // The wait can end by timeout with no channel; that case returns false without
                // sending.
                if (it == null) return false
                return suspendCancellableCoroutine { continuation: CancellableContinuation<Boolean> ->
                    it.sendMessage(rtmMessage, object : ResultCallback<Void?> {
                        override fun onSuccess(responseInfo: Void?) {
                            continuation.resume(true)
                        }

                        override fun onFailure(errorInfo: ErrorInfo?) {
                            continuation.resume(false)
                        }
                    })
                }
            }
        }

        // rtmChannelが作成されるまで待機する
        private suspend fun waitUntilRtmChannelIsCreated() {
            // Polls every 100 ms until a channel exists and no join holds the mutex, for at most
            // 10 s; rtmChannel may still be null after that.
            withTimeoutOrNull(10_000) {
                // Checking isLocked also waits out a joinChannel still in progress, because
                // joinChannel assigns rtmChannel before its join callback arrives.
                while (rtmChannel == null || mutexForJoinChannel.isLocked) delay(100)
            }
        }

        // 配信開始をリクエストするRTMメッセージを送信する
        suspend fun requestToStartLive(
                userIdToSend: String
        ): Boolean = withContext(Dispatchers.IO){
            // Runs on the IO dispatcher; the same `!!` precondition on client and channel applies
            // as for the other channel sends.
            val rtmMessage = rtmClient!!.createMessage().apply {
                setText(rtmData("", MessageType.RTM_CALL_REQUEST, userIdToSend))
            }
            suspendCoroutine { continuation: Continuation<Boolean> ->
                rtmChannel!!.sendMessage(rtmMessage, object : ResultCallback<Void?> {
                    override fun onSuccess(responseInfo: Void?) {
                        continuation.resume(true)
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        continuation.resume(false)
                    }
                })
            }
        }

        // is_answerがTrueであれば受けた旨を、Falseであれば断った旨を送信する
        suspend fun replyVideoCall(isAnswer: Boolean): Boolean = withContext(Dispatchers.IO) {
            // The reply carries no sender or receiver fields, e.g.
            // {"message_type":"videoCallReply","is_answer":true}.
            val rtmMessage = rtmClient!!.createMessage().apply {
                setText(rtmVideoCallReplyData(isAnswer))
            }
            suspendCoroutine { continuation: Continuation<Boolean> ->
                rtmChannel!!.sendMessage(rtmMessage, object : ResultCallback<Void?> {
                    override fun onSuccess(responseInfo: Void?) {
                        continuation.resume(true)
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        continuation.resume(false)
                    }
                })
            }
        }

        // pointを消費したことを報告する
        suspend fun notifyPointConsumed(point: Int): Boolean = withContext(Dispatchers.IO) {
            // For point 30 the text is {"message_type":"increasePoint","increase_point":30}.
            val rtmMessage = rtmClient!!.createMessage().apply {
                setText(rtmPointConsumedData(point))
            }
            suspendCoroutine { continuation: Continuation<Boolean> ->
                rtmChannel!!.sendMessage(rtmMessage, object : ResultCallback<Void?> {
                    override fun onSuccess(responseInfo: Void?) {
                        continuation.resume(true)
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        continuation.resume(false)
                    }
                })
            }
        }

        // rtmChannelが生きているかを確認する
        fun checkRtmChannelAlive(): Boolean = rtmChannel != null

        // rtmChannelからの退室を実行する
        suspend fun leaveChannel() {
            withContext(Dispatchers.IO) {
                // Passing null gives no result callback, so leaveChannel does not wait for the
                // leave to complete; the safe calls make the whole method a no-op when there is no
                // channel.
                rtmChannel?.leave(null)
                rtmChannel?.release()
                // After this, checkRtmChannelAlive returns false, and the `!!`-based send methods
                // throw until the next joinChannel.
                rtmChannel = null
            }
        }

        // RTMの送信メッセージとなるstring型のJSONを生成する
        internal fun rtmData(message: String, messageType: MessageType, userIdToSend: String) = JSONObject().apply {
            // Example with message "hi", RTM_CHAT and receiver "u2":
            // {"sender_name":"A","sender_id":"u1","message_type":"chat","receiver_id":"u2","text":"hi"}.
            put("sender_name", userName)
            put("sender_id", userId)
            put("message_type", messageType.s)
            put("receiver_id", userIdToSend)
            put("text", message)
        }.toString()
        // textを含まないバージョン
        private fun typeOnlyRtmData(messageType: MessageType, userIdToSend: String) = JSONObject().apply {
            put("sender_name", userName)
            put("sender_id", userId)
            put("message_type", messageType.s)
            put("receiver_id", userIdToSend)
        }.toString()

        // RTMChannelに参加する旨をRTMMessageとして送信するためのJSONを生成する
        private fun rtmJoinData(role: Role): String {
            // Uses the keys user_id and user_name instead of the sender_* keys, because this
            // object is nested inside an rtmData envelope.
            return JSONObject().apply {
                put("user_id", userId)
                put("user_name", userName)
                put("role", role.s)
            }.toString()
        }

        // RTMMessageとしてビデオ通話の応答を送信するためのJSONを生成する
        internal fun rtmVideoCallReplyData(isAnswer: Boolean): String = JSONObject().apply {
            put("message_type", MessageType.RTM_VIDEO_CALL_REPLY.s)
            put("is_answer", isAnswer)
        }.toString()

        // RTMMessageとしてポイント消費のお知らせを送信するためのJSONを生成する
        internal fun rtmPointConsumedData(point: Int): String = JSONObject().apply {
            put("message_type", MessageType.RTM_INCREASE_POINT.s)
            put("increase_point", point)
        }.toString()

        // Peerに送信するメッセージのJSONを生成する
        private fun rtmPeerData(messageType: MessageType): String {
            return JSONObject().apply {
                put("message_type", messageType.s)
                // Only the three peer types are accepted; any other MessageType throws a plain
                // Exception while the message is being built.
                when(messageType) {
                    // Android's JSONObject.put with a null value removes the key, so the resulting
                    // text holds only message_type, e.g. {"message_type":"videoCallStatus"}.
                    MessageType.RTM_VIDEO_CALL_STATUS -> put("is_in_video_call", null)
                    MessageType.RTM_VIDEO_CALL_FROM_STANDBY, MessageType.RTM_LIVE_FROM_STANDBY -> put("is_accepted", null)
                    else -> throw Exception()
                }
            }.toString()
        }

        /**
         * The s value is the wire string written as message_type and compared with incoming
         * messages, so changing one breaks matching with peers using the old value.
         */
        enum class MessageType(val s: String) {
            RTM_CHAT ("chat"),
            RTM_CALL_REQUEST("callRequested"),
            RTM_CALL_JOINED("joined"),
            RTM_LEAVE_LIVE("leave_live"),
            RTM_CALL_ACCEPTED("callAccepted"),
            RTM_RECEIVE_AUDIENCE_LIST("audienceListDistributed"),
            RTM_VIDEO_CALL_REPLY("videoCallReply"),
            RTM_INCREASE_POINT("increasePoint"),
            RTM_VIDEO_CALL_STATUS("videoCallStatus"),
            RTM_VIDEO_CALL_FROM_STANDBY("videoCallFromStandby"),
            RTM_LIVE_FROM_STANDBY("liveFromStandby"),
            RTM_START_TYPING_TEXT("startTypingText"),
            RTM_END_TYPING_TEXT("endTypingText")
        }

        /**
         * The s value is written into the role field of rtmJoinData.
         */
        enum class Role(val s: String) {
            MAIN("main"),
            PEEP("peep")
        }
    }
}
