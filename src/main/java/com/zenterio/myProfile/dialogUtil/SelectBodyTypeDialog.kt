/*
 * Offers the body-type options as a single-choice AlertDialog inside a DialogFragment, with
 * currentBodyType as the pre-checked row. Unlike the other pickers here, it reports the chosen row
 * position itself, with no string conversion. Nothing is reported unless the user taps a row and
 * then presses OK.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

/**
 * 体型 ラジオボタン
 */
class SelectBodyTypeDialog(
        val activity: Activity,
        private val selectBodyTypeDialogListener: SelectBodyTypeDialogListener,
        private val currentBodyType: Int
) : DialogFragment() {
    interface SelectBodyTypeDialogListener {
        fun onSelectBodyType(selectItem: Int)
    }

    /**
     * Returns the existing instance unchanged; no copy or fresh fragment is made.
     */
    fun newInstance():SelectBodyTypeDialog {
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var checkedRadioNum = currentBodyType
        // stays null until the user picks an item; OK does nothing without a pick
        var selectItem: Int? = null
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("スタイルを選択してください")
        builder.setSingleChoiceItems(
                UserProfileUtil.bodyTypeList, checkedRadioNum
        ) {dialog, which ->
            selectItem = which
            // A tap only stores the index and keeps the dialog open; re-tapping overwrites it, so
            // the last choice wins.
            checkedRadioNum = selectItem as Int
        }
        builder.setPositiveButton("OK") {dialog, which ->
            selectItem?.let {
                // The position is forwarded as-is, so the listener receives an index into
                // bodyTypeList, the same kind of value passed in as currentBodyType.
                selectBodyTypeDialogListener.onSelectBodyType(it)
            }
        }
        builder.setNegativeButton("キャンセル") { dialog, which -> }
        return builder.create()
    }
}
