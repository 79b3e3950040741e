/*
 * Runs the chat screen for one partner: it shows message history and live socket messages in a
 * ChatKit-style list, and sends text, stickers, images and videos. Sending is gated on the point
 * balance, and opening partner media can require a purchase. The partner comes from the navigation
 * args. History results rebuild the whole list through setMessageHistory, socket results are
 * appended only when they come from that partner, and own sends go through
 * MessageIOActivityViewModel before being added locally. Shared state is the job-backed coroutine
 * scope, the binding, and meetPeople, which the profile observer fills. onViewCreated builds both
 * users before the observers and adapters, onResume restores the draft and reloads history, and
 * onDestroyView saves the draft and cancels the job.
 */
package com.zenterio.message

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.stfalcon.chatkit.commons.ImageLoader
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.database.sticker.StickerEntity
import com.zenterio.databinding.FragmentMessageBinding
import com.zenterio.dialog.ConfirmSendImageDialog
import com.zenterio.dialog.ConfirmSendVideoDialog
import com.zenterio.dialog.SavedGalleryDialog
import com.zenterio.dialog.callDialog.CallDialog
import com.zenterio.dialog.callDialog.CallDialogInfo
import com.zenterio.dialog.callDialog.VideoCallDialog
import com.zenterio.dialog.callDialog.VoiceCallDialog
import com.zenterio.dialog.purchase.PurchasePointBottomSheetDialog
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.message.sticker.StickerAdapter
import com.zenterio.message.sticker.StickerThumbnailAdapter
import com.zenterio.message.sticker.horizontal.HorizontalStickerAdapter
import com.zenterio.messgeChatKit.Message
import com.zenterio.messgeChatKit.MessagesListAdapter
import com.zenterio.messgeChatKit.User
import com.zenterio.model.CallingInfo
import com.zenterio.model.MediaType
import com.zenterio.model.MeetPeople
import com.zenterio.model.MessageHistory
import com.zenterio.model.PointPackage
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.socket.SendMediaInfo
import com.zenterio.repository.socket.SocketFileMessage
import com.zenterio.repository.socket.SocketMessage
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.Extension
import com.zenterio.util.MediaUtil
import com.zenterio.util.MyApplication
import com.zenterio.util.PermissionUtil
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.util.adjust.AdjustTracker
import com.zenterio.viewmodel.MessageIOActivityViewModel
import com.zenterio.viewmodel.PointViewModel
import com.zenterio.viewmodel.TabBadgeCountActivityViewModel

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Fragment for the chat with the partner in args.messagePartnerInfo. It is its own CoroutineScope
 * on the main dispatcher, so click listeners and observers can launch suspend calls such as
 * canSendMessage, sendTextMessage and setMessageHistory.
 */
class MessageFragment : BaseFragment(), CoroutineScope {
    // region property
    companion object {
        /**
         * Adapter position scrolled to by the global layout listener. New messages are inserted at
         * the start of the adapter, so position 0 holds the newest one.
         */
        private const val BOTTOM_POSITION = 0
    }

    /**
     * Non-null view of _binding. It throws if read after onDestroyView sets _binding to null and
     * before onCreateView inflates again, which is why onDestroyView reads it before clearing it.
     */
    val binding get() = _binding!!

    // Job + Dispatcher
    private var job = Job()
    /**
     * Replaced together with job by initCoroutineContext. Every launch in this class uses this
     * context, so after job.cancel() in onDestroyView no new launch runs until onResume builds a
     * fresh job.
     */
    override var coroutineContext = job + Dispatchers.Main

    // binding
    private var _binding: FragmentMessageBinding? = null

    // Navigation Args
    internal val args: MessageFragmentArgs by navArgs()

    // MessageList
    private lateinit var messagesAdapter: MessagesListAdapter<Message>
    /**
     * Author of own messages, built in onViewCreated from the stored user_id and avatar_id prefs.
     * Its id is also the sender id for media uploads.
     */
    private lateinit var sendUser: User
    /**
     * The partner, built from the navigation args. Its id filters incoming socket messages, keys
     * the saved draft text and is the receiver for every send.
     */
    private lateinit var receiveUser: User

    // Sticker List
    private lateinit var stickerThumbnailAdapter: StickerThumbnailAdapter
    private lateinit var stickerAdapter: StickerAdapter
    private lateinit var horizontalStickerAdapter: HorizontalStickerAdapter

    // Call
    private lateinit var meetPeople: MeetPeople

    // ViewModel
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()
    /**
     * Asked to recount the gallery badge after each media purchase.
     */
    private val tabBadgeCountActivityViewModel: TabBadgeCountActivityViewModel by activityViewModels()
    /**
     * Fragment-scoped, unlike the other three view models, which are activity-scoped. It holds
     * history, stickers, the partner profile, and purchase and call results for this screen.
     */
    internal val messageViewModel: MessageViewModel by viewModels()
    /**
     * Activity-scoped, so the balance shown in pointTxt and checked by canSendMessage is one
     * shared value across the activity.
     */
    internal val pointViewModel: PointViewModel by activityViewModels()

    /**
     * Non-cancelable spinner shown while a media send, purchase or file load is in flight. The
     * result observers and the error observers dismiss it.
     */
    private lateinit var mProgressDialog: Dialog

    /**
     * Built by setAvatar, which initMessageListAdapter calls before it passes this loader to the
     * adapter constructor.
     */
    private var imageLoader: ImageLoader? = null

    /**
     * Last ImageView the avatar loader drew into. The error observer makes it clickable again,
     * guarded by isInitialized because no avatar may have loaded yet.
     */
    private lateinit var partnerAvatarImage: ImageView

    private lateinit var purchaseDialog: PurchasePointBottomSheetDialog

    private var mPackageList = listOf<PointPackage>()
    // endregion

    // region Life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate and attached in initStickerAdapter, so the same adapter instances
        // survive view recreation and are re-attached to each new RecyclerView.
        stickerThumbnailAdapter =
            StickerThumbnailAdapter(
                messageViewModel,
                stickerThumbnailClickListener,
            )
        stickerAdapter = StickerAdapter(messageViewModel, stickerClickListener)
        horizontalStickerAdapter = HorizontalStickerAdapter(horizontalStickerClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both users must exist before the observers and adapters below run, since socket
        // filtering, media dialogs and history rows read receiveUser and sendUser.
        sendUser = createSendUser()
        receiveUser = createReceiveUser()
        messageViewModel.setPartnerInfo(
            args.messagePartnerInfo.userId,
            args.messagePartnerInfo.userName,
            args.messagePartnerInfo.avatarId,
        )

        setInputView()
        setObserver()
        // Calls setAvatar before building the adapter. The history observer registered next fills
        // this adapter.
        initMessageListAdapter()
        setMessageIOObserver()
        setMessageHistoryObserver()
        createProgressDialog()
        setClick()
        initStickerAdapter()
        // Fills stickerThumbnailList. Its observer then loads the first category's stickers into
        // both sticker lists.
        messageViewModel.loadStickerThumbnailList()
    }

