/*
 * Tracks the one-to-one call state in a companion object that holds a connection-state flow, the
 * pending incoming call info, the current ringtone and a 30-second timeout job. An incoming call
 * goes through notifyIncomingCallReceived, which accepts the call only from UNKNOWN, joins the RTM
 * channel with the shared listener and starts ringing. An outgoing call goes through
 * InitOutGoingCallExecutor.execute, which asks the repository to create the call, joins its
 * channel and rings. The shared listener turns a reply message into startCall or endCall, and it
 * ends the call when any member leaves. ForStandbyVideoCall writes to the same state flow for a
 * standby channel, using its own listener and a recorded partner id.
 */
package com.zenterio.call

import android.content.ContentResolver
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.zenterio.R
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import com.zenterio.reportCrash.CrashReporter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.InitCallInfo
import com.zenterio.repository.model.VideoCallChannelInfo
import com.zenterio.repository.model.VideoCallWaitingInfo
import com.zenterio.repository.model.VoiceCallWaitingInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.MyApplication
import com.zenterio.wrapper.Event
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMessage
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class OneToOneCallManager {

    companion object {
        /**
         * Written by the shared listener's onMemberCountUpdated and reset to 0 by endCall;
         * notifyIncomingCallReceived reads it 400 ms after joining.
         */
        internal var countOfRtmMember = 0

        /**
         * Holds the ringtone that was started most recently; stopRingtone acts only on this
         * reference.
         */
        private var ringtone: Ringtone? = null
        /**
         * Set by registerTimeOutJob and cancelled by readyToBeCalled, startCall, endCall,
         * endInComingCall and acceptInComingCall.
         */
        private var timeOutJob: Job? = null

        private val errorMessageEntity = MutableStateFlow<Event<String>?>(null)
        val errorMessage: StateFlow<Event<String>?> = errorMessageEntity

        /**
         * UNKNOWN means the client can be called, because notifyIncomingCallReceived rejects every
         * other state.
         */
        private val connectionStateEntity = MutableStateFlow(ConnectionState.UNKNOWN)
        val connectionState: StateFlow<ConnectionState> = connectionStateEntity

        /**
         * Set while an incoming call rings and cleared by receivedIncomingCall, readyToBeCalled or
         * a reset; resetToHandleIncomingCall branches on whether it is still set.
         */
        private val receivedCallingInfoEntity = MutableStateFlow<CallingInfo?>(null)
        val receivedCallingInfo: StateFlow<CallingInfo?> = receivedCallingInfoEntity

        /**
         * Marks the client busy so that a concurrent incoming call is rejected, and arms the
         * timeout that ends the call after 30 s unless something cancels it first.
         */
        private fun startToExcludeOtherCall() {
            connectionStateEntity.value = ConnectionState.STANDBY
            registerTimeOutJob()
        }

        fun startToWatchLive() {
            connectionStateEntity.value = ConnectionState.IN_LIVE
        }

        fun endToWatchLive() {
            connectionStateEntity.value = ConnectionState.UNKNOWN
        }

        /**
         * The timeout is cancelled first; a pending job would otherwise call endCall later and
         * reset whatever call came next.
         */
        fun readyToBeCalled() {
            timeOutJob?.cancel()
            connectionStateEntity.value = ConnectionState.UNKNOWN
            receivedCallingInfoEntity.value = null
        }

        /**
         * Once the call is IN_CALL the timeout no longer applies and ringing stops; the channel
         * stays joined.
         */
        internal fun startCall(){
            timeOutJob?.cancel()
            stopRingtone()
            connectionStateEntity.value = ConnectionState.IN_CALL
        }

        /**
         * In any state other than UNKNOWN (STANDBY, IN_CALL, IN_LIVE and the rest) the call is
         * reported and dropped. The state becomes STANDBY synchronously, before the coroutine
         * starts, so a second notification that arrives during the join is rejected. A failed join
         * returns to UNKNOWN and cancels the timeout.
         */
        fun notifyIncomingCallReceived(callingInfo: CallingInfo) {
            if(connectionStateEntity.value != ConnectionState.UNKNOWN){
                CrashReporter.reportFailedToCallReceive("ReceiveCallException : connectionState : ${connectionStateEntity.value}")
                return
            }

            startToExcludeOtherCall()
            GlobalScope.launch {
                val isJoined = RtmManager.ChannelHandler.joinChannel(callingInfo.channelInfo.channelId, mRtmChannelListener)
                if(!isJoined){
                    readyToBeCalled()
                    return@launch
                }

                startIncomingRingtone()
                receivedCallingInfoEntity.value = callingInfo

                // Gives the listener time to deliver a member count. A count of 1 means only this
                // client is in the channel, so the call ends. A count still at 0 because no update
                // arrived lets the call go on.
                delay(400)
                // Ends the call when only this client remains in the channel.
                if (countOfRtmMember == 1) {
                    endCall()
                }
            }
        }

        /**
         * Clearing the info here makes a later resetToHandleIncomingCall pick DISCONNECT instead
         * of UNKNOWN.
         */
        fun receivedIncomingCall(){
            receivedCallingInfoEntity.value = null
        }

        /**
         * Example: a call that ends while its info is still unconsumed gives UNKNOWN. A call that
         * ends after receivedIncomingCall cleared the info gives DISCONNECT. The info is read
         * before it is cleared.
         */
        private fun resetToHandleIncomingCall(){
            connectionStateEntity.value =  if(isIncomingCallEndedUntilVisible()) ConnectionState.UNKNOWN else ConnectionState.DISCONNECT
            receivedCallingInfoEntity.value = null
        }

        /**
         * Steps in order: reset the member count, leave the channel, reset state and info, cancel
         * the timeout, stop ringing, then run the optional history callback last. The timeout job
         * calls this with no callback.
         */
        suspend fun endCall(onSendCallHistoryExecutor: OnSendCallHistoryExecutor? = null){
            countOfRtmMember = 0
            RtmManager.ChannelHandler.leaveChannel()
            resetToHandleIncomingCall()
            timeOutJob?.cancel()
            stopRingtone()
            onSendCallHistoryExecutor?.execute()
        }

        /**
         * Declines the call: the negative reply is sent before endCall leaves the channel.
         */
        suspend fun endInComingCall(){
            timeOutJob?.cancel()
            RtmManager.ChannelHandler.replyVideoCall(false)
            endCall()
        }

        /**
         * Accepts the call: sends a positive reply, then startCall stops the ringtone and sets
         * IN_CALL.
         */
        suspend fun acceptInComingCall(){
            timeOutJob?.cancel()
            RtmManager.ChannelHandler.replyVideoCall(true)
            startCall()
        }

        /**
         * True when receivedIncomingCall never cleared the incoming call info.
         */
        private fun isIncomingCallEndedUntilVisible() : Boolean{
            return receivedCallingInfoEntity.value != null
        }

        /**
         * Replaces timeOutJob with a new job that calls endCall after 30000 ms, with no history
         * callback.
         */
        private fun registerTimeOutJob(){
            timeOutJob = GlobalScope.launch {
                delay(30000)
                endCall()
            }
        }

        /**
         * Returns the result of ChannelHandler.notifyPointConsumed unchanged.
         */
        suspend fun notifyPointConsumed(point: Int) : Boolean {
            return RtmManager.ChannelHandler.notifyPointConsumed(point)
        }

        /**
         * The playing check and the stop both run under the shared lock.
         */
        private fun stopRingtone() {
            lock.withLock {
                if (ringtone?.isPlaying == true) {
                    ringtone?.stop()
                }
            }
        }

        internal fun startOutGoingRingtone(){
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Uri.parse(String.format(Locale.US, "%s://%s/%d", ContentResolver.SCHEME_ANDROID_RESOURCE, MyApplication.appContext.packageName, R.raw.call_ringout))
            } else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            ringtone = RingtoneManager.getRingtone(MyApplication.appContext, uri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ringtone?.isLooping = true
            ringtone?.play()
        }

        /**
         * Same as startOutGoingRingtone, but with the call_ringin resource on API 28 and above.
         */
        internal fun startIncomingRingtone(){
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Uri.parse(String.format(Locale.US, "%s://%s/%d", ContentResolver.SCHEME_ANDROID_RESOURCE, MyApplication.appContext.packageName, R.raw.call_ringin))
            } else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            ringtone = RingtoneManager.getRingtone(MyApplication.appContext, uri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ringtone?.isLooping = true
            ringtone?.play()
        }

        /**
         * Guards stopRingtone.
         */
        private val lock = ReentrantLock()

        /**
         * Passed to joinChannel for both incoming and outgoing calls, so both kinds of call react
         * to the same replies and departures.
         */
        internal val mRtmChannelListener : RtmChannelListener = object : RtmChannelListener {
            override fun onMemberCountUpdated(memberCount: Int) {
                countOfRtmMember = memberCount
            }

            override fun onMemberJoined(p0: RtmChannelMember?) {}

            // The text is parsed as JSON, and only the video call reply type is handled: is_answer
            // true starts the call and false ends it. Every other message type is ignored.
            override fun onMessageReceived(message: RtmMessage, p1: RtmChannelMember?) {
                val json = JSONObject(message.text)
                val messageType = json.getString("message_type")
                if (messageType == RtmManager.ChannelHandler.MessageType.RTM_VIDEO_CALL_REPLY.s) {
                    if (json.getBoolean("is_answer")) {
                        GlobalScope.launch {
                            startCall()
                        }
                    } else {
                        GlobalScope.launch {
                            endCall()
                        }
                    }
                }
            }

            override fun onImageMessageReceived(p0: RtmImageMessage?, p1: RtmChannelMember?) {}

            override fun onFileMessageReceived(p0: RtmFileMessage?, p1: RtmChannelMember?) {}

            // Any member leaving ends the call, whoever it was.
            override fun onMemberLeft(p0: RtmChannelMember?) {
                GlobalScope.launch {
                    endCall()
                }
            }

            override fun onAttributesUpdated(p0: MutableList<RtmChannelAttribute>?) {}
        }
    }

    /**
     * UNKNOWN means idle and callable. STANDBY covers ringing, waiting or being joined to a
     * standby channel. DISCONNECT follows a consumed call that ended or leaving a standby channel.
     * IN_LIVE is set while watching live, and the last two values mark the standby caller's
     * options.
     */
    enum class ConnectionState{
        DISCONNECT,
        STANDBY,
        IN_CALL,
        UNKNOWN,
        IN_LIVE,
        STANDBY_CALLABLE,
        STANDBY_NOT_CALLABLE
    }

    /**
     * initializeRtmForStandbyVideoCall joins the channel, records the partner, checks that the
     * partner is present and asks for the video call status. Each send method returns false while
     * no partner is recorded.
     */
    object ForStandbyVideoCall {
        internal var standbyPartnerId: String? = null
        /**
         * True only for the 100 ms around endCall in disconnectedByStandbyUser, so a state change
         * seen in that window can be told apart as a disconnect by the partner.
         */
        private var isToShowDialogToBeDisconnectedFlag = false
        fun isToShowDialogToBeDisconnected() : Boolean = isToShowDialogToBeDisconnectedFlag

        /**
         * A successful join sets STANDBY and records the partner; a failed one changes neither.
         */
        private suspend fun tryToConnectToStandby(
            channelId: String,
            partnerId: String
        ): Boolean {
            val isJoined = RtmManager.ChannelHandler.joinChannel(channelId, mRtmChannelListenerForStandbyCall)
            if(isJoined){
                connectionStateEntity.value = ConnectionState.STANDBY
                standbyPartnerId = partnerId
            }
            return isJoined
        }

        /**
         * Clearing the partner makes later send methods return false.
         */
        fun startStandbyCall(){
            connectionStateEntity.value = ConnectionState.IN_CALL
            standbyPartnerId = null
        }

        suspend fun leaveFromStandbyCaller(){
            RtmManager.ChannelHandler.leaveChannel()
            connectionStateEntity.value = ConnectionState.DISCONNECT
            standbyPartnerId = null
        }

        fun readyToBeCalled(){
            connectionStateEntity.value = ConnectionState.UNKNOWN
        }

        /**
         * Returns null when no partner is recorded; otherwise it returns the channel's presence
         * check.
         */
        private suspend fun checkStandbyUserExists(): Boolean?{
            val id = standbyPartnerId ?: return null
            return RtmManager.ChannelHandler.checkPartnerExistsInChannel(id)
        }

        suspend fun sendMessageToVideoCall(): Boolean {
            val id = standbyPartnerId ?: return false
            return RtmManager.ChannelHandler.sendRequestToStartVideoCallFromStandby(id)
        }

        suspend fun sendMessageToLive(): Boolean{
            val id = standbyPartnerId ?: return false
            return RtmManager.ChannelHandler.sendRequestToStartLiveFromStandby(id)
        }

        private suspend fun sendSignalToCheckVideoCallStatus(): Boolean{
            val id = standbyPartnerId ?: return false
            return RtmManager.ChannelHandler.sendMessageToCheckVideoCallStatus(id)
        }

        fun readyToCallToStandbyUser(){
            connectionStateEntity.value = ConnectionState.STANDBY_CALLABLE
        }

        /**
         * Leaves the channel and forgets the partner before the state becomes
         * STANDBY_NOT_CALLABLE.
         */
        suspend fun switchReadyToCallRequestToStandbyUser(){
            RtmManager.ChannelHandler.leaveChannel()
            standbyPartnerId = null
            connectionStateEntity.value = ConnectionState.STANDBY_NOT_CALLABLE
        }

        /**
         * The flag is raised before endCall, so the state change made by endCall is observed with
         * the flag true; it is lowered 100 ms later.
         */
        suspend fun disconnectedByStandbyUser(){
            standbyPartnerId = null
            isToShowDialogToBeDisconnectedFlag = true
            endCall()
            delay(100)
            isToShowDialogToBeDisconnectedFlag = false
        }

        /**
         * Example: a failed join returns false. An absent partner (false) removes the channel from
         * home, runs the disconnect and returns false. A present partner, or a null check, returns
         * the result of the status signal.
         */
        suspend fun initializeRtmForStandbyVideoCall(
            channelId: String,
            partnerId: String
        ): Boolean {
            val isTryToConnectSucceeded = tryToConnectToStandby(channelId, partnerId)
            if(!isTryToConnectSucceeded) {
                return false
            }

            val isAliveUserOnTheStandbyChannel = checkStandbyUserExists()
            if (isAliveUserOnTheStandbyChannel == false) {
                Repository.removeVideoCallChannelFromHome(VideoCallChannelInfo(channelId))
                disconnectedByStandbyUser()
                return false
            }
            return sendSignalToCheckVideoCallStatus()
        }

        /**
         * Only onMemberLeft acts, and only when the member who left is the recorded partner.
         */
        private val mRtmChannelListenerForStandbyCall : RtmChannelListener = object : RtmChannelListener {
            override fun onMemberCountUpdated(memberCount: Int) {}

            override fun onMemberJoined(p0: RtmChannelMember?) {}

            override fun onMessageReceived(message: RtmMessage, p1: RtmChannelMember?) {}

            override fun onImageMessageReceived(p0: RtmImageMessage?, p1: RtmChannelMember?) {}

            override fun onFileMessageReceived(p0: RtmFileMessage?, p1: RtmChannelMember?) {}

            override fun onMemberLeft(p0: RtmChannelMember?) {
                GlobalScope.launch {
                    if(p0 != null && p0.userId == standbyPartnerId) {
                        disconnectedByStandbyUser()
                    }
                }
            }

            override fun onAttributesUpdated(p0: MutableList<RtmChannelAttribute>?) {}
        }
    }

    /**
     * Implementers supply partnerId and the two callbacks; execute is the entry point.
     */
    interface InitOutGoingCallExecutor {
        val partnerId: String
        fun alertError(message: String)
        fun onEnd(isSuccess: Boolean, channelInfo: ChannelInfo? = null)

        /**
         * Shows the error, reports failure with no channel info and returns to the callable state,
         * which also cancels the timeout that execute started.
         */
        private fun initCallError(message: String) {
            alertError(message)
            onEnd(false)
            readyToBeCalled()
        }

        /**
         * Exclusion (STANDBY plus the timeout) starts before the repository request, so incoming
         * calls are refused while the call is set up. callType picks the repository method.
         */
        suspend fun execute(callType: CallType) {
            startToExcludeOtherCall()
            val initResult = when (callType) {
                CallType.VIDEO -> Repository.initOneToOneVideoCall(InitCallInfo(partnerId))
                CallType.VOICE -> Repository.initOneToOneVoiceCall(InitCallInfo(partnerId))
            }

            when(initResult){
                is LoadResult.FAILED -> initCallError(initResult.type.message)
                is LoadResult.SUCCESS -> {
                    // The two branches differ only in which waiting flag they set.
                    if (callType == CallType.VIDEO) {
                        // The ringtone starts before the join. onEnd gets channelInfo only when
                        // the join succeeded, and the waiting flag is set after onEnd whatever the
                        // join result. A failed join stops the ringtone and makes the client callable.
                        GlobalScope.launch {
                            startOutGoingRingtone()
                            val isConnected = RtmManager.ChannelHandler.joinChannel(initResult.content.channelInfo.channelId, mRtmChannelListener)
                            onEnd(isConnected, if(isConnected) initResult.content.channelInfo else null)
                            if (!isConnected) { stopRingtone(); readyToBeCalled() }
                            Repository.setVideoCallWaiting(VideoCallWaitingInfo(true))
                        }
                    }else{
                        GlobalScope.launch {
                            startOutGoingRingtone()
                            val isConnected = RtmManager.ChannelHandler.joinChannel(initResult.content.channelInfo.channelId, mRtmChannelListener)
                            onEnd(isConnected, if(isConnected) initResult.content.channelInfo else null)
                            if (!isConnected) { stopRingtone(); readyToBeCalled() }
                            Repository.setVoiceCallWaiting(VoiceCallWaitingInfo(true))
                        }
                    }
                }
            }
        }
    }

    /**
     * string is a display label and type a lowercase key; this file reads neither.
     */
    enum class CallType(val string: String, val type: String) {
        VIDEO("ビデオ", "video"),
        VOICE("音声", "voice")
    }
}
