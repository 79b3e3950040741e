package com.zenterio.agora.rtm

import com.zenterio.call.OneToOneCallManager

// Replies of a standby partner to the peer messages sent from the standby screens. RtmManager
// calls these when they arrive, and the standby screens follow the connection state they set.

/**
 * videoCallStatus with is_in_video_call false: the partner is free, so the call button is enabled.
 */
suspend fun videoCallNotInCall() {
    OneToOneCallManager.ForStandbyVideoCall.readyToCallToStandbyUser()
}

/**
 * videoCallStatus with is_in_video_call true: the partner is in another call. The channel is left
 * and the screen disables the call button and says so.
 */
suspend fun videoCallInCall() {
    OneToOneCallManager.ForStandbyVideoCall.switchReadyToCallRequestToStandbyUser()
}

/**
 * videoCallFromStandby with is_accepted true: the call starts, and the screen moves to it.
 */
suspend fun videoCallFromStandbyAccepted() {
    OneToOneCallManager.ForStandbyVideoCall.startStandbyCall()
}

/**
 * videoCallFromStandby with is_accepted false: the channel is left and the screen closes.
 */
suspend fun videoCallFromStandbyDeclined() {
    OneToOneCallManager.ForStandbyVideoCall.leaveFromStandbyCaller()
}

/**
 * liveFromStandby with is_accepted true: the live starts, and the screen moves to it.
 */
suspend fun liveFromStandbyAccepted() {
    OneToOneCallManager.ForStandbyVideoCall.startStandbyCall()
}

/**
 * liveFromStandby with is_accepted false: the channel is left and the screen closes.
 */
suspend fun liveFromStandbyDeclined() {
    OneToOneCallManager.ForStandbyVideoCall.leaveFromStandbyCaller()
}
