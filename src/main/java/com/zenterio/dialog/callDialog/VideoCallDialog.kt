/*
 * Shows a dialog for starting a one-to-one video call with the user described by callDialogInfo.
 * The dialog fills in that user's region, age, name and avatar. Tapping the video call button asks
 * meetPeopleViewModel for the liver and broadcaster list, and that list is passed to
 * callDialogViewModel.verifyCanCall. When canCallFlg becomes true, initVideoCall checks the point
 * balance and then runs outGoingCaller. A navigation listener, added in onCreateDialog and removed
 * in onDismiss, closes the dialog when the app navigates to the incoming video call screen.
 */
package com.zenterio.dialog.callDialog

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.call.OneToOneCallManager
import com.zenterio.call.OneToOneCallManager.CallType
import com.zenterio.databinding.DialogVideoCallBinding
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
 * The constructor is private and takes values that are not Bundle arguments, so instances are
 * built through from().
 */
class VideoCallDialog private constructor(
    private val outGoingCaller: OneToOneCallManager.InitOutGoingCallExecutor,
    override val coroutineContext: CoroutineContext,
    private val callDialogInfo: CallDialogInfo,
    private val mainActivity: MainActivity
) : DialogFragment(), CoroutineScope {

    private var _binding: DialogVideoCallBinding? = null
    /**
     * Throws if it is read before onCreateDialog sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    private val pointViewModel: PointViewModel by activityViewModels()
    private val messageIOActivityViewModel : MessageIOActivityViewModel by activityViewModels()
    /**
     * These view models are scoped to this dialog, while the two above are shared with the host
     * activity.
     */
    private val meetPeopleViewModel: MeetPeopleViewModel by viewModels()
    private val callDialogViewModel: CallDialogViewModel by viewModels()
    /**
     * The controller is resolved once, at construction, so the listener is added to and removed
     * from the same controller.
     */
    private val navController: NavController = with(Extension) { mainActivity.getNavController() }

    // 最初に拒否された権限で設定への案内を表示し、ダイアログを閉じる
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantStates ->
            for (entry in grantStates.entries) {
                // Only the first denied permission raises the settings alert, and the break
                // prevents a second one. If every permission is granted, nothing happens here and
                // the dialog stays open.
                if (!entry.value) {
                    CustomAlertDialog.alertToNavigateNotificationSetting(
                        requireActivity(),
                        getString(R.string.permission_setting_mic_camera_text)
                    )
                    dismiss()
                    break
                }
            }
        }

    // 画面遷移時に呼ばれるリスナー（ビデオ着信画面へ遷移したら閉じる）
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.inComingVideoCallFragment) {
                dismiss()
            }
        }

    companion object {
        fun from(
            executor: OneToOneCallManager.InitOutGoingCallExecutor,
            coroutineContext: CoroutineContext,
            callDialogInfo: CallDialogInfo,
            activity: MainActivity
        ): VideoCallDialog {
            return VideoCallDialog(executor, coroutineContext, callDialogInfo, activity)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist and be set as the content view before initView, setClick and
        // setObserver touch its views.
        _binding = DialogVideoCallBinding.inflate(LayoutInflater.from(context))

        val dialog = Dialog(requireContext())
        // 枠外透過
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        dialog.setContentView(binding.root)

        initView()
        setClick()
        setObserver()

        navController.addOnDestinationChangedListener(destinationChangedListener)

        return dialog
    }

    private fun initView()  {
        binding.region.text =
            UserProfileUtil.parseRegions[callDialogInfo.region.toInt()]
        // For example, an age of 25 is shown as "25歳".
        binding.age.text = callDialogInfo.age.toString() + "歳"
        binding.name.text = callDialogInfo.userName

        val url = MediaUrlBuilder().urlString(
            img_id = callDialogInfo.avatarId,
            img_kind = 1
        )
        ImageLoader.load(mainActivity,url,binding.avatarImage)
    }

    private fun setObserver() {
        // livers and broadcastersを取得してからverify call
        meetPeopleViewModel.liverAndBroadcasterList.observe(this) {
            // A null list is ignored, so no verification starts until a value arrives.
            if (it == null) return@observe
            callDialogViewModel.verifyCanCall(
                it.first,
                callDialogInfo.userId,
                it.second
            )
        }

        // A false value does nothing and leaves the dialog open.
        callDialogViewModel.canCallFlg.observe(this) { canCall ->
            if (canCall) {
                initVideoCall()
            }
        }

        // カメラ・マイクの許可を要求する
        callDialogViewModel.failedPermissionCall.observe(this) {
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                )
            )
        }

        // エラーメッセージを表示する
        callDialogViewModel.errorMessage.observe(this) {
            // An alert is shown only when contentIfNotHandled returns a non-null message.
            it?.contentIfNotHandled?.let { message ->
                CustomAlertDialog.alertNonFatalError(
                    activity = mainActivity,
                    message = message
                )
            }
        }
    }

    private fun setClick() {
        binding.cancel.setOnClickListener {
            dismiss()
        }

        binding.videoCallButton.setOnClickListener {
            meetPeopleViewModel.fetchLiverAndBroadCaster(CallType.VIDEO)
        }

        binding.videoCallRequestButton.setOnClickListener {
            // The dialog closes first. The request is still sent because
            // messageIOActivityViewModel belongs to the activity, not to this dialog.
            dismiss()
            messageIOActivityViewModel.proceedSendCallRequest(
                CallReqUserInfo(
                    callDialogInfo.userId,
                    callDialogInfo.userName,
                    CallType.VIDEO.string
                )
            )
            messageIOActivityViewModel.updateVideoCallWaiting()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every way of closing the dialog, whether by cancel, permission denial,
        // navigation or a finished call.
        navController.removeOnDestinationChangedListener(destinationChangedListener)
    }

    /**
     * The coroutine runs in the context passed to from(), not in a lifecycle scope of this
     * fragment.
     */
    private fun initVideoCall() = launch {
        // The `!!` throws if point has no value yet. With a point value of 169, the purchase
        // dialog opens and this dialog closes. With a value of 170 or more, the call goes ahead.
        if (pointViewModel.point.value!! < 170) {
            mainActivity.showPurchaseDialog(CallType.VIDEO.string + "通話にはポイントが必要です")
            dismiss()
            return@launch
        }
        // The dialog is dismissed only after execute returns.
        outGoingCaller.execute(CallType.VIDEO)
        dismiss()
    }
}
