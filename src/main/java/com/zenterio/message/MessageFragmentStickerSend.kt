/*
 * Hides the sticker preview first, then sends the selected sticker only when canSendMessage
 * returns true; otherwise it shows the not-enough-point alert and stops.
 */
package com.zenterio.message

import com.zenterio.R
import com.zenterio.util.MyApplication

/** Вызывается из UI */
internal suspend fun MessageFragment.sendStickerAfterPointCheck() {

  switchStickerPreview(false)
  val checkResult = canSendMessage()

  if (!checkResult) {
    val alertMessage =
      MyApplication.appContext.getString(R.string.send_message_not_enough_point_text)
    showBuyPointAlert(alertMessage)
    return
  }

  // Nothing is sent when no sticker is selected.
  messageViewModel.selectedStickerEntity?.let { stickerEntity ->

    sendStickerMessage(stickerEntity)
  }
}
