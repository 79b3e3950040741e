/*
 * Shows another user's profile from the navigation arguments and lets the viewer message, call,
 * favorite, bookmark, open a menu, browse thumbnails and open timelines. onViewCreated runs the
 * setup in a fixed order: setUserInfo fills every view once and seeds the bookmark state, the view
 * model receives the partner identity, observers are attached, and then click handlers and the two
 * lists are wired. Results from UserProfileViewModel and the activity-scoped
 * MessageIOActivityViewModel arrive through LiveData observers that update views, show alerts or
 * navigate. Favorite and bookmark outcomes are written back into args.meetPeople, so later clicks
 * read the updated flags from that same object.
 */
package com.zenterio.home.userProfile

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.call.OneToOneCallManager
import com.zenterio.databinding.FragmentUserProfileBinding
import com.zenterio.dialog.MenuBottomSheetDialog
import com.zenterio.dialog.callDialog.CallDialogInfo
import com.zenterio.dialog.callDialog.VideoCallDialog
import com.zenterio.dialog.callDialog.VoiceCallDialog
import com.zenterio.home.userProfile.userProfileThumbnail.UserProfileThumbnailAdapter
import com.zenterio.home.userProfile.userProfileTimeline.UserProfileTimelineAdapter
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.CallingInfo
import com.zenterio.model.MessagePartnerInfo
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineListByUserIdInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.repository.model.CallReqUserInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.ReproTracker
import com.zenterio.util.UserProfileUtil
import com.zenterio.viewmodel.MessageIOActivityViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Acts as its own coroutine scope on the main dispatcher. The job is cancelled in onDestroy, so
 * every coroutine launched in this scope ends with the fragment, not with its view.
 */
class UserProfileFragment : BaseFragment(), CoroutineScope {
    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val args: UserProfileFragmentArgs by navArgs()

    private val viewModel: UserProfileViewModel by viewModels()
    /**
     * Lazy because thumbnailClickListener is declared further down. Kotlin runs property
     * initializers in declaration order, so an eager initializer here would hand the adapter a
     * listener that is still null. The same holds for timelineAdapter and timelineClickListener.
     */
    private val thumbnailAdapter: UserProfileThumbnailAdapter by lazy {
        UserProfileThumbnailAdapter(thumbnailClickListener)
    }
    /**
     * Created once in onCreate by createProgressDialog; showProgressDialog and dismissProgress
     * would throw if called before that.
     */
    private lateinit var mProgressDialog: Dialog

    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()

    /**
     * Handles thumbnail taps. An image thumbnail swaps the large avatar image. A movie thumbnail
     * shows the blocking progress dialog until the adapter reports onMovieLoaded or
     * onMovieLoadFailure, and each of those dismisses it first.
     */
    private val thumbnailClickListener = object : UserProfileThumbnailAdapter.ThumbnailClickListener {
        override fun onImageThumbnailClick(thumbnailImageUrl: String) {
            // Loads with the application context but writes into binding, so this must only fire
            // while the view exists.
            ImageLoader.load(MyApplication.appContext, thumbnailImageUrl, binding.avatarImageView)
        }

        override fun onMovieThumbnailClick() {
            showProgressDialog()
        }

        override fun onMovieLoadFailure() {
            dismissProgress()
            CustomAlertDialog.alertNonFatalError(
                mMainActivity,
                "ビデオのロードに失敗しました"
            )
        }

        override fun onMovieLoaded(viewVideoInfo: ViewVideoInfo) {
            dismissProgress()
            // Dismisses before navigating so the non-cancelable progress dialog is not left
            // showing over the next screen.
            navigateToViewVideoFragment(viewVideoInfo)
        }
    }

    private val timelineAdapter: UserProfileTimelineAdapter by lazy {
        UserProfileTimelineAdapter(timelineClickListener)
    }
    /**
     * Tapping a timeline row navigates to that timeline owner's screen, passing the tapped
     * Timeline as the argument.
     */
    private val timelineClickListener = object : UserProfileTimelineAdapter.ItemClickListener {
        override fun itemClick(timeline: Timeline) {
            navigateToTimelineOwnerFragment(timeline)
        }
    }

