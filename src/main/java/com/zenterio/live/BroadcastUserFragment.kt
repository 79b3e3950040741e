/*
 * Shows a broadcaster's live video in watch-only mode and lets the viewer ask that broadcaster to
 * start a one-to-one live. The RTC join comes through the base class and the RTM channel join
 * happens here; each successful step bumps a shared counter, and the call card appears only once
 * both steps are done and the remote video is decoding. A tap on the card sends a live-start
 * request over RTM. A "callAccepted" message then opens the audience screen, or returns home if it
 * was meant for another user. A two-second timer also returns home unless remote video is rendered
 * first.
 */
package com.zenterio.live

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.get
import androidx.navigation.fragment.navArgs
import com.zenterio.R
import com.zenterio.agora.rtc.EventHandler
import com.zenterio.agora.rtc.RtcConfigFragment
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.call.OneToOneCallManager
import com.zenterio.databinding.FragmentBroadcastUserBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.MeetPeople
import com.zenterio.screenConfigStore.ScreenConfigStore
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.navController
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.util.defaultWaitingMessageList
import com.zenterio.viewmodel.PointViewModel
import io.agora.rtc.Constants
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * Also the CoroutineScope for its own callbacks, so each plain launch here runs on the main thread
 * and ends when job is cancelled.
 */
