/*
 * Builds a radio-list dialog over UserProfileUtil.showingFaceList with currentShowingFace checked
 * and, on OK, passes the tapped row number straight to the SelectShowingFaceDialogListener without
 * converting it. Inside onCreateDialog the row listener writes the tapped position into a local
 * that the OK listener reads, and Cancel's listener is empty.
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
 * Reports the chosen row's index, not its label; the index refers to
 * UserProfileUtil.showingFaceList.
 */
class SelectShowingFaceDialog(private val activity:Activity, private val selectShowingFaceDialogListener: SelectShowingFaceDialogListener, private val currentShowingFace:Int) : DialogFragment() {

    fun newInstance():SelectShowingFaceDialog{ return this }


    interface SelectShowingFaceDialogListener {

        fun onSelectShowingFace(selectItem:Int)
    }

    fun getHostActivity():Activity{ return activity}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Null until a row is tapped; OK before any tap reports nothing, even though
        // currentShowingFace's row shows as checked.
        var selectItem: Int? = null
        var checkedRadioNum = currentShowingFace
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("顔出し")

        // ラジオボタンのリスナ
        val selectItemListener = DialogInterface.OnClickListener { d, n ->


            selectItem = n
            checkedRadioNum = n
        }
        builder.setSingleChoiceItems(
            UserProfileUtil.showingFaceList,
            checkedRadioNum,
            selectItemListener
        )

        // OK クリックした時
        val okListener = DialogInterface.OnClickListener { diag, which ->

            val selectedItem = selectItem
            if (selectedItem != null) {
                selectShowingFaceDialogListener.onSelectShowingFace(
                    selectedItem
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
