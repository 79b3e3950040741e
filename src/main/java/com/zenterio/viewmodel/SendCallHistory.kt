/*
 * Sends a call-ended notice to a partner over the socket. The text is chosen from the call type,
 * and the call time is appended after a pipe. The record uses the same ABSENCECALL type and field
 * layout as the absence call. It is skipped when no user id is stored.
 */
package com.zenterio.viewmodel

import android.content.Context
import com.zenterio.call.OneToOneCallManager
import com.zenterio.repository.socket.SocketType
import com.zenterio.util.Extension
import com.zenterio.util.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendCallHistory(
        context: Context,
        callType: OneToOneCallManager.CallType,
        partnerUserId: String,
        calledTime: String,
        model: MessageIOActivityViewModel
) {

    val myUserId = PrefManager.getPreferencesString(context, "user_id")
    val gmtBaseTime = Extension.getMicroGMTTime()
    // 送信可能かチェック
    if (myUserId.isEmpty()) return

    // This when has no else branch, so adding a CallType value stops compilation until a text is
    // given here.
    val message = when (callType) {
        OneToOneCallManager.CallType.VOICE -> "音声通話が終了しました"

        OneToOneCallManager.CallType.VIDEO -> "ビデオ通話が終了しました"
    }

    var sendMsg =
            "{$myUserId&$partnerUserId&$gmtBaseTime;$myUserId;$partnerUserId;${SocketType.ABSENCECALL};$message|$calledTime;$gmtBaseTime; ; }"
    withContext(Dispatchers.IO) {
        model.socketWriteMessage(sendMsg)
    }
}
