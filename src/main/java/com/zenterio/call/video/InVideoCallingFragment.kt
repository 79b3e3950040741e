/*
 * Runs a one-to-one video call screen. The local camera goes in the sub grid, and the remote
 * stream goes in the main grid once its first frame is decoded. onCreate loads the partner and
 * watches the call connection state; the RTC handler renders or removes the remote user. When both
 * streams have been displayed, displayedListener starts a per-second timer that bills points
 * through the server. pointResult then updates PointViewModel, notifies OneToOneCallManager and
 * may end the call. Every coroutine runs on the fragment's own job with the main dispatcher, and
 * onDestroy cancels that job.
 */
package com.zenterio.call.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtc.EventHandler
import com.zenterio.agora.rtc.RtcConfigFragment
import com.zenterio.call.OneToOneCallManager
import com.zenterio.databinding.FragmentInVideoCallingBinding
import com.zenterio.dialog.callDialog.PartnerProfileInCallAndLiveDialog
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.MeetPeople
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.util.VideoGridContainer
import com.zenterio.util.adjust.AdjustTracker
import com.zenterio.viewmodel.MessageIOActivityViewModel
import com.zenterio.viewmodel.PointViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

class InVideoCallingFragment : RtcConfigFragment(RtcConfigFragment.RtcUsage.ONE_TO_ONE_VIDEO), CoroutineScope {

    companion object {
        const val LOCAL_MAIN_MODE = false
        const val REMOTE_MAIN_MODE = true
    }

    override val fragmentTag: String = "InVideoCallingFragment"

    /**
     * A launch without a dispatcher runs on the main thread as a child of this job. Cancelling it
     * in onDestroy stops every coroutine started here, including the point timer.
     */
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private var _binding: FragmentInVideoCallingBinding? = null

    private val pointViewModel by activityViewModels<PointViewModel>()
    private val messageIOActivityViewModel by activityViewModels<MessageIOActivityViewModel>()

    override lateinit var mMainActivity: MainActivity
    private var pointTimerJob: Job? = null

    // グリッドレイアウトの配置切り替え
    private var gridLayoutMode: Boolean = true

    // ミュート
    private var isMute: Boolean = false

    // スピーカーON/OFF
    private var isSpeakerOn: Boolean = false

    // 初回ポイント受取連絡
    private var isFirstPointConfirm: Boolean = true

    // 相手のUID
    private var remoteUid: Int? = null

    /**
     * Holds the partner's MeetPeople data used for the avatar and the profile dialog, and emits
     * toast events.
     */
    private val viewModel: InVideoCallingViewModel by viewModels()

    // ポイント消費を通知するjob
    internal val notifyPointConsumedJob: Job = Job()

    private val args: InVideoCallingFragmentArgs by navArgs()
    // 通話時間
    private var callTime = "0"

    /**
     * Counts how many video views have been displayed. The counter only ever increases, so the
     * check for exactly 2 (local plus remote) starts billing and tracking only once, even if more
     * views are displayed later.
     */
    private val displayedListener = object : VideoGridContainer.StreamerDisplayedListener {
        private var displayedViewCount = 0

        override fun streamerDisplayed() {
            if (++displayedViewCount == 2) {
                registerPointTimerJob()
                // Analytics calls run on the IO dispatcher, away from the main thread.
                launch(Dispatchers.IO) {
                    ReproTracker.trackEvent("Complete video call")
                    AdjustTracker.trackEvent("ADJUST_EVENT_TOKEN")

                    if (args.isStandbyCall) {
                        ReproTracker.trackEvent("Complete standby video call")
                    } else {
                        ReproTracker.trackEvent("Complete normal video call")
                    }
                }
            }
        }
    }

