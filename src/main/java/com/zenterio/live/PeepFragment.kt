/*
 * Watches a streamer's live as a peep: onCreate takes channelInfo from the navigation argument,
 * then onCreateView joins that channel in RTM before the view exists. The RTC handler shows the
 * streamer's first decoded frame and cancels the wait that would otherwise leave. The video grid's
 * displayed callback starts the point timer, whose server replies can also end the peep. All work
 * runs as coroutines on the main thread under one Job, and they check _binding because the view
 * can go before they run. Every failure path funnels into popBackToBroadcastCollectionFragment,
 * which acts only while this screen is current.
 */
package com.zenterio.live

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.stfalcon.chatkit.commons.ImageLoader
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtc.EventHandler
import com.zenterio.agora.rtc.RtcConfigFragment
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.call.OneToOneCallManager
import com.zenterio.databinding.FragmentPeepBinding
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.liveChatKit.LiveMessage
import com.zenterio.liveChatKit.LiveMessagesListAdapter
import com.zenterio.liveChatKit.User
import com.zenterio.reportCrash.CrashReporter
import com.zenterio.util.Constants
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.Extension.Companion.navController
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.util.UserProfileUtil
import com.zenterio.util.VideoGridContainer
import com.zenterio.viewmodel.PointViewModel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMessage
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Peeps into a streamer's live that someone else is watching as the main viewer. The streamer's
 * video comes over RTC with the audio muted, and the live's chat is shown from the RTM channel,
 * where this viewer is announced with the PEEP role and says nothing else. Points are charged
 * while the streamer is shown, as for the main viewer.
 */
class PeepFragment : RtcConfigFragment(RtcConfigFragment.RtcUsage.WATCH_LIVE), CoroutineScope {
    /**
     * Used as the screen name in crash reports and in their messages.
     */
    override val fragmentTag = "PeepFragment"

    /**
     * Parent of every coroutine launched here without another job; cancelling it in onDestroy
     * stops the ones still running, such as pending point requests.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * meetPeople is the streamer; its userId goes into the RTM role notice, the leave message, the
     * member-left check and the point request.
     */
    private val args: PeepFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so the balance shown here is shared with the activity's other
     * screens.
     */
    private val pointViewModel: PointViewModel by activityViewModels()

    // All three are cancelled when the view goes, and started again with a new view.
    private var pointTimerJob: Job? = null
    private var forceBackToHomeJob: Job? = null
    private var frozenVideoJob: Job? = null

    /**
     * Null until onViewCreated; the RTM callback uses a safe call, so chat lines that arrive
     * earlier are dropped.
     */
    private var messagesAdapter: LiveMessagesListAdapter<LiveMessage>? = null

    /**
     * Non-null only between onCreateView and onDestroyView; coroutines that may outlive the view
     * test _binding before they use binding.
     */
    private var _binding: FragmentPeepBinding? = null
    private val binding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the navigation argument carries no channelInfo, so only a live that has one
        // can be peeped.
        channelInfo = args.meetPeople.channelInfo!!
        // Paired with endToWatchLive in onDestroy.
        OneToOneCallManager.startToWatchLive()

        ReproTracker.trackEvent("Watch live as peep")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before the binding exists, on every new view. It relies on channelInfo, which
        // onCreate set; its coroutine runs later on the main thread.
        loginRtmChannel()
        // Registered with each view and cleared in onDestroyView, so only a live view can start
        // the point timer.
        VideoGridContainer.setStreamerDisplayedListener(streamerDisplayedListener)
        _binding = FragmentPeepBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A peep sees the streamer but does not hear the audio.
        muteRemoteAudio(true)

        // Needs the binding, so it comes after inflation; registerHomeBackJob starts the wait for
        // the stream only once the screen is set up.
        initMessageListAdapter()
        setStreamerInfo()
        setClick()
        setObserver()
        registerHomeBackJob()

