/*
 * Offers UserProfileUtil.oftenVisitTimeList as a single-choice list with currentSetting checked
 * first, and on OK delivers the tapped row's label, obtained through getOftenVisitTimeByIndex, to
 * the listener. Tapping a row only records its index in a local captured by both listeners, and
 * the callback fires from the OK listener, never from the tap itself. Cancel closes the dialog
 * without reporting.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

class SelectOftenVisitTimeDialog(
    private val activity: Activity,
    private val selectOftenVisitTimeDialogListener: SelectOftenVisitTimeDialogListener,
    private val currentSetting: Int
) : DialogFragment() {

    fun newInstance(): SelectOftenVisitTimeDialog {
        return this
    }

    interface SelectOftenVisitTimeDialogListener {

        fun onSelectOftenVisitTime(selectItem: String)
    }

    fun getHostActivity(): Activity {
        return activity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Remains null when OK is pressed without any tap, in which case the listener is not
        // called; currentSetting only controls which row looks checked.
        var selectItem: Int? = null
        var checkedRadioNum = currentSetting
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("よくいる時間帯")

        // ラジオボタンのリスナ
        val selectItemListener = DialogInterface.OnClickListener { d, n ->


            selectItem = n
            checkedRadioNum = n
        }
        builder.setSingleChoiceItems(
            UserProfileUtil.oftenVisitTimeList,
            checkedRadioNum,
            selectItemListener
        )

        // OK クリックした時
        val okListener = DialogInterface.OnClickListener { diag, which ->

            val selectedItem = selectItem
            if (selectedItem != null) {
                selectOftenVisitTimeDialogListener.onSelectOftenVisitTime(
                    UserProfileUtil.getOftenVisitTimeByIndex(selectedItem)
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
