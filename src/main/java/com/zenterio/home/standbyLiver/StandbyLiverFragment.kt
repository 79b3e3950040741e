/*
 * Shows a waiting screen for another user's standby live video call, filled from the navigation
 * arguments, and lets the viewer join, leave or open the partner's profile. Connection state from
 * OneToOneCallManager drives the screen: a collector started in onCreate navigates to the audience
 * screen on IN_CALL, pops back on DISCONNECT and switches callability in StandbyLiverViewModel for
 * the two standby states. LiveData from the view model then enables and colours the join card,
 * asks for camera and microphone permissions, shows errors and opens the profile. Coroutines run
 * in the fragment's own Job on the main dispatcher and are cancelled only in onDestroy, so work
 * launched from clicks or the back listener can outlive the view.
 */
package com.zenterio.home.standbyLiver

import android.Manifest
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.call.OneToOneCallManager
import com.zenterio.call.OneToOneCallManager.ConnectionState
import com.zenterio.databinding.FragmentStandbyLiverBinding
import com.zenterio.home.standbyVideoCaller.StandbyVideoCallerFragmentArgs
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.MeetPeople
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.navController
import com.zenterio.util.ReproTracker
import com.zenterio.util.UserProfileUtil
import com.zenterio.viewmodel.PointViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Every launch below shares the one job, so cancelling it in onDestroy stops the state collector
 * and any pending manager calls together.
 */
class StandbyLiverFragment : BaseFragment(), CoroutineScope {

    private var _binding: FragmentStandbyLiverBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because of the !!.
     */
    private val binding get() = _binding!!
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * initView, the click handlers and the exit paths all read callingInfo and meetPeople from
     * these arguments.
     */
    internal val args: StandbyVideoCallerFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so the point balance is shared with the other fragments of
     * MainActivity.
     */
    private val pointViewModel: PointViewModel by activityViewModels()
    internal val viewModel: StandbyLiverViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ReproTracker.trackEvent("Open waiting live page")
        // Started once per fragment instance rather than per view; repeatOnLifecycle suspends
        // collection below STARTED and restarts it each time the fragment is started again.
        setConnectionObserver()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered on every view creation, so back presses are routed to onBackPressedListener,
        // which leaves the standby caller in a coroutine.
        mMainActivity.setOnOnBackPressedListener(onBackPressedListener)
        _binding = FragmentStandbyLiverBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setObserver()
        setClick()

        // The two steps run in order on the main dispatcher: the request check for this user comes
        // first, and initRtm starts only after it returns.
        launch {
            viewModel.checkVideoCallRequestEnable(args.callingInfo.userId)
            initRtm()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are bound to viewLifecycleOwner, so they stop before the binding is cleared
        // here.
        _binding = null
    }

    override fun onDestroy() {
        // Cancels every coroutine launched from this fragment, including ones started by clicks or
        // back presses that may still be waiting on OneToOneCallManager.
        job.cancel()
        super.onDestroy()
    }

