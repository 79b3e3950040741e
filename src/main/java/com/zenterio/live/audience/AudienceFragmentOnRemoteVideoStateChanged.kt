/*
 * After a 5 s wait, cancels the point timer, leaves RTM, exits RTC on the IO dispatcher and shows
 * a non-fatal network alert. Unlike the member-left path, navigation back comes last.
 */
package com.zenterio.live.audience

import android.app.Activity
import com.zenterio.util.CustomAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun AudienceFragment.onRemoteVideoStateChanged() {
    delay(5000)
    pointTimerJob?.cancel()
    leaveRtmChannel()
    withContext(Dispatchers.IO) {
        exitRtc()
    }
    CustomAlertDialog.alertNonFatalError(
        mMainActivity as Activity,
        "ネットワーク接続にエラーが発生しました。通信環境をお確かめください。"
    )
    popBackToBroadcastCollectionFragment()
}
