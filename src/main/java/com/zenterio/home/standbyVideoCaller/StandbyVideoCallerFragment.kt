/*
 * Drives the screen where the user waits in standby to video-call another user, reacting to the
 * shared call state held by OneToOneCallManager. From onCreate it collects
 * OneToOneCallManager.connectionState while the fragment is started: DISCONNECT pops this screen,
 * IN_CALL moves to the in-call screen, and the two standby states enable or disable calling in the
 * view model. The view model's LiveData then drive the call card's enabled state and colour, the
 * camera and microphone permission request, error alerts, the thumbnail list and the
 * identification layout. The fragment is its own CoroutineScope on the main thread, and every
 * launch here lives until onDestroy cancels the job.
 */
package com.zenterio.home.standbyVideoCaller

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.call.OneToOneCallManager
import com.zenterio.call.OneToOneCallManager.ConnectionState.DISCONNECT
import com.zenterio.call.OneToOneCallManager.ConnectionState.IN_CALL
import com.zenterio.call.OneToOneCallManager.ConnectionState.STANDBY_CALLABLE
import com.zenterio.call.OneToOneCallManager.ConnectionState.STANDBY_NOT_CALLABLE
import com.zenterio.databinding.FragmentStandbyVideoCallerBinding
import com.zenterio.home.userProfile.userProfileThumbnail.UserProfileThumbnailAdapter
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.ChannelInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.ViewVideoInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.Extension.Companion.navController
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil
import com.zenterio.viewmodel.PointViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlin.coroutines.CoroutineContext

class StandbyVideoCallerFragment : BaseFragment(), CoroutineScope {
    private var _binding: FragmentStandbyVideoCallerBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so any use outside that window fails
     * on the !! assertion.
     */
    private val binding get() = _binding!!

