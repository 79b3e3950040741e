/*
 * Shows a single-choice dialog of job labels from UserProfileUtil.jobList with the current index
 * preselected, and on OK passes the chosen label to the SelectJobDialogListener given at
 * construction. In onCreateDialog the row listener records the tapped index in a local that the OK
 * listener later reads, so the two listeners share state only through that closure. Cancel and
 * plain dismissal report nothing.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

class SelectJobDialog(private val activity:Activity, private val selectJobDialogListener: SelectJobDialogListener, private val currentSetting:Int) : DialogFragment() {

    fun newInstance():SelectJobDialog{ return this }


    interface SelectJobDialogListener {

        fun onSelectJob(selectItem:String)
    }

    fun getHostActivity():Activity{ return activity}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Stays null until the user taps a row, so pressing OK on the preselected row without
        // tapping reports nothing.
        var selectItem: Int? = null
        var checkedRadioNum = currentSetting
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("仕事")

        // ラジオボタンのリスナ
        val selectItemListener = DialogInterface.OnClickListener { d, n ->


            selectItem = n
            checkedRadioNum = n
        }
        builder.setSingleChoiceItems(
            UserProfileUtil.jobList,
            checkedRadioNum,
            selectItemListener
        )

        // OK クリックした時
        val okListener = DialogInterface.OnClickListener { diag, which ->

            val selectedItem = selectItem
            if (selectedItem != null) {
                // The stored row number goes through getJobByIndex, so the listener receives the
                // label text and never the index.
                selectJobDialogListener.onSelectJob(
                    UserProfileUtil.getJobByIndex(selectedItem)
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
