/*
 * Starts a test call once the point check passes; otherwise it hides the keyboard and shows the
 * buy point alert.
 */
package com.zenterio.message

import android.view.View
import com.zenterio.R
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication

internal suspend fun MessageFragment.sendInputTestCall(v: View) {
    if (!canSendMessage()) {
        Extension.hideKeyBoard(mMainActivity, v)
        val text =
            MyApplication.appContext.getString(R.string.send_message_not_enough_point_text)
        showBuyPointAlert(text)
        return
    }
    sendTestCall()
}
