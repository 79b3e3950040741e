/*
 * Shows the housemate options in a single-choice AlertDialog inside a DialogFragment, pre-checking
 * the row at currentSetting. Each tap only remembers the tapped row's position. When OK is
 * pressed, that position is turned into a string with getHousemateByIndex and sent to the
 * listener. If the user never tapped, OK sends nothing, even though a row appeared checked.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

/**
 * 同居人ラジオボタン
 */
class SelectHousemateDialog(
        val activity: Activity,
        private val selectHousemateDialogListener: SelectHousemateDialogListener,
        private val currentSetting: Int
) : DialogFragment() {
    interface SelectHousemateDialogListener {
        fun onSelectHousemate(selectItem: String)
    }

    /**
     * Returns the receiver, not a new fragment; callers pass everything through the constructor.
     */
    fun newInstance():SelectHousemateDialog {
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var checkedRadioNum = currentSetting
        // stays null until the user picks an item; OK does nothing without a pick
        var selectItem: Int? = null
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("同居人")
        builder.setSingleChoiceItems(
                UserProfileUtil.housemateList, checkedRadioNum
        ) { dialog, which ->
            selectItem = which
            // Picking a row does not dismiss the dialog, so the index kept here is whichever row
            // was tapped last before OK.
            checkedRadioNum = selectItem as Int
        }
        builder.setPositiveButton("OK") { dialog, which ->
            selectItem?.let {
                val str = UserProfileUtil.getHousemateByIndex(it)
                selectHousemateDialogListener.onSelectHousemate(str)
            }
        }
        // The Cancel button needs no body: AlertDialog dismisses itself, and no selection is
        // delivered.
        builder.setNegativeButton("キャンセル") {dialog, which -> }
        return builder.create()
    }
}
