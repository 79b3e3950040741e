/*
 * Shows an incoming one-to-one voice call and lets the user accept or decline it through
 * OneToOneCallManager. The caller's name and avatar come from the navigation args. While the
 * fragment is started, it watches the manager's connection state: DISCONNECT returns to the
 * previous screen, and IN_CALL opens the in-call screen. Accept stays disabled until the
 * microphone permission check passes; a denied request ends the call instead. All coroutines run
 * on the main dispatcher under a Job owned by the fragment.
 */
package com.zenterio.call.voice

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.call.OneToOneCallManager
import com.zenterio.call.OutGoingCallFragmentArgs
import com.zenterio.databinding.FragmentInComingVoiceCallBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.ChannelInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.blinking
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.Extension.Companion.isPermittedVideoCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class InComingVoiceCallFragment : BaseFragment(), CoroutineScope {

    private var _binding: FragmentInComingVoiceCallBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val job = Job()
    /**
     * Combining the job with Dispatchers.Main lets launched blocks update views and navigate
     * directly.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private val args: OutGoingCallFragmentArgs by navArgs()

    /**
     * If any requested permission is denied, this shows the settings dialog and ends the call. For
     * example, RECORD_AUDIO mapped to false shows the dialog, and accept stays disabled.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grantStates: Map<String, Boolean> ->
        grantStates.entries.forEach { (_, isGranted) ->
            if (isGranted.not()) {
                CustomAlertDialog.alertToNavigateNotificationSetting(mMainActivity, getString(R.string.permission_setting_mic_text))
                launch { OneToOneCallManager.endInComingCall() }
                // Leaves the whole callback, so the line that enables accept is reached only when
                // every entry is granted.
                return@registerForActivityResult
            }
        }
        binding.acceptCall.isEnabled=true

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launch {
            // Collection stops below STARTED and starts again each time the fragment is started,
            // so state changes are not handled while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                OneToOneCallManager.connectionState.collect { state ->
                    if (state == OneToOneCallManager.ConnectionState.DISCONNECT) {
                        // Puts the manager back into its waiting state before this screen is
                        // popped.
                        OneToOneCallManager.readyToBeCalled()
                        mMainActivity.getNavController().popBackStack()

                    } else if (state == OneToOneCallManager.ConnectionState.IN_CALL) {
                        navigateToInVoiceCallingFragment()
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
        // Registered before the view exists, so pressing back while the call rings goes to the
        // listener below.
        mMainActivity.setOnOnBackPressedListener(onBackPressedListener)
        _binding = FragmentInComingVoiceCallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
        // Runs after the click handlers are set, so accept can be disabled here before the user
        // can press it.
        checkPermission()
    }

    private fun initView() {
        binding.run {
            userNameToSend.text = args.callingInfo.userName
            callingStatus.blinking(1000L, 0L)
            // The same URL feeds both the foreground avatar and the background view.
            val imageUrl = MediaUrlBuilder().urlString(args.callingInfo.avatarId, 1)

            ImageLoader.load(mMainActivity, imageUrl, partnerAvatar)
            ImageLoader.load(
                mMainActivity,
                imageUrl,
                partnerBackgroundAvatarView
            )
        }
    }

    private fun setClick() {
        binding.run {
            endCall.setOnClickListener {
                launch {
                    OneToOneCallManager.endInComingCall()

                }
            }
            acceptCall.setOnClickListener {
                launch{
                    OneToOneCallManager.acceptInComingCall()

                }
            }
        }
    }

    private fun checkPermission() {
        if (isPermittedVideoCall(requireContext())) {
            binding.acceptCall.isEnabled=true
        } else {
            // Accept is re-enabled only by the launcher callback, once every requested permission
            // is granted.
            binding.acceptCall.isEnabled=false
            requestPermissionLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not keep the destroyed view.
        _binding = null
    }

    /**
     * Builds a new ChannelInfo from the caller's channel fields, with RtmManager.appId added, and
     * passes it on with the caller's name, id and avatar.
     */
    fun navigateToInVoiceCallingFragment() {
        mMainActivity.getNavController()
            .navigate(
                InComingVoiceCallFragmentDirections.actionInComingVoiceCallFragmentToInVoiceCallingFragment(
                    ChannelInfo(
                        args.callingInfo.channelInfo.talkTheme,
                        args.callingInfo.channelInfo.rtcChannelToken,
                        args.callingInfo.channelInfo.rtmChannelToken,
                        args.callingInfo.channelInfo.title,
                        args.callingInfo.channelInfo.channelId,
                        RtmManager.appId,
                        args.callingInfo.channelInfo.channelType

                    ),
                    args.callingInfo.userName,
                    args.callingInfo.userId,
                    args.callingInfo.avatarId,
                )
            )
    }

    private val onBackPressedListener: MainActivity.OnBackPressedListener =
        object : MainActivity.OnBackPressedListener {
            override fun onBackPressed() {
                // Only asks the manager to end the call and does not pop the screen itself;
                // leaving is handled by the connection-state collector in onCreate.
                launch {
                    OneToOneCallManager.endInComingCall()
                }
            }
        }
}
