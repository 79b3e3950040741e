/*
 * Shows a single-choice dialog for whether video calls are a search condition, preselected from
 * the value stored in PrefManager. The positive button sends the label for the chosen item to the
 * caller through SearchSettingVideoCallChangeListener and then stores the choice, while cancel
 * leaves everything unchanged. The caller builds it with the activity and the listener, and
 * newInstance returns this same instance.
 */
package com.zenterio.searchSetting

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenterio.util.PrefManager
import com.zenterio.util.SearchSettingUtil

class SearchSettingVideoCallEnableDialog(
    val dialogActivity: Activity,
    private val searchSettingVideoCallChangeListener: SearchSettingVideoCallChangeListener
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // selectItem starts at the stored choice, so confirming without touching the list saves
        // the same value again.
        var selectItem = getCheckedItem()
        val builder = MaterialAlertDialogBuilder(
            dialogActivity)
        val builderDialog = builder.apply {
            setTitle("ビデオ通話許可選択")
            setSingleChoiceItems(
                SearchSettingUtil.videoCallEnableSelectNumber,
                getCheckedItem()
            ) { _, which ->
                selectItem = which
            }
            setPositiveButton("選択") { _, _ ->
                SearchSettingUtil.videoCallEnableSelectStrArray[selectItem]?.get(0)?.let {
                    searchSettingVideoCallChangeListener.onChangeVideoCallEnableSetting(
                        it
                    )
                }
                // Item 0 means video calls are enabled
                saveSelectedSetting(selectItem == 0)
            }
            setNegativeButton("キャンセル") { _, _ ->
            }
        }
        return builderDialog.create()
    }

    private fun saveSelectedSetting(isVideoCallEnable: Boolean) {
        PrefManager.saveSearchSettingVideoCallEnable(isVideoCallEnable)
    }

    /**
     * Maps the stored flag to a list index (true gives 0, false gives 1), matching the test used
     * when saving, so a reopened dialog preselects the saved choice.
     */
    private fun getCheckedItem(): Int =
        if (PrefManager.getSearchSettingVideoCallEnable())
            0
        else
            1

    /**
     * Returns the already constructed dialog, so the activity and listener given to the
     * constructor are the ones used.
     */
    fun newInstance(): SearchSettingVideoCallEnableDialog {
        return this
    }

    interface SearchSettingVideoCallChangeListener {
        fun onChangeVideoCallEnableSetting(changedStr: String)
    }
}
