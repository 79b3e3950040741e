/*
 * Shows a single-choice dialog for whether voice calls are allowed, with the choice preselected
 * from the stored preference. When confirmed, it passes the chosen entry's first string to the
 * listener and saves the choice; cancel leaves everything unchanged.
 */
package com.zenterio.searchSetting

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenterio.util.PrefManager
import com.zenterio.util.SearchSettingUtil

class SearchSettingVoiceCallEnableDialog(val activity: Activity, private val searchSettingVoiceCallChangeListener: SearchSettingVoiceCallChangeListener): DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Holds the working choice. The item callback updates it and the positive button reads it,
        // so confirming without touching the list keeps the stored value.
        var selectItem = getCheckedItem()

        val builder = MaterialAlertDialogBuilder(activity)
        builder.setTitle("音声通話許可選択")
        builder.setSingleChoiceItems(SearchSettingUtil.voiceCallEnableSelectNumber, getCheckedItem()) { dialog, which ->
            selectItem = which
        }
        builder.setPositiveButton("選択"){ dialog, which ->
            val strArray = SearchSettingUtil.voiceCallEnableSelectStrArray[selectItem]
            strArray?.get(0)?.let { searchSettingVoiceCallChangeListener.onChangeVoiceCallEnableSetting(it) }
            // Index 0 means enabled. For example, a stored true preselects 0; picking 1 and
            // confirming then sends entry 1's first string and saves false.
            saveSelectedSetting(selectItem == 0)
        }
        builder.setNegativeButton("キャンセル") { dialog, which ->
        }
        return builder.create()
    }

    private fun saveSelectedSetting(isVideoCallEnable: Boolean) {
        PrefManager.saveSearchSettingVoiceCallEnable(isVideoCallEnable)
    }

    private fun getCheckedItem(): Int {

        return if (PrefManager.getSearchSettingVoiceCallEnable()) {
            // 設定済みなのでtrueのindex(0)を返す
            0
        } else {
            // 設定していないのでfalseのindex(1)を返す
            1
        }
    }

    fun newInstance(): SearchSettingVoiceCallEnableDialog {
        return this
    }

    interface SearchSettingVoiceCallChangeListener {
        fun onChangeVoiceCallEnableSetting(changedStr: String)
    }
}
