/*
 * Lets the user pick a blood type from a single-choice AlertDialog inside a DialogFragment. The
 * current value arrives as a string, is turned into a row index to pre-check, and the confirmed
 * pick is turned back into a string for the listener. The listener is called only when OK follows
 * an actual tap.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

/**
 * 血液型 ラジオボタン
 */
class SelectBloodTypeDialog(
        val activity: Activity,
        private val selectBloodTypeDialogListener: SelectBloodTypeDialogListener,
        private val bloodType: String
) :
        DialogFragment() {
    interface SelectBloodTypeDialogListener{
        fun onSelectBlood(changedStr: String)
    }

    /**
     * Hands back the receiver itself, so callers must construct the dialog with its arguments
     * first.
     */
    fun newInstance(): SelectBloodTypeDialog{
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The stored string is mapped to its row position here. If this yields -1, AlertDialog's
        // convention leaves no row checked.
        var checkedRadioNum: Int = UserProfileUtil.getBloodTypeNum(bloodType)
        // stays null until the user picks an item; OK does nothing without a pick
        var selectItem: Int? = null
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("血液型")
        // The builder calls below are chained, so the OK and Cancel buttons are set on the same
        // builder that create() uses.
        builder.setSingleChoiceItems(
                UserProfileUtil.bloodTypeList, checkedRadioNum
        ) {dialog, which ->
            selectItem = which
            checkedRadioNum = selectItem as Int
        }
                .setPositiveButton(
                        "OK"
                ) { _, _ ->
                    selectItem?.let {
                        // This is the reverse of getBloodTypeNum above: a row position goes back
                        // to the string form the listener expects.
                        val str = UserProfileUtil.getBloodTypeByIndex(it)
                        selectBloodTypeDialogListener.onSelectBlood(str)
                    }
                }
                .setNegativeButton("キャンセル") { _, _ -> }
        return builder.create()
    }
}
