/*
 * Gates a sticker send from the horizontal list on the point check: when it fails, the buy point
 * alert is shown and nothing is sent; otherwise the sticker is sent and tracked.
 */
package com.zenterio.message

import android.graphics.Bitmap
import com.zenterio.R
import com.zenterio.database.sticker.StickerEntity
import com.zenterio.util.MyApplication
import com.zenterio.util.ReproTracker

/**
 * Sends the sticker clicked in the horizontal sticker list.
 * @param sticker Pair(Bitmap, StickerEntity)
 */
internal suspend fun MessageFragment.sendHorizontalSticker(sticker: Pair<Bitmap, StickerEntity>) {
    if (!canSendMessage()) {
        val text =
            MyApplication.appContext.getString(R.string.send_sticker_not_enough_point_text)
        showBuyPointAlert(text)
        return
    }
    // Only the entity is sent; the bitmap half of the pair is ignored.
    sendStickerMessage(sticker.second)
    ReproTracker.trackEvent("Complete send horizontal STICKER")
}
