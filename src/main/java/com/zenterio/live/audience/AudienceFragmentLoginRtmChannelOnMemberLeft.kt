/*
 * Tears down an audience session in this order: navigate back, cancel the point timer, leave RTM,
 * exit RTC on the IO dispatcher, then show a notice alert.
 */
package com.zenterio.live.audience

import android.app.Activity
import com.zenterio.util.CustomAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AudienceFragment.loginRtmChannelOnMemberLeft() {
    popBackToBroadcastCollectionFragment()
    pointTimerJob?.cancel()
    leaveRtmChannel()
    // The alert waits until exitRtc returns.
    withContext(Dispatchers.IO) {
        exitRtc()
    }
    CustomAlertDialog.noticeRtmLiveAlert(
        mMainActivity as Activity,
        "配信が終了しました"
    )
}
