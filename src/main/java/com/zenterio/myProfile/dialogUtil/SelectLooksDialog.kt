/*
 * Presents UserProfileUtil.looksList as radio rows with currentSetting preselected and, when OK
 * follows a tap, hands the tapped row's label to the SelectLooksDialogListener. The row listener
 * and the OK listener both capture the same local index inside onCreateDialog, which is how the
 * choice travels from tap to callback. Cancel has an empty listener, so it only closes the dialog.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

class SelectLooksDialog(private val activity: Activity,  private val selectLooksDialogListener: SelectLooksDialogListener, private val currentSetting:Int) : DialogFragment() {

    fun newInstance():SelectLooksDialog{ return this }


    interface SelectLooksDialogListener {

        fun onSelectLooks(selectItem:String)
    }

    fun getHostActivity():Activity{ return activity}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Null means no row was tapped in this dialog, and the OK listener checks for it, so OK
        // with only the preselected row reports nothing.
        var selectItem: Int? = null
        var checkedRadioNum = currentSetting
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("ルックス")

        // ラジオボタンのリスナ
        val selectItemListener = DialogInterface.OnClickListener { d, n ->


             selectItem = n
            checkedRadioNum = n
        }
        builder.setSingleChoiceItems(
            UserProfileUtil.looksList,
            checkedRadioNum,
            selectItemListener
        )

        // OK クリックした時
        val okListener = DialogInterface.OnClickListener { diag, which ->

            val selectedItem = selectItem
            if (selectedItem != null) {
                selectLooksDialogListener.onSelectLooks(
                    UserProfileUtil.getLooksByIndex(selectedItem)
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
