/*
 * Runs the viewer side of a live stream: onCreate takes the channel from the navigation arguments,
 * onCreateView joins its RTM channel, and the RTC event handler adds or removes the streamer's
 * video as the engine reports it. Chat input and the preset one-tap comments are echoed into the
 * local message list and sent over RTM. Point charging starts only when the video grid reports the
 * streamer as displayed; the server is asked to charge at 0 s, at 30 s and then every full minute,
 * and a failed request, a shortage of points or an error code leads back to the broadcast list.
 * Coroutines launched plainly run on the fragment scope, which this class never cancels, while
 * timers and delayed jobs use cancellableContext, which is cancelled in onDestroyView. Many paths
 * leave the screen through popBackToBroadcastCollectionFragment, which ignores calls once the
 * screen is no longer current.
 */
package com.zenterio.live.audience

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.stfalcon.chatkit.commons.ImageLoader
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtc.EventHandler
import com.zenterio.agora.rtc.RtcConfigFragment
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.call.OneToOneCallManager
import com.zenterio.databinding.FragmentAudienceBinding
import com.zenterio.dialog.callDialog.PartnerProfileInCallAndLiveDialog
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.live.presetLiveComment.PresetLiveCommentListAdapter
import com.zenterio.liveChatKit.LiveMessage
import com.zenterio.liveChatKit.LiveMessageInput
import com.zenterio.liveChatKit.LiveMessagesListAdapter
import com.zenterio.liveChatKit.User
import com.zenterio.model.MeetPeople
import com.zenterio.reportCrash.CrashReporter
import com.zenterio.util.Constants
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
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
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Watches a live stream as a viewer, with the RTC setup of the superclass in WATCH_LIVE mode, and
 * acts as its own coroutine scope on the main thread.
 */
class AudienceFragment : RtcConfigFragment(RtcConfigFragment.RtcUsage.WATCH_LIVE), CoroutineScope {
    public override val fragmentTag = "AudienceFragment"

    /**
     * Parent of the fragment's own scope. Nothing here cancels it, so plain launch calls, such as
     * charge requests and the leave message, keep running after the view is destroyed.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * A separate Job for view-bound work, cancelled in onDestroyView. Once cancelled it stays
     * cancelled, so any coroutine launched in it later on the same fragment instance does not run.
     */
    private val cancellableContext = Job() + Dispatchers.Main
    internal val args: AudienceFragmentArgs by navArgs()

    private val pointViewModel: PointViewModel by activityViewModels()
    private val viewModel: AudienceViewModel by viewModels()

    internal var pointTimerJob: Job? = null
    private var reportDisabledVideoJob: Job? = null
    private var notifyPointConsumedJob: Job? = null

    /**
     * Set once the chat list scrolls from a non-zero offset, so that the next ACTION_UP is read as
     * the end of a scroll and not as a tap.
     */
    private var isChatListScroll = false
    private var imageLoader: ImageLoader? = null
    private var messagesAdapter: LiveMessagesListAdapter<LiveMessage>? = null

    private lateinit var presetLiveCommentListAdapter: PresetLiveCommentListAdapter

    private var _binding: FragmentAudienceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; async callbacks test _binding first,
     * because this getter throws while it is null.
     */
    private val binding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Asserted non-null here because loginRtmChannel reads channelInfo!!.channelId from
        // onCreateView.
        channelInfo = args.meetPeople.channelInfo!!
        // Paired with endToWatchLive in onDestroy, so the watching state lasts for the fragment's
        // whole lifetime, not just the view's.
        OneToOneCallManager.startToWatchLive()

        ReproTracker.trackEvent("Watch live as main")

        presetLiveCommentListAdapter = PresetLiveCommentListAdapter(presetLiveCommentClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Joins the chat channel and registers the listener before the view is inflated; the
        // listener is what later starts the point timer.
        loginRtmChannel()
        VideoGridContainer.setStreamerDisplayedListener(streamerDisplayedListener)
        _binding = FragmentAudienceBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMessageListAdapter()
        setLiveView()
        setAvatarImage()
        setMessageViewListener()
        changeDisplayContainerLayout()
        setClick()
        setObserver()
        setPresetLiveCommentAdapter()

        viewModel.loadPresetLiveCommentList()

        // Routes the system back button to the same confirmation dialog as the on-screen back
        // button.
        mMainActivity.setOnOnBackPressedListener(backPressedListener)
    }

