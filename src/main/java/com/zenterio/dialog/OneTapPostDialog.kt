/*
 * Shows a titled list of one-tap post choices and, when one is tapped, passes the first string of
 * the matching entry to the view model to send as a board message. If no string is found, it
 * reports a failed selection instead. newInstance returns this same instance, so the view model
 * and activity arrive only through the constructor.
 */
package com.zenterio.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenterio.boardMessage.BoardMessageViewModel
import com.zenterio.util.BoardMessageUtil

class OneTapPostDialog(
    val viewModel: BoardMessageViewModel,
    val activity: Activity
): DialogFragment() {
    fun newInstance(): DialogFragment {
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(activity)
        builder.setTitle("ワンタップ投稿")
            .setItems(BoardMessageUtil.oneTapPostNumber, DialogInterface.OnClickListener { dialog, which ->
                val postList = BoardMessageUtil.oneTapPostStrArray[which]
                // The index of the tapped row picks the entry. A null entry or a null first
                // element both lead to postNotSelectedFailed.
                val post = postList?.get(0)
                if (post != null) viewModel.requestSendBoardMessage(post)
                else viewModel.postNotSelectedFailed()
            })

        return builder.create()
    }
}
