/*
 * Runs the screen for an incoming one-to-one video call: it shows the caller's name, a blinking
 * status and the avatar, and lets the user accept or end the call. Accept and end only ask
 * OneToOneCallManager to act. Leaving the screen happens when the manager's connection state
 * changes: DISCONNECT pops back and IN_CALL opens the in-call screen. Accept stays disabled until
 * camera and microphone access is confirmed. A permission denial or a back press ends the call.
 */
package com.zenterio.call.video

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.call.OneToOneCallManager
import com.zenterio.call.OutGoingCallFragmentArgs
import com.zenterio.databinding.FragmentInComingVideoCallBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.ChannelInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class InComingVideoCallFragment : BaseFragment(), CoroutineScope {

    private var _binding: FragmentInComingVideoCallBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Coroutines launched here run on this job with the main dispatcher, so the view and
     * navigation calls inside them happen on the main thread.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private val args: OutGoingCallFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launch {
            // Collection restarts each time the fragment reaches STARTED and is cancelled when it
            // falls below, so navigation is only attempted while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                OneToOneCallManager.connectionState.collect {
                    if (it == OneToOneCallManager.ConnectionState.DISCONNECT) {
                        // Resets the manager before popping back, so a later incoming call can be
                        // received.
                        OneToOneCallManager.readyToBeCalled()
                        Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack()
                    }
                    if (it == OneToOneCallManager.ConnectionState.IN_CALL) {
                        navigateToInVideoCallingFragment()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Routes back presses to the listener below, which ends the call instead of just leaving
        // the screen.
        mMainActivity.setOnOnBackPressedListener(onBackPressedListener)

        _binding = FragmentInComingVideoCallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.userNameToSend.text = args.callingInfo.userName
        Extension.blinking(binding.callingStatus, 1000, 0)

        // One URL serves both the avatar and the background view.
        val url = MediaUrlBuilder().urlString(args.callingInfo.avatarId, 1)
        ImageLoader.load(mMainActivity, url, binding.partnerAvatar)
        ImageLoader.load(mMainActivity, url, binding.partnerBackgroundAvatarView)

        binding.endCall.setOnClickListener {
            // These calls only change the manager's state; the screen reacts to the result through
            // the collector started in onCreate.
            launch { OneToOneCallManager.endInComingCall() }
        }
        binding.acceptCall.setOnClickListener {
            launch { OneToOneCallManager.acceptInComingCall() }
        }

        // When both permissions are already held, accept is enabled at once; otherwise it stays
        // disabled until the request result arrives.
        if (Extension.isPermittedVideoCall(requireContext())){
            binding.acceptCall.isEnabled = true
        } else {
            binding.acceptCall.isEnabled = false
            requestPermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun navigateToInVideoCallingFragment() {
        with(args.callingInfo.channelInfo) {
            // Copies the incoming channel fields into a new ChannelInfo, adding RtmManager.appId
            // alongside them.
            val direction = InComingVideoCallFragmentDirections.actionInComingVideoCallFragmentToInVideoCallingFragment(
                ChannelInfo(
                    talkTheme,
                    rtcChannelToken,
                    rtmChannelToken,
                    title,
                    channelId,
                    RtmManager.appId,
                    channelType
                ),
                args.callingInfo.userId
            )
            Extension.getNavController(mMainActivity as AppCompatActivity).navigate(direction)
        }
    }

    private val onBackPressedListener = object : MainActivity.OnBackPressedListener {
        override fun onBackPressed() {
            launch {
                OneToOneCallManager.endInComingCall()
            }
        }
    }


    /**
     * Registered during property initialization, before the fragment is created, as the Activity
     * Result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permission ->
            for (key in permission.keys) {
                // One denial is enough: for CAMERA granted and RECORD_AUDIO denied, the dialog is
                // shown, the call is ended and accept stays disabled.
                if (permission[key] == false) {
                    val message = getString(R.string.permission_setting_mic_camera_text)
                    CustomAlertDialog.alertToNavigateNotificationSetting(mMainActivity, message)
                    // 権限が許可されなかったら着信を終了する
                    launch { OneToOneCallManager.endInComingCall() }
                    return@registerForActivityResult
                }
            }
            // Reached when no returned entry is false, including an empty result map, because the
            // loop then runs no iterations.
            binding.acceptCall.isEnabled = true
        }

}
