/*
 * Shows the alcohol options as a single-choice list in an AlertDialog hosted by a DialogFragment,
 * with the row at index currentSetting pre-checked. Tapping a row only records its index. Pressing
 * OK maps that index to a string through UserProfileUtil and hands the string to the listener.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

/**
 * アルコールラジオボタン
 */
class SelectAlcoholDialog(
        val activity: Activity,
        private val selectAlcoholDialogListener: SelectAlcoholDialogListener,
        private val currentSetting: Int
) : DialogFragment() {
    interface SelectAlcoholDialogListener {
        fun onSelectAlcohol(selectItem: String)
    }

    /**
     * Returns this same instance instead of building a new one, so all configuration comes from
     * the constructor.
     */
    fun newInstance():SelectAlcoholDialog {
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var checkedRadioNum = currentSetting
        // stays null until the user picks an item; OK does nothing without a pick
        var selectItem: Int? = null
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("アルコール")
        builder.setSingleChoiceItems(
                UserProfileUtil.alcoholList, checkedRadioNum
        ) { dialog, which ->
            selectItem = which
            // Tapping a row does not close the dialog, so the user can change the pick several
            // times; only the last index reaches OK.
            checkedRadioNum = selectItem as Int
        }
        builder.setPositiveButton("OK") {dialog, which ->
            selectItem?.let {
                val str = UserProfileUtil.getAlcoholByIndex(it)
                selectAlcoholDialogListener.onSelectAlcohol(str)
            }
        }
        // The empty handler still adds a Cancel button, and AlertDialog closes itself on any
        // button press, so cancelling reports nothing.
        builder.setNegativeButton("キャンセル") { dialog, which -> }
        return builder.create()
    }
}
