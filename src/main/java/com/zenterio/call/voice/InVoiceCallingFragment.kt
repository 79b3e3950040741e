/*
 * Runs the screen for an active one-to-one voice call. It shows the partner's name, avatar, point
 * balance and a mm:ss call timer, and turns mic, speaker, end-call, buy-point and avatar taps into
 * RTC and view-model calls. RTC callbacks and OneToOneCallManager's connection state both become
 * coroutines in the fragment's own Main-dispatcher scope, tied to a Job cancelled in onDestroy.
 * When the connection state reaches DISCONNECT, the collector resets the manager, stops the
 * point-consumption notifications, alerts the user and navigates back. onViewCreated gives the
 * view model the partner and the history executor before it starts the point timer.
 */
package com.zenterio.call.voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs

import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtc.EventHandler
import com.zenterio.agora.rtc.RtcConfigFragment
import com.zenterio.call.OnSendCallHistoryExecutor
import com.zenterio.call.OneToOneCallManager
import com.zenterio.databinding.FragmentInVoiceCallingBinding
import com.zenterio.dialog.callDialog.PartnerProfileInCallAndLiveDialog
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.MeetPeople
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.MyApplication
import com.zenterio.util.ReproTracker
import com.zenterio.util.adjust.AdjustTracker
import com.zenterio.viewmodel.MessageIOActivityViewModel
import com.zenterio.viewmodel.PointViewModel

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InVoiceCallingFragment : RtcConfigFragment(RtcUsage.ONE_TO_ONE_VOICE), CoroutineScope {

    override val fragmentTag: String = "InVoiceCallingFragment"
    private var _binding: FragmentInVoiceCallingBinding? = null
    /**
     * Non-null accessor over _binding, usable only between onCreateView and onDestroyView; it
     * throws once _binding has been set back to null.
     */
    private val binding get() = _binding!!
    /**
     * Local toggle flags that start false and flip on each tap; they are not read back from the
     * RTC engine.
     */
    private var isMute = false
    private var isSpeakerOn = false
    /**
     * Stored when the first remote frame is decoded and only written here.
     */
    private var remoteUid: Int? = null
    internal val viewModel: InVoiceCallingViewModel by viewModels()
    private val pointViewModel: PointViewModel by activityViewModels()
    private val args: InVoiceCallingFragmentArgs by navArgs()
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()
    /**
     * Each override calls super first so the base handling with the stats manager and config still
     * runs, then launches into this fragment's scope, so the work runs on Main and is dropped once
     * job is cancelled.
     */
    override val mHandler: EventHandler = object : EventHandler(mStatsManager, mGlobalConfig) {

        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
            launch { renderRemoteUser(uid) }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            launch { removeRemoteUser(uid) }
        }
    }

    /**
     * Registered with MainActivity so a back press asks for confirmation instead of leaving the
     * call directly.
     */
    private val onBackPressedListener = object : MainActivity.OnBackPressedListener {
        override fun onBackPressed() {
            showExitLiveAlert()
        }
    }

    /**
     * Backs every launch in this fragment; cancelling it in onDestroy stops the connection-state
     * collector and any pending handler work.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Sends the call length in whole seconds: a callTime of 125400 ms becomes "125", and a null
     * callTime sends "0".
     */
    internal val onSendCallHistoryExecutor = object : OnSendCallHistoryExecutor {
        override fun execute() {
            messageIOActivityViewModel.sendCallHistoryMessage(
                MyApplication.appContext,
                args.partnerId,
                viewModel.callTime.value?.run { TimeUnit.MILLISECONDS.toSeconds(this).toString() }
                    ?: "0",
                OneToOneCallManager.CallType.VOICE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both analytics events fire each time the fragment is created, including when it is
        // recreated.
        ReproTracker.trackEvent("Complete voice call")
        AdjustTracker.trackEvent("hdz0j5")

        // channelInfo belongs to RtcConfigFragment, and the avatar tap also needs it to request
        // partner info.
        channelInfo = args.channelInfo
        launch {
            // Collection pauses while the fragment is below STARTED and restarts when it returns,
            // so the DISCONNECT handling only runs while the fragment is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                OneToOneCallManager.connectionState.collect { state ->
                    if (state == OneToOneCallManager.ConnectionState.DISCONNECT) {
                        // reset connection state
                        OneToOneCallManager.readyToBeCalled()

                        // stop the point consumption notification job
                        viewModel.notifyPointConsumedJob.cancel()

                        // The alert is raised before popping so it is shown on the activity the
                        // user returns to.
                        CustomAlertDialog.alertNonFatalError(mMainActivity, "音声通話が終了しました")
                        popBackToBeforeCallingFragment()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before the view is inflated, so back presses are intercepted for as long as this
        // view exists.
        mMainActivity.setOnOnBackPressedListener(onBackPressedListener)
        _binding = FragmentInVoiceCallingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The partner and the executor must be set before registerPointTimerJob runs, because the
        // view model's timer work uses them.
        viewModel.setPartnerInfo(args.partnerId)
        viewModel.setOnSendCallHistoryExecutor(onSendCallHistoryExecutor)

        initView()
        setClick()
        setObserve()
        viewModel.registerPointTimerJob()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle drops everything that super and the views saved, so a recreated
        // fragment starts without restored state.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The point timer stops with the view, while notifyPointConsumedJob is only cancelled by
        // the DISCONNECT branch.
        viewModel.pointTimerJob?.cancel()
        _binding = null
    }

    override fun onDestroy() {
        // Cancelled before super so no launched coroutine outlives the fragment.
        job.cancel()
        super.onDestroy()
    }

    private fun initView() {
        binding.userNameCalling.text = args.partnerName
        val url = MediaUrlBuilder().urlString(args.avatarId, 1)
        ImageLoader.load(mMainActivity, url, binding.partnerAvatar)
    }

    private fun setClick() {
        binding.run {
            endCall.setOnClickListener {
                showExitLiveAlert()
            }

            changeMic.setOnClickListener {
                // The label names the action of the next tap, so a muted mic shows the text for
                // turning it back on.
                isMute = !isMute
                if (isMute) {
                    micImage.setImageResource(R.drawable.ic_baseline_mic_off_24)
                    micText.text = "マイクをオン"
                } else {
                    micImage.setImageResource(R.drawable.ic_baseline_mic_24)
                    micText.text = "マイクをオフ"
                }
                muteLocalAudio(isMute)
            }

            switchSpeaker.setOnClickListener {
                // The value passed to switchSpeaker is always the opposite of the new isSpeakerOn
                // flag.
                isSpeakerOn = !isSpeakerOn

                if (isSpeakerOn) {
                    speakerImage.setImageResource(R.drawable.icon_round_volume_mute_white_24)
                    speakerText.text = "スピーカーを\nオン"
                    switchSpeaker(false)
                } else {
                    speakerImage.setImageResource(R.drawable.icon_round_volume_up_white_24)
                    speakerText.text = "スピーカーを\nオフ"
                    switchSpeaker(true)
                }
            }

            buyPointLayout.setOnClickListener {
                val text = MyApplication.appContext.getString(R.string.bottom_buy_point)
                showBuyPointAlert(text)
            }

            partnerAvatar.setOnClickListener {
                // Does nothing while channelInfo is null; the result comes back through
                // navigateToMeetPeople.
                channelInfo?.run {
                    viewModel.requestPartnerInfo(args.partnerId, this)
                }
            }
        }
    }

    private fun setObserve() {
        pointViewModel.point.observe(viewLifecycleOwner, Observer {
            binding.pointText.text = it.toString()
        })

        // getContentIfNotHandled yields each event once, so observing again after view recreation
        // does not show the toast a second time.
        viewModel.viewToast.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        })

        viewModel.setPoint.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let { point ->
                pointViewModel.setPoint(point)
            }
        })

        viewModel.callTime.observe(viewLifecycleOwner, Observer {
            // callTime is formatted as milliseconds, so 125000 shows as "02:05".
            val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.JAPAN)
            binding.timerText.text = simpleDateFormat.format(it)
        })

        viewModel.fewerPoint.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let { message ->
                showBuyPointAlert(message)
            }
        })

        // Each partner-info result opens the profile dialog.
        viewModel.navigateToMeetPeople.observe(viewLifecycleOwner) {
            showUserProfileDialog(it)
        }
    }

    /**
     * Ignored once the view is destroyed, so a late callback after onDestroyView does not update
     * state.
     */
    internal suspend fun renderRemoteUser(uid: Int) {
        withContext(Dispatchers.Main) {
            if (_binding == null) return@withContext
            remoteUid = uid
        }
    }

    /**
     * The remote video is removed and the point timer stopped first, then the RTC session is
     * exited on IO; endCall runs on Main only after exitRtc returns.
     */
    internal suspend fun removeRemoteUser(uid: Int) {
        withContext(Dispatchers.Main) {
            // remove video from surface view
            removeRtcVideo(uid, local = false)
            // remove point timer call
            viewModel.pointTimerJob?.cancel()
            withContext(Dispatchers.IO) {
                // exit rtc
                exitRtc()
            }
            // end the call
            OneToOneCallManager.endCall()
        }
    }

    /**
     * popBackStack returns false when nothing is left to pop; only then, and only if
     * isFromBackground is false, is the activity finished.
     */
    internal fun popBackToBeforeCallingFragment() {
        if (
            !mMainActivity.getNavController().popBackStack() &&
            !isFromBackground
        ) {
            mMainActivity.finish()
        }
    }

    private fun showExitLiveAlert() {
        AlertDialog.Builder(mMainActivity)
            .setMessage("通話を終了しますか？")
            .setPositiveButton("OK") { dialog, _ ->
                launch {
                    // Passing the executor lets the manager send the call history; this handler
                    // does not navigate, since leaving the screen is left to the DISCONNECT
                    // collector.
                    OneToOneCallManager.endCall(onSendCallHistoryExecutor)
                }
            }
            .setNegativeButton("キャンセル") { dialog, _ ->

            }
            .create().show()
    }

    private fun showBuyPointAlert(text: String) {
        // The purchase dialog belongs to MainActivity, so it stays independent of this fragment's
        // view.
        mMainActivity.showPurchaseDialog(text)
    }

    private fun showUserProfileDialog(meetPeople: MeetPeople) {
        // Shown through parentFragmentManager under a fixed tag.
        PartnerProfileInCallAndLiveDialog(meetPeople, mMainActivity)
            .show(
                parentFragmentManager,
                "PartnerProfileInCallAndLiveDialog"
            )
    }
}
