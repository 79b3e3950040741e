/*
 * Shows a call dialog with a target user's region, age, name and avatar, and lets the caller
 * either place a voice or video call now or send a call request. A direct call goes from a button
 * that stores the call type and fetches a list pair, through verifyCanCall, to canCallFlg, and
 * then to verifyCallType. That step checks the point balance before running the outgoing call
 * executor. A separate permission flow asks for camera and microphone access, and a navigation
 * listener, added in onCreateDialog and removed in onDismiss, closes the dialog when the incoming
 * video call screen opens.
 */
package com.zenterio.dialog.callDialog

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.call.OneToOneCallManager
import com.zenterio.databinding.DialogCallBinding
import com.zenterio.home.broadcastCollection.MeetPeopleViewModel
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.CallReqUserInfo
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.UserProfileUtil
import com.zenterio.viewmodel.MessageIOActivityViewModel
import com.zenterio.viewmodel.PointViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Instances come only from from, because the constructor is private; the given coroutineContext
 * makes this dialog its own CoroutineScope for the launch calls below.
 */
class CallDialog private constructor(
    private val outGoingCaller: OneToOneCallManager.InitOutGoingCallExecutor,
    override val coroutineContext: CoroutineContext,
    private val callDialogInfo: CallDialogInfo,
    private val mainActivity: MainActivity
) : DialogFragment(), CoroutineScope {

    companion object {
        fun from(
            executor: OneToOneCallManager.InitOutGoingCallExecutor,
            coroutineContext: CoroutineContext,
            callDialogInfo: CallDialogInfo,
            activity: MainActivity
        ) =
            CallDialog(executor, coroutineContext, callDialogInfo, activity)
    }

    private var _binding: DialogCallBinding? = null
    /**
     * Non-null access to the binding; it throws if used before onCreateDialog sets it or after
     * onDestroyView clears it.
     */
    private val binging get() = _binding!!
    private val messageIOActivityViewModel: MessageIOActivityViewModel by activityViewModels()
    private val pointViewModel: PointViewModel by activityViewModels()
    private val meetPeopleViewModel: MeetPeopleViewModel by viewModels()
    private val callDialogViewModel: CallDialogViewModel by viewModels()
    /**
     * Resolved from mainActivity when the fragment is constructed, not from the fragment's own
     * view, so it exists before onCreateDialog.
     */
    private val navController = Extension.getNavController(mainActivity as AppCompatActivity)

    // パーミッション許可リクエスト
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            for (permission in permissions) {
                // Stops at the first denied permission, so only one alert is shown and the dialog
                // closes; if every permission is granted, nothing further happens here.
                if (permission.value) continue
                CustomAlertDialog.alertToNavigateNotificationSetting(requireActivity(), getString(R.string.permission_setting_mic_camera_text))
                dismiss()
                break
            }
        }

    // ダイアログを自動的に閉じるためのリスナー
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // Closes this dialog whenever navigation reaches the incoming video call fragment.
                R.id.inComingVideoCallFragment -> {
                    dismiss()
                }
            }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must be set before the dialog's content view is set and before initView,
        // setClick and setObserver run, since all of them read it.
        _binding = DialogCallBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(requireContext()).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(binging.root)
        }

        initView()
        setClick()
        setObserver()
        // Paired with the removal in onDismiss, so the listener lives only as long as the dialog.
        navController.addOnDestinationChangedListener(destinationChangedListener)
        return dialog
    }

    private fun initView() {
        binging.run {
            // The region value is converted with toInt and used as an index into parseRegions; the
            // age gets "歳" appended, so 25 shows as "25歳".
            region.text = UserProfileUtil.parseRegions[callDialogInfo.region.toInt()]
            age.text = callDialogInfo.age.toString() + "歳"
            name.text = callDialogInfo.userName
            ImageLoader.load(
                mainActivity,
                MediaUrlBuilder().urlString(callDialogInfo.avatarId, 1),
                binging.avatarImage
            )
        }
    }

    private fun setObserver() {
        meetPeopleViewModel.liverAndBroadcasterList.observe(this) {
            // A null list is skipped; otherwise both parts of the pair go to verifyCanCall
            // together with the target user's id.
            it ?: return@observe
            callDialogViewModel.verifyCanCall(it.first, callDialogInfo.userId, it.second)
        }
        callDialogViewModel.canCallFlg.observe(this) {
            // Only a true result moves on to the call; false is left for the other observers, such
            // as errorMessage, to handle.
            if (!it) return@observe
            verifyCallType()
        }
        callDialogViewModel.failedPermissionCall.observe(this) {
            // The emitted value is ignored; any emission asks for both camera and audio
            // permissions at once.
            requestPermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
        }
        // 呼び出せないエラー
        callDialogViewModel.errorMessage.observe(this) {
            it ?: return@observe
            // getContentIfNotHandled yields null once the event has been consumed, so the same
            // error is not shown twice.
            val message = it.getContentIfNotHandled() ?: return@observe
            CustomAlertDialog.alertNonFatalError(mainActivity, message)
        }
    }

    private fun setClick() {
        binging.run {

            cancel.setOnClickListener {
                dismiss()
            }

            // video
            videoCallButton.setOnClickListener {
                // The call type is stored before the fetch because verifyCallType reads it later,
                // when canCallFlg turns true.
                callDialogViewModel.setCallType(OneToOneCallManager.CallType.VIDEO)
                meetPeopleViewModel.fetchLiverAndBroadCaster(OneToOneCallManager.CallType.VIDEO)
            }
            videoCallRequestButton.setOnClickListener {
                // The dialog closes first; the request goes through the activity-scoped view
                // model, which outlives this dialog, and then the video waiting state is updated.
                dismiss()
                messageIOActivityViewModel.proceedSendCallRequest(
                    CallReqUserInfo(
                        callDialogInfo.userId,
                        callDialogInfo.userName,
                        OneToOneCallManager.CallType.VIDEO.string
                    )
                )
                messageIOActivityViewModel.updateVideoCallWaiting()
            }

            // voice
            voiceCallButton.setOnClickListener {
                callDialogViewModel.setCallType(OneToOneCallManager.CallType.VOICE)
                meetPeopleViewModel.fetchLiverAndBroadCaster(OneToOneCallManager.CallType.VOICE)
            }
            voiceCallRequestButton.setOnClickListener {
                // Same as the video request path, but it sends the VOICE type string and updates
                // the voice waiting state.
                dismiss()
                messageIOActivityViewModel.proceedSendCallRequest(
                    CallReqUserInfo(
                        callDialogInfo.userId,
                        callDialogInfo.userName,
                        OneToOneCallManager.CallType.VOICE.string
                    )
                )
                messageIOActivityViewModel.updateVoiceCallWaiting()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Removes the listener added in onCreateDialog, so a dismissed dialog no longer reacts to
        // navigation.
        navController.removeOnDestinationChangedListener(destinationChangedListener)
    }

    private fun initVoiceCall() {
        launch {
            // A voice call needs at least 140 points: with 139 the purchase dialog opens and this
            // dialog closes, while with 140 the call runs.
            if (pointViewModel.point.value!! < 140) {
                mainActivity.showPurchaseDialog(OneToOneCallManager.CallType.VOICE.string + "通話にはポイントが必要です")
                dismiss()
                return@launch
            }
            // The dialog closes only after execute returns inside the coroutine.
            outGoingCaller.execute(OneToOneCallManager.CallType.VOICE)
            dismiss()
        }
    }

    private fun initVideoCall() {
        launch {
            // A video call needs at least 170 points; with 169 the flow stops at the purchase
            // dialog.
            if (pointViewModel.point.value!! < 170) {
                mainActivity.showPurchaseDialog(OneToOneCallManager.CallType.VIDEO.string + "通話にはポイントが必要です")
                dismiss()
                return@launch
            }
            outGoingCaller.execute(OneToOneCallManager.CallType.VIDEO)
            dismiss()
        }
    }

    private fun verifyCallType() {
        // Any other value, including null when no button has set a type, returns without starting
        // a call.
        when (callDialogViewModel.callType.value) {
            OneToOneCallManager.CallType.VOICE -> {
                initVoiceCall()
            }
            OneToOneCallManager.CallType.VIDEO -> {
                initVideoCall()
            }
            else -> {
                return
            }
        }
    }
}
