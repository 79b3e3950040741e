/*
 * Shows a custom dialog whose title is a string resource formatted with the media type's string,
 * plus a checkbox and an OK button. Instances come only from from(), because the constructor is
 * private. The binding exists from onCreateDialog until onDestroyView, and binging throws if it is
 * read outside that span.
 */
package com.zenterio.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.zenterio.R
import com.zenterio.databinding.DialogSavedGalleryBinding
import com.zenterio.model.MediaType
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

class SavedGalleryDialog private constructor(private val mediaType: MediaType): DialogFragment() {
    private var _binding: DialogSavedGalleryBinding? = null
    private val binging get() = _binding!!

    companion object {
        fun from(mediaType: MediaType): SavedGalleryDialog {
            return SavedGalleryDialog(mediaType)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogSavedGalleryBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(requireContext())
        // A ColorDrawable with color 0 is transparent, so only the inflated layout's own
        // background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))

        dialog.setContentView(binging.root)

        binging.title.text =
            String.format(MyApplication.appContext.resources.getString(R.string.save_gallery_dialog_text), mediaType.string)

        setClick()

        return dialog
    }

    private fun setClick() {
        binging.apply {
            touchAreaOkBtn.setOnClickListener {
                // The preference is saved only when the box is ticked. An unticked box just closes
                // the dialog, so it can appear again.
                if (checkbox.isChecked) PrefManager.saveSavedGalleryDialogDisplay()
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
