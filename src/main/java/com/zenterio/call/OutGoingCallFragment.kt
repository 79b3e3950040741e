/*
 * Shows the caller's screen while an outgoing one-to-one call waits to be answered, using
 * navigation arguments that carry the partner and channel details. A coroutine started in onCreate
 * watches OneToOneCallManager's connection state. On IN_CALL it opens the video or voice in-call
 * screen according to the channel type. On DISCONNECT it resets the manager, sends a missed-call
 * message and pops back. The end-call button and the back key only ask the manager to end the
 * call, so leaving this screen always goes through that DISCONNECT branch.
 */
package com.zenterio.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.zenterio.BaseFragment
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.databinding.FragmentOutGoingCallBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.ChannelInfo
import com.zenterio.util.Extension
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.viewmodel.MessageIOActivityViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class OutGoingCallFragment : BaseFragment(), CoroutineScope {

    private var _binding: FragmentOutGoingCallBinding? = null
    /**
     * Non-null access to _binding; it throws if read before onCreateView or after onDestroyView,
     * so use it only while the view exists.
     */
    private val binding: FragmentOutGoingCallBinding
        get() = _binding!!
    /**
     * Coroutines launched from this fragment run on the main thread under job, so UI updates and
     * navigation inside them are allowed.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
    private val job: CompletableJob = Job()
    private val args: OutGoingCallFragmentArgs by navArgs()
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()

    /**
     * Replaces the default back handling: pressing back does not pop this screen directly but ends
     * the call, and the resulting DISCONNECT state then pops it in onCreate's collector.
     */
    private val onBackPressedListener = object : MainActivity.OnBackPressedListener {
        override fun onBackPressed() {
            launch {
                OneToOneCallManager.endCall()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launch {
            // Collection stops when the fragment drops below STARTED and restarts on each start,
            // so navigation never runs while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                OneToOneCallManager.connectionState.collect { state ->
                    if (state == OneToOneCallManager.ConnectionState.IN_CALL) {
                        // A channel type matching neither VIDEO nor VOICE falls through without
                        // navigating, which leaves this screen showing even though the call is
                        // connected.
                        when (args.callingInfo.channelInfo.channelType) {
                            OneToOneCallManager.CallType.VIDEO.type -> navigateToInVideoCallingFragment()
                            OneToOneCallManager.CallType.VOICE.type -> navigateToInVoiceCallingFragment()
                        }
                    }
                    if (state == OneToOneCallManager.ConnectionState.DISCONNECT) {
                        // The call ended before being answered: reset, notify the partner of the missed call and go back
                        OneToOneCallManager.readyToBeCalled()

                        messageIOActivityViewModel.sendAbsenceCallMessage(
                            requireContext(),
                            args.callingInfo.userId
                        )

                        mMainActivity.getNavController().popBackStack()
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
        _binding = FragmentOutGoingCallBinding.inflate(inflater, container, false)
        // Registered on every view creation so the activity routes back presses to this fragment's
        // listener instead of its own handling.
        mMainActivity.setOnOnBackPressedListener(onBackPressedListener)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not retained; binding must not be read after
        // this point.
        _binding = null
    }

    private fun initView() {
        with(binding) {
            userNameToSend.text = args.callingInfo.userName
            Extension.blinking(callingStatus, 1_000L, 0L)
            val avatarUrl = MediaUrlBuilder().urlString(args.callingInfo.avatarId, 1)
            ImageLoader.load(mMainActivity, avatarUrl, partnerAvatar)
            ImageLoader.load(mMainActivity, avatarUrl, partnerBackgroundAvatarView)

            // The status label is picked by call type; any other type keeps the layout's default
            // text.
            when (args.callingInfo.channelInfo.channelType) {
                OneToOneCallManager.CallType.VIDEO.type -> {
                    callingStatus.text = "ビデオ通話  発信中..."
                }

                OneToOneCallManager.CallType.VOICE.type -> {
                    callingStatus.text = "音声通話  発信中..."
                }
            }
        }
    }

    private fun setClick() {
        // Works like the back key: it only requests the end of the call, and navigation away waits
        // for the DISCONNECT state.
        binding.endCall.setOnClickListener {
            launch {
                OneToOneCallManager.endCall()
            }
        }
    }

    private fun navigateToInVideoCallingFragment() {
        with(args.callingInfo.channelInfo) {
            // Rebuilds ChannelInfo from the argument's fields but takes appId from RtmManager
            // instead, so the in-call screen always gets the app-wide id.
            val action =
                OutGoingCallFragmentDirections.actionOutGoingCallFragmentToInVideoCallingFragment(
                    ChannelInfo(
                        talkTheme = this.talkTheme,
                        rtcChannelToken = this.rtcChannelToken,
                        rtmChannelToken = this.rtmChannelToken,
                        title = this.title,
                        channelId = this.channelId,
                        appId = RtmManager.appId,
                        channelType = this.channelType,
                    ),
                    partnerId = args.callingInfo.userId
                )
            mMainActivity.getNavController().navigate(action)
        }
    }

    private fun navigateToInVoiceCallingFragment() {
        with(args.callingInfo.channelInfo) {
            // Builds the same ChannelInfo as the video path, then adds the partner's name and
            // avatar id for the voice screen to display.
            val action =
                OutGoingCallFragmentDirections.actionOutGoingCallFragmentToInVoiceCallingFragment(
                    ChannelInfo(
                        talkTheme = this.talkTheme,
                        rtcChannelToken = this.rtcChannelToken,
                        rtmChannelToken = this.rtmChannelToken,
                        title = this.title,
                        channelId = this.channelId,
                        appId = RtmManager.appId,
                        channelType = this.channelType,
                    ),
                    partnerName = args.callingInfo.userName,
                    partnerId = args.callingInfo.userId,
                    avatarId = args.callingInfo.avatarId
                )
            mMainActivity.getNavController().navigate(action)
        }
    }
}
