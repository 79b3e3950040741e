/*
 * Offers a menu for one gallery video, named by fileId, and removes it through the view model's
 * deleteImage only after a second confirmation. onCreateDialog builds the menu on hostActivity.
 * The first entry opens an AlertDialog whose positive button makes that call, and the second entry
 * closes the menu.
 */
package com.zenterio.dialog.gallery.galleryVideo.item

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenterio.R
import com.zenterio.gallery.galleryVideo.GalleryVideoListViewModel

class SettingGalleryVideoDialog(val fileId: String, val viewModel: GalleryVideoListViewModel, val hostActivity: Activity): DialogFragment() {
    fun newInstance(): DialogFragment {
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The indexes in the handler below follow this order: 0 deletes and 1 closes.
        val items = arrayOf(
            getString(R.string.delete_gallery_text),
            getString(R.string.close_text)
        )

        val builder = MaterialAlertDialogBuilder(hostActivity)
        builder.setTitle(getString(R.string.delete_gallery_video_title_text))
        builder.setItems(items) { dialogInterface, which ->
            when (which) {
                // 削除がクリックされたときの処理
                0 -> {
                    val deleteGalleryConfirmDialog = AlertDialog.Builder(hostActivity).apply {
                        setMessage(getString(R.string.delete_gallery_confirm_text))
                        // Nothing is removed until this button is pressed, so cancelling or
                        // closing the menu keeps the video.
                        setPositiveButton(getString(R.string.delete_text)) { _, _ ->
                            viewModel.deleteImage(fileId)
                        }
                        setNegativeButton(getString(R.string.cancel)) { _, _ ->

                        }
                    }.create()
                    deleteGalleryConfirmDialog.show()
                }
                1 -> {
                    // Close only dismisses the menu and makes no view model call.
                    dialogInterface.dismiss()
                }
            }
        }
        return builder.create()
    }
}
