/*
 * Shows a multi-choice dialog of regions and writes the chosen ones back to the search-setting
 * screen. selectCheckedItem runs while the dialog is built: it ticks the regions already saved in
 * PrefManager and adds their indices to selectedItemList. After that, selectItemListener keeps the
 * set in step with each tick. On confirm, the indices are turned into region numbers for
 * PrefManager and into names joined for the host binding's label.
 */
package com.zenterio.searchSetting

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenterio.R
import com.zenterio.databinding.FragmentSearchSettingBinding
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.SearchSettingUtil

class RegionSearchSettingDialog(
    val hostActivity: Activity,
    val binding: FragmentSearchSettingBinding
) : DialogFragment() {
    /**
     * Holds the indices of the ticked items. Because it is a set, ticking an item twice keeps one
     * entry, and the order is not the order the user ticked.
     */
    private val selectedItemList = mutableSetOf<Int>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(hostActivity)
        builder.setTitle("地域選択")
        builder.setMultiChoiceItems(
            SearchSettingUtil.regionNumber, // 項目
            selectCheckedItem(), // 項目の状態
            selectItemListener
        )

        builder.setPositiveButton("選択") { _, _ ->
            if (selectedItemList.isEmpty()) {
                val unsetStr: String = MyApplication.appContext.getString(R.string.unset_text)
                viewRegionsStr(unsetStr)
                returnTransition
            }

            // Element 0 of each regionArray entry is the stored number and element 1 is the shown
            // name. The two lists are filled in the same iteration order.
            val regionNums: MutableList<String> = mutableListOf()
            val regionStrs: MutableList<String> = mutableListOf()
            selectedItemList.forEach { select ->
                regionNums.add(SearchSettingUtil.regionArray[select]?.get(0).toString())
                regionStrs.add(SearchSettingUtil.regionArray[select]?.get(1).toString())
            }

            // The numbers are saved as a set, so their order is not kept in PrefManager.
            saveRegionsSetting(regionNums.toHashSet())
            convertRegionsStrFromList(regionStrs)
        }

        builder.setNegativeButton("キャンセル") {_, _ ->
        }

        return builder.create()
    }

    /**
     * which is the index of the tapped item. Removing an index that is absent would do nothing, so
     * the contains check only guards the call.
     */
    private var selectItemListener = DialogInterface.OnMultiChoiceClickListener { _, which, isChecked ->
        if (isChecked) {
            selectedItemList.add(which)
        } else {
            if (selectedItemList.contains(which)) selectedItemList.remove(which)
        }
    }

    private fun saveRegionsSetting(regionNumSet: HashSet<String>) {
        PrefManager.saveSearchSettingRegions(regionNumSet)
    }

    private fun convertRegionsStrFromList(regionStrList: MutableList<String>) {
        var regionStr: String = regionStrList.joinToString(", ")
        // An empty list joins to an empty string, so the label falls back to the unset text rather
        // than going blank.
        if (regionStr.isEmpty()) regionStr = MyApplication.appContext.getString(R.string.unset_text)
        viewRegionsStr(regionStr)
    }

    private fun viewRegionsStr(viewStr: String){
        binding.currentRegionsSettingText.text = viewStr
    }

    /**
     * Builds the checked-state array, one slot per entry in regionNumber, all false by default. It
     * also seeds selectedItemList, so regions saved earlier stay selected even if the user taps
     * nothing. For example, if the saved set holds the number found at regionArray[k][0], slot k
     * becomes true. If nothing was saved, lastRegions is null and every item starts unticked.
     */
    private fun selectCheckedItem(): BooleanArray {
        val lastRegions = PrefManager.getSearchSettingRegions()
        val regionItemCount = BooleanArray(SearchSettingUtil.regionNumber.size)
        lastRegions?.let {
            SearchSettingUtil.regionArray.forEach { (k, v) ->
                if (lastRegions.contains(v[0])) {
                    regionItemCount[k] = true
                    selectedItemList.add(k)
                }
            }
        }
        return regionItemCount
    }

    /**
     * Returns this same instance, not a new dialog.
     */
    fun newInstance(): RegionSearchSettingDialog {
        return this
    }
}