    private var _binding: FragmentUserProfileBinding? = null
    /**
     * Non-null view of _binding. It throws between onDestroyView and the next onCreateView, so any
     * callback that touches binding must run inside that window.
     */
    private val binding get() = _binding!!

    /**
     * Receives the outcome of MenuBottomSheetDialog. Success shows the returned message as a toast
     * and pops this profile off the back stack. Failure shows the message in a non-fatal alert and
     * stays on the page.
     */
    private val menuApplicationResultListener =
        object : MenuBottomSheetDialog.OnMenuActionResultListener {
            override fun onMenuActionSuccess(message: String) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                Extension.getNavController(mMainActivity).popBackStack()
            }

            override fun onMenuActionFailure(message: String) {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity,
                    message
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create the adapters up front
        thumbnailAdapter
        timelineAdapter
        // Built before any view exists, so the dialog lives as long as the fragment and is reused
        // by every movie load.
        createProgressDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUserProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setUserInfo must run before setClick, because it seeds viewModel.isBookMarked and the
        // bookmark click reads that value with !!.
        setUserInfo()
        // Passes the partner's id, name and avatar id to the view model before any observer or
        // click handler is attached.
        viewModel.setPartnerInfo(
            args.meetPeople.userId,
            args.meetPeople.userName,
            args.meetPeople.avatarId
        )
        setObserver()
        setClick()
        setProfileThumbnailAdapter()
        setTimelineAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including returns from screens opened here, so the event counts
        // visits rather than fragment creations.
        ReproTracker.trackEvent("Open profile page")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clears the bundle after super has written into it, so none of this fragment's saved
        // instance state, including what the base classes stored, is handed back on recreation.
        // The profile is rebuilt from the navigation arguments instead.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the thumbnail list's adapter before dropping the binding. The adapter instances
        // are fragment-scoped and outlive the view.
        binding.publicImageList.adapter = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    private fun setUserInfo() {
        val meetPeople = args.meetPeople

        // Converts region with toInt() and uses it to index UserProfileUtil.parseRegions; the same
        // lookup fills region further down.
        binding.regionText.text = UserProfileUtil.parseRegions[meetPeople.region.toInt()]
        binding.ageText.text = getString(R.string.age, meetPeople.age)
        // The three action cards and bottomHighSpace share isBottomBtnVisible, while
        // bottomLowSpace takes the opposite, so exactly one of the two spacers is shown.
        binding.messageCard.visibility =
            if (args.isBottomBtnVisible)
                View.VISIBLE
            else
                View.GONE
        binding.voiceCallCard.visibility =
            if (args.isBottomBtnVisible)
                View.VISIBLE
            else
                View.GONE
        binding.videoCallCard.visibility =
            if (args.isBottomBtnVisible)
                View.VISIBLE
            else
                View.GONE
        // The request message row depends on whether the partner is currently calling, not on the
        // navigation flags.
        binding.requestMessageLayout.visibility =
            if (meetPeople.isCalling)
                View.VISIBLE
            else
                View.GONE
        binding.bottomHighSpace.visibility =
            if (args.isBottomBtnVisible)
                View.VISIBLE
            else
                View.GONE
        binding.bottomLowSpace.visibility =
            if (!args.isBottomBtnVisible)
                View.VISIBLE
            else
                View.GONE
        // This second assignment replaces the one made from isBottomBtnVisible above, so the
        // message card's final visibility follows isMessageCardVisible alone.
        binding.messageCard.visibility =
            if (args.isMessageCardVisible)
                View.VISIBLE
            else
                View.GONE
        binding.topName.text = meetPeople.userName
        binding.name.text = meetPeople.userName
        binding.about.text = UserProfileUtil.getAbout(meetPeople.about)
        binding.age.text = getString(R.string.age, meetPeople.age)

        binding.region.text = UserProfileUtil.parseRegions[meetPeople.region.toInt()]
        binding.interest.text = UserProfileUtil.getInterest(meetPeople.interests)
        binding.bodyType.text = UserProfileUtil.getBodyType(meetPeople.bodyType)
        binding.personality.text = UserProfileUtil.getPersonality(meetPeople.personality)

        binding.marriageHistory.text =
            UserProfileUtil.getMarriageHistory(meetPeople.marriageHistory)
        binding.showingFace.text = UserProfileUtil.getShowingFaceStatus(meetPeople.showingFace)
        binding.stepToCall.text = UserProfileUtil.getStepToCall(meetPeople.stepToCall)
        binding.talkTheme.text = UserProfileUtil.getTalkTheme(meetPeople.talkTheme)
        // Free-text fields are shown as stored, while the coded fields above go through
        // UserProfileUtil converters.
        binding.oftenVisitTime.text = meetPeople.oftenVisitTime
        binding.job.text = meetPeople.job
        binding.looks.text = meetPeople.looks
        binding.housemate.text = meetPeople.housemate
        binding.holidays.text = meetPeople.holidays
        binding.hometown.text = meetPeople.hometown
        binding.bloodType.text = meetPeople.bloodType
        binding.alcohol.text = meetPeople.alcohol

        // A partner in a call gets a fixed online label; otherwise the label is the relative time
        // since the last login.
        if (meetPeople.isCalling) {
            binding.online.text = "オンライン"
        } else {
            // The shifted timestamp, not the raw lastLoginTime, is compared with the device clock,
            // while the card color below is still derived from the raw value.
            val lastLoginTimestamp =
                UserProfileUtil.addNineHourToTheLastLoginTime(meetPeople.lastLoginTime)

            val nowTimestamp = System.currentTimeMillis()
            binding.online.text = Extension.timeAgoSinceDate(lastLoginTimestamp, nowTimestamp)
        }

        binding.onlineCardView.setCardBackgroundColor(
            ColorStateList.valueOf(
                mMainActivity.getColor(
                    UserProfileUtil.getOnlineColorId(meetPeople.lastLoginTime)
                )
            )
        )

        // These run after the fields are filled, and each reads args.meetPeople directly rather
        // than the views.
        setBottomCard()
        setWaitView()
        setCallStateView()
        setCallRequestRecommend()

        val screenHeight = Extension.getScreenHeight(mMainActivity)
        // Sets the avatar height to the screen height divided by 2.2, truncated: a 2200 px screen
        // gives a 1000 px tall image.
        binding.avatarImageView.layoutParams.height = (screenHeight / 2.2).toInt()
        // Builds the avatar URL from avatarId with 1 as the second argument; thumbnail taps later
        // replace this image.
        val imageUrl = MediaUrlBuilder().urlString(
            meetPeople.avatarId,
            1,
        )
        ImageLoader.load(mMainActivity, imageUrl, binding.avatarImageView)

        switchFavoriteLayout(meetPeople.isFavorite)
        // Seeds the bookmark LiveData from the arguments. The button image is set directly here
        // and afterwards kept in sync through bookMarkBtnId.
        viewModel.isBookMarked.value = meetPeople.isBookMark
        binding.bookMarkBtn.setImageResource(
            if (viewModel.isBookMarked.value!!) R.drawable.icon_bookmarked_btn else R.drawable.icon_bookmark_btn
        )
    }

    /**
     * Favored shows the favored text on gray, and not favored shows the other text on red. The
     * favorite observer only ever passes true.
     */
    private fun switchFavoriteLayout(isFavorite: Boolean) {
        if (isFavorite) {
            binding.favoriteText.text = MyApplication.appContext.getString(R.string.favored_text)
            binding.favoriteLayout.setBackgroundResource(R.drawable.shape_rounded_corners_25dp_gray)
        } else {
            binding.favoriteText.text =
                MyApplication.appContext.getString(R.string.favorite_free_text)
            binding.favoriteLayout.setBackgroundResource(R.drawable.shape_rounded_corners_25dp_red)
        }
    }

    /**
     * Each call card is first painted its normal color, then repainted with cancel_btn when that
     * call type is disabled. While the partner is calling, the compound drawables are removed from
     * both card labels.
     */
    private fun setBottomCard() {
        binding.videoCallCard.setCardBackgroundColor(
            ColorStateList.valueOf(
                mMainActivity.getColor(
                    R.color.video_call_button_color
                )
            )
        )

        if (!args.meetPeople.isVideoCallEnabled) {
            binding.videoCallCard.setCardBackgroundColor(
                ColorStateList.valueOf(
                    mMainActivity.getColor(
                        R.color.cancel_btn
                    )
                )
            )
        }
        if (args.meetPeople.isCalling) {
            binding.videoCallText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        binding.voiceCallCard.setCardBackgroundColor(
            ColorStateList.valueOf(
                mMainActivity.getColor(
                    R.color.voice_call_color
                )
            )
        )

        if (!args.meetPeople.isVoiceCallEnabled) {
            binding.voiceCallCard.setCardBackgroundColor(
                ColorStateList.valueOf(
                    mMainActivity.getColor(
                        R.color.cancel_btn
                    )
                )
            )
        }
        if (args.meetPeople.isCalling) {
            binding.voiceCallText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * The calling row appears for a call or a live session. When both flags are true, the live-now
     * text and red tint win because they are applied second.
     */
    private fun setCallStateView() {
        val meetPeople = args.meetPeople

        binding.callingLayout.visibility =
            if (meetPeople.isCalling || meetPeople.isLiveNow)
                View.VISIBLE
            else
                View.GONE

        if (meetPeople.isCalling) {
            binding.callStateText.text =
                MyApplication.appContext.getString(R.string.calling_text)
            binding.callStateImage.imageTintList = ColorStateList.valueOf(
                MyApplication.appContext.getColor(R.color.blue)
            )
        }
        if (meetPeople.isLiveNow) {
            binding.callStateText.text =
                MyApplication.appContext.getString(R.string.live_now_text)
            binding.callStateImage.imageTintList = ColorStateList.valueOf(
                MyApplication.appContext.getColor(R.color.red)
            )
        }
    }

    /**
     * Forwards only the name and both call flags; the resulting text comes back through
     * requestMessageText.
     */
    private fun setCallRequestRecommend() {
        val meetPeople = args.meetPeople
        viewModel.setCallRequestRecommend(
            meetPeople.userName,
            meetPeople.isVoiceCallEnabled,
            meetPeople.isVideoCallEnabled,
        )
    }

    /**
     * Picks one hint by priority: video if enabled, else voice, else message. For example, video
     * off and voice on gives the call icon with the voice color and voice text.
     */
    private fun setWaitView() {
        if (args.meetPeople.isVideoCallEnabled) {
            binding.waitImage.setImageResource(R.drawable.request_btn)
            binding.waitImage.imageTintList = ColorStateList.valueOf(
                mMainActivity.getColor(R.color.video_call_button_color)
            )
            binding.waitView.text =
                MyApplication.appContext.getString(R.string.video_call_wait_text)
        } else if (args.meetPeople.isVoiceCallEnabled) {
            binding.waitImage.setImageResource(R.drawable.ic_baseline_call_white_24)
            binding.waitImage.imageTintList = ColorStateList.valueOf(
                mMainActivity.getColor(R.color.voice_call_color)
            )
            binding.waitView.text =
                MyApplication.appContext.getString(R.string.voice_call_wait_text)
        } else {
            binding.waitImage.setImageResource(R.drawable.icons_chat_bubble_30)
            binding.waitImage.imageTintList = ColorStateList.valueOf(
                mMainActivity.getColor(R.color.message_color)
            )
            binding.waitView.text =
                MyApplication.appContext.getString(R.string.message_wait_text)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so callbacks stop with the view and attach
     * again to each new view, which keeps their binding access inside the valid window.
     */
    private fun setObserver() {
        // Event-style values are read through contentIfNotHandled, and only a non-null result is
        // acted on.
        viewModel.errorMessage.observe(viewLifecycleOwner, { value ->
            value?.contentIfNotHandled?.also {
                CustomAlertDialog.alertNonFatalError(mMainActivity, it)
            }
        })
        // Any non-null CallingInfo navigates straight to the calling screen.
        viewModel.callingInfo.observe(viewLifecycleOwner, { value ->
            value?.let {
                navigateToCallingFragment(it)
            }
        })
        // Only a successful result changes the layout. The flag is also written into
        // args.meetPeople, so the next favorite tap passes true to checkAlreadyFavored.
        viewModel.favoredAlertInfo.observe(viewLifecycleOwner, { value ->
            value.contentIfNotHandled?.let {
                if (it.favResult) {
                    switchFavoriteLayout(true)
                    Toast.makeText(mContext, it.message, Toast.LENGTH_SHORT).show()
                    args.meetPeople.isFavorite = true
                }
            }
        })

        viewModel.successMessage.observe(viewLifecycleOwner, { value ->
            value.contentIfNotHandled?.also {
                CustomAlertDialog.alertNonFatalError(mMainActivity, it)
            }
        })

        viewModel.bookMarkBtnId.observe(viewLifecycleOwner, { value ->
            binding.bookMarkBtn.setImageResource(value)
        })

        // Mirrors the bookmark state into the arguments object that the rest of this screen reads.
        viewModel.isBookMarked.observe(viewLifecycleOwner, { value ->
            args.meetPeople.isBookMark = value
        })

        // Only the first three timeline entries are shown here; the show-all link passes the full
        // list.
        viewModel.timelineList.observe(viewLifecycleOwner, { value ->
            timelineAdapter.addSubmitList(value.take(3))
        })

        viewModel.isIdentificationLayoutVisible.observe(viewLifecycleOwner,
            { value ->
                binding.identificationStatusLayout.visibility =
                    if (value)
                        View.VISIBLE
                    else
                        View.GONE
            })

        viewModel.thumbnailList.observe(viewLifecycleOwner, { value ->
            value.contentIfNotHandled?.let { thumbnailAdapter.addSubmitList(it) }
        })

        // The view model supplies a View visibility constant, which is applied as is.
        viewModel.timelineCardVisibility.observe(viewLifecycleOwner,
            { value ->
                binding.timelineCardView.visibility = value
            })

        viewModel.requestMessageText.observe(viewLifecycleOwner, { value ->
            value.contentIfNotHandled?.let {
                binding.requestMessageText.text = it
            }
        })

        // After a successful call request, the message is shown in an alert and the request row is
        // hidden.
        messageIOActivityViewModel.callReqSuccess.observe(viewLifecycleOwner, { value ->
            value?.contentIfNotHandled?.also {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity,
                    it.message
                )
                binding.requestMessageLayout.visibility = View.GONE
            }
        })

        messageIOActivityViewModel.errorMessage.observe(viewLifecycleOwner, { value ->
            value?.contentIfNotHandled?.also {
                CustomAlertDialog.alertNonFatalError(mMainActivity, it)
            }
        })

        viewModel.favoredAlertInfo.observe(viewLifecycleOwner, { value ->
            value?.contentIfNotHandled?.let {
                if (it.favResult) {
                    switchFavoriteLayout(true)
                    Toast.makeText(mContext, it.message, Toast.LENGTH_SHORT).show()
                    args.meetPeople.isFavorite = true
                }
            }
        })

        viewModel.successMessage.observe(viewLifecycleOwner, { value ->
            value?.contentIfNotHandled?.also {
                CustomAlertDialog.alertNonFatalError(mMainActivity, it)
            }
        })

        viewModel.bookMarkBtnId.observe(viewLifecycleOwner, { value ->
            value?.let {
                binding.bookMarkBtn.setImageResource(it)
            }
        })

        viewModel.isBookMarked.observe(viewLifecycleOwner, { value ->
            value?.let {
                args.meetPeople.isBookMark = it
            }
        })

        messageIOActivityViewModel.callReqSuccess.observe(viewLifecycleOwner, { value ->
            value?.contentIfNotHandled?.also {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity,
                    it.message
                )
            }
        })

        messageIOActivityViewModel.errorMessage.observe(viewLifecycleOwner, { value ->
            value?.contentIfNotHandled?.also {
                CustomAlertDialog.alertNonFatalError(mMainActivity, it)
            }
        })

        viewModel.isIdentificationLayoutVisible.observe(viewLifecycleOwner,
            { value ->
                binding.identificationStatusLayout.visibility =
                    if (value)
                        View.VISIBLE
                    else
                        View.GONE
            })

        viewModel.thumbnailList.observe(viewLifecycleOwner, { value ->
            value?.contentIfNotHandled?.let { thumbnailAdapter.addSubmitList(it) }
        })
    }

    private fun setClick() {
        binding.messageCard.setOnClickListener {
            navigateToMessageFragment()
        }

        binding.voiceCallCard.setOnClickListener {
            onVoiceCallClick()
        }

        binding.videoCallCard.setOnClickListener {
            onVideoCallClick()
        }

        binding.back.setOnClickListener {
            Extension.getNavController(mMainActivity).popBackStack()
        }

        // The bottom sheet gets the partner's name and id plus menuApplicationResultListener,
        // which decides whether the screen closes afterwards.
        binding.menu.setOnClickListener {
            MenuBottomSheetDialog.from(
                mMainActivity,
                menuApplicationResultListener,
                args.meetPeople.userName,
                args.meetPeople.userId,
            ).show(parentFragmentManager, "menuBottomSheetDialog")
        }

        // Hands the current isFavorite flag to the view model, which decides what to do; a
        // positive outcome comes back through favoredAlertInfo.
        binding.favoriteLayout.setOnClickListener {
            viewModel.checkAlreadyFavored(
                args.meetPeople.isFavorite,
                args.meetPeople.userId,
                args.meetPeople.userName,
            )
        }

        binding.bookMarkBtn.setOnClickListener {
            // Chooses delete or add from the current LiveData value, which setUserInfo has already
            // set; the new icon arrives through bookMarkBtnId.
            if (viewModel.isBookMarked.value!!) {
                viewModel.deleteBookMarkExecute(args.meetPeople.userId, args.meetPeople.userName)
            } else {
                viewModel.addBookMarkExecute(args.meetPeople.userId, args.meetPeople.userName)
            }
        }

        binding.showAllTimelineText.setOnClickListener {
            // Does nothing until the view model has posted a timeline list, and then passes the
            // full list rather than the three shown.
            viewModel.timelineList.value?.also {
                navigateToTimelineListByUserIdFragment(
                    TimelineListByUserIdInfo(
                        it,
                        args.meetPeople.userId,
                        args.meetPeople.userName,
                    )
                )
            }
        }
    }

    /**
     * Voice enabled with the partner calling sends a voice call request through the activity view
     * model. Voice enabled with the partner not calling opens VoiceCallDialog. Voice disabled
     * shows an alert naming the partner, whatever the calling state.
     */
    private fun onVoiceCallClick() {
        when {
            args.meetPeople.isVoiceCallEnabled && args.meetPeople.isCalling -> {
                messageIOActivityViewModel.proceedSendCallRequest(
                    CallReqUserInfo(
                        args.meetPeople.userId,
                        args.meetPeople.userName,
                        OneToOneCallManager.CallType.VOICE.string
                    )
                )
            }
            args.meetPeople.isVoiceCallEnabled && !args.meetPeople.isCalling -> {
                showVoiceCallDialog()
            }
            else -> {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity,
                    getString(R.string.voice_call_enabled_off_message, args.meetPeople.userName)
                )
            }
        }
    }

    /**
     * Same three cases as onVoiceCallClick, using the video flag, CallType.VIDEO and
     * VideoCallDialog.
     */
    private fun onVideoCallClick() {
        when {
            args.meetPeople.isVideoCallEnabled && args.meetPeople.isCalling -> {
                messageIOActivityViewModel.proceedSendCallRequest(
                    CallReqUserInfo(
                        args.meetPeople.userId,
                        args.meetPeople.userName,
                        OneToOneCallManager.CallType.VIDEO.string
                    )
                )
            }
            args.meetPeople.isVideoCallEnabled && !args.meetPeople.isCalling -> {
                showVideoCallDialog()
            }
            else -> {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity,
                    getString(R.string.video_call_enabled_off_message, args.meetPeople.userName)
                )
            }
        }
    }

    private fun setTimelineAdapter() {
        // Timelines use a vertical list, while the thumbnail list below scrolls horizontally.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.timelineRecyclerView.apply {
            adapter = timelineAdapter
            this.layoutManager = layoutManager
        }
    }

    private fun setProfileThumbnailAdapter() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.publicImageList.apply {
            adapter = thumbnailAdapter
            this.layoutManager = layoutManager
        }
    }