    private val onBackPressedListener = object : MainActivity.OnBackPressedListener {
        override fun onBackPressed() {
            showExitLiveAlert()
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView. Delayed or asynchronous code checks
     * _binding first, because this getter throws when the view is gone.
     */
    internal val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The partner info request needs channel info, so nothing is requested when the navigation
        // argument is null.
        channelInfo = args.channelInfo
        channelInfo?.let { viewModel.requestPartnerInfo(args.partnerId, it) }

        // Collects only while the fragment is at least STARTED. A DISCONNECT that arrives while
        // stopped is handled once collection resumes.
        launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                OneToOneCallManager.connectionState.collect { connectionState ->
                    if (connectionState == OneToOneCallManager.ConnectionState.DISCONNECT) {
                        // 着信可能な状態に戻す
                        OneToOneCallManager.readyToBeCalled()
                        // Cancelling this parent job also cancels any pending point notification
                        // from pointResult, and later launches on it never run.
                        notifyPointConsumedJob.cancel()
                        CustomAlertDialog.alertNonFatalError(mMainActivity, "ビデオ通話が終了しました")
                        popBackToBeforeCallingFragment()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered before inflation so no display event is missed; onDestroyView clears it
        // again.
        VideoGridContainer.setStreamerDisplayedListener(displayedListener)
        // Back presses are routed to the end-call confirmation dialog instead of leaving the
        // screen directly.
        mMainActivity.setOnOnBackPressedListener(onBackPressedListener)

        _binding = FragmentInVideoCallingBinding.inflate(inflater, container, false)
        setObserve()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLocalView()
        setClick()

        // Shows the current point balance, which pointResult updates after each billing response.
        pointViewModel.point.observe(viewLifecycleOwner) {
            val formattedPoint = it
            binding.pointText.text = formattedPoint.toString()
        }
    }

    /**
     * outState is cleared after super has written to it, so the fragment's own saved state is
     * dropped as well.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // クリアにすることで、ローカルの状態復元を避けている
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops billing as soon as the view goes away, even if the fragment itself remains.
        pointTimerJob?.cancel()
        VideoGridContainer.setStreamerDisplayedListener(null)

        _binding = null
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    private fun setClick() {
        binding.endCall.setOnClickListener {
            showExitLiveAlert()
        }
        binding.switchCamera.setOnClickListener {
            switchCamera()
        }
        // Each tap flips isMute; the first tap mutes, and the label, icon and audio state follow
        // the new value.
        binding.changeMic.setOnClickListener {
            isMute = !isMute
            if (isMute) {
                binding.micOnText.text = "マイクオフ"
                binding.micImage.setImageResource(R.drawable.ic_baseline_mic_off_24)
            } else {
                binding.micOnText.text = "マイクオン"
                binding.micImage.setImageResource(R.drawable.ic_baseline_mic_24)
            }
            muteLocalAudio(isMute)
        }
        // Tapping the main video shows or hides the control container.
        binding.mainVideoGridLayout.setOnClickListener {
            binding.containerLayout.apply {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        binding.subVideoGridLayout.setOnClickListener {
            switchGridLayoutVideo()
        }
        binding.buyPointLayout.setOnClickListener {
            val message = MyApplication.appContext.getString(R.string.bottom_buy_point)
            showBuyPointAlert(message)
        }
        binding.avatarImage.setOnClickListener {
            showUserProfileDialog(viewModel.navigateToMeetPeople)
        }
        // The speaker starts off, so the first tap turns it on.
        binding.speakerIconLayout.setOnClickListener {
            isSpeakerOn = !isSpeakerOn
            if (isSpeakerOn) {
                binding.speakerIconText.text = "スピーカーオン"
                binding.speakerIcon.setImageResource(R.drawable.ic_speaker_on)
            } else {
                binding.speakerIconText.text = "スピーカーオフ"
                binding.speakerIcon.setImageResource(R.drawable.ic_speaker_off)
            }
            // スピーカーON/OFF切り替え
            switchSpeaker(isSpeakerOn)
        }
    }

    private fun setObserve() {
        // A toast appears only when getContentIfNotHandled returns content, so a consumed event is
        // not shown again.
        viewModel.viewToast.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * RTC callbacks hand their work to launch, so view changes happen on the fragment's
     * main-dispatcher scope.
     */
    override val mHandler = object : EventHandler(mStatsManager, mGlobalConfig) {
        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
            launch {
                renderRemoteUser(uid)
                // The call controls appear 700 ms after the remote video is rendered. The view may
                // be destroyed during that wait, hence the binding check.
                delay(700L)
                if (_binding == null) return@launch
                binding.changeMic.visibility = View.VISIBLE
                binding.switchCamera.visibility = View.VISIBLE
                binding.buyPointLayout.visibility = View.VISIBLE
            }
        }

        // When the remote user goes offline, the whole call ends, not just the remote video.
        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            launch {
                removeRemoteUser(uid)
            }
        }
    }

    private fun showBuyPointAlert(message: String) {
        val activity = mMainActivity
        activity.showPurchaseDialog(message)
    }

    private fun setupLocalView() {
        launch(Dispatchers.Main) {
            if (_binding == null) return@launch
            // UID 0 stands for the local camera. Its surface is set as a media overlay so it draws
            // above the remote video.
            val surface = prepareRtcVideo(0, true)
            surface.setZOrderMediaOverlay(true)
            binding.subVideoGridLayout.addUserVideoSurface(0, surface, false)

            val mediaUrlBuilder = MediaUrlBuilder()
            val url = mediaUrlBuilder.urlString(viewModel.navigateToMeetPeople.avatarId, 1)
            ImageLoader.load(mMainActivity, url, binding.avatarImage)
        }
    }

    /**
     * Stores remoteUid, which switchGridLayoutVideo needs; it cannot swap views before this has
     * run.
     */
    internal suspend fun renderRemoteUser(uid: Int) {
        withContext(Dispatchers.Main) {
            if (_binding == null) return@withContext
            remoteUid = uid
            val surface = prepareRtcVideo(uid, false)
            binding.mainVideoGridLayout.addUserVideoSurface(uid, surface, false)
        }
    }

    internal suspend fun removeRemoteUser(uid: Int) {
        withContext(Dispatchers.Main) {
            // The RTC video is removed even when the view is already gone; only the grid update
            // depends on the binding.
            removeRtcVideo(uid, false)
            if (_binding != null) {
                binding.mainVideoGridLayout.removeUserVideo(uid, false)
            }
            pointTimerJob?.cancel()
            // exitRtc runs on the IO dispatcher. endCall runs after it returns, back on main.
            withContext(Dispatchers.IO) {
                exitRtc()
            }
            OneToOneCallManager.endCall()
        }
    }

    /**
     * Bills at 0 s, then at 30 s, then at every full minute (60 s, 120 s, …); the 0 s request
     * happens before the loop. Each second it stores the elapsed seconds in callTime and shows
     * mm:ss, for example sec=95000 gives "01:35". Minutes only have two digits, so the display
     * shows 00:00 again at 60 minutes.
     */
    private fun registerPointTimerJob() {
        // Runs as a child of job, so either onDestroyView, through pointTimerJob, or onDestroy
        // stops it.
        pointTimerJob = CoroutineScope(coroutineContext).launch {
            var sec = 0L
            val timeFormat = SimpleDateFormat("mm:ss", Locale.JAPAN)
            reducePointRequest(sec)
            sec += 1000L
            delay(1000)
            while (true) {
                if (sec == 1000L * 30) {
                    reducePointRequest(sec)
                }
                if (sec % (1000L * 60) == 0L) {
                    reducePointRequest(sec)
                }
                callTime = TimeUnit.MILLISECONDS.toSeconds(sec).toString()
                if (_binding != null) {
                    binding.timerText.text = timeFormat.format(sec)
                }
                sec += 1000L
                delay(1000L)
            }
        }
    }

    private fun reducePointRequest(duration: Long) {
        launch {
            val request = HttpRequest()
            // A null server response ends the call immediately without calling pointResult.
            val jsonObj = request.requestServer(dataJson(duration)) ?: run {
                OneToOneCallManager.endCall()
                return@launch
            }
            pointResult(jsonObj, duration)
        }
    }

    /**
     * Dispatches on the server's "code". 0 is success, 3 is a fatal error, 70 means not enough
     * points, and anything else is an unknown error; every non-zero code ends the call.
     */
    private suspend fun pointResult(jsonObj: JSONObject, duration: Long) {
        val resultCode = jsonObj.getInt("code")
        when (resultCode) {
            0 -> {
                val data = jsonObj.getJSONObject("data")
                val point = data.getInt("point")

                pointViewModel.setPoint(point)
                launch(notifyPointConsumedJob) {
                    if (duration == 0L) return@launch
                    // The charge reported for each request: duration 30000 → 30, 60000 → 30,
                    // 120000 and later full minutes → 60. Duration 0 reports nothing.
                    val chargedPt = if (duration == (1000L * 60)) {
                        30
                    } else if (duration == (1000L * 30)) {
                        30
                    } else {
                        60
                    }
                    OneToOneCallManager.notifyPointConsumed(chargedPt)
                }

                // The first successful response (normally the 0 s charge) never triggers a
                // low-point alert; later ones may.
                if (isFirstPointConfirm) {
                    isFirstPointConfirm = false
                } else {
                    // getFewerPointMessage returns null outside its point ranges, and then
                    // pointResult returns without an alert.
                    val message = getFewerPointMessage(point) ?: return
                    showBuyPointAlert(message)
                }
            }
            3 -> {
                Toast.makeText(
                    requireContext(),
                    "エラーが発生しました。アプリを再起動してください。",
                    Toast.LENGTH_LONG
                ).show()
                OneToOneCallManager.endCall()
            }
            70 -> {
                // The snackbar needs the root view. If the view is gone, nothing is shown and the
                // call is not ended here.
                if (_binding == null) return
                Extension.callbackSnackBar(
                    binding.root,
                    "ポイント不足によりビデオ通話を終了します"
                ) {
                    // The call ends only from the snackbar callback, after which the call history
                    // is sent with the current callTime.
                    launch {
                        OneToOneCallManager.endCall()
                        messageIOActivityViewModel.sendCallHistoryMessage(
                            requireContext(),
                            args.partnerId,
                            callTime,
                            OneToOneCallManager.CallType.VIDEO
                        )
                    }
                }
            }
            else -> {
                Toast.makeText(requireContext(), "不明なエラー", Toast.LENGTH_LONG).show()
                OneToOneCallManager.endCall()
                return
            }
        }
    }

    /**
     * Builds the billing request: API name, saved token, partner ID and elapsed milliseconds.
     */
    private fun dataJson(duration: Long): String {
        val json = JSONObject()
        json.put("api", "pay_live_video_point")
        json.put("token", PrefManager.token)
        json.put("partner_id", args.partnerId)
        json.put("duration", duration)
        return json.toString()
    }

    // 通話前の画面に戻る。戻れずバックグラウンドからの起動でもなければActivityを終了する
    internal fun popBackToBeforeCallingFragment() {
        // popBackStack returns false when there is nothing to go back to. The activity finishes
        // only in that case and only when isFromBackground is false.
        if (!mMainActivity.getNavController().popBackStack() && !isFromBackground) {
            mMainActivity.finish()
        }
    }

    // 終了確認のアラートを表示
    private fun showExitLiveAlert() {
        // Only OK ends the call. It then sends the call history with callTime, the elapsed seconds
        // as a string, for example "95".
        val alertDialog = AlertDialog.Builder(mMainActivity)
            .setMessage("ビデオ通話を終了しますか？")
            .setPositiveButton("OK") { _, _ ->
                launch {
                    OneToOneCallManager.endCall()
                    messageIOActivityViewModel.sendCallHistoryMessage(
                        requireContext(),
                        args.partnerId,
                        callTime,
                        OneToOneCallManager.CallType.VIDEO
                    )
                }
            }
            .setNegativeButton("キャンセル") { _, _ ->
                // do nothing
            }
            .create()

        alertDialog.show()
    }

    /**
     * The bounds are strict: point 100 → "1", 400 → "3", 700 → "5". Values 170–340, 510–680, 850
     * and above, and negatives give null, so no alert.
     */
    private fun getFewerPointMessage(point: Int): String? {
        if (point < 0) return null
        var fewerPointMinute: String? = null

        if (point < 170) fewerPointMinute = "1"
        else if (point < 510 && 340 < point) fewerPointMinute = "3"
        else if (point < 850 && 680 < point) fewerPointMinute = "5"

        if (fewerPointMinute == null) return null
        else return MyApplication.appContext.getString(R.string.fewer_point_alert_text, fewerPointMinute)
    }

    // メインとサブの映像を入れ替え
    private fun switchGridLayoutVideo() {
        // Does nothing until a remote user has been rendered.
        val safeRemoteUid = remoteUid ?: return
        // Both surfaces are removed and prepared again so each one can move to the other grid.
        binding.mainVideoGridLayout.removeUserVideo(safeRemoteUid, false)
        binding.subVideoGridLayout.removeUserVideo(0, false)

        val localSurface = prepareRtcVideo(0, true)
        val remoteSurface = prepareRtcVideo(safeRemoteUid, false)

        // gridLayoutMode true means the remote video is currently in the main grid, as set up
        // first. Whichever surface goes into the sub grid gets the media overlay so it draws on
        // top.
        if (gridLayoutMode) {
            localSurface.setZOrderMediaOverlay(false)
            remoteSurface.setZOrderMediaOverlay(true)
            binding.mainVideoGridLayout.addUserVideoSurface(0, localSurface, false)
            binding.subVideoGridLayout.addUserVideoSurface(safeRemoteUid, remoteSurface, false)
        } else {
            localSurface.setZOrderMediaOverlay(true)
            remoteSurface.setZOrderMediaOverlay(false)
            binding.mainVideoGridLayout.addUserVideoSurface(safeRemoteUid, remoteSurface, false)
            binding.subVideoGridLayout.addUserVideoSurface(0, localSurface, false)
        }

        gridLayoutMode = !gridLayoutMode
    }

    // プロフィールモーダルを表示
    private fun showUserProfileDialog(meetPeople: MeetPeople) {
        // Shows the partner's profile in a dialog, using the same MeetPeople data as the avatar.
        PartnerProfileInCallAndLiveDialog(meetPeople, mMainActivity).show(parentFragmentManager, "PartnerProfileInCallAndLiveDialog")
    }

}