    override fun onStart() {
        super.onStart()

        // Leave the live when the RTM channel was lost while in background
        if (isFromBackground && !RtmManager.ChannelHandler.checkRtmChannelAlive()) {
            popBackToBroadcastCollectionFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after the superclass has written to it, so no saved state is passed
        // to a recreated fragment.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The keyboard has to be hidden before _binding is cleared, because it needs the input
        // view.
        Extension.hideKeyBoard(mMainActivity, binding!!.input)
        _binding = null

        VideoGridContainer.setStreamerDisplayedListener(null)

        // Runs on the fragment scope and not on cancellableContext, so the cancel below does not
        // stop it. The leave message is sent while still in the channel, and only then is the
        // channel left.
        launch {
            val userId = args.meetPeople.userId
            RtmManager.ChannelHandler.sendLeaveLiveMessage(userId)
            leaveRtmChannel()
        }

        // Stops the point timer, the frozen-video fallback, the disabled-video report and any
        // pending point-consumption job.
        cancellableContext.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        OneToOneCallManager.endToWatchLive()
    }

    /**
     * Engine callbacks may arrive off the main thread, so each one hands its work to a coroutine
     * instead of touching views directly.
     */
    override val mHandler: EventHandler = object : EventHandler(mStatsManager, mGlobalConfig) {

        // Started while the remote video is frozen, cancelled once it decodes again
        private var forceBackToHomeJob: Job? = null


        override fun onFirstRemoteVideoDecoded(
            uid: Int,
            width: Int,
            height: Int,
            elapsed: Int
        ) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
            launch { renderRemoteUser(uid) }
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            // Uses cancellableContext, so a join that completes after the view has been torn down
            // does nothing.
            launch(cancellableContext) { this@AudienceFragment.onJoinChannelSuccess() }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            launch { removeRemoteUser(uid) }
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
            // 3: remote video frozen
            if (state == 3) {
                // Frozen video (state 3) schedules a return to the list after a wait. Decoding again
                // (state 2) cancels it if it has not run yet. Only the latest job is kept.
                forceBackToHomeJob = launch(cancellableContext) {
                    delay(Constants.WAITING_STREAM_UN_FROZEN_TIME_MILLI)
                    popBackToBroadcastCollectionFragment()
                }
            }

            // 2: remote video decoding
            if (state == 2) {
                forceBackToHomeJob?.cancel()
            }
        }
    }

    private fun setObserver() {
        // Each point update from a charge response reaches the on-screen balance through the
        // shared activity-scoped view model.
        pointViewModel.point.observe(viewLifecycleOwner) {
            binding.pointText.text = it.toString()
        }

        viewModel.presetLiveCommentList.observe(viewLifecycleOwner) {
            presetLiveCommentListAdapter.addSubmitList(it)
        }
    }

    private fun setClick() {
        binding.audienceBackButton.setOnClickListener {
            showExitLiveAlert()
        }

        binding.audienceAvatar.setOnClickListener {
            val person = args.meetPeople
            // Copies the current channelInfo into the argument object, so the profile dialog gets
            // the channel of this live.
            person.channelInfo = channelInfo
            showUserProfileDialog(person)
        }
    }