    private fun createProgressDialog() {
        val progressDialog = Dialog(mMainActivity)
        progressDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        progressDialog.setContentView(R.layout.progress)
        // Not cancelable, so the user cannot close it; only dismissProgress does, after a movie
        // load result.
        progressDialog.setCancelable(false)
        mProgressDialog = progressDialog
    }

    private fun showProgressDialog() {
        mProgressDialog.show()
    }

    private fun dismissProgress() {
        // The isShowing check makes this a no-op when the dialog was never shown or is already
        // closed.
        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
    }

    /**
     * The dialog gets the view model's initCallExecutor and the activity's coroutine context
     * rather than this fragment's scope, so its work is not tied to this fragment's job.
     */
    private fun showVoiceCallDialog() {
        VoiceCallDialog.from(
            viewModel.initCallExecutor,
            mMainActivity.coroutineContext,
            CallDialogInfo(
                args.meetPeople.userId,
                args.meetPeople.userName,
                args.meetPeople.age,
                args.meetPeople.region,
                args.meetPeople.avatarId
            ),
            mMainActivity
        ).show(parentFragmentManager, "VoiceCallDialog")
    }

    private fun showVideoCallDialog() {
        VideoCallDialog.from(
            viewModel.initCallExecutor,
            mMainActivity.coroutineContext,
            CallDialogInfo(
                args.meetPeople.userId,
                args.meetPeople.userName,
                args.meetPeople.age,
                args.meetPeople.region,
                args.meetPeople.avatarId
            ),
            mMainActivity
        ).show(parentFragmentManager, "VideoCallDialog")
    }

