/*
 * Asks the user to confirm sending an image. onCreateDialog inflates a view binding, shows the
 * file from mediaInfo as a bitmap, and wires two buttons. Cancel only dismisses. Send dismisses,
 * tells the SendMediaClickListener, then has the activity-scoped MessageIOActivityViewModel send
 * the media URI with the sender and receiver ids. The binding exists from onCreateDialog until
 * onDestroyView clears it.
 */
package com.zenterio.dialog

import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.zenterio.databinding.DialogConfirmationSendImageBinding
import com.zenterio.model.MediaInfo
import com.zenterio.viewmodel.MessageIOActivityViewModel

class ConfirmSendImageDialog(
    private val mediaInfo: MediaInfo,
    private val confirmSendMedia: SendMediaClickListener
) : DialogFragment() {

    interface SendMediaClickListener {
        fun sendMedia()
    }

    private var _binding: DialogConfirmationSendImageBinding? = null
    /**
     * Force-unwraps _binding, so it may only be read between onCreateDialog and onDestroyView.
     */
    private val binging get() = _binding!!
    /**
     * activityViewModels hands back the same instance the hosting activity uses, so the send
     * request reaches the activity's state.
     */
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()

    companion object {
        fun from(
            mediaInfo: MediaInfo,
            sendMediaClickListener: SendMediaClickListener
        ): ConfirmSendImageDialog {
            // Just forwards both arguments to the constructor.
            return ConfirmSendImageDialog(mediaInfo, sendMediaClickListener)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogConfirmationSendImageBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(binging.root)
        initView()
        setClick()
        return dialog
    }

    private fun initView() {
        val imagePath = mediaInfo.file?.path
        // decodeFile yields null when the file can't be decoded, and setImageBitmap(null) then
        // leaves the image empty.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        binging.image.setImageBitmap(bitmap)
    }

    private fun setClick() {
        binging.cancel.setOnClickListener {
            this.dismiss()
        }
        binging.sendImage.setOnClickListener {
            this.dismiss()
            // The listener is told first, then the view model starts the actual send with the URI
            // and both user ids.
            confirmSendMedia.sendMedia()
            messageIOActivityViewModel.proceedSendMedia(
                mediaInfo.uri,
                mediaInfo.senderUserId,
                mediaInfo.receiverUserId
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
