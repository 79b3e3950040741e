/*
 * Shows a single-choice list dialog of UserProfileUtil.stepToCallList with the currentStepToCall
 * index pre-checked. It sends the tapped index to the listener only when OK is pressed. Cancel
 * closes the dialog with no callback. newInstance returns this same object.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

class SelectStepToCallDialog(val activity: Activity,
                             private val selectStepToCallDialogListener: SelectStepToCallDialogListener,
                             private val currentStepToCall: Int) : DialogFragment() {

    interface SelectStepToCallDialogListener {
        fun onSelectStepToCall(changedNum: Int)
    }

    fun newInstance(): SelectStepToCallDialog {
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var checkedRadioNum = currentStepToCall
        // Stays null until an item is tapped, so pressing OK straight away sends nothing: with
        // currentStepToCall 2, no tap, OK gives no callback.
        var selectItem:Int? = null
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("通話までの希望")
        builder.setSingleChoiceItems(UserProfileUtil.stepToCallList, checkedRadioNum) { _, which ->
            selectItem = which
            checkedRadioNum = which
        }

        // Passes the zero-based position of the last item tapped.
        builder.setPositiveButton("OK") { _, _ ->
            val selectItem = selectItem ?: return@setPositiveButton
            selectStepToCallDialogListener.onSelectStepToCall(selectItem)
        }
        builder.setNegativeButton("キャンセル") { _, _ -> }

        return builder.create()
    }
}
