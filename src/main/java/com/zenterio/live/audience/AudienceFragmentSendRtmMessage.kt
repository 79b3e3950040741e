/*
 * Sends a live chat message to the meetPeople user from the fragment's navigation arguments, then
 * tracks success or reports failure.
 */
package com.zenterio.live.audience

import android.widget.Toast

import com.zenterio.agora.rtm.RtmManager
import com.zenterio.reportCrash.CrashReporter
import com.zenterio.util.ReproTracker

internal suspend fun AudienceFragment.sendRtmMessageCoroutine(message: String) {
    val messageID = RtmManager.ChannelHandler.sendLiveChatMessage(message, args.meetPeople.userId)

    // When the result is false, shows a short toast and reports the failure.
    if (messageID) ReproTracker.trackEvent("Complete comment in watch live")
    else {
        Toast.makeText(mContext.applicationContext, "メッセージ送信エラー", Toast.LENGTH_SHORT).show()
        CrashReporter.reportFailedToSendRtmMessage("$fragmentTag failed to sendTextMessage")
    }
}
