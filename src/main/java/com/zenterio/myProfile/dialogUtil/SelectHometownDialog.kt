/*
 * Lets the user choose a hometown from the entries of UserProfileUtil.regionNumber, shown as a
 * single-choice AlertDialog in a DialogFragment. The row at currentSetting starts checked. A tap
 * stores the row index, and OK converts it with getHometownByIndex before calling the listener. If
 * OK is pressed without a tap, the pre-checked row is not reported.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

/**
 * 出身地
 */
class SelectHometownDialog(
        val activity: Activity,
        private val selectHometownDialogListener: SelectHometownDialogListener,
        private val currentSetting: Int
) : DialogFragment() {
    interface SelectHometownDialogListener {
        fun onSelectHometown(selectItem: String)
    }

    /**
     * Simply returns this object, so it adds nothing beyond what the constructor already set.
     */
    fun newInstance():SelectHometownDialog {
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var checkedRadioNum = currentSetting
        // stays null until the user picks an item; OK does nothing without a pick
        var selectItem: Int? = null
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("出身地")
        builder.setSingleChoiceItems(
                UserProfileUtil.regionNumber, checkedRadioNum
        ) { dialog, which ->
            selectItem = which
            // The dialog stays open on a tap; repeated taps replace the stored index, so OK sees
            // only the final one.
            checkedRadioNum = selectItem as Int
        }
        builder.setPositiveButton("OK") { dialog, which ->
            selectItem?.let {
                val str = UserProfileUtil.getHometownByIndex(it)
                selectHometownDialogListener.onSelectHometown(str)
            }
        }
        // An empty Cancel handler: the dialog closes on its own and the listener is not notified.
        builder.setNegativeButton("キャンセル") { dialog, which -> }
        return builder.create()
    }
}
