/*
 * Shows a transparent-backed dialog from a fixed layout whose confirm button asks the given
 * MyPageFragment to open the profile screen.
 */
package com.zenterio.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.zenterio.R
import com.zenterio.myPage.MyPageFragment

class NotEnoughProfileDialog(val fragment: MyPageFragment) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_not_enough_profile)

        // The cast requires the view with this id in the layout to be a Button.
        val configJpButton = dialog.findViewById(R.id.not_enough_confirm_button) as Button
        configJpButton.setOnClickListener {
            // Navigation is requested before the dialog is dismissed.
            fragment.navigateToMyProfileFragment()
            dialog.dismiss()
        }

        return dialog

    }

}
