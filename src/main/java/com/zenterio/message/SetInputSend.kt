/*
 * Sends from the input box after the point check; typed text wins over a previewed sticker, which
 * is sent only while its preview shows.
 */
package com.zenterio.message

import android.view.View
import com.zenterio.R
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication

internal suspend fun MessageFragment.sendInputMessage(v: View) {
    if (!canSendMessage()) {
        Extension.hideKeyBoard(mMainActivity, v)
        val text =
            MyApplication.appContext.getString(R.string.send_message_not_enough_point_text)
        showBuyPointAlert(text)
        return
    }
    val message = createMessage()
    // Blank text, such as only spaces, falls through to the sticker path instead of being sent.
    if (message.getText().isNotBlank()) {
        sendMessage(message)
    } else {
        // 发送贴
        if (isShowStickerPreview()) {
            messageViewModel.selectedStickerEntity?.let {
                sendStickerMessage(it)
                // 将贴一览发送后停住。
                switchStickerPreview(false)
            }
        }
    }
}
