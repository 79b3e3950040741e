/*
 * Builds a semicolon-delimited absence-call record from the stored user id, the partner id and one
 * timestamp, then writes it to the socket on the IO dispatcher. Nothing is sent when no user id is
 * stored.
 */
package com.zenterio.viewmodel

import android.content.Context
import com.zenterio.repository.socket.SocketType
import com.zenterio.util.Extension
import com.zenterio.util.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendAbsenceCall(
        context: Context,
        partnerUserId: String,
        model: MessageIOActivityViewModel
) {

    val myUserId = PrefManager.getPreferencesString(context, "user_id")
    val gmtBaseTime = Extension.getMicroGMTTime()
    // 送信可能かチェック
    if (myUserId.isEmpty()) return
    // The first field joins sender, partner and timestamp with ampersands, and the same timestamp
    // is repeated later in the record.
    var message =
            "{$myUserId&$partnerUserId&$gmtBaseTime;$myUserId;$partnerUserId;${SocketType.ABSENCECALL};キャンセル;$gmtBaseTime; ; }"
    withContext(Dispatchers.IO) {
        model.socketWriteMessage(message)
    }

}
