/*
 * Lets the user pick a lower and an upper search age with two number pickers, each limited to 18
 * through 85 and preset from PrefManager. On confirm, a lower age above the upper age is reported
 * to the listener as an error string and nothing is saved. Otherwise the range is shown on the
 * host binding as "lower ~ upper" and both ages are saved.
 */
package com.zenterio.searchSetting

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenterio.R
import com.zenterio.databinding.DialogSearchByAgeBinding
import com.zenterio.databinding.FragmentSearchSettingBinding
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

class SearchByAgeDialog(
    val hostActivity: Activity,
    val binding: FragmentSearchSettingBinding,
    private val searchByAgeErrorValueListener: SearchByAgeErrorValueListener
) : DialogFragment() {
    private var _dialogBinding: DialogSearchByAgeBinding? = null
    /**
     * Valid only after onCreateDialog has inflated the layout; reading it earlier throws.
     */
    private val dialogBinding get() = _dialogBinding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _dialogBinding = DialogSearchByAgeBinding.inflate(LayoutInflater.from(context))
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(hostActivity)
        builder.setView(dialogBinding.root)
        builder.setTitle("検索する年齢を選択してください")
        builder.setPositiveButton("選択") { _, _ ->
            if (dialogBinding.lowerAge.value > dialogBinding.upperAge.value) {
                val errorValueStr = MyApplication.appContext.getString(R.string.search_by_age_error_value_text)
                searchByAgeErrorValueListener.searchByAgeErrorValue(errorValueStr)
                // This leaves only the click lambda. The button click still closes the dialog, and
                // the host shows the error.
                return@setPositiveButton
            } else {
                binding.currentAgeSettingText.text = "${dialogBinding.lowerAge.value} ~ ${dialogBinding.upperAge.value}"
                saveAgeSetting(dialogBinding.lowerAge.value, dialogBinding.upperAge.value)
            }
        }

        builder.setNegativeButton("キャンセル") {_, _ ->
            dismiss()
        }

        // Must run after the inflate in onCreateDialog, since it writes to the pickers.
        initNumberPicker()

        return builder.create()
    }

    private fun saveAgeSetting(lowerAge: Int, upperAge: Int) {
        PrefManager.saveSearchSettingLowerAge(lowerAge)
        PrefManager.saveSearchSettingUpperAge(upperAge)
    }

    private fun initNumberPicker() {
        // Min and max are set before the values, because NumberPicker keeps a value inside its
        // current range.
        dialogBinding.lowerAge.minValue = 18
        dialogBinding.lowerAge.maxValue = 85
        dialogBinding.upperAge.minValue = 18
        dialogBinding.upperAge.maxValue = 85

        // A stored 0 means no age was saved, so both pickers then start at 18.
        dialogBinding.lowerAge.value = if (PrefManager.getSearchSettingLowerAge() == 0) 18 else PrefManager.getSearchSettingLowerAge()
        dialogBinding.upperAge.value = if (PrefManager.getSearchSettingUpperAge() != 0) PrefManager.getSearchSettingUpperAge() else 18
    }

    /**
     * Returns this same instance, not a new dialog.
     */
    fun newInstance(): SearchByAgeDialog {
        return this
    }

    /**
     * Implemented by the host to show the error text when lower age exceeds upper age.
     */
    interface SearchByAgeErrorValueListener {
        fun searchByAgeErrorValue(errorValueStr: String)
    }
}
