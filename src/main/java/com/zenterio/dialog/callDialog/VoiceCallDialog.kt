/*
 * Shows a user's region, age, name and avatar, and offers to start a voice call, send a voice call
 * request, or cancel. The call button asks MeetPeopleViewModel for a list; when it arrives,
 * CallDialogViewModel checks it against the target user id. From there, canCallFlg leads to
 * initVoiceCall, and failedPermissionCall leads to a microphone permission request whose full
 * grant also reaches initVoiceCall. initVoiceCall checks the point balance, runs the outgoing call
 * executor and dismisses. A navigation listener added in onCreateDialog and removed in onDismiss
 * closes the dialog when the incoming call screen opens.
 */
package com.zenterio.dialog.callDialog

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavController.OnDestinationChangedListener
import androidx.navigation.NavDestination
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.call.OneToOneCallManager.CallType
import com.zenterio.call.OneToOneCallManager.InitOutGoingCallExecutor
import com.zenterio.databinding.DialogVoiceCallBinding
import com.zenterio.home.broadcastCollection.MeetPeopleViewModel
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.CallReqUserInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.UserProfileUtil
import com.zenterio.viewmodel.MessageIOActivityViewModel
import com.zenterio.viewmodel.PointViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutines launched here run in the context passed to from, which initVoiceCall uses through
 * launch.
 */
class VoiceCallDialog : DialogFragment, CoroutineScope {
    private val outGoingCaller: InitOutGoingCallExecutor
    private var _binding: DialogVoiceCallBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateDialog inflates the binding or after
     * onDestroyView clears it.
     */
    private val binging get() = checkNotNull(_binding)
    override val coroutineContext: CoroutineContext
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()
    private val pointViewModel: PointViewModel by activityViewModels()
    private val callDialogInfo: CallDialogInfo
    private val meetPeopleViewModel: MeetPeopleViewModel by viewModels()
    private val callDialogViewModel: CallDialogViewModel by viewModels()
    private val navController: NavController
    private val mainActivity: MainActivity
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED. The first denied permission shows the settings alert,
     * dismisses and stops, so initVoiceCall runs only when every requested permission is granted.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        RequestMultiplePermissions()
    ) { grandStates ->
        for ((_, isGranted) in grandStates) {
            if (!isGranted) {
                CustomAlertDialog.alertToNavigateNotificationSetting(
                    requireActivity(),
                    getString(R.string.permission_setting_mic_text)
                )
                dismiss()
                return@registerForActivityResult
            }
        }
        initVoiceCall()
    }

    // Closes the dialog when an incoming call screen is shown
    private val destinationChangedListener =
        OnDestinationChangedListener { _: NavController, destination: NavDestination, _: Bundle? ->
            if (destination.id == R.id.inComingVideoCallFragment) {
                dismiss()
            }
        }

    /**
     * Private, so instances are built only through from.
     */
    private constructor(
        outGoingCaller: InitOutGoingCallExecutor,
        coroutineContext: CoroutineContext,
        callDialogInfo: CallDialogInfo,
        mainActivity: MainActivity
    ) {
        this.outGoingCaller = outGoingCaller
        this.coroutineContext = coroutineContext
        this.callDialogInfo = callDialogInfo
        this.mainActivity = mainActivity
        // The controller is looked up from the activity once, at construction, and reused for
        // adding and removing the listener.
        navController = Extension.getNavController(mainActivity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogVoiceCallBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(binging.root)
        initView()
        setClick()
        setObserver()
        // Paired with the removal in onDismiss so the listener does not outlive the dialog.
        navController.addOnDestinationChangedListener(destinationChangedListener)
        return dialog
    }

    private fun setObserver() {
        // Null lists are ignored; the pair's first and second values go to verifyCanCall with the
        // target user's id.
        meetPeopleViewModel.liverAndBroadcasterList.observe(this) { list ->
            if (list != null) {
                callDialogViewModel.verifyCanCall(list.first, callDialogInfo.userId, list.second)
            }
        }
        callDialogViewModel.canCallFlg.observe(this) { canCall ->
            if (canCall) {
                initVoiceCall()
            }
        }
        // The emitted value is not read; any emission requests RECORD_AUDIO through the launcher.
        callDialogViewModel.failedPermissionCall.observe(this) {
            requestPermissionLauncher.launch(
                arrayOf(Manifest.permission.RECORD_AUDIO)
            )
        }
        // An alert is shown only when both the event and its contentIfNotHandled are non-null.
        callDialogViewModel.errorMessage.observe(this) { event ->
            event?.contentIfNotHandled?.let { msg ->
                CustomAlertDialog.alertNonFatalError(
                    mainActivity,
                    msg
                )
            }
        }
    }

    private fun initView() {
        binging.region.text =
            UserProfileUtil.parseRegions[callDialogInfo.region.toInt()]
        // For example, an age of 25 is shown as "25歳".
        binging.age.text = "" + callDialogInfo.age + "歳"
        binging.name.text = callDialogInfo.userName
        val profileUrl =
            MediaUrlBuilder().urlString(callDialogInfo.avatarId, 1)
        ImageLoader.load(mainActivity, profileUrl, binging.avatarImage)
    }

    private fun setClick() {
        binging.cancel.setOnClickListener { dismiss() }
        binging.voiceCallButton.setOnClickListener {
            // This does not start the call itself; the fetched list drives the observers in
            // setObserver.
            meetPeopleViewModel.fetchLiverAndBroadCaster(
                CallType.VOICE
            )
        }
        binging.voiceCallRequestButton.setOnClickListener {
            // Dismisses first, then sends the request with the user's id, name and the VOICE type
            // string, and marks the voice call as waiting.
            dismiss()
            messageIOActivityViewModel.proceedSendCallRequest(
                CallReqUserInfo(
                    callDialogInfo.userId,
                    callDialogInfo.userName,
                    CallType.VOICE.string
                )
            )
            messageIOActivityViewModel.updateVoiceCallWaiting()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive; later reads of binging would
        // throw.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Removes the listener so destination changes after dismissal no longer trigger dismiss.
        navController.removeOnDestinationChangedListener(destinationChangedListener)
    }

    private fun initVoiceCall() {
        launch {
            // A voice call needs at least 140 points
            if (pointViewModel.point.value!! < 140) {
                mainActivity.showPurchaseDialog(CallType.VOICE.string + "通話にはポイントが必要です")
                dismiss()
                return@launch
            }
            // The dialog is dismissed only after execute returns.
            outGoingCaller.execute(CallType.VOICE)
            dismiss()
        }
    }

    companion object {
        fun from(
            executor: InitOutGoingCallExecutor,
            coroutineContext: CoroutineContext,
            callDialogInfo: CallDialogInfo,
            activity: MainActivity
        ): VoiceCallDialog {
            // Forwards all four arguments unchanged to the private constructor.
            return VoiceCallDialog(
                executor, coroutineContext, callDialogInfo, activity
            )
        }
    }
}