    private fun setConnectionObserver() {
        launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                OneToOneCallManager.connectionState.collect {

                    // The four checks are separate ifs on one value, so at most one matches per
                    // emission and any other state is ignored.
                    if (it == ConnectionState.DISCONNECT) {
                        exitStandbyMode()
                    }

                    if (it == ConnectionState.IN_CALL) {
                        navigateToAudienceFragment()
                    }

                    if (it == ConnectionState.STANDBY_CALLABLE) {
                        viewModel.standbyCallIsEnabled()
                    }

                    // Disables calling and alerts the viewer, using the partner name taken from
                    // the arguments.
                    if (it == ConnectionState.STANDBY_NOT_CALLABLE) {
                        viewModel.standbyCallIsDisabled()
                        CustomAlertDialog.alertNonFatalError(
                            mMainActivity,
                            args.callingInfo.userName + "さんは通話中です"
                        )
                    }

                }
            }
        }
    }

    private fun initView() {
        binding.apply {
            standbyCallerName.text = args.callingInfo.userName
            val url = MediaUrlBuilder().urlString(args.callingInfo.avatarId, 1)
            ImageLoader.load(mMainActivity, url, avatarImageView)
            standbyCallerAge.text = getString(R.string.age, args.meetPeople.age)
            // The region value is used as a list index, so it must parse to an integer within the
            // bounds of parseRegions.
            standbyCallerRegion.text = UserProfileUtil.parseRegions[args.meetPeople.region.toInt()]
            jobText.text = args.meetPeople.job
            styleText.text = UserProfileUtil.getBodyType(args.meetPeople.bodyType)
            showFaceText.text = UserProfileUtil.getShowingFaceStatus(args.meetPeople.showingFace)
            standbyDetailText.text = args.callingInfo.userName + "さんはライブ配信待機中です♪\n「ライブ配信に参加」を押して今すぐ" + args.callingInfo.userName + "さんと遊ぼう！"
        }
    }

    private fun setClick() {
        binding.apply {
            avatarImageView.setOnClickListener {
                viewModel.requestPartnerInfo(args.callingInfo.userId)
            }
            startLiveCard.setOnClickListener {

                // Requires point to already hold a value, since a null balance throws here; with
                // fewer than 170 points the purchase dialog opens and no message is sent.
                if (pointViewModel.point.value!! < 170) {
                    mMainActivity.showPurchaseDialog(OneToOneCallManager.CallType.VIDEO.string + "通話にはポイントが必要です")
                    return@setOnClickListener
                }

                // This handler never navigates itself; the screen changes only when the connection
                // collector receives a new state.
                launch {
                    OneToOneCallManager.ForStandbyVideoCall.sendMessageToLive()
                }
            }
            closeButton.setOnClickListener {
                launch {
                    OneToOneCallManager.ForStandbyVideoCall.leaveFromStandbyCaller()
                }
            }
        }
    }

    private fun setObserver() {
        viewModel.apply {
            isCallable.observe(viewLifecycleOwner) {
                it?.let {
                    // Null values are skipped, so the card keeps its last enabled state until a
                    // non-null value arrives.
                    binding.startLiveCard.isEnabled = it
                }
            }

            callColorId.observe(viewLifecycleOwner) {
                it?.let {
                    // The value is used as a color resource id and resolved through the activity's
                    // getColor.
                    binding.startLiveCard.setCardBackgroundColor(
                        ColorStateList.valueOf(
                            mMainActivity.getColor(
                                it
                            )))
                }
            }

            isNeededToGetPermission.observe(viewLifecycleOwner) {
                // Only true starts the request; false and null do nothing.
                if (it == true){
                    requestPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                        )
                    )
                }
            }

            errorMessage.observe(viewLifecycleOwner) {
                it?.let {
                    CustomAlertDialog.alertNonFatalError(mMainActivity,
                        it
                    )
                }
            }

            navigateToUserProfile.observe(viewLifecycleOwner) {
                // Navigation happens only when contentIfNotHandled yields a value for this event.
                it?.let { event ->
                    event.contentIfNotHandled?.let { meetPeople ->
                        navigateToUserProfileFragment(meetPeople)
                    }
                }
            }
        }
    }

    /**
     * Created during construction because registerForActivityResult must be called before the
     * fragment reaches STARTED.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { grandStates ->
            grandStates.entries.forEach {
                // The first denied permission shows the settings dialog and ends the callback, so
                // permissionIsGranted runs only when no returned entry is denied.
                if (!it.value) {
                    CustomAlertDialog.alertToNavigateNotificationSetting(mMainActivity, getString(R.string.permission_setting_mic_camera_text))
                    return@registerForActivityResult
                }
            }

            viewModel.permissionIsGranted()
        }

    private val onBackPressedListener = object : MainActivity.OnBackPressedListener {
        override fun onBackPressed() {
            launch {
                OneToOneCallManager.ForStandbyVideoCall.leaveFromStandbyCaller()
            }
        }
    }

    /**
     * Joins messaging for the partner's channel id and user id; a false result only shows a toast,
     * and context?.let skips even that once the fragment is detached.
     */
    private suspend fun initRtm() {
        val result = OneToOneCallManager.ForStandbyVideoCall.initializeRtmForStandbyVideoCall(args.callingInfo.channelInfo.channelId, args.callingInfo.userId)
        if (!result) {
            context?.let {
                Toast.makeText(it, "通信エラーが発生しました", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        val action = StandbyLiverFragmentDirections.actionStandbyLiverFragmentToUserProfileFragment(meetPeople, false, false)
        mMainActivity.navController.navigate(action)
    }

    /**
     * Called by the connection collector on IN_CALL; hands meetPeople on to the audience screen.
     */
    internal fun navigateToAudienceFragment() {
        val action = StandbyLiverFragmentDirections.actionStandbyLiverFragmentToAudienceFragment(args.meetPeople)
        mMainActivity.navController.navigate(action)
    }

    internal fun exitStandbyMode() {
        // Puts the manager back into its ready state before this screen is popped.
        OneToOneCallManager.ForStandbyVideoCall.readyToBeCalled()
        mMainActivity.navController.popBackStack()

        // The dialog is attached to the activity, so it still appears after this fragment has left
        // the back stack.
        if (OneToOneCallManager.ForStandbyVideoCall.isToShowDialogToBeDisconnected()) {
            CustomAlertDialog.alertNonFatalError(
                mMainActivity,
                args.callingInfo.userName + "さんのチャンネルは終了しました"
            )
        }
    }
}