    /**
     * Builds a MessagePartnerInfo from the profile fields and navigates through Safe Args
     * directions on the activity's nav controller. The navigate methods below follow the same
     * pattern, each with its own argument.
     */
    private fun navigateToMessageFragment() {
        val meetPeople = args.meetPeople
        val directions = UserProfileFragmentDirections.actionUserProfileFragmentToMessageFragment(
            MessagePartnerInfo(
                meetPeople.userId,
                meetPeople.userName,
                meetPeople.avatarId,
                meetPeople.age,
                meetPeople.region
            )
        )
        Extension.getNavController(mMainActivity).navigate(directions)
    }

    private fun navigateToTimelineListByUserIdFragment(timelineListByUserIdInfo: TimelineListByUserIdInfo) {
        val directions =
            UserProfileFragmentDirections.actionUserProfileFragmentToTimelineListByUserIdFragment(
                timelineListByUserIdInfo
            )
        Extension.getNavController(mMainActivity).navigate(directions)
    }

    private fun navigateToTimelineOwnerFragment(timeline: Timeline) {
        val directions =
            UserProfileFragmentDirections.actionUserProfileFragmentToTimelineOwnerFragment(
                timeline
            )
        Extension.getNavController(mMainActivity).navigate(directions)
    }

    /**
     * Triggered from the callingInfo observer, not from a click.
     */
    private fun navigateToCallingFragment(callingInfo: CallingInfo) {
        val directions =
            UserProfileFragmentDirections.actionUserProfileFragmentToCallingFragment(callingInfo)
        Extension.getNavController(mMainActivity).navigate(directions)
    }

    private fun navigateToViewVideoFragment(viewVideoInfo: ViewVideoInfo) {
        val directions =
            UserProfileFragmentDirections.actionUserProfileFragmentToViewVideoFragment(
                viewVideoInfo
            )
        Extension.getNavController(mMainActivity).navigate(directions)
    }
}
