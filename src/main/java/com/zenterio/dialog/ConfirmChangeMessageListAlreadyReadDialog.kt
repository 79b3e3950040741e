/*
 * Builds a confirmation dialog by hand from a layout, with a transparent window background. The
 * decline button only dismisses it. The confirm button calls tappedChangeAlreadyReadButton on the
 * AllMessageListFragment given to the constructor, then dismisses. The dialog holds no state of
 * its own besides that fragment reference.
 */
package com.zenterio.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.zenterio.R
import com.zenterio.messageList.allMessageList.AllMessageListFragment

class ConfirmChangeMessageListAlreadyReadDialog(private val allMessageListFragment: AllMessageListFragment) :
    DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        // Clearing the window background leaves only what the layout itself draws visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_confirm_change_message_list_already)
        dialog.findViewById<Button>(R.id.not_change_message_list_already_read_button)
            .setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.change_message_list_already_read_button)
            .setOnClickListener {
                // The fragment is notified before the dialog closes, so its handler runs while the
                // dialog is still showing.
                allMessageListFragment.tappedChangeAlreadyReadButton()
                dialog.dismiss()
            }
        return dialog
    }
}