    private val job = Job()
    /**
     * The job is cancelled in onDestroy, not onDestroyView, so coroutines started from view
     * callbacks can keep running after the view is gone.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private lateinit var thumbnailAdapter: UserProfileThumbnailAdapter

    internal val args: StandbyVideoCallerFragmentArgs by navArgs()
    private val pointViewModel: PointViewModel by activityViewModels()
    internal val viewModel: StandbyVideoCallerViewModel by viewModels()

    /**
     * The result maps each requested permission to whether it was granted. The first denial shows
     * the settings alert and returns, so permissionIsGranted runs only when every entry is true,
     * or when the map is empty.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grandStates ->
        grandStates.forEach {
            if (!it.value) {
                CustomAlertDialog.alertToNavigateNotificationSetting(mMainActivity, getString(R.string.permission_setting_mic_camera_text))
                return@registerForActivityResult
            }
        }
        viewModel.permissionIsGranted()
    }

    private var mProgressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The click listener property is set when the fragment is constructed, so it already
        // exists here; building the adapter in onCreate keeps it across view recreation.
        thumbnailAdapter = UserProfileThumbnailAdapter(thumbnailClickListener)

        launch {
            // Collection starts each time the fragment reaches STARTED and is cancelled when it
            // drops below STARTED, so state changes arriving while stopped are handled only by the
            // next collection.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                OneToOneCallManager.connectionState.collect {
                    // The checks are separate ifs, but each emitted state can equal only one of
                    // the four constants, so at most one branch runs per value.
                    if (it == DISCONNECT) {
                        exitStandbyMode()
                    }
                    if (it == IN_CALL) {
                        navigateToInVideoCallingFragment()
                    }
                    if (it == STANDBY_CALLABLE) {
                        viewModel.standbyCallIsEnabled()
                    }
                    if (it == STANDBY_NOT_CALLABLE) {
                        viewModel.standbyCallIsDisabled()
                        // The alert names the called user taken from the navigation arguments,
                        // while the rest of the screen shows meetPeople.
                        CustomAlertDialog.alertNonFatalError(
                            mMainActivity,
                            args.callingInfo.userName + "さんは通話中です"
                        )
                    }
                }
            }
        }
    }

    /**
     * Back presses only ask the manager to leave standby; this screen is popped only by
     * exitStandbyMode once DISCONNECT is collected.
     */
    private val onBackPressedListener = object: MainActivity.OnBackPressedListener {
        override fun onBackPressed() {
            launch {
                OneToOneCallManager.ForStandbyVideoCall.leaveFromStandbyCaller()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The listener is registered again on every view creation, because onCreateView runs each
        // time the view is rebuilt.
        mMainActivity.setOnOnBackPressedListener(onBackPressedListener)

        _binding = FragmentStandbyVideoCallerBinding.inflate(inflater, container, false)

        // Both requests run one after the other in a single coroutine, so the identification
        // request starts only after the thumbnail request returns.
        launch {
            viewModel.requestUserProfileThumbnailList(args.meetPeople.userId)
            viewModel.requestIdentificationStatus(args.meetPeople.userId)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        setProfileThumbnailAdapter()

        setObserver()

        // initRtm starts only after the callability check has returned.
        launch {
            viewModel.checkVideoCallRequestEnable(args.callingInfo.userId)
            initRtm()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Cancelling here also stops the connection-state collector started in onCreate.
        job.cancel()
        super.onDestroy()
    }

    private fun setProfileThumbnailAdapter() {
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,false
        )
        binding.publicImageList.adapter = thumbnailAdapter
        binding.publicImageList.layoutManager = layoutManager
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val imageUrl = MediaUrlBuilder().urlString(args.meetPeople.avatarId, 1)
        ImageLoader.load(mMainActivity, imageUrl, binding.avatarImageView)

        // A name longer than seven characters gets 20sp text; for example an eight-character name
        // is shrunk, while a seven-character name keeps the layout size.
        if (args.meetPeople.userName.length > 7) binding.topName.textSize = 20f
        binding.topName.text = args.meetPeople.userName
        // The region string is converted to an Int and used as the key into parseRegions.
        binding.regionText.text = UserProfileUtil.parseRegions[args.meetPeople.region.toInt()]
        binding.ageText.text = getString(R.string.age, args.meetPeople.age)
        binding.requestMessageText.text = args.meetPeople.about

        Extension.blinking(binding.callRelationCard, 450L, 100L)

        binding.videoCallCard.setOnClickListener {
            val point = pointViewModel.point.value!!
            // The call needs at least 170 points: with 169 the purchase dialog opens and nothing
            // is sent, with 170 the request goes out.
            if (point < 170) {
                mMainActivity.showPurchaseDialog(OneToOneCallManager.CallType.VIDEO.string + "通話にはポイントが必要です")
                return@setOnClickListener
            }
            launch {
                // Only the request is sent here; the move to the call screen happens when IN_CALL
                // is collected.
                OneToOneCallManager.ForStandbyVideoCall.sendMessageToVideoCall()
            }
        }
        binding.avatarImageView.setOnClickListener { navigateToUserProfileFragment(args.meetPeople) }
        binding.watchPartnerMoreInfoText.setOnClickListener { navigateToUserProfileFragment(args.meetPeople) }
        // Same exit path as the back button: leave through the manager and wait for DISCONNECT.
        binding.closeButton.setOnClickListener {
            launch {
                OneToOneCallManager.ForStandbyVideoCall.leaveFromStandbyCaller()
            }
        }
    }

    private fun setObserver() {
        viewModel.isCallable.observe(viewLifecycleOwner) {
            // Null values are ignored, so the card keeps its last enabled state.
            it ?: return@observe
            binding.videoCallCard.isEnabled = it
        }
        viewModel.callColorId.observe(viewLifecycleOwner) {
            it ?: return@observe
            // The value is a colour resource id, resolved through the activity before it is
            // applied as the card background.
            binding.videoCallCard.setCardBackgroundColor(ColorStateList.valueOf(mMainActivity.getColor(it)))
        }
        viewModel.isNeededToGetPermission.observe(viewLifecycleOwner) {
            // Only a true value starts a request, and each true emission launches a new one.
            if (it == true) {
                requestPermissionLauncher.launch(arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                ))
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            it ?: return@observe
            CustomAlertDialog.alertNonFatalError(mMainActivity, it)
        }
        viewModel.thumbnailList.observe(viewLifecycleOwner) {
            // Only a non-null result of contentIfNotHandled reaches the adapter, and it is added
            // to the list the adapter already holds.
            val list = it?.contentIfNotHandled
            if (list != null) {
                thumbnailAdapter.addSubmitList(list)
            }
        }
        viewModel.isIdentificationLayoutVisible.observe(viewLifecycleOwner) {
            binding.identificationStatusLayout.isVisible = it
        }
    }

    /**
     * Initialises the standby messaging link for the caller's channel. On failure it shows a toast
     * only if the fragment is still attached, and it leaves the screen as it is.
     */
    private suspend fun initRtm() {
        val channelId = args.callingInfo.channelInfo.channelId
        val userId: String = args.callingInfo.userId
        val isInitialized = OneToOneCallManager.ForStandbyVideoCall.initializeRtmForStandbyVideoCall(channelId, userId)
        if (!isInitialized) {
            context?.let { Toast.makeText(it, "通信エラーが発生しました", Toast.LENGTH_LONG).show() }
            return
        }
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        // The two false flags are passed as the profile screen's extra navigation arguments.
        val action = StandbyVideoCallerFragmentDirections.actionStandbyVideoCallerFragmentToUserProfileFragment(
            meetPeople,
            false,
            false
        )
        mMainActivity.navController.navigate(action)
    }

    internal fun navigateToInVideoCallingFragment() {
        // Copies every channel field from callingInfo except the app id, which comes from
        // RtmManager, and marks the call as a standby call for the in-call screen.
        val action = StandbyVideoCallerFragmentDirections.actionStandbyVideoCallerFragmentToInVideoCallingFragment(
            ChannelInfo(
                args.callingInfo.channelInfo.talkTheme,
                args.callingInfo.channelInfo.rtcChannelToken,
                args.callingInfo.channelInfo.rtmChannelToken,
                args.callingInfo.channelInfo.title,
                args.callingInfo.channelInfo.channelId,
                RtmManager.appId,
                args.callingInfo.channelInfo.channelType
            ),
            args.callingInfo.userId,
            isStandbyCall = true
        )
        mMainActivity.navController.navigate(action)
    }

    /**
     * Resets the manager to the callable state before popping the screen. The alert uses the
     * activity, so it still shows after this fragment leaves the back stack, and only when the
     * manager asks for it.
     */
    internal fun exitStandbyMode() {
        OneToOneCallManager.ForStandbyVideoCall.readyToBeCalled()
        mMainActivity.navController.popBackStack()
        if (OneToOneCallManager.ForStandbyVideoCall.isToShowDialogToBeDisconnected()) {
            CustomAlertDialog.alertNonFatalError(
                mMainActivity,
                args.callingInfo.userName + "さんのチャンネルは終了しました"
            )
        }
    }

    private fun navigateToViewVideoFragment(viewVideoInfo: ViewVideoInfo) {
        val action = StandbyVideoCallerFragmentDirections.actionStandbyVideoCallerFragmentToViewVideoFragment(viewVideoInfo)
        mMainActivity.navController.navigate(action)
    }

    private fun showProgressDialog() {
    }

    private fun dismissProgress() {
    }

    /**
     * Callbacks from the thumbnail adapter. Image clicks reuse binding, so they are valid only
     * while the view exists, and a loaded movie opens the video screen with the supplied info.
     */
    private var thumbnailClickListener: UserProfileThumbnailAdapter.ThumbnailClickListener = object : UserProfileThumbnailAdapter.ThumbnailClickListener {
        override fun onMovieThumbnailClick() {
            showProgressDialog()
        }

        override fun onImageThumbnailClick(thumbnailImageUrl: String) {
            // Loads the tapped image into the large avatar view through the application context
            // rather than the activity.
            ImageLoader.load(MyApplication.appContext, thumbnailImageUrl, binding.avatarImageView)
        }

        override fun onMovieLoaded(viewVideoInfo: ViewVideoInfo) {
            dismissProgress()
            navigateToViewVideoFragment(viewVideoInfo)
        }

        override fun onMovieLoadFailure() {
            CustomAlertDialog.alertNonFatalError(mMainActivity, "ビデオのロードに失敗しました")
        }

    }
}
