/*
 * Lets the user pick one marriage-history entry from UserProfileUtil.marriageHistoryList, starting
 * with currentMarriageHistory checked, and reports the choice as an Int to the listener when OK is
 * pressed. onCreateDialog wires a row listener that stores the tapped index and an OK listener
 * that reads it, and Cancel does nothing beyond closing the dialog.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

/**
 * Reports the chosen marriage history as an index into UserProfileUtil.marriageHistoryList,
 * unlike the dialogs that report a label.
 */
class SelectMarriageHistoryDialog(
    private val activity: Activity,
    private val selectMarriageHistoryDialogListener: SelectMarriageHistoryDialogListener,
    private val currentMarriageHistory: Int
) : DialogFragment() {

    fun newInstance(): SelectMarriageHistoryDialog {
        return this
    }


    interface SelectMarriageHistoryDialogListener {

        fun onSelectMarriageHistory(selectItem: Int)
    }

    fun getHostActivity(): Activity {
        return activity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set only by a row tap, so OK without a tap sends no callback even though a row appears
        // checked.
        var selectItem: Int? = null
        var checkedRadioNum = currentMarriageHistory
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("結婚歴")

        // ラジオボタンのリスナ
        val selectItemListener = DialogInterface.OnClickListener { d, n ->


            selectItem = n
            checkedRadioNum = n
        }
        builder.setSingleChoiceItems(
            UserProfileUtil.marriageHistoryList,
            checkedRadioNum,
            selectItemListener
        )

        // OK クリックした時
        val okListener = DialogInterface.OnClickListener { diag, which ->


            val selectedItem = selectItem
            if (selectedItem != null) {
                // Looking up the label's index returns the first position holding that label; with
                // entries A, B, C and a tap on row 2 it returns 2, which is the tapped index
                // itself whenever the labels are distinct.
                selectMarriageHistoryDialogListener.onSelectMarriageHistory(
                    UserProfileUtil.marriageHistoryList.indexOf(
                        UserProfileUtil.marriageHistoryList[selectedItem]
                    )
                )
            }

        }
        builder.setPositiveButton("OK", okListener)

        // キャンセルクリックした時
        val cancelListener = DialogInterface.OnClickListener { diag, which ->
            // 処理なし
        }
        builder.setNegativeButton("キャンセル", cancelListener)

        return builder.create()
    }
}
