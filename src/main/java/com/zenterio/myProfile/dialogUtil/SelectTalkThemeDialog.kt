/*
 * Shows a single-choice list dialog of UserProfileUtil.talkThemeList with the currentSetting index
 * pre-checked. It reports the tapped index through the listener only on OK. Cancel closes the
 * dialog without a callback. newInstance hands back this instance.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.zenterio.util.UserProfileUtil

class SelectTalkThemeDialog(val activity: Activity,
                             private val selectTalkThemeDialogListener: SelectTalkThemeDialogListener,
                             private val currentSetting: Int) : DialogFragment() {

    interface SelectTalkThemeDialogListener {
        fun onSelectTalkTheme(changedNum: Int)
    }

    fun newInstance(): SelectTalkThemeDialog {
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var checkedRadioNum = currentSetting
        // Null until the user taps a row, so OK without a tap skips the callback even though
        // currentSetting is shown checked.
        var selectItem:Int? = null
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("通話内容")
        builder.setSingleChoiceItems(UserProfileUtil.talkThemeList, checkedRadioNum) { _, which ->
            selectItem = which
            checkedRadioNum = which
        }
        // Returns early when nothing was tapped; otherwise passes the last tapped zero-based
        // index.
        builder.setPositiveButton("OK") { _, _ ->
            val selectItem = selectItem?:return@setPositiveButton
            selectTalkThemeDialogListener.onSelectTalkTheme(selectItem)
        }
        builder.setNegativeButton("キャンセル") { _, _ -> }

        return builder.create()
    }
}
