/*
 * Builds the screen for composing a timeline post from up to 140 characters of text and,
 * optionally, one picked image or video. A picked file is copied through MediaUtil, previewed as a
 * bitmap or in an ExoPlayer, and handed to the view model with updateSelectFileInfo. The dismiss
 * buttons reset it with initSelectFileInfo, and the postFileInfo observer hides the previews when
 * the type becomes POST_TEXT. Posting shows a blocking progress dialog and calls
 * proceedCreateTimeline. The error or success event then closes the dialog, and success also
 * leaves the screen.
 */
package com.zenterio.timeline.createTimeline

import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentCreateTimelineBinding
import com.zenterio.repository.model.CreateTimelineFileInfo
import com.zenterio.repository.model.CreateTimelineType
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.MediaUtil
import com.zenterio.util.MyApplication
import com.zenterio.util.PermissionUtil
import com.zenterio.util.ReproTracker
import java.io.File

class CreateTimelineFragment : BaseFragment(), TextWatcher {
    private var _binding: FragmentCreateTimelineBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<CreateTimelineViewModel>()

    /**
     * Assigned in onViewCreated, so showing or dismissing it earlier would throw for an
     * uninitialized lateinit.
     */
    private lateinit var mProgressDialog: Dialog

    /**
     * Assigned only in setContentMovie, so every other use first checks isInitialized.
     */
    private lateinit var player: ExoPlayer


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReproTracker.trackEvent("Open create timeline page")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCreateTimelineBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * ギャラリーからメディアを選択するlauncher
     */
    private val getContentLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            uri?.let {
                // A cancelled picker gives null, and nothing changes. The MIME type picks the
                // branch, and a type that is neither image nor video only hides the placeholder
                // image.
                val fileType = MediaUtil.getFileType(it)
                binding.createTimelineModelImage.visibility = View.GONE
                if (fileType.contains("image")) {
                    // If the copy to a File fails, the view model is not updated, but the
                    // placeholder is already hidden.
                    val contentImageFile = MediaUtil.getFileFromUri(it) ?: return@registerForActivityResult
                    switchContentImageConstraints()
                    setContentImage(contentImageFile)
                    val createTimelineFileInfo = CreateTimelineFileInfo(
                        file = contentImageFile,
                        uri = it,
                        type = CreateTimelineType.POST_IMAGE
                    )
                    viewModel.updateSelectFileInfo(createTimelineFileInfo)
                } else if (fileType.contains("video")) {
                    val movieFile = MediaUtil.getFileFromUri(it) ?: return@registerForActivityResult
                    switchPlayerViewConstraints()
                    // The preview plays from the content URI, while the copied file goes to the
                    // view model.
                    setContentMovie(it)
                    val createTimelineFileInfo = CreateTimelineFileInfo(
                        file = movieFile,
                        uri = it,
                        type = CreateTimelineType.POST_MOVIE
                    )
                    viewModel.updateSelectFileInfo(createTimelineFileInfo)
                }
            }
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super discards everything the fragment and its views saved, so a
        // recreated screen starts empty.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three steps use the binding, so they must run here, after onCreateView has set it.
        setObserver()
        initView()
        setClick()
        createProgressDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before _binding is cleared because it needs contentsEditLayout from the binding.
        Extension.hideKeyBoard(mMainActivity, binding.contentsEditLayout)
        _binding = null
        // The player exists only after a video was picked, so releasing it otherwise would touch an
        // unassigned lateinit.
        if (::player.isInitialized) {
            player.release()
        }

    }

    private fun setObserver() {
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // An error closes the progress dialog but keeps the screen open, so the user can post
            // again.
            it.getContentIfNotHandled()?.let {error ->
                dismissProgress()
                CustomAlertDialog.alertNonFatalError(mMainActivity, error)
            }
        }

        viewModel.successAlertWithTitle.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { alertMsgWithTitle ->
                dismissProgress()
                CustomAlertDialog.alertNonFatalWithTitle(mMainActivity, alertMsgWithTitle.first, alertMsgWithTitle.second)
                // After a successful post the alert is shown and the screen is popped.
                mMainActivity.getNavController().popBackStack()
            }
        }

        viewModel.postFileInfo.observe(viewLifecycleOwner) {
            // Image and video types leave the previews as the picker callback set them.
            if (it.type == CreateTimelineType.POST_TEXT) {
                dismissMediaView()
            }
        }
    }
    private fun setClick() {
        binding.closeImage.setOnClickListener {
            mMainActivity.getNavController().popBackStack()
        }

        binding.postButton.setOnClickListener {
            // The dialog cannot be cancelled, so further taps are blocked until an error or
            // success event closes it.
            showProgressDialog()
            binding.let {
                viewModel.proceedCreateTimeline(posterComment = it.contentsEdit.text.toString())
            }
        }

        binding.selectMediaBtn.setOnClickListener {
            // Without permission, the request is made and the picker is not opened, so the user
            // must tap again after granting.
            if (!PermissionUtil.checkReadMediaPermission()) {
                PermissionUtil.requestReadMediaPermission(this.requireActivity())
                return@setOnClickListener
            }
            getContentLauncher.launch(arrayOf("image/*", "video/*"))
        }

        binding.touchImageDismissBtn.setOnClickListener {
            // The previews are hidden only through the postFileInfo observer, when the reset value
            // has type POST_TEXT.
            viewModel.initSelectFileInfo()
        }

        binding.touchMovieDismissBtn.setOnClickListener {
            viewModel.initSelectFileInfo()
        }

        binding.root.setOnClickListener {
            Extension.hideKeyBoard(mMainActivity, it)
        }
    }

    private fun initView() {
        // Stays off until onTextChanged sees at least one character.
        binding.postButton.isEnabled = false
        binding.contentsEdit.addTextChangedListener(this)
        Extension.showKeyBoard(mMainActivity, binding.contentsEdit)
    }

    /**
     * 画像投稿用にconstraintのコンポーネントを切り替える。
     *
     */
    private fun switchContentImageConstraints() {
        // Pauses the video so it stops playing behind the image preview; the player is kept until
        // another video is picked or the view is destroyed.
        if (::player.isInitialized) player.pause()
        binding.playerViewCard.visibility = View.GONE
        binding.contentImageCard.visibility = View.VISIBLE
        val constraintSet = ConstraintSet().apply {
            clone(binding.contentsEditLayout)
            // Attaches the bottom of contentsEditLayout to the top of the image card in the cloned
            // set, which is then applied to contentsEditLayout.
            connect(binding.contentsEditLayout.id, ConstraintSet.BOTTOM, binding.contentImageCard.id, ConstraintSet.TOP)
        }
        constraintSet.applyTo(binding.contentsEditLayout)
    }

    /**
     * ムービー投稿用にconstraintのコンポーネントを切り替える。
     *
     */
    private fun switchPlayerViewConstraints() {
        binding.contentImageCard.visibility = View.GONE
        binding.playerViewCard.visibility = View.VISIBLE
        val constraintSet = ConstraintSet().apply {
            clone(binding.contentsEditLayout)
            // Same attachment as for images, but to the player card.
            connect(binding.contentsEditLayout.id, ConstraintSet.BOTTOM, binding.playerViewCard.id, ConstraintSet.TOP)
        }
        constraintSet.applyTo(binding.contentsEditLayout)
    }

    /**
     * メディア表示関連のviewをすべて非表示にする
     *
     */
    private fun dismissMediaView() {
        // The player is paused, not released, so a later video pick releases it in
        // setContentMovie.
        if (::player.isInitialized) player.pause()
        binding.contentImageCard.visibility = View.GONE
        binding.playerViewCard.visibility = View.GONE
    }

    private fun setContentImage(file: File) {
        // decodeFile returns null for data it cannot decode, and the image view is then left
        // without a bitmap.
        val contentImageBitmap = BitmapFactory.decodeFile(file.path)
        binding.contentImageView.setImageBitmap(contentImageBitmap)
    }

    private fun setContentMovie(uri: Uri) {
        val contextApp = MyApplication.appContext

        // Releases the previous player before building a new one, so only one player holds
        // decoders at a time.
        if (::player.isInitialized) player.release()
        // Built on the application context rather than the activity.
        player = ExoPlayer.Builder(contextApp).build()
        binding.playerView.player = player

        val dataSourceFactory = DefaultDataSourceFactory(contextApp, "play-inspect-video")
        val mediaItem = MediaItem.fromUri(uri)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        player.setMediaSource(mediaSource)
        // Playback starts on its own once prepared, with the controls hidden at first.
        player.playWhenReady = true
        player.prepare()
        binding.playerView.hideController()
        player.play()
    }

    private fun createProgressDialog() {
        mProgressDialog = Dialog(mMainActivity).apply {
            // The transparent window background leaves only the progress layout visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.progress)
            setCancelable(false)
        }
    }

    private fun showProgressDialog() {
        mProgressDialog.show()
    }

    private fun dismissProgress() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // NOP
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Here s is the EditText content and is asserted non-null.
        val editTextContentSize = s!!.length
        // The post button depends only on text length, never on picked media. With 0 characters it
        // is disabled, the placeholder shows, and the counter reads 140. With 50 it is enabled and
        // reads 90. With 141 it is disabled and reads -1.
        binding.postButton.isEnabled = editTextContentSize <= 140
        if (editTextContentSize == 0) {
            binding.createTimelineModelImage.visibility = View.VISIBLE
            binding.postButton.isEnabled = false
        } else {
            binding.createTimelineModelImage.visibility = View.GONE
        }
        binding.wordCountStr.text = (140 - editTextContentSize).toString()
    }

    override fun afterTextChanged(s: Editable?) {
        // NOP
    }
}