        // Replaces the default back action with the same exit dialog as the back button.
        mMainActivity.setOnOnBackPressedListener(backPressedListener)
    }

    override fun onStart() {
        super.onStart()

        // Leave the live when the RTM channel was lost while in background
        if (isFromBackground && !RtmManager.ChannelHandler.checkRtmChannelAlive()) {
            // Pops to the broadcast collection, keeping that screen.
            popBackToBroadcastCollectionFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is restored: a recreated screen starts watching afresh.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared first, so coroutines still queued on the main thread see null and skip their UI
        // work.
        _binding = null

        // Stops the grid from starting a new point timer on a view that is gone.
        VideoGridContainer.setStreamerDisplayedListener(null)
        pointTimerJob?.cancel()
        forceBackToHomeJob?.cancel()
        frozenVideoJob?.cancel()

        // NonCancellable takes the coroutine out of job, so the leave message and the channel
        // leave still run after onDestroy cancels job. Sending comes before leaving, while the
        // channel can still carry the message.
        launch(NonCancellable) {
            RtmManager.ChannelHandler.sendLeaveLiveMessage(args.meetPeople.userId)
            RtmManager.ChannelHandler.leaveChannel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every remaining coroutine of this scope, including point requests still waiting
        // for a reply.
        job.cancel()
        OneToOneCallManager.endToWatchLive()
    }

    /**
     * Each callback passes its work to a coroutine of this scope, so the UI and job state are
     * touched only on the main thread.
     */
    override val mHandler: EventHandler = object : EventHandler(mStatsManager, mGlobalConfig) {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            // Runs once RTC has joined, so the role notice follows a live connection.
            launch { notifyChannelJoinedAsPeep() }
        }

        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
            launch { renderRemoteUser(uid) }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            launch { removeRemoteUser(uid) }
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
            // Video frozen longer than the un-frozen wait ends the peep; decoding again in time
            // cancels that.
            launch {
                if (state == io.agora.rtc.Constants.REMOTE_VIDEO_STATE_FROZEN) {
                    // A freeze after the view is gone starts no wait.
                    if (_binding == null) return@launch
                    // A repeated FROZEN state restarts the wait instead of running two timers.
                    frozenVideoJob?.cancel()
                    frozenVideoJob = launch {
                        delay(Constants.WAITING_STREAM_UN_FROZEN_TIME_MILLI)
                        CustomAlertDialog.alertNonFatalError(
                            mMainActivity as Activity,
                            "ネットワーク接続にエラーが発生しました。通信環境をお確かめください。"
                        )
                        popBackToBroadcastCollectionFragment()
                    }
                }
                // Decoding again before the wait ends cancels the pending exit.
                if (state == io.agora.rtc.Constants.REMOTE_VIDEO_STATE_DECODING) {
                    frozenVideoJob?.cancel()
                }
            }
        }
    }

    private fun setStreamerInfo() {
        val meetPeople = args.meetPeople
        binding.apply {
            userProfileNamePeep.text = meetPeople.userName
            userProfileAgePeep.text = getString(R.string.age, meetPeople.age)
            // The region string is parsed to an Int and used as the key into parseRegions.
            userProfileRegionPeep.text = UserProfileUtil.parseRegions[meetPeople.region.toInt()]
            interestTextPeep.text = UserProfileUtil.getInterest(meetPeople.interests)
            userProfileAboutPeep.text = UserProfileUtil.getAbout(meetPeople.about)

            val urlString = MediaUrlBuilder().urlString(meetPeople.avatarId, 1)
            com.zenterio.image.ImageLoader.load(mMainActivity, urlString, peepAvatar)

            // The grid takes the same stats manager that the RTC handler was built with.
            liveVideoGridLayout.setStatsManager(mStatsManager)
        }
    }

    private fun setClick() {
        binding.audienceBackButton.setOnClickListener {
            showExitPeepAlert()
        }
        binding.actionAvatarView.setOnClickListener {
            navigateToUserProfileFragment()
        }
        // Tapping the video shows or hides the streamer's profile card.
        binding.liveVideoGridLayout.setOnClickListener {
            binding.userInfoCardPeep.apply {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }

    private fun setObserver() {
        // Tied to viewLifecycleOwner, so updates stop with the view and binding is not used after
        // it is cleared.
        pointViewModel.point.observe(viewLifecycleOwner) {
            binding.pointText.text = it.toString()
        }
    }

    /**
     * Leaves when the streamer is not shown within the peep wait of joining.
     */
    private fun registerHomeBackJob() {
        // Cancelled by renderRemoteUser when the first frame is decoded, or by onDestroyView;
        // otherwise it reports, alerts and leaves.
        forceBackToHomeJob = launch {
            delay(Constants.WAITING_STREAM_TIME_MILLI_FOR_PEEP)
            CrashReporter.reportVideoIsNotVisible(fragmentTag)
            CustomAlertDialog.alertNonFatalError(
                mMainActivity,
                "${args.meetPeople.userName}さんの配信を表示できませんでした"
            )
            popBackToBroadcastCollectionFragment()
        }
    }

    private fun initMessageListAdapter() {
        // The user's id lets the adapter tell own lines apart; it is null when no preferences are
        // available.
        val userId = PrefManager.getPreferences(mContext)?.getString("user_id", "")
        // The loader does nothing, so chat rows show text only.
        messagesAdapter = LiveMessagesListAdapter<LiveMessage>(userId, ImageLoader { _, _, _ -> })
        binding.messagesList.setAdapter(messagesAdapter)
    }

    private fun loginRtmChannel() {
        val rtmChannelListener = object : RtmChannelListener {
            // Shows the live's chat comments as "name:  text", like the main viewer's own lines.
            override fun onMessageReceived(message: RtmMessage?, fromMember: RtmChannelMember?) {
                // Messages with no text are ignored.
                val text = message?.text ?: return
                try {
                    val json = JSONObject(text)
                    // Only chat-type messages are shown; role notices and other RTM traffic are
                    // skipped. For example, sender_name "A" and text "hi" give the line "A:  hi".
                    if (json.optString("message_type") != RtmManager.ChannelHandler.MessageType.RTM_CHAT.s) return
                    val line = json.optString("sender_name") + ":  " + json.optString("text")
                    launch {
                        // Posted to the main thread; new lines go to the start of the list.
                        messagesAdapter?.addToStart(LiveMessage("", User("", "", "", true), line), true)
                    }
                } catch (e: JSONException) {
                    // Not a chat message of the live.
                }
            }

            override fun onImageMessageReceived(
                rtmImageMessage: RtmImageMessage?,
                rtmChannelMember: RtmChannelMember?
            ) {
            }

            override fun onFileMessageReceived(
                rtmFileMessage: RtmFileMessage?,
                rtmChannelMember: RtmChannelMember?
            ) {
            }

            override fun onMemberCountUpdated(memberCount: Int) {}

            override fun onAttributesUpdated(members: MutableList<RtmChannelAttribute>?) {}

            override fun onMemberJoined(member: RtmChannelMember?) {}

            override fun onMemberLeft(member: RtmChannelMember?) {
                // Only the streamer leaving stops the point timer.
                if (member?.userId != args.meetPeople.userId) return
                // Charging stops; removeRemoteUser also stops it when RTC reports the streamer
                // offline.
                launch { pointTimerJob?.cancel() }
            }
        }

        launch {
            // Any channel the manager is in is left first, so the join starts from no membership.
            RtmManager.ChannelHandler.leaveChannel()
            val joinSuccess = RtmManager.ChannelHandler.joinChannel(
                channelInfo!!.channelId,
                rtmChannelListener
            )

            // A failed join leaves at once, since no chat or role notice could follow.
            if (!joinSuccess) {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity as Activity,
                    "ネットワークエラーが発生しました。通信環境をお確かめください。"
                )
                CrashReporter.reportFailedToSendRtmMessage("$fragmentTag failed to joinChannel.")
                popBackToBroadcastCollectionFragment()
            }
        }
    }

    private suspend fun notifyChannelJoinedAsPeep() {
        // Announces this user in the channel as a peep of the streamer given by userId.
        val sent = RtmManager.ChannelHandler.notifyChannelJoinedAs(
            RtmManager.ChannelHandler.Role.PEEP,
            args.meetPeople.userId
        )
        // Without the notice the peep cannot go on, so the user is told to restart and the screen
        // leaves.
        if (!sent) {
            CrashReporter.reportFailedToSendRtmMessage("$fragmentTag failed to notifyChannelJoinedAsPeep.")
            Toast.makeText(
                mContext.applicationContext,
                "視聴を開始できませんでした。アプリを再起動してください。",
                Toast.LENGTH_LONG
            ).show()
            popBackToBroadcastCollectionFragment()
        }
    }

    /** Shows the streamer's video. */
    internal suspend fun renderRemoteUser(uid: Int): Unit = withContext(Dispatchers.Main) {
        // A frame decoded after the view is gone is not rendered.
        if (_binding == null) return@withContext
        // The stream has arrived, so the leave-if-not-shown timer is no longer needed.
        forceBackToHomeJob?.cancel()
        val surfaceView = prepareRtcVideo(uid, false)
        binding.liveVideoGridLayout.addUserVideoSurface(uid, surfaceView, false)
    }

    /** Removes the streamer's video and tells the viewer that the live has ended. */
    internal suspend fun removeRemoteUser(uid: Int): Unit = withContext(Dispatchers.Main) {
        // The RTC video is released and charging stopped before the view check, so this cleanup
        // happens even without a view.
        removeRtcVideo(uid, false)
        pointTimerJob?.cancel()

        if (_binding == null) return@withContext
        binding.liveVideoGridLayout.removeUserVideo(uid, false)

        // Leaving waits for the snackbar callback instead of happening at once.
        Extension.callbackSnackBar(binding.snackbarPosition, "配信が終了しました") {
            popBackToBroadcastCollectionFragment()
        }
    }

    /**
     * Charges at 0 s, 30 s, then every whole minute, as for the main viewer; the label shows the
     * time watched.
     */
    private fun startPointTimer() {
        // A second displayed callback restarts the timer instead of running two.
        pointTimerJob?.cancel()
        pointTimerJob = launch {
            // Formats the elapsed milliseconds as minutes and seconds; 61000 is shown as "01:01".
            val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.JAPAN)
            val second = 1000L
            var timeStamp = 0L

            // The first charge is made at 0 before any wait.
            reducePointRequest(timeStamp)
            delay(second)
            timeStamp += second

            while (true) {
                // 30000 is not a multiple of 60000, so the two checks never charge twice in one
                // tick. Trace: charges at 0, 30000, 60000 and 120000.
                if (timeStamp == 30 * second) reducePointRequest(timeStamp)
                if (timeStamp % (60 * second) == 0L) reducePointRequest(timeStamp)
                // The job is cancelled in onDestroyView, but the label is still written only while
                // a view exists.
                if (_binding != null) binding.timerText.text = simpleDateFormat.format(timeStamp)
                timeStamp += second
                delay(second)
            }
        }
    }

    private fun reducePointRequest(timeStamp: Long) {
        // Each charge has its own coroutine, so waiting for the server does not hold up the
        // one-second loop.
        launch {
            // A null reply ends the peep rather than letting the stream continue unpaid.
            val resultJson = HttpRequest().requestServer(dataJson(timeStamp))
            if (resultJson == null) {
                popBackToBroadcastCollectionFragment()
                return@launch
            }
            pointResult(resultJson)
        }
    }

    /**
     * 0 updates the balance. 70 shows a snackbar about running out of points and leaves from its
     * callback. 3 shows a restart-the-app error and leaves. Any other code leaves.
     */
    private fun pointResult(jsonObj: JSONObject) {
        when (jsonObj.getInt("code")) {
            // Code 0 carries the new balance in data.point, which the shared view model passes on
            // to every observer.
            0 -> pointViewModel.setPoint(jsonObj.getJSONObject("data").getInt("point"))
            70 -> {
                // Without a view no snackbar can be shown, and the callback that would leave is
                // never set.
                if (_binding == null) return
                Extension.callbackSnackBar(binding.snackbarPosition, "ポイント不足により配信視聴を終了します", ::popBackToBroadcastCollectionFragment)
            }
            3 -> {
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, "エラーが発生しました。アプリを再起動してください")
                popBackToBroadcastCollectionFragment()
            }
            else -> popBackToBroadcastCollectionFragment()
        }
    }

    private fun dataJson(timeStamp: Long): String {
        // duration is the elapsed time in milliseconds, e.g. 30000 for the half-minute charge.
        return JSONObject().apply {
            put("api", "pay_live_chat_point")
            put("token", PrefManager.token)
            // The streamer's userId names who the points are paid for.
            put("partner_id", args.meetPeople.userId)
            put("duration", timeStamp)
        }.toString()
    }

    private fun navigateToUserProfileFragment() {
        // Opens the streamer's profile on top of this screen, passing the same meetPeople.
        val navController = mMainActivity.navController
        // Only from this screen, so a double tap does not navigate twice.
        if (navController.currentDestination?.id != R.id.peepFragment) return
        navController.navigate(PeepFragmentDirections.actionPeepFragmentToUserProfileFragment(args.meetPeople))
    }

    /**
     * Several paths can call this (stream end, frozen video, failed join, point errors). The
     * destination check makes only the first one pop while this screen is current.
     */
    internal fun popBackToBroadcastCollectionFragment() {
        val navController = mMainActivity.navController
        // Without a current destination there is nothing to pop.
        val currentDestination = navController.currentDestination ?: return
        if (currentDestination.id != R.id.peepFragment) return
        // false keeps the broadcast collection screen, and every screen above it is removed.
        navController.popBackStack(R.id.broadcastCollectionFragment, false)
    }

    private fun showExitPeepAlert() {
        // Built afresh on each call; cancel only closes the dialog.
        val alertDialog = AlertDialog.Builder(mMainActivity)
            .setMessage("配信視聴を終了しますか？")
            .setPositiveButton("OK") { _, _ ->
                val navController = mMainActivity.navController
                // A plain pop returns to the previous screen, not to the broadcast collection, and
                // only while this screen is current.
                if (navController.currentDestination?.id == R.id.peepFragment) navController.popBackStack()
            }
            .setNegativeButton("キャンセル") { _, _ -> }
            .create()

        alertDialog.show()
    }

    /**
     * Set in onViewCreated, so a back press opens the same exit dialog as the back button.
     */
    private val backPressedListener = object : MainActivity.OnBackPressedListener {
        override fun onBackPressed() {
            showExitPeepAlert()
        }
    }

    /**
     * The grid calls it when the streamer's video appears, which starts charging.
     */
    private val streamerDisplayedListener = object : VideoGridContainer.StreamerDisplayedListener {
        override fun streamerDisplayed() {
            // Charging starts only once the streamer's video is shown, not when the channel is
            // joined.
            startPointTimer()
        }
    }
}
