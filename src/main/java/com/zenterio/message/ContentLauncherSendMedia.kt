package com.zenterio.message

import android.net.Uri
import com.zenterio.R
import com.zenterio.util.MediaUtil
import com.zenterio.util.MyApplication

/**
 * Shows the send confirmation dialog for the picked image or video,
 * or the buy point alert when there are not enough points.
 */
internal suspend fun MessageFragment.sendContentMedia(uri: Uri) {
    // Points are checked first, so no file type lookup or dialog happens without enough points.
    if (!canSendMessage()) {
        val text =
            MyApplication.appContext.getString(R.string.send_message_not_enough_point_text)
        showBuyPointAlert(text)
        return
    }
    val fileType = MediaUtil.getFileType(uri)
    // Substring match on the type; anything matching neither image nor video is silently ignored.
    if (fileType.contains("image")) {
        showConfirmationSendImageDialog(uri)
    } else if (fileType.contains("video")) {
        showConfirmationSendVideoDialog(uri)
    }
}
