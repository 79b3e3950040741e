/*
 * Sends a call-request message to a partner. Only when the socket write reports success does it
 * post a one-shot success event on the main thread and then record the request time. Unlike the
 * other senders, it reads the user id from the application context and does not skip an empty id.
 * Any exception is printed and swallowed, so callers get no failure signal.
 */
package com.zenterio.viewmodel

import com.zenterio.message.MessageType
import com.zenterio.repository.model.CallReqSuccessInfo
import com.zenterio.repository.model.CallReqUserInfo
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.wrapper.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendCallRequest(model: MessageIOActivityViewModel, callReqUserInfo: CallReqUserInfo) {

        val userId = PrefManager.getPreferencesString(MyApplication.getAppContext(), "user_id")
        val callReqMsg =
                "通話リクエストをしました✨" + "\n" +
                        "${callReqUserInfo.userName}さん、${callReqUserInfo.callType}通話をしましょう♪"
        val gmtBaseTime = Extension.getMicroGMTTime()
        val crMsg = "{$userId&${callReqUserInfo.userId}&${gmtBaseTime};$userId" +
                ";${callReqUserInfo.userId};${MessageType.CALLREQ_UTAGEMIU};$callReqMsg;$gmtBaseTime; ; }"
        try {
            // A false result ends here, so neither the event nor the saved time is produced.
            if (!model.socketWriteMessage(crMsg)) return

            withContext(Dispatchers.Main) {
                // 送信成功の場合のみ通知する
                model._callReqSuccess.value =
                        Event(CallReqSuccessInfo(callReqUserInfo.userId, "${callReqUserInfo.userName}さんに${callReqUserInfo.callType}通話リクエストを送信しました"))
            }
            // This runs after the Main block finishes, so the time is saved only once the event
            // has been posted.
            model.saveRecordCallReqTime(callReqUserInfo.userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
}