    private fun setPresetLiveCommentAdapter() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.presetLiveCommentListRecyclerView.layoutManager = layoutManager
        binding.presetLiveCommentListRecyclerView.adapter = presetLiveCommentListAdapter
    }

    private fun startPointTimer() {
        // Counts elapsed time in milliseconds and charges by the duration watched so far. The
        // first charge is sent at duration 0; the loop then starts at 1000, so it charges at
        // 30000, 60000, 120000, 180000 and so on, and it refreshes the timer label every second.
        pointTimerJob = CoroutineScope(cancellableContext).launch {
            val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.JAPAN)
            var timeStamp: Long
            val second = 1000L

            timeStamp = 0L
            reducePointRequest(timeStamp)
            delay(second)
            timeStamp += second

            while (true) {
                // Points are charged at the start, at 30 seconds and then every full minute
                if (timeStamp == 30 * second) reducePointRequest(timeStamp)
                if (timeStamp % (60 * second) == 0L) reducePointRequest(timeStamp)
                // The label is written only while a view exists; the charge checks above run
                // whether or not it does.
                if (_binding != null) binding.timerText.text = simpleDateFormat.format(timeStamp)
                timeStamp += second
                delay(second)
            }
        }
    }

    internal fun startTimerToReportDisabledVideo() {
        // If the streamer has not been displayed within 2 s, a report is sent; streamerDisplayed
        // cancels this job before that can happen.
        reportDisabledVideoJob = CoroutineScope(cancellableContext).launch {
            delay(2000)
            CrashReporter.reportVideoIsNotVisible(fragmentTag)
        }
    }

    private fun changeDisplayContainerLayout() {

        // Tapping the video hides the keyboard and toggles the overlay container between visible
        // and gone.
        binding!!.liveVideoGridLayout.setOnClickListener {
            val textField = binding!!.input.inputEditText
            Extension.hideKeyboard(textField)
            val containerLayout = binding!!.containerLayout
            containerLayout.visibility =
                if (containerLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // Any scroll event with a non-zero old offset marks the gesture as a scroll.
        binding!!.messagesList.setOnScrollChangeListener { _, _, _, _, oldScrollY ->
            if (oldScrollY != 0) isChatListScroll = true
        }

        // The keyboard is hidden on every touch event. ACTION_UP toggles the container only for a
        // plain tap; after a scroll it just clears the flag. The UP event is consumed and all
        // other events are passed on.
        binding!!.messagesList.setOnTouchListener { _, motionEvent ->
            val textField = binding!!.input.inputEditText
            Extension.hideKeyboard(textField)

            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    if (!isChatListScroll) {
                        val containerLayout = binding!!.containerLayout
                        containerLayout.visibility =
                            if (containerLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    } else isChatListScroll = false
                    true
                }
                else -> false
            }
        }
    }

    internal fun popBackToBroadcastCollectionFragment() {
        // Several callers can fire close together, such as frozen video, a failed charge and
        // snackbar callbacks, so the checks below turn every call after the first one into a
        // no-op.
        val navController = Extension.getNavController(mMainActivity as AppCompatActivity)
        val currentDestination = navController.currentDestination ?: return

        // 避免重複呼叫 navigation
        if (currentDestination.id != R.id.audienceFragment) return

        // Pops back to the broadcast list and keeps that list on the stack (inclusive is false).
        navController.popBackStack(R.id.broadcastCollectionFragment, false)
    }

    private fun reducePointRequest(timeStamp: Long) {
        // Runs on the fragment scope, so a request already started completes even if the view goes
        // away. A null or non-JSON result ends the viewing session.
        launch {

            val httpRequest = HttpRequest()

            val resultJson = httpRequest.requestServer(dataJson(timeStamp)) as JSONObject?
            if (resultJson == null) {
                popBackToBroadcastCollectionFragment()
                return@launch
            }
            pointResult(resultJson, timeStamp)
        }
    }

    private fun pointResult(jsonObj: JSONObject, timeStamp: Long) {
        // org.json getInt throws if "code" is missing or not a number.
        val code = jsonObj.getInt("code")

        when (code) {
            0 -> {
                // On success the server returns the remaining balance, which replaces the shown
                // value.
                val point = jsonObj.getJSONObject("data").getInt("point")

                // 更新 UI
                pointViewModel.setPoint(point)

                // Launched in cancellableContext, so the consumption step for this duration is
                // dropped if the view is destroyed first.
                notifyPointConsumedJob = CoroutineScope(cancellableContext).launch {
                    ReproTracker.trackEvent("Consume point in watch live")
                    consumePointsFor(timeStamp)
                }
            }
            70 -> {
                // Not enough points: the snackbar calls back to leave the live. Without a view,
                // the method just returns and the session stays on screen.
                val currentBinding = _binding ?: return
                Extension.callbackSnackBar(currentBinding.snackbarPosition, "ポイント不足により配信視聴を終了します", ::popBackToBroadcastCollectionFragment)
            }
            3 -> {
                // Shows an error dialog asking for a restart, then leaves the live at once.
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, "エラーが発生しました。アプリを再起動してください")
                popBackToBroadcastCollectionFragment()
            }
            else -> {
                // Any other code also ends the viewing session.
                popBackToBroadcastCollectionFragment()
            }
        }
    }

    /**
     * Builds the charge request, for example
     * {"api":"pay_live_chat_point","token":…,"partner_id":…,"duration":30000}, where duration is
     * the elapsed time in milliseconds from the timer.
     */
    private fun dataJson(timeStamp: Long): String {
        return JSONObject().apply {
            put("api", "pay_live_chat_point")
            put("token", PrefManager.token)
            put("partner_id", args.meetPeople.userId)
            put("duration", timeStamp)
        }.toString()
    }

    private fun setLiveView() {

        binding.liveVideoGridLayout.setStatsManager(mStatsManager)

        binding.audienceRelative.setOnClickListener {
            Extension.hideKeyBoard(mMainActivity, it)
        }

        binding.audienceBackButton.setOnClickListener {
            val navController = Extension.getNavController(mMainActivity as AppCompatActivity)
            navController.popBackStack()
        }
    }

    /**
     * Loads the streamer's avatar from the avatar id in the navigation arguments into the header
     * image.
     */
    private fun setAvatarImage() {
        val meetPeople = args.meetPeople
        val avatarId = meetPeople.avatarId

        val urlString = MediaUrlBuilder().urlString(avatarId, 1)

        com.zenterio.image.ImageLoader.load(mMainActivity, urlString, binding!!.audienceAvatar)
    }

    private fun showUserProfileDialog(meetPeople: MeetPeople) {
        val dialog = PartnerProfileInCallAndLiveDialog(meetPeople, mMainActivity as Activity)
        dialog.show(
            parentFragmentManager,
            "PartnerProfileInCallAndLiveDialog"
        )
    }


    private fun setMessageViewListener() {
        binding.input.setInputListener(inputListener)
        binding.input.setTypingListener(typingListener)
    }

    private val inputListener = object : LiveMessageInput.InputListener {
        override fun onSubmit(input: CharSequence?): Boolean {
            // Empty input is refused and nothing is shown or sent. Otherwise the message is added
            // to the local list before it is sent, so the sender sees it at once.
            if (input == null || input.isEmpty()) return false
            addToStart(createLiveMessage(input.toString()))
            sendRtmMessage(input.toString())
            hideOneTapCommentCard()
            return true
        }
    }

    private val typingListener = object : LiveMessageInput.TypingListener {
        override fun onStartTyping() {
            // Typing hides the one-tap comment card for the rest of the session; nothing in this
            // class shows it again.
            launch { hideOneTapCommentCard(); startTypingCoroutine() }
        }

        override fun onStopTyping() {
            launch { stopTypingCoroutine() }
        }
    }

    /** Removes the streamer's video and tells the viewer that the live has ended. */
    internal suspend fun removeRemoteUser(uid: Int): Unit = withContext(Dispatchers.Main) {
        // The video is released on the RTC side even when the view is already gone; only the grid
        // and snackbar steps depend on the binding.
        removeRtcVideo(uid, false)

        if (_binding == null) return@withContext
        binding.liveVideoGridLayout.removeUserVideo(uid, false)

        // The snackbar's callback is what navigates back, so the viewer sees the end notice first.
        Extension.callbackSnackBar(binding.snackbarPosition, "配信が終了しました") {
            popBackToBroadcastCollectionFragment()
        }
    }

    /** Shows the streamer's video. */
    internal suspend fun renderRemoteUser(uid: Int): Unit = withContext(Dispatchers.Main) {
        if (_binding == null) return@withContext
        // Creates the surface for the streamer's uid and puts it into the grid. Adding it is what
        // can lead the grid to fire the streamer-displayed listener.
        val surfaceView = prepareRtcVideo(uid, false)
        binding.liveVideoGridLayout.addUserVideoSurface(uid, surfaceView, false)
    }

    private val backPressedListener = object : MainActivity.OnBackPressedListener {
        override fun onBackPressed() {
            showExitLiveAlert()
        }
    }

    private fun loginRtmChannel() {
        val rtmChannelListener = object : RtmChannelListener {
            override fun onMessageReceived(message: RtmMessage?, fromMember: RtmChannelMember?) {}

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
                // Only the streamer leaving the channel matters here; it stops the point timer so
                // charging ends, while other members leaving are ignored.
                if (member?.userId != args.meetPeople.userId) return
                launch { pointTimerJob?.cancel() }
            }
        }

        launch {
            // Any channel still joined is left first, so joining this one starts clean.
            leaveRtmChannel()
            val joinSuccess = RtmManager.ChannelHandler.joinChannel(
                channelInfo!!.channelId,
                rtmChannelListener
            )

            // A failed join shows a network error, reports it and leaves the live, because chat
            // cannot work without the channel.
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

    internal suspend fun leaveRtmChannel() {
        RtmManager.ChannelHandler.leaveChannel()
    }

    private fun initMessageListAdapter() {
        // A no-op loader, so the message list never loads images.
        imageLoader = ImageLoader { _, _, _ -> }
        val preferences = PrefManager.getPreferences(mContext)

        // The stored user id, or an empty string when none is saved, tells the adapter which
        // messages belong to this user.
        val userId = preferences?.getString("user_id", "")
        messagesAdapter = LiveMessagesListAdapter<LiveMessage>(userId, imageLoader)
        binding.messagesList.setAdapter(messagesAdapter)
    }

    private fun addToStart(message: LiveMessage) {
        messagesAdapter?.addToStart(message, true)
    }

    /**
     * Builds a message for the local list only. Unless isFirst is set, the text is prefixed with
     * the stored user name and a colon and two spaces, for example "name:  hello".
     */
    private fun createLiveMessage(message: String, isFirst: Boolean = false): LiveMessage {

        val preferences = PrefManager.getPreferences(mContext)
        val userName = preferences?.getString("user_name", "")

        val user = User("", "", "", true)

        val usernameMessageLabel = "$userName:  "

        // The entry statement already contains the user's name, so it skips the prefix.
        val finalMessage = if (isFirst) {
            message
        } else {
            usernameMessageLabel + message
        }

        return LiveMessage(
            "",
            user,
            finalMessage
        )
    }

    private fun sendRtmMessage(message: String) {
        launch {
            sendRtmMessageCoroutine(message)
        }
    }

    /**
     * Announces this viewer entering the room: the localized statement with the user's name is
     * shown locally without a prefix and sent over RTM.
     */
    internal fun sendFirstMessage() {
        val preferences = PrefManager.getPreferences(mContext)
        val myName = preferences?.getString("user_name", "")
        val roomEnterStatement =
            MyApplication.appContext.getString(R.string.user_enters_the_room, myName)

        addToStart(createLiveMessage(roomEnterStatement, true))
        sendRtmMessage(roomEnterStatement)
    }

    /**
     * The only confirmed exit path: OK leaves through the guarded pop, and Cancel just closes the
     * dialog.
     */
    private fun showExitLiveAlert() {
        val alertDialog = AlertDialog.Builder(mMainActivity)
            .setMessage("配信視聴を終了しますか？")
            .setPositiveButton("OK") { _, _ ->
                popBackToBroadcastCollectionFragment()
            }
            .setNegativeButton("キャンセル") { _, _ -> }
            .create()

        alertDialog.show()
    }

    /**
     * Hides the preset list, the card and its label together, so none of them is left on screen
     * alone.
     */
    private fun hideOneTapCommentCard() {
        binding.presetLiveCommentListRecyclerView.visibility = View.GONE
        binding.oneTapCommentCard.visibility = View.GONE
        binding.oneTapCommentTextView.visibility = View.GONE
    }

    /**
     * Lazy, so the listener is built on first use in onCreateView, when the fragment can launch
     * coroutines and start its timer.
     */
    private val streamerDisplayedListener: VideoGridContainer.StreamerDisplayedListener by lazy {
        object : VideoGridContainer.StreamerDisplayedListener {
            override fun streamerDisplayed() {
                // Point charging begins only once the streamer is actually on screen, and at the
                // same time the pending disabled-video report is called off.
                startPointTimer()
                reportDisabledVideoJob?.cancel()

                // Tracking is moved to the IO dispatcher to keep it off the main thread.
                launch(Dispatchers.IO) {
                    ReproTracker.trackEvent("Streamer displayed in watch live")
                }
            }
        }
    }

    private val presetLiveCommentClickListener =
        object : PresetLiveCommentListAdapter.ItemClickListener {
            override fun onItemClick(content: String) {
                // Blank preset comments are ignored; anything else is sent, hides the card and is
                // echoed locally with the user-name prefix.
                if (content.isBlank()) return

                ReproTracker.trackEvent("Complete one tap comment in watch live")

                sendRtmMessage(content)
                hideOneTapCommentCard()
                addToStart(createLiveMessage(content))
            }
        }
}