class BroadcastUserFragment: RtcConfigFragment(RtcUsage.WATCH_LIVE),
    CoroutineScope,
    View.OnClickListener
{
    // Parent of every coroutine started with a bare launch; cancelled in onDestroy.
    private val job = Job()

    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    companion object {
        /**
         * The initial value 0 of videoConnectionState equals CONNECTION_FROZEN, so the video
         * counts as not decoding until a DECODING state arrives.
         */
        private const val CONNECTION_FROZEN = 0
        private const val CONNECTION_DECODING = 1
        /**
         * Counter targets for rtmInitializedState: 0 after a reset, 2 once both the RTM join and
         * the RTC-join notification have succeeded.
         */
        private const val NONE_INITIALIZED_RTM = 0
        private const val INITIALIZED_RTM_COMPLETED = 2
    }

    override val fragmentTag = "BroadcastUserFragment"

    // The two-second return-home timer; renderRemoteUser and onDestroy cancel it.
    private var forceBackToHomeJob: Job? = null

    private val args: BroadcastUserFragmentArgs by navArgs()

    private var _binding: FragmentBroadcastUserBinding? = null

    // Valid only between onCreateView and onDestroyView; coroutines that may run outside that
    // window check _binding for null first.
    private val binding get() = _binding!!

    private val pointViewModel by activityViewModels<PointViewModel>()

    // Keeps the initialization error toast to one per fragment instance, even if both
    // initialization paths fail.
    private var isAlreadyAlertedError = false

    // Set while a live-start request is pending or after it succeeds; while set, the broadcaster
    // going offline does not pop this screen.
    private var isRequestedToStartLive = false

    // Volatile because the handler callback reads it directly, outside the main-thread coroutines
    // that write it.
    @Volatile
    private var rtmInitializedState = 0

    // Written directly inside onRemoteVideoStateChanged and read by proceedInitializing on the
    // main thread.
    @Volatile
    private var videoConnectionState = 0

    // Set by the first "callAccepted" message, so any later one is ignored.
    private var isToStartLive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails at once if the navigation argument has no channel info, because later RTM calls
        // use channelInfo!! unchecked.
        channelInfo = args.meetPeople.channelInfo!!

        backgroundLivable = false
        // Paired with endToWatchLive in onDestroy.
        OneToOneCallManager.startToWatchLive()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBroadcastUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Remote audio stays muted on this preview screen.
        muteRemoteAudio(true)

        loginRtmChannel()

        setBroadcasterInfo()

        // Starts the timer after the view exists; if no remote video is rendered within 2000 ms,
        // the user is sent home.
        registerHomeBackJob()

        binding.videoCallCard.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.actionAvatarView.setOnClickListener(this)
        binding.liveVideoGridLayout.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()

        launch {
            // isFromBackground is provided by the base class; when it is set on start, the screen
            // goes straight back to the collection screen.
            if (isFromBackground) {
                popBackToBroadcastCollectionFragment()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // NonCancellable, so the leave still runs when onDestroy cancels the job before it starts.
        launch(NonCancellable) {
            resetInitializing()
            leaveRtmChannel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        forceBackToHomeJob?.cancel()
        // jobToInitialize is not a child of job, so it has to be cancelled on its own.
        jobToInitialize.cancel()
        job.cancel()
        OneToOneCallManager.endToWatchLive()
    }

    private fun showBuyPointAlert() {
        val dialog = AlertDialog.Builder(mMainActivity)
            .setTitle("ポイント不足")
            .setMessage("ポイント不足により入室ができません")
            .setPositiveButton("ポイントを購入する") { _, _ ->
                navigateToBuyPointFragment()
            }
            .setNegativeButton("今は買わない") { _, _ -> }
            .create()
        dialog.show()
    }

    private fun registerHomeBackJob() {
        forceBackToHomeJob = launch {
            // 2秒間以上接続されない場合,その旨を表示してホーム画面に戻る
            delay(2000)
            // The timer does nothing if the user has already moved to another screen.
            val currentDestination = mMainActivity.navController.currentDestination ?: return@launch
            if (currentDestination.id != R.id.broadcastUserFragment) return@launch

            val message = "${args.meetPeople.userName}さんは配信中です"
            CustomAlertDialog.alertNonFatalError(mMainActivity, message)
            // ホーム画面に戻る
            popBackToBroadcastCollectionFragment()
        }
    }

    private fun setBroadcasterInfo() {
        binding.apply {
            topName.text = args.meetPeople.userName
            topAge.text = getString(R.string.age, args.meetPeople.age)
            val imageUrl = MediaUrlBuilder().urlString(args.meetPeople.avatarId, 1)
            ImageLoader.load(mMainActivity, imageUrl, binding.audienceAvatar)

            // Uses the broadcaster's own waiting message only when peeping is allowed and the
            // message is not blank; otherwise it picks a random default.
            waitMessage.text = if (ScreenConfigStore.canPeep() && args.meetPeople.waitingMessage.isNotBlank()) {
                args.meetPeople.waitingMessage
            } else {
                defaultWaitingMessageList.random()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.video_call_card -> {
                val currentPoint = pointViewModel.point.value!!
                // 100 points are needed to send the request; with 80 the purchase alert appears,
                // with 150 the request is sent.
                if (currentPoint.toInt() < 100) {
                    showBuyPointAlert()
                } else {
                    // The broadcaster layout is hidden while the live start request is pending;
                    // renderRemoteUser or a failed request makes it visible again.
                    binding.broadcastUserLayout.visibility = View.INVISIBLE

                    requestChannelInfo()
                }
            }
            R.id.close_button -> {
                mMainActivity.navController.popBackStack()
            }
            R.id.action_avatar_view -> {
                navigateToUserProfileFragment()
            }
            R.id.live_video_grid_layout -> {
                // Tapping the video toggles the overlay container between VISIBLE and GONE.
                binding.containerView.apply {
                    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
        }
    }

    // RTC callbacks are not tied to the view lifecycle, so each UI change they cause goes through
    // a launch and a _binding check.
    override val mHandler: EventHandler = object: EventHandler(mStatsManager, mGlobalConfig) {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            // Runs under jobToInitialize rather than job; it still uses the scope's main
            // dispatcher. A successful notification counts as one of the two initialization steps.
            launch(jobToInitialize) {
                val isSucceeded = RtmManager.ChannelHandler.notifyChannelJoinedAs(
                    RtmManager.ChannelHandler.Role.MAIN, args.meetPeople.userId
                )

                if (isSucceeded) proceedInitializing()
                if (!isSucceeded) alertErrorInInitializing()
            }
        }

        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
            launch {
                renderRemoteUser(uid)
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            launch {
                removeRemoteUser(uid)
            }
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed)

            // A frozen stream hides the call card at once, whatever the initialization state.
            if (state == Constants.REMOTE_VIDEO_STATE_FROZEN) {
                videoConnectionState = CONNECTION_FROZEN
                launch {
                    if (_binding == null) return@launch
                    binding.videoCallCard.visibility = View.INVISIBLE
                }
            }

            if (state == Constants.REMOTE_VIDEO_STATE_DECODING) {
                videoConnectionState = CONNECTION_DECODING
                // Covers the case where both RTM steps finished before decoding began; the reverse
                // order is handled in proceedInitializing.
                if (rtmInitializedState == INITIALIZED_RTM_COMPLETED) {
                    launch {
                        if (_binding == null) return@launch
                        binding.videoCallCard.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    internal suspend fun renderRemoteUser(uid: Int) {
        withContext(Dispatchers.Main) {
            // The view may already be gone, so the remote surface is then not attached and the
            // timer is not cancelled.
            if (_binding == null) return@withContext
            binding.broadcastUserLayout.visibility = View.VISIBLE
            binding.broadcastWaitingProgress.visibility = View.GONE

            // 映像を受け取れたのでホーム画面に戻るJobを止める
            forceBackToHomeJob?.cancel()

            val localSurfaceView = prepareRtcVideo(uid, false)
            binding.liveVideoGridLayout.addUserVideoSurface(uid, localSurfaceView, false)
        }
        // Event tracking is moved off the main thread once the UI work is done.
        withContext(Dispatchers.IO) {
            ReproTracker.trackEvent("Open waiting live page")
        }
    }

    internal suspend fun removeRemoteUser(uid: Int) {
        // ライブ開始をリクエスト済みの場合は何もしない
        if (isRequestedToStartLive) return

        // Sets the counter to 0 and hides the call card before the screen leaves.
        resetInitializing()

        withContext(Dispatchers.Main) {
            // Called before the binding check so the RTC video is removed even when the view no
            // longer exists.
            removeRtcVideo(uid, false)
            if (_binding == null) return@withContext
            binding.liveVideoGridLayout.removeUserVideo(uid, false)

            // ホーム画面に戻る
            popBackToBroadcastCollectionFragment()
        }
    }

    // Separate parent for the two initialization coroutines.
    private val jobToInitialize = Job()

    private fun loginRtmChannel() {
        val listener = object : RtmChannelListener {
            override fun onMemberCountUpdated(count: Int) {}

            override fun onAttributesUpdated(list: List<RtmChannelAttribute>) {}

            override fun onMessageReceived(message: RtmMessage, fromMember: RtmChannelMember) {
                // Each message is parsed as JSON, and the nested JSON string under "text" is
                // parsed before the message type is looked at.
                val jsonObject = JSONObject(message.text)
                val body = JSONObject(jsonObject.getString("text"))

                val messageType = jsonObject.get("message_type") as String

                when (messageType) {
                    "callAccepted" -> {
                        if (isToStartLive) return
                        isToStartLive = true

                        // The stored user id is compared with the message's receiver_id to tell
                        // whether this viewer was accepted.
                        val myId = PrefManager.getPreferencesString(mContext, "user_id")
                        val callerId = jsonObject.get("receiver_id") as String
                        // 自分宛てでない場合は他のユーザーが視聴を開始した
                        if (myId != callerId) {
                            otherStartsLive()
                            return
                        }

                        // The nested "text" object describes the live session and is passed to the
                        // audience screen.
                        val meetPeople = MeetPeople().singleBroadcastJsonToNewInstance(body)

                        navigateToAudienceFragment(meetPeople)
                    }
                }
            }

            override fun onImageMessageReceived(
                rtmImageMessage: RtmImageMessage,
                rtmChannelMember: RtmChannelMember
            ) {}

            override fun onFileMessageReceived(
                rtmFileMessage: RtmFileMessage,
                rtmChannelMember: RtmChannelMember
            ) {}

            override fun onMemberJoined(member: RtmChannelMember) {}

            override fun onMemberLeft(member: RtmChannelMember) {}
        }

        launch(jobToInitialize) {
            // Joining the RTM channel is the other initialization step; success increments the
            // counter, failure shows the one-time toast.
            val isSucceeded = RtmManager.ChannelHandler.joinChannel(channelInfo!!.channelId, listener)

            if (isSucceeded) proceedInitializing()
            if (!isSucceeded) alertErrorInInitializing()
        }
    }

    private suspend fun leaveRtmChannel() {
        RtmManager.ChannelHandler.leaveChannel()
    }

    // 通話ボタンを押したら,配信者にライブ開始をリクエストする
    // 配信者のuserIdを渡す
    private fun requestChannelInfo() {
        launch {
            // Set before the request is awaited, so an offline event during the request does not
            // pop the screen.
            isRequestedToStartLive = true
            if (_binding != null) {
                // Stops repeated requests while one is pending; restored only on failure.
                binding.videoCallCard.isClickable = false
            }
            val isSucceeded = RtmManager.ChannelHandler.requestToStartLive(
                args.meetPeople.userId
            )

            // リクエストに失敗した時の処理
            if (!isSucceeded) {
                isRequestedToStartLive = false
                if (_binding != null) {
                    binding.videoCallCard.isClickable = true
                    binding.broadcastUserLayout.visibility = View.VISIBLE
                }
                val errMessage = "チャンネル情報取得エラーが発生しました。もう一度お試しください"

                android.widget.Toast.makeText(
                    mContext.applicationContext,
                    errMessage,
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // ユーザー詳細画面へ遷移
    private fun navigateToUserProfileFragment() {
        val action = BroadcastUserFragmentDirections
            .actionBroadcastUserFragmentToUserProfileFragment(
            args.meetPeople
        )

        val navController = mMainActivity.navController
        // Navigating from a destination that lacks this action throws, so the action runs only
        // while this fragment is the current destination.
        if (navController.currentDestination == navController.graph[R.id.broadcastUserFragment]) {
            navController.navigate(action)
        }
    }

    // ポイント購入画面へ遷移する
    private fun navigateToBuyPointFragment() {
        val action = BroadcastUserFragmentDirections
            .actionBroadcastUserFragmentToBuyPointFragment()

        mMainActivity.navController.navigate(action)
    }

    // オーディエンスに遷移する
    private fun navigateToAudienceFragment(meetPeople: MeetPeople) {
        // Runs as a main-thread coroutine because it is called from the RTM listener callback.
        launch {
            val action = BroadcastUserFragmentDirections
                .actionBroadcastUserFragmentToAudienceFragment(meetPeople)
            mMainActivity.navController.navigate(action)
        }
    }

    internal fun popBackToBroadcastCollectionFragment() {
        // ホーム画面に戻る
        val navController = mMainActivity.navController
        // The timer, offline handling, background return and other-user notice can all call this;
        // after the first pop the destination check turns later calls into no-ops.
        val currentDestination = navController.currentDestination ?: return
        if (currentDestination.id != R.id.broadcastUserFragment) return
        // Pops down to the collection screen and keeps it on the stack.
        navController.popBackStack(R.id.broadcastCollectionFragment, false)
    }

    private fun otherStartsLive() {
        launch {
            CustomAlertDialog.noticeRtmLiveAlert(mMainActivity, "他のユーザーが視聴を開始しました")
            popBackToBroadcastCollectionFragment()
        }
    }

    // RTMの初期化が完了した状態と、ビデオストリームがデコードで読み込める状態
    // の両方が揃ったら,callCardを上に出す
    internal suspend fun proceedInitializing() {
        return withContext(Dispatchers.Main) {
            // Incremented on the main thread before the binding check, so the count stays right
            // without a view. For example, RTM join gives 1, the RTC notification gives 2, and the
            // card shows if the video is already decoding.
            rtmInitializedState++
            if (_binding == null) return@withContext
            if (rtmInitializedState == INITIALIZED_RTM_COMPLETED && videoConnectionState == CONNECTION_DECODING) {
                binding.videoCallCard.visibility = View.VISIBLE
            }
        }
    }

    private suspend fun resetInitializing() {
        return withContext(Dispatchers.Main) {
            // Also called from onPause, so coming back to this instance needs both steps to
            // succeed again before the card can reappear.
            rtmInitializedState = NONE_INITIALIZED_RTM
            if (_binding == null) return@withContext
            binding.videoCallCard.visibility = View.INVISIBLE
        }
    }

    internal fun alertErrorInInitializing() {
        // The flag is never reset, so only the first failure gets a toast.
        if (isAlreadyAlertedError) return
        isAlreadyAlertedError = true

        val message = "エラーが発生したため、ホーム画面からもう一度お試しください。"

        android.widget.Toast.makeText(
            mContext.applicationContext,
            message,
            android.widget.Toast.LENGTH_SHORT
        ).show()
    }
}
