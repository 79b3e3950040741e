/*
 * After a 500 ms pause, announces the join over RTM as MAIN for the meet user. On failure it
 * reports a crash entry and shows a long toast. On success it starts the disabled-video timer and
 * sends the first message.
 */
package com.zenterio.live.audience

import android.widget.Toast
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.reportCrash.CrashReporter
import kotlinx.coroutines.delay

internal suspend fun AudienceFragment.onJoinChannelSuccess() {
    delay(500)
    val sent = RtmManager.ChannelHandler.notifyChannelJoinedAs(
        RtmManager.ChannelHandler.Role.MAIN,
        args.meetPeople.userId
    )
    if (!sent) {
        CrashReporter.reportFailedToSendRtmMessage("$fragmentTag failed to notifyChannelJoinesAsMain.")
        Toast.makeText(
            requireContext(),
            "視聴を開始できませんでした。アプリを再起動してください。",
            Toast.LENGTH_LONG
        ).show()
    }

    if (sent) {
        startTimerToReportDisabledVideo()
        // The first message goes out about 4000 ms (500 + 3500) after this function starts.
        delay(3500)
        sendFirstMessage()
    }
}