    override fun onStart() {
        super.onStart()
        // The app-level notification flag is false exactly between onStart and onStop of this
        // chat, and onStop sets it back.
        MyApplication.getInstance().isToShowNotification = false
    }

    override fun onResume() {
        super.onResume()
        // Restores the draft that onDestroyView saved for this partner. It comes back through
        // editingMessage and is written into the edit text.
        messageIOActivityViewModel.getEditingText(receiveUser.id)
        ReproTracker.trackEvent("Open message detail page")
        // History is requested on every resume, and each result makes setMessageHistory clear and
        // rebuild the whole list.
        messageViewModel.requestMessageHistoryList(args.messagePartnerInfo.userId, false)
        // Registered on each resume. The listener scrolls to the newest message when the edit text
        // moves, for example when the keyboard opens.
        binding.messageEditText.viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener)
        binding.messageEditText.addTextChangedListener(textChangedListener)
        // onDestroyView cancels job, so a fragment whose view was destroyed and recreated would
        // otherwise keep a cancelled scope and every launch would be skipped.
        if (!job.isActive) {
            initCoroutineContext()
        }
    }

    private fun initCoroutineContext() {
        job = Job()
        coroutineContext = job + Dispatchers.Main
    }

    override fun onStop() {
        super.onStop()
        MyApplication.getInstance().isToShowNotification = true
    }

    override fun onPause() {
        super.onPause()
        // Asks for a fresh unread count when the chat leaves the foreground.
        messageIOActivityViewModel.unReadNumberRequest()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after the superclass has written into it, so no state for this
        // fragment is kept in outState.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The draft is saved under the partner id while binding is still set. This order matters
        // because _binding is nulled a few lines later and binding would then throw.
        messageIOActivityViewModel.saveEditingText(
            receiveUser.id,
            binding.messageEditText.text.toString(),
        )
        binding.messageEditText.viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener)
        _binding = null
        // Cancels launches still running in this view's scope, such as pending sends, point checks
        // and history rebuilds.
        job.cancel()
    }
    // endregion

    // region SetUp Data
    private fun setMessageHistoryObserver() {
        messageViewModel.messageHistoryList.observe(
            viewLifecycleOwner
        ) { messageHistoryList ->
            launch(Dispatchers.Main) {
                setMessageHistory(messageHistoryList)
            }
        }
    }

    private fun setClick() {
        binding.selectMediaBtn.setOnClickListener {
            // Without read-media permission the tap only requests it and returns. The user has to
            // tap again after granting to open the picker.
            if (!PermissionUtil.checkReadMediaPermission()) {
                PermissionUtil.requestReadMediaPermission(requireActivity())
                return@setOnClickListener
            }
            // The picker is limited to image and video MIME types. The chosen Uri arrives in
            // getContentLauncher's callback.
            getContentLauncher.launch(
                arrayOf(
                    "image/*",
                    "video/*",
                ),
            )
        }
        binding.arrowBtn.setOnClickListener {
            // Opens the media row. This is ignored while the arrow button is hidden, and
            // setMessageHistory is what makes the arrow visible.
            switchSelectMediaLayout(show = true)
        }

        binding.messageEditText.setOnClickListener {
            switchSelectMediaLayout(false)
            hideStickerPanel()
        }
        binding.rightImageView.setOnClickListener {
            // The keyboard is hidden first, so the call row or call dialog opened next is not
            // covered by it.
            Extension.hideKeyBoard(mMainActivity, it)
            switchCallLayout()
        }
        binding.voiceCallLayout.setOnClickListener {
            showVoiceCallDialog()
        }
        binding.videoCallLayout.setOnClickListener {
            showVideoCallDialog()
        }
        binding.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity).popBackStack()
        }

        binding.partnerNameLayout.setOnClickListener {
            // Uses meetPeople, which is assigned only once the meetPeople observer has delivered a
            // profile.
            navigateToUserProfileFragment(meetPeople)
        }

        binding.selectStickerBtn.setOnClickListener {
            switchStickerLayout()
        }

        binding.stickerClose.setOnClickListener {
            // Only hides the preview. The sticker picked last stays stored through
            // setSelectedStickerEntity.
            binding.stickerPreviewLayout.visibility = View.GONE
        }

        // A tap on the empty message area closes the sticker panel and hides the keyboard, as
        // mMessageViewClickListener does for taps on messages.
        binding.messageLayout.setOnClickListener {
            if (binding.stickerLayout.visibility == View.VISIBLE) {
                binding.stickerLayout.visibility = View.GONE
            }
            mMainActivity.currentFocus?.let {
                Extension.hideKeyBoard(mMainActivity, it)
            }
        }

        binding.centerLayout.setOnClickListener {
            navigateToPurchasePointFragment()
        }
    }

    /**
     * Picks a call path from the partner's two call flags. With both enabled it toggles the inline
     * call row, with one enabled it opens that call dialog directly, and with none it shows an
     * alert built around the partner's user name.
     */
    private fun switchCallLayout() {
        if (meetPeople.isVideoCallEnabled && meetPeople.isVoiceCallEnabled) {
            // The top edges of the message area and its top line are pinned to the bottom of
            // callLayout, so showing the row pushes them down instead of overlapping them.
            changeMessageLayoutConstraints()
            changeMessageTopLineConstraints()
            binding.videoCallLayout.visibility = View.VISIBLE
            binding.voiceCallLayout.visibility = View.VISIBLE
            // Each tap flips callLayout between VISIBLE and GONE. The constraints set above stay
            // in place either way.
            binding.callLayout.visibility =
                if (binding.callLayout.visibility == View.GONE) View.VISIBLE else View.GONE
        } else if (meetPeople.isVideoCallEnabled) {
            showVideoCallDialog()
        } else if (meetPeople.isVoiceCallEnabled) {
            showVoiceCallDialog()
        } else {
            showErrorDialog("${meetPeople.userName}さんにメッセージを送って、\n通話を許可してもらいましょう！")
        }
    }

    private fun changeMessageLayoutConstraints() {
        val constraintSet = ConstraintSet()
        // Copies the current constraints, so applying the set afterwards changes only the
        // reconnected TOP edge.
        constraintSet.clone(binding.messageLayout)
        constraintSet.connect(
            binding.messageLayout.id,
            ConstraintSet.TOP,
            binding.callLayout.id,
            ConstraintSet.BOTTOM,
        )
        constraintSet.applyTo(binding.messageLayout)
    }

    private fun changeMessageTopLineConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.messageTopLine)
        constraintSet.connect(
            binding.messageTopLine.id,
            ConstraintSet.TOP,
            binding.callLayout.id,
            ConstraintSet.BOTTOM,
        )
        constraintSet.applyTo(binding.messageTopLine)
    }

    private fun changeInputLayoutConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.inputLayout)
        constraintSet.connect(
            0,
            ConstraintSet.BOTTOM,
            0,
            ConstraintSet.TOP,
        )
        constraintSet.applyTo(binding.inputLayout)
    }

    /**
     * The media row and the arrow button are shown in alternation. The early returns make repeated
     * calls with the same flag no-ops, and show = true does nothing while the arrow is still
     * hidden, for example before history has loaded.
     */
    private fun switchSelectMediaLayout(show: Boolean) {
        if (show) {
            if (binding.arrowBtn.visibility == View.GONE) return
            binding.selectMediaLayout.visibility = View.VISIBLE
            binding.arrowBtn.visibility = View.GONE
        } else {
            if (binding.selectMediaLayout.visibility == View.GONE) return
            binding.selectMediaLayout.visibility = View.GONE
            binding.arrowBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Toggles the sticker panel and returns true only when it opened it. Opening hides the soft
     * keyboard first, so the panel and the keyboard do not stack.
     */
    private fun switchStickerLayout(): Boolean {
        if (binding.stickerLayout.visibility == View.VISIBLE) {
            binding.stickerLayout.visibility = View.GONE
            return false
        } else {
            mMainActivity.currentFocus?.let {
                Extension.hideKeyBoard(mMainActivity, it)
            }
            binding.stickerLayout.visibility = View.VISIBLE
            changeInputLayoutConstraints()
            return true
        }
    }

    private fun initStickerAdapter() {
        val stickerThumbnailLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val horizontalStickerLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The full sticker list is a 4-column grid, while the thumbnails and the quick-send row
        // scroll horizontally.
        val stickerLayoutManager = GridLayoutManager(context, 4)
        binding.stickerThumbnailRecyclerView.layoutManager = stickerThumbnailLayoutManager
        binding.stickerRecyclerView.layoutManager = stickerLayoutManager
        binding.horizontalStickerRecyclerView.layoutManager = horizontalStickerLayoutManager

        binding.stickerThumbnailRecyclerView.adapter = stickerThumbnailAdapter
        binding.horizontalStickerRecyclerView.adapter = horizontalStickerAdapter
        binding.stickerRecyclerView.adapter = stickerAdapter
    }

    private fun hideStickerPanel() {
        if (binding.stickerLayout.visibility == View.VISIBLE) binding.stickerLayout.visibility = View.GONE
    }

    /**
     * Fills the header from the args and the partner profile. Only the meetPeople observer calls
     * it, because it reads meetPeople's call flags and user id.
     */
    private fun setActionbar() {
        // Names longer than 7 characters are cut to 7 and get "..." appended. For example, the
        // 10-character name "abcdefghij" shows as "abcdefg...", while a 7-character name is shown
        // whole.
        binding.titleTxt.text =
            if (args.messagePartnerInfo.userName.length > 7) {
                "${args.messagePartnerInfo.userName.substring(0, 7)}..."
            } else {
                args.messagePartnerInfo.userName
            }
        binding.rightImageView.imageTintList =
            ColorStateList.valueOf(mMainActivity.getColor(R.color.dark_gray))
        // With both call types off, the phone icon is swapped for the disabled one, matching the
        // alert branch in switchCallLayout.
        if (!meetPeople.isVideoCallEnabled && !meetPeople.isVoiceCallEnabled) {
            binding.rightImageView.setImageResource(R.drawable.baseline_phone_disabled_24)
        }
        // These are the same two fixed ids that isOfficialUserAccount and the avatar listener
        // check. For them the call button is removed entirely.
        if (meetPeople.userId == "53cf96c40cf240c77ef16cfd" || meetPeople.userId == "53cf96c40cf240c77ef16cfe") {
            binding.rightImageView.visibility = View.GONE
        }
    }

    internal fun showConfirmationSendImageDialog(uri: Uri) {
        // The media info carries the sender and receiver ids. Confirming in the dialog triggers
        // confirmSendMediaListener, which shows the spinner until sendMediaSuccess or an error
        // arrives.
        val mediaInfo = MediaUtil.createMediaInfo(uri, sendUser.id, receiveUser.id)
        ConfirmSendImageDialog
            .from(mediaInfo, confirmSendMediaListener)
            .show(parentFragmentManager, "ConfirmationSendImageDialog")
    }

    internal fun showConfirmationSendVideoDialog(uri: Uri) {
        val mediaInfo = MediaUtil.createMediaInfo(uri, sendUser.id, receiveUser.id)
        ConfirmSendVideoDialog(mediaInfo, confirmSendMediaListener)
            .show(parentFragmentManager, "ConfirmationSendVideoDialog")
    }

    /**
     * Generic call dialog, used when the partner allows both call types or when a missed-call
     * message is tapped. Like the voice and video variants, it gets the view model's call
     * executor, the activity's coroutine context and a CallDialogInfo built from the args.
     */
    private fun showCallDialog() {
        val executor = messageViewModel.initCallExecutor
        // Takes the activity's context rather than this fragment's, so the call flow does not run
        // on the job that onDestroyView cancels.
        val coroutineContext = mMainActivity.coroutineContext
        CallDialog.from(
            executor,
            coroutineContext,
            CallDialogInfo(
                args.messagePartnerInfo.userId,
                args.messagePartnerInfo.userName,
                args.messagePartnerInfo.age,
                args.messagePartnerInfo.region,
                args.messagePartnerInfo.avatarId
            ),
            mMainActivity
        )
            .show(parentFragmentManager, "VoiceCallDialog")
    }

    private fun showVoiceCallDialog() {
        val executor = messageViewModel.initCallExecutor
        val coroutineContext = mMainActivity.coroutineContext
        VoiceCallDialog.from(
            executor,
            coroutineContext,
            CallDialogInfo(
                args.messagePartnerInfo.userId,
                args.messagePartnerInfo.userName,
                args.messagePartnerInfo.age,
                args.messagePartnerInfo.region,
                args.messagePartnerInfo.avatarId
            ),
            mMainActivity
        )
            .show(parentFragmentManager, "VoiceCallDialog")
    }

    private fun showVideoCallDialog() {
        val executor = messageViewModel.initCallExecutor
        val coroutineContext = mMainActivity.coroutineContext
        VideoCallDialog.from(
            executor,
            coroutineContext,
            CallDialogInfo(
                args.messagePartnerInfo.userId,
                args.messagePartnerInfo.userName,
                args.messagePartnerInfo.age,
                args.messagePartnerInfo.region,
                args.messagePartnerInfo.avatarId
            ),
            mMainActivity
        )
            .show(parentFragmentManager, "VideoCallDialog")
    }

    private fun createProgressDialog() {
        // Built once per view on the activity. The transparent window background leaves only the
        // progress layout visible, and it cannot be cancelled by the user while a request runs.
        mProgressDialog = Dialog(mMainActivity)
        mProgressDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        mProgressDialog.setContentView(R.layout.progress)
        mProgressDialog.setCancelable(false)
    }

    private fun showProgressDialog() {
        mProgressDialog.show()
    }

    private fun dismissProgress() {
        // Guarded so that any observer can call it whether or not the spinner is showing.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    private fun showErrorDialog(errorMessage: String) {
        CustomAlertDialog.alertFatalError(activity, errorMessage)
    }

    private fun setObserver() {
        messageViewModel.apply {
            // Null or empty lists are ignored. Otherwise the first category feeds both the sticker
            // grid and the quick-send row.
            stickerThumbnailList.observe(viewLifecycleOwner) { thumbnailList ->
                if (thumbnailList == null || thumbnailList.isEmpty()) return@observe
                stickerThumbnailAdapter.addSubmitList(thumbnailList)
                messageViewModel.getStickerListByCategoryId(thumbnailList[0].categoryId)
                messageViewModel.getHorizontalStickerList(thumbnailList[0].categoryId)

                val partnerUserId = args.messagePartnerInfo.userId
                // The quick-send row is hidden for the two fixed partner ids. The price text is
                // hidden in both cases.
                binding.horizontalStickerView.visibility =
                    if (isOfficialUserAccount(partnerUserId)) View.GONE else View.VISIBLE
                binding.sendStickerPriceText.visibility = View.GONE
            }

            stickerList.observe(viewLifecycleOwner) {
                it?.let {
                    stickerAdapter.addSubmitList(it)
                }
            }

            horizontalStickerList.observe(viewLifecycleOwner) {
                it?.let {
                    horizontalStickerAdapter.addSubmitList(it)
                }
            }

            successMessage.observe(viewLifecycleOwner) {
                if (it != null) {
                    it.contentIfNotHandled?.let { content ->
                        Toast.makeText(requireContext(), content, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            meetPeople.observe(viewLifecycleOwner) {
                if (it != null) {
                    it.contentIfNotHandled?.let { people ->
                        this@MessageFragment.meetPeople = people
                        setActionbar()
                    }
                }
            }

            errorMessage.observe(viewLifecycleOwner) {
                // Runs before the null check, so any error emission re-enables the avatar and
                // drops the spinner, even when the event was already handled.
                if (::partnerAvatarImage.isInitialized) {
                    partnerAvatarImage.isClickable = true
                }
                dismissProgress()
                if (it != null) {
                    it.contentIfNotHandled?.let { pair ->
                        if (pair.first == ResultFailedType.PURCHASE_IMAGE_NOT_ENOUGH_POINT ||
                            pair.first == ResultFailedType.PURCHASE_VIDEO_NOT_ENOUGH_POINT
                        ) {
                            showBuyPointAlert(pair.second)
                        } else {
                            CustomAlertDialog.alertFatalError(activity, pair.second)
                        }
                    }
                }
            }

            callingInfo.observe(viewLifecycleOwner) {
                if (it != null) {
                    // A successful call setup navigates to the outgoing call screen with the
                    // returned CallingInfo.
                    it.contentIfNotHandled?.let { callingInfo ->
                        navigateToOutGoingCallFragment(callingInfo)
                    }
                }
            }

            callingErrorMessage.observe(viewLifecycleOwner) {
                if (it != null) {
                    it.contentIfNotHandled?.let { message ->
                        CustomAlertDialog.alertNonFatalError(mMainActivity, message)
                    }
                }
            }

            // Image purchase path: the purchase is recorded, then the viewer opens directly with
            // the returned info.
            purchaseImage.observe(viewLifecycleOwner) { viewImageInfo ->
                viewImageInfo?.let {
                    processAfterMediaPurchase(MediaType.IMAGE, it.fileId)
                    navigateToViewImageFragment(it)
                }
            }

            // Video purchase path: the purchase is recorded, then the file is loaded. viewVideo
            // later delivers the info that opens the player.
            purchaseVideo.observe(viewLifecycleOwner) { result ->
                result?.let {
                    processAfterMediaPurchase(MediaType.VIDEO, it.fileId)
                    messageViewModel.requestLoadFile(it.fileId)
                }
            }

            // Ends both video paths, bought or already owned. It marks navigation done, closes the
            // spinner and opens the viewer.
            viewVideo.observe(viewLifecycleOwner) {
                it?.let {
                    messageViewModel.doneNavigating()
                    dismissProgress()
                    navigateToViewVideoFragment(it)
                }
            }
        }
        messageIOActivityViewModel.apply {
            errorMessage.observe(viewLifecycleOwner) {
                dismissProgress()
                if (it != null) {
                    it.contentIfNotHandled?.let { message ->
                        showErrorDialog(message)
                    }
                }
            }

            editingMessage.observe(viewLifecycleOwner) {
                // Local extension that turns the restored draft String into the Editable that the
                // edit text's text property takes.
                fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)

                if (it != null) {
                    it.contentIfNotHandled?.let { text ->
                        binding.messageEditText.text = text.toEditable()
                    }
                }
            }
        }
        // Every point update, including those from updatePoint and canSendMessage, refreshes the
        // balance label.
        pointViewModel.point.observe(viewLifecycleOwner) {
            binding.pointTxt.text = it.toString()
        }
    }

    /**
     * Runs after a successful image or video purchase. Saving the file id makes later taps on that
     * file skip the purchase and lets history rows for it render as purchased. The time stamp and
     * the badge check update the gallery tab.
     */
    private fun processAfterMediaPurchase(
        mediaType: MediaType,
        fileId: String,
    ) {
        // The gallery notice dialog appears only while the preference allows it. Everything after
        // it runs either way.
        if (PrefManager.isSavedGalleryDialogDisplay()) {
            SavedGalleryDialog
                .from(mediaType)
                .show(parentFragmentManager, "SaveGalleryDialog")
        }
        PrefManager.saveFilePurchased(fileId)
        PrefManager.saveLatestAddedToGalleryTime(Date().time)
        messageViewModel.doneNavigating()
        tabBadgeCountActivityViewModel.checkCountOfBudgeGallery()
        dismissProgress()
    }
    // endregion

    // region MessageList
    private fun initMessageListAdapter() {
        // Must come first, because the adapter receives imageLoader in its constructor.
        setAvatar()
        val userId = PrefManager.getPreferencesString(mContext, "user_id")
        messagesAdapter = MessagesListAdapter<Message>(userId, imageLoader)
        messagesAdapter.setOnMessageClickListener(mMessageClickListener)
        messagesAdapter.setOnMediaMessageClickListener(mMediaMessageClickListener)
        messagesAdapter.setOnMessageViewClickListener(mMessageViewClickListener)
        messagesAdapter.setOnAvatarClickListener(mAvatarClickListener)
        binding.messagesList.setAdapter(messagesAdapter)
    }

    private val mMessageClickListener =
        MessagesListAdapter.OnMessageClickListener<Message> { message ->
            when (message.messageType) {
                MessageType.TEXT -> showDialogOrPurchaseFragmentOnClickTextMessageIfNeededWith(
                    message
                )
                MessageType.CALLREQ_VOICE -> {
                    showVoiceCallDialog()
                }
                MessageType.CALLREQ_VIDEO -> {
                    showVideoCallDialog()
                }

                MessageType.ABSENCECALL -> {
                    showCallDialog()
                }

                MessageType.FAVORITE -> {
                    // Opens the profile only after addFavoriteAndRefresh has returned, since both
                    // run in order inside one launch.
                    launch {
                        addFavoriteAndRefresh()
                        navigateToUserProfileFragment(meetPeople)
                    }
                }

                else -> {
                }
            }
        }

    /**
     * Matches fixed Japanese phrases in the message text. The first check opens the point purchase
     * screen. Independently, a call-request text opens a call dialog: the generic one when the
     * partner allows both call types, otherwise the video or voice dialog chosen by which phrase
     * the text also contains. One message can trigger both actions.
     */
    private fun showDialogOrPurchaseFragmentOnClickTextMessageIfNeededWith(it: Message) {
        val isCallRequest = it.text.contains("通話リクエストをしました")
        val isVideoCall = it.text.contains("ビデオ通話")
        val isVoiceCall = it.text.contains("音声通話")
        if (it.text.contains("ポイント不足のため通話できませんでした。")) {
            navigateToPurchasePointFragment()
        }

        if (isCallRequest && meetPeople.isVideoCallEnabled && meetPeople.isVoiceCallEnabled) {
            showCallDialog()
        } else if (isCallRequest && isVideoCall) {
            showVideoCallDialog()
        } else if (isCallRequest && isVoiceCall) {
            showVoiceCallDialog()
        }
    }

    private val mMediaMessageClickListener =
        MessagesListAdapter.OnMediaMessageClickListener<Message> {
            when (it?.messageType) {
                MessageType.IMAGE -> {
                    imageClick(it)
                }
                MessageType.VIDEO -> {
                    videoClick(it)
                }
                else -> returnTransition
            }
        }

    /**
     * Own videos and ones bought before are loaded directly, and all others go through
     * requestPurchaseVideo first. Either way the spinner stays up until viewVideo, a purchase
     * result or an error dismisses it.
     */
    private fun videoClick(message: Message) {
        val fileId = message.imageFileId
        showProgressDialog()
        if (PrefManager.isFilePurchased(fileId) || message.isOwn) {
            messageViewModel.requestLoadFile(fileId)
        } else {
            messageViewModel.requestPurchaseVideo(fileId)
        }
    }

    /**
     * Own or already bought images open at once, so the spinner is shown and dismissed right away.
     * Otherwise the purchaseImage observer opens the viewer after the purchase.
     */
    private fun imageClick(message: Message) {
        showProgressDialog()
        if (PrefManager.isFilePurchased(message.imageFileId) || message.isOwn) {
            dismissProgress()
            navigateToViewImageFragment(ViewImageInfo(message.imageFileId))
        } else {
            messageViewModel.requestPurchaseImage(message.imageFileId)
        }
    }

    /**
     * Any tap on a message view closes the sticker panel and the keyboard.
     */
    private val mMessageViewClickListener =
        MessagesListAdapter.OnMessageViewClickListener<Message> { _, _ ->
            if (binding.stickerLayout.visibility == View.VISIBLE) {
                binding.stickerLayout.visibility = View.GONE
            }
            mMainActivity.currentFocus?.let {
                Extension.hideKeyBoard(mMainActivity, it)
            }
        }

    /**
     * Taps on the avatars of the two fixed ids, or on one's own avatar, do nothing. Any other
     * avatar opens meetPeople's profile rather than a profile looked up from message.user.
     */
    private val mAvatarClickListener =
        MessagesListAdapter.OnAvatarClickListener<Message> { message ->
            val userId =
                PrefManager.getPreferencesString(mContext, "user_id")
            if (message.user.id == "53cf96c40cf240c77ef16cfd" || message.user.id == "53cf96c40cf240c77ef16cfe" || message.user.id == userId) {
                return@OnAvatarClickListener
            } else {
                navigateToUserProfileFragment(meetPeople)
            }
        }

    /**
     * An empty avatar id falls back to the literal "default_avatar_id", and the name is left
     * empty.
     */
    private fun createReceiveUser(): User {
        val avatarId = args.messagePartnerInfo.avatarId
        return User(
            args.messagePartnerInfo.userId,
            "",
            if (avatarId == "") "default_avatar_id" else avatarId,
            true,
        )
    }

    /**
     * Applies the same avatar fallback to the local user read from prefs.
     */
    private fun createSendUser(): User {
        val userId = PrefManager.getPreferencesString(mContext, "user_id")
        val avatarId = PrefManager.getPreferencesString(mContext, "avatar_id")
        return User(
            userId,
            "",
            if (avatarId == "") {
                "default_avatar_id"
            } else {
                avatarId
            },
            true,
        )
    }

    /**
     * The message is added to the list only after sendTextMessage reports success. On failure an
     * alert shows and the typed text stays in the box for a retry.
     */
    internal fun sendMessage(message: Message) {
        launch {
            if (!messageIOActivityViewModel.sendTextMessage(mContext, message.text, receiveUser.id)) {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity,
                    "メッセージの送信に失敗しました",
                )
                return@launch
            }
            hideHorizontalStickerView()
            ReproTracker.trackEvent("Complete send message")
            AdjustTracker.trackEvent("ADJUST_EVENT_TOKEN")
            // Inserted at the start, the newest end. Then the input is cleared and the balance is
            // refreshed after a short delay.
            messagesAdapter.addToStartFromSendSocket(message, true)
            binding.messageEditText.text.clear()
            updatePoint()
        }
    }

    /**
     * Builds an outgoing text message from the edit text with the current time. The own flag is
     * true and the id, call time and video length are blank.
     */
    internal fun createMessage(): Message {
        return Message(
            "",
            sendUser,
            // Half-width semicolons are sent as full-width ones
            binding.messageEditText.text.toString().replace(";", "；"),
            Date(),
            "",
            MessageType.TEXT,
            "",
            true,
        )
    }

    /**
     * Sends an absence-call message to the partner through the view model without waiting for it.
     * It also adds a local own text message with fixed Japanese text at the start of the list.
     */
    internal fun sendTestCall() {
        val message =
            Message(
                "",
                sendUser,
                "ビデオ通話が終了しました",
                Date(),
                "",
                MessageType.TEXT,
                "",
                true,
            )
        messageIOActivityViewModel.sendAbsenceCallMessage(mContext, receiveUser.id)
        messagesAdapter.addToStart(message, true)
    }
    // endregion

    // region Socket
    private fun setMessageIOObserver() {
        messageIOActivityViewModel.apply {
            // Called before any socket observer is attached.
            initializeReceivedSocketMsg()
            receivedSocketMsg.observe(viewLifecycleOwner) {
                it?.let { socketMessage ->
                    if (socketMessage.senderUserId == receiveUser.id) {
                        addReceiveSocketMessage(socketMessage)
                    }
                }
            }
            receivedSocketFileMsg.observe(viewLifecycleOwner) {
                it?.let { socketFileMessage ->
                    if (socketFileMessage.senderUserId == receiveUser.id) {
                        addReceiveSocketFileMessage(socketFileMessage)
                    }
                }
            }
            viewToast.observe(viewLifecycleOwner) {
                it?.let { event ->
                    event.contentIfNotHandled?.let { content ->
                        Toast.makeText(context, content, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Emitted after an upload confirmed in a media dialog. It appends the sent file and
            // closes the spinner.
            sendMediaSuccess.observe(viewLifecycleOwner) {
                it?.let { event ->
                    event.contentIfNotHandled?.let { sendMediaInfo ->
                        addFileMessage(sendMediaInfo)
                    }
                }
            }

            // A call-request success shows the returned message as a non-fatal alert, then reloads
            // history for the returned user id.
            callReqSuccess.observe(viewLifecycleOwner) {
                it?.let { event ->
                    event.contentIfNotHandled?.let { callReqSuccessInfo ->
                        CustomAlertDialog.alertNonFatalError(
                            mMainActivity,
                            callReqSuccessInfo.message,
                        )
                        messageViewModel.requestMessageHistoryList(
                            callReqSuccessInfo.userId,
                            false,
                        )
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole list from history. It clears the adapter, then adds each entry by type:
     * files with their purchase flag, stickers after resolving their local path, and everything
     * else as plain messages. When it is done, the media arrow button becomes visible, which
     * unlocks switchSelectMediaLayout(true).
     */
    internal suspend fun setMessageHistory(messageHistoryList: List<MessageHistory>) {
        // Any own message in the history hides the quick-send sticker row, just as a successful
        // send does.
        if (hasSentMessages(messageHistoryList)) {
            hideHorizontalStickerView()
        }
        coroutineScope {
            messagesAdapter.clear()
            messageHistoryList.forEach {
                Mutex().withLock {
                    val message = createMessageFromMessageHistory(it)
                    when (message.messageType) {
                        MessageType.IMAGE,
                        MessageType.VIDEO,
                        -> addFileMessageFromMessageHistory(message, it)
                        MessageType.STK -> addStickerMessageFromMessageHistory(message, it)
                        else -> addMessageFromMessageHistory(message)
                    }
                }
            }
            launch(Dispatchers.Main) {
                binding.arrowBtn.visibility = View.VISIBLE
            }
        }
    }

    /**
     * True if at least one entry isOwn, so an empty history returns false and leaves the
     * quick-send row visible.
     */
    private fun hasSentMessages(messageHistoryList: List<MessageHistory>): Boolean {
        return messageHistoryList.any { it.isOwn }
    }

    /**
     * Hides both the quick-send sticker row and its price label.
     */
    private fun hideHorizontalStickerView() {
        binding.horizontalStickerView.visibility = View.GONE
        binding.sendStickerPriceText.visibility = View.GONE
    }

    /**
     * Chooses the author from isOwn and parses the time stamp with parseStringToDateAddNineHour. A
     * non-empty videoTimeLength is converted to an Int of seconds before formatting, so "75" is
     * passed on as 75, and an empty length becomes "".
     */
    private fun createMessageFromMessageHistory(message: MessageHistory): Message {
        return Message(
            "",
            if (message.isOwn) sendUser else receiveUser,
            message.content,
            DateFormatUtil.parseStringToDateAddNineHour(
                message.timeStamp,
            ),
            message.callTime,
            message.messageType,
            if (message.videoTimeLength.isNotEmpty()) {
                DateFormatUtil.parseSecondFormat(message.videoTimeLength.toInt())
            } else {
                ""
            },
            message.isOwn,
        )
    }

    /**
     * File rows carry the URL and file id. The last argument is true only for partner files
     * already saved as purchased, and false for own files and for unpurchased partner files.
     */
    private fun addFileMessageFromMessageHistory(
        message: Message,
        messageHistory: MessageHistory,
    ) {
        message.image = Message.Image(messageHistory.fileUrl, messageHistory.fileId, null)
        val isFilePurchased = PrefManager.isFilePurchased(messageHistory.fileId)
        val isOwnMessage = messageHistory.isOwn
        messagesAdapter.addFileMessage(
            message,
            true,
            isFilePurchased && !isOwnMessage,
        )
    }

    /**
     * Sticker rows carry only a local path from getStickerPath. Missing search info or a null path
     * leaves "", and the row is still added with the flag set to true.
     */
    private suspend fun addStickerMessageFromMessageHistory(
        message: Message,
        messageHistory: MessageHistory,
    ) {
        var thumbnailPath = ""
        messageHistory.stickerSearchInfo?.let {
            thumbnailPath = messageViewModel.getStickerPath(it) ?: ""
        }
        message.image = Message.Image(null, null, thumbnailPath)
        messagesAdapter.addFileMessage(message, true, true)
    }

    private fun addMessageFromMessageHistory(message: Message) {
        messagesAdapter.addToStart(
            message,
            true,
        )
    }

    /**
     * Incoming text or call message from the partner, marked as not own. Its time stamp gets the
     * same parsing as history entries.
     */
    private fun addReceiveSocketMessage(socketMessage: SocketMessage) {
        val message =
            Message(
                "",
                receiveUser,
                socketMessage.message,
                DateFormatUtil.parseStringToDateAddNineHour(
                    socketMessage.timeStamp,
                ),
                socketMessage.callTime,
                socketMessage.messageType,
                "",
                false,
            )
        messagesAdapter.addToStart(
            message,
            true,
        )
    }

    /**
     * Images and videos keep their URL and file id, while stickers keep only their path. Any other
     * type returns before anything is added. The last flag is true only for stickers, so it is
     * false for incoming images and videos.
     */
    private fun addReceiveSocketFileMessage(socketFileMessage: SocketFileMessage) {
        val message =
            Message(
                "",
                receiveUser,
                "",
                DateFormatUtil.parseStringToDateAddNineHour(
                    socketFileMessage.timeStamp,
                ),
                "",
                socketFileMessage.messageType,
                socketFileMessage.videoTimeLength,
                false,
            )

        val image =
            when (socketFileMessage.messageType) {
                MessageType.IMAGE,
                MessageType.VIDEO,
                -> Message.Image(socketFileMessage.url, socketFileMessage.fileId, null)
                MessageType.STK ->
                    Message.Image(
                        null,
                        null,
                        socketFileMessage.stickerPath,
                    )
                else -> return
            }
        val isSticker = (socketFileMessage.messageType == MessageType.STK)
        message.image = image

        messagesAdapter.addFileMessage(message, true, isSticker)
    }

    /**
     * Own media after a confirmed upload, stamped with the local time. A null video length becomes
     * "". It is added with the flag set to true, then the spinner closes and the balance is
     * refreshed.
     */
    private fun addFileMessage(sendMediaInfo: SendMediaInfo) {
        val message =
            Message(
                "",
                sendUser,
                "",
                Date(),
                "",
                sendMediaInfo.messageType,
                sendMediaInfo.videoTimeLength ?: "",
                true,
            )
        message.image =
            Message.Image(
                sendMediaInfo.url,
                sendMediaInfo.fileId,
                null,
            )
        messagesAdapter.addFileMessage(message, true, true)
        dismissProgress()
        updatePoint()
    }

    /**
     * Own sticker added locally once sendStickerMessage has succeeded. Only its path is kept.
     */
    private fun addStickerMessage(sticker: StickerEntity) {
        val message =
            Message(
                "",
                sendUser,
                "",
                Date(),
                "",
                MessageType.STK,
                "",
                true,
            )
        message.image =
            Message.Image(
                null,
                null,
                sticker.path,
            )
        messagesAdapter.addFileMessage(message, true, true)
        updatePoint()
    }
    // endregion

    // region InputView
    private fun setInputView() {
        binding.messageSendButton.setOnClickListener {
            // The tap is tracked before the blank check, so empty taps are counted too. Blank or
            // whitespace-only text returns before any point request, and otherwise the balance
            // check chooses between sending and the purchase screen.
            ReproTracker.trackEvent("Tap send message button")
            launch {
                if (binding.messageEditText.text.isBlank()) return@launch
                if (canSendMessage()) {
                    sendMessage(createMessage())
                } else {
                    navigateToPurchasePointFragment()
                }
            }
        }
        binding.callSendButton.setOnClickListener {
            launch {
                // Runs sendTestCall inside this fragment's scope, so the tap does nothing once job
                // is cancelled.
                sendTestCall()
            }
        }
    }

    /**
     * Refreshes the balance, waits for that request's job and then reads the shared point value.
     * Sending needs at least 60: a balance of 59 returns false and callers open the purchase
     * screen, while 60 returns true.
     */
    internal suspend fun canSendMessage(): Boolean {
        coroutineScope {
            val job =
                launch {
                    pointViewModel.requestPossessionPoint().join()
                }
            job.join()
        }
        val point = pointViewModel.point.value!!
        return point.toInt() >= 60
    }

    internal fun showBuyPointAlert(errorMessage: String) {
        // Hands the server message to the activity's purchase dialog.
        mMainActivity.showPurchaseDialog(errorMessage)
    }
    // endregion

    // region Navigation
    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        // Navigates through the activity's NavController, then tells the view model that
        // navigation is done.
        MessageFragmentDirections
            .actionMessageFragmentToUserProfileFragment(
                meetPeople,
            )
            .also {
                Extension.getNavController(mMainActivity).navigate(it)
            }
        messageViewModel.doneNavigating()
    }

    private fun navigateToViewImageFragment(viewImageInfo: ViewImageInfo) {
        MessageFragmentDirections
            .actionMessageFragmentToViewImageFragment(viewImageInfo)
            .also {
                Extension.getNavController(mMainActivity).navigate(it)
            }
    }

    private fun navigateToViewVideoFragment(viewVideoInfo: ViewVideoInfo) {
        MessageFragmentDirections
            .actionMessageFragmentToViewVideoFragment(viewVideoInfo)
            .also {
                Extension.getNavController(mMainActivity).navigate(it)
            }
    }

    private fun navigateToOutGoingCallFragment(callingInfo: CallingInfo) {
        MessageFragmentDirections
            .actionMessageFragmentToOutGoingCallFragment(callingInfo)
            .also {
                Extension.getNavController(mMainActivity).navigate(it)
            }
    }

    private fun navigateToPurchasePointFragment() {
        MessageFragmentDirections
            .actionMessageFragmentToBuyPointFragment(
            )
            .also {
                Extension.getNavController(mMainActivity).navigate(it)
            }
    }
    // endregion

    // region ContentLauncher
    private val getContentLauncher =
        registerForActivityResult(
            ActivityResultContracts.OpenDocument(),
        ) { uri ->
            if (uri != null) {
                // registerForActivityResult has to run before the fragment is created, hence the
                // field initializer. A null uri, from a cancelled picker, does nothing. Otherwise
                // the content resolver's MIME type decides: types starting with "video" open the
                // video confirmation, and anything else, including a null type, opens the image
                // one.
                launch {
                    val mimeType = requireContext().contentResolver.getType(uri)
                    if (mimeType != null && mimeType.startsWith("video")) {
                        showConfirmationSendVideoDialog(uri)
                    } else {
                        showConfirmationSendImageDialog(uri)
                    }
                }
            }
        }

    private var confirmSendMediaListener: ConfirmSendImageDialog.SendMediaClickListener =
        object : ConfirmSendImageDialog.SendMediaClickListener {
            // Confirming a send only shows the spinner here. The upload result arrives through
            // sendMediaSuccess or the error observer, and both dismiss it.
            override fun sendMedia() {
                showProgressDialog()
            }
        }
    // endregion

    // region Chatkit
    private fun setAvatar() {
        // Builds the ChatKit image loader. The incoming value is turned into a media URL by
        // MediaUrlBuilder with the argument 1, and nothing loads when either the url or the view
        // is null. Every view it draws into becomes partnerAvatarImage, so that field holds the
        // last avatar drawn, not necessarily the partner's.
        imageLoader =
            ImageLoader { imageView, url, _ ->
                val mediaUrl = url?.let { MediaUrlBuilder().urlString(it, 1) }
                if (mediaUrl == null || imageView == null) return@ImageLoader
                partnerAvatarImage = imageView!!
                com.zenterio.image.ImageLoader.load(
                    mMainActivity,
                    mediaUrl!!,
                    imageView,
                )
            }
    }
    // endregion

    // region Sticker
    internal fun switchStickerPreview(show: Boolean) {
        // Visibility changes only when it differs from the requested state, so repeated calls with
        // the same flag are no-ops.
        if (show) {
            if (binding.stickerPreviewLayout.visibility == View.GONE) {
                binding.stickerPreviewLayout.visibility = View.VISIBLE
            }
        } else {
            if (binding.stickerPreviewLayout.visibility == View.VISIBLE) {
                binding.stickerPreviewLayout.visibility = View.GONE
            }
        }
    }

    internal fun isShowStickerPreview(): Boolean {
        return binding.stickerPreviewLayout.visibility == View.VISIBLE
    }

    /**
     * On success the quick-send row is hidden, the sticker is appended locally and the send is
     * tracked. Failure shows the same alert as a failed text send and adds nothing. Points are
     * refreshed inside addStickerMessage.
     */
    internal fun sendStickerMessage(sticker: StickerEntity) {
        launch {
            if (!messageIOActivityViewModel.sendStickerMessage(sticker, receiveUser.id)) {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity,
                    "メッセージの送信に失敗しました",
                )
            } else {
                hideHorizontalStickerView()
                addStickerMessage(sticker)
                ReproTracker.trackEvent("Complete send STICKER")
            }
        }
    }

    private var stickerThumbnailClickListener =
        object : StickerThumbnailAdapter.ItemClickListener {
            override fun stickerThumbnailClicked(categoryId: String) {
                // A category tap reloads only the grid. The quick-send row keeps the stickers of
                // the first category.
                messageViewModel.getStickerListByCategoryId(categoryId)
            }
        }

    private var stickerClickListener =
        object : StickerAdapter.ItemClickListener {
            override fun stickerClicked(sticker: Pair<Bitmap, StickerEntity>) {
                // A tap on a grid sticker only previews it. The preview image gets a new click
                // listener each time, so tapping the preview sends the sticker shown last, after
                // the same 60-point check used for text.
                switchStickerPreview(true)
                messageViewModel.setSelectedStickerEntity(sticker.second)
                binding.stickerPreviewImage.setImageBitmap(sticker.first)
                binding.stickerPreviewImage.setOnClickListener {
                    launch {
                        if (canSendMessage()) {
                            sendStickerMessage(sticker.second)
                            switchStickerPreview(false)
                        } else {
                            navigateToPurchasePointFragment()
                        }
                    }
                }
            }
        }

    private val textChangedListener =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any text change closes the media row and shows the arrow button again.
                switchSelectMediaLayout(false)
            }
        }

    private var horizontalStickerClickListener =
        object : HorizontalStickerAdapter.ItemClickListener {
            override fun stickerClicked(sticker: Pair<Bitmap, StickerEntity>) {
                // Stickers in the quick-send row skip the preview and are sent right after the
                // point check.
                launch {
                    if (canSendMessage()) {
                        sendStickerMessage(sticker.second)
                    } else {
                        navigateToPurchasePointFragment()
                    }
                }
            }
        }

    private fun updatePoint() {
        // Waits 100 ms before asking for the balance. It runs in a new main-thread scope rather
        // than on this fragment's job, so the cancel in onDestroyView does not stop it.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            pointViewModel.requestPossessionPoint()
        }
    }

    private fun isOfficialUserAccount(partnerUserId: String): Boolean {
        // True only for the two fixed ids that setActionbar and the avatar listener also check.
        return (partnerUserId == ("53cf96c40cf240c77ef16cfd") || partnerUserId == ("53cf96c40cf240c77ef16cfe"))
    }
    // endregion

    // region Listeners
    private val mGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            // Reused buffer for getLocationInWindow, whose last element is the y position. height
            // remembers the last y seen and starts at 0.
            private val array = IntArray(2)
            private var height = 0

            override fun onGlobalLayout() {
                scrollToBottomIfNeeded()
            }

            // Scrolls to position 0 only when the edit text's y has changed since the last layout,
            // for example when the keyboard opens or closes. It also needs the first visible item
            // position to be at most 5, so a reader far up the history is not jumped back:
            // position 3 scrolls, position 6 does not. It returns at once when the binding is
            // gone.
            private fun scrollToBottomIfNeeded() {
                if (_binding == null) return
                binding.messageEditText.getLocationInWindow(array)
                if (array.last() == height) return
                height = array.last()
                if ((binding.messagesList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 5) return
                binding.messagesList.scrollToPosition(BOTTOM_POSITION)
            }
        }
    // endregion
}
