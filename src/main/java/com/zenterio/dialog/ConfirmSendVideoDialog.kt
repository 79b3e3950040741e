/*
 * Shows a confirmation dialog that previews a chosen video before it is sent. onCreateDialog
 * inflates the binding, then initView attaches an ExoPlayer to the player view and starts
 * playback, and setClick wires the cancel and send buttons. Sending dismisses the dialog, notifies
 * the caller's listener, then asks the activity-scoped view model to send the media URI with the
 * sender and receiver ids from mediaInfo. onDestroyView clears the binding and stops and releases
 * the player.
 */
package com.zenterio.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zenterio.databinding.DialogConfirmationSendVideoBinding
import com.zenterio.model.MediaInfo
import com.zenterio.util.MyApplication
import com.zenterio.viewmodel.MessageIOActivityViewModel

class ConfirmSendVideoDialog (
    private val mediaInfo: MediaInfo,
    private val confirmSendMedia: ConfirmSendImageDialog.SendMediaClickListener,
) : DialogFragment() {

    private var _binding: DialogConfirmationSendVideoBinding? = null
    /**
     * Non-null accessor over the binding, usable only between onCreateDialog and onDestroyView;
     * after the binding is cleared it throws.
     */
    private val binging get() = _binding!!
    private lateinit var player: ExoPlayer
    /**
     * Scoped to the host activity, so the send request goes to the same view model instance the
     * activity observes.
     */
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding has to exist before the Dialog is built, because initView and setClick read
        // it inside apply.
        _binding = DialogConfirmationSendVideoBinding.inflate(LayoutInflater.from(context))
        return Dialog(requireContext()).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(binging.root)
            initView()
            setClick()
        }
    }

    private fun initView() = with(binging) {
        // Built with the application context rather than the dialog's, and released in
        // onDestroyView.
        player = ExoPlayer.Builder(MyApplication.appContext).build().also { player ->
            playerView.player = player

            val dataSourceFactory = DefaultDataSourceFactory(MyApplication.appContext,"play-inspect-video")
            val mediaItem = MediaItem.fromUri(mediaInfo.uri)
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            player.setMediaSource(mediaSource)
            // With playWhenReady set, playback begins once prepare has loaded the source; the
            // later play call sets the same flag again.
            player.playWhenReady = true
            player.prepare()
        }
        playerView.hideController()
        player.play()
    }

    private fun setClick() = with(binging) {
        cancel.setOnClickListener {
            dismiss()
        }

        sendImage.setOnClickListener {
            dismiss()
            // The listener is called before the view model request, so the caller is notified
            // before sending starts; the request reads only mediaInfo, not the binding.
            confirmSendMedia.sendMedia()
            messageIOActivityViewModel.proceedSendMedia(
                mediaUri = mediaInfo.uri,
                senderUserId = mediaInfo.senderUserId,
                receiverUserId = mediaInfo.receiverUserId
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        player.stop()
        player.release()
    }

    companion object {
        /**
         * Factory that passes the media and listener straight to the constructor.
         */
        fun from(mediaInfo: MediaInfo, sendMediaClickListener: ConfirmSendImageDialog.SendMediaClickListener): ConfirmSendVideoDialog {
            return ConfirmSendVideoDialog(
                mediaInfo = mediaInfo,
                confirmSendMedia = sendMediaClickListener,
            )
        }
    }
}
