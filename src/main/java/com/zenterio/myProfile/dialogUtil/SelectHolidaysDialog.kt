/*
 * Presents the holiday choices in a single-choice AlertDialog wrapped by a DialogFragment,
 * starting with the row at currentSetting checked. Tapped rows are held as an index. OK converts
 * that index with UserProfileUtil.getHolidayByIndex and passes the resulting string to the
 * listener. Cancel, or OK without any tap, leaves the listener uncalled.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

/**
 * 休日ラジオボタン
 */
class SelectHolidaysDialog(
        val activity: Activity,
        private val selectHolidaysDialogListener: SelectHolidaysDialogListener,
        private val currentSetting: Int
) : DialogFragment() {
    interface SelectHolidaysDialogListener {
        fun onSelectHolidays(selectItem: String)
    }

    /**
     * Gives back this instance; the constructor arguments are the only way to set the dialog up.
     */
    fun newInstance():SelectHolidaysDialog {
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var checkedRadioNum = currentSetting
        // stays null until the user picks an item; OK does nothing without a pick
        var selectItem: Int? = null
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("休日")
        builder.setSingleChoiceItems(
                UserProfileUtil.holidayList, checkedRadioNum
        ) { dialog, which ->
            selectItem = which
            // Selecting a row keeps the dialog open, so only the most recent tap is seen by the OK
            // handler.
            checkedRadioNum = selectItem as Int
        }
        builder.setPositiveButton("OK") { dialog, which ->
            selectItem?.let {
                val str = UserProfileUtil.getHolidayByIndex(it)
                selectHolidaysDialogListener.onSelectHolidays(str)
            }
        }
        // Pressing Cancel just dismisses, because the handler is empty and AlertDialog closes on
        // button presses by itself.
        builder.setNegativeButton("キャンセル") { dialog, which -> }
        return builder.create()
    }
}
