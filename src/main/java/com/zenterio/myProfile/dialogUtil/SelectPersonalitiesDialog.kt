/*
 * Shows a multi-choice dialog over UserProfileUtil.personalityList and reports the checked indices
 * to the listener when the select button is pressed. selectCheckedItem runs while onCreateDialog
 * builds the dialog, both producing the initial checked array and seeding selectedItemList. The
 * multi-choice listener then adds or removes indices as boxes toggle, so the set mirrors what is
 * checked.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.app.Dialog

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenterio.util.UserProfileUtil

class SelectPersonalitiesDialog(
    private val activity: Activity,
    private val selectPersonalitiesDialogListener: SelectPersonalitiesDialogListener,
    private val currentSettingList:List<Int>
) : DialogFragment() {

    /**
     * Being a set, it cannot hold the same index twice however often a row is toggled, and the
     * list sent to the listener follows the order in which indices were added.
     */
    private val selectedItemList: MutableSet<Int> = mutableSetOf()


    fun newInstance():SelectPersonalitiesDialog{ return this }

    interface SelectPersonalitiesDialogListener {
        fun onSelectPersonalities(selectedItemList: List<Int>)
    }

    fun getHostActivity():Activity{ return activity}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {


        val builder = MaterialAlertDialogBuilder(activity)

        builder.setTitle("性格")
            .setMultiChoiceItems(
                UserProfileUtil.personalityList, selectCheckedItem(),
                selectItemListener
            )
            .setPositiveButton("選択"){ _, _ ->
               if(selectedItemList.isEmpty()) {
                   // With nothing checked, the select button closes the dialog without calling the
                   // listener.
                   return@setPositiveButton
               }

                selectPersonalitiesDialogListener.onSelectPersonalities(selectedItemList.toMutableList())
            }
            .setNegativeButton("キャンセル"){ _, _ -> }


        return builder.create()
    }



    private fun selectCheckedItem(): BooleanArray {
        val checkedItems = BooleanArray(UserProfileUtil.personalityList.size)

        // Stops at the first -1: for [2, 5, -1, 0] rows 2 and 5 start checked and 0 is ignored;
        // each index before it must be below personalityList.size.
        for (i in currentSettingList) {

            if (i == -1) {
                break
            }
            checkedItems[i] = true
            selectedItemList.add(i)
        }
        return checkedItems
    }


    private var selectItemListener = DialogInterface.OnMultiChoiceClickListener{ di,i,z->


        if (z) {

            selectedItemList.add(i)
        } else if (selectedItemList.contains(i)) {

            // Else, if the item is already in the set, remove it
            selectedItemList.remove(i)
        }


    }

}
