/*
 * Shows a notification settings screen whose four checkboxes are bound both ways to a view model.
 * Observers push the model's LiveData values into the checkboxes, and checkbox listeners send user
 * toggles back through the matching switch methods. The submit button calls submit on the model.
 * While a request is connecting, a progress view shows and submit cannot be clicked. A true update
 * result pops the back stack, and a non-null server error opens a fatal alert.
 */
package com.zenterio.setting.notification_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentNotificationSettingBinding
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController

class NotificationSettingFragment : BaseFragment() {

    private var _binding: FragmentNotificationSettingBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * after onDestroyView throws because _binding has been cleared.
     */
    private val binding get() = _binding!!

    /**
     * The view model is scoped to this fragment, so its state survives view recreation but not
     * removal of the fragment.
     */
    private val viewModel: NotificationSettingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        setObserver()
        setListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to the destroyed view hierarchy.
        _binding = null
    }

    private fun setActionbar() {
        binding.actionBar.apply {
            titleTxt.text = "通知"
            // INVISIBLE rather than GONE keeps the right icon's space, so the title layout does
            // not shift.
            rightImageView.visibility = View.INVISIBLE
            leftImageView.setOnClickListener {
                (mMainActivity as AppCompatActivity).getNavController().popBackStack()
            }
        }
    }

    private fun setObserver() {
        viewModel.isAlertNotiOn.observe(viewLifecycleOwner, Observer {
            binding.chbAlert.isChecked = it
        })
        viewModel.isChatMessageNotiOn.observe(viewLifecycleOwner, Observer {
            binding.chbChatMessage.isChecked = it
        })
        viewModel.isCheckoutNotiOn.observe(viewLifecycleOwner, Observer {
            binding.chbCheckout.isChecked = it
        })
        viewModel.isFavNotiOn.observe(viewLifecycleOwner, Observer {
            binding.chbFav.isChecked = it
        })
        viewModel.isUpdateDone.observe(viewLifecycleOwner, Observer {
            // Compared with true because the value may be null; only a true value navigates back.
            if (it == true) {
                (mMainActivity as AppCompatActivity).getNavController().popBackStack()
            }
        })
        viewModel.isConnecting.observe(viewLifecycleOwner) { isConnecting ->
            binding.waitingProgress.visibility = if (isConnecting) View.VISIBLE else View.GONE
            // Stops repeated submits while a request is still connecting.
            binding.submitNotifySetting.isClickable = !isConnecting
        }
        viewModel.serverErrorState.observe(viewLifecycleOwner, Observer {
            // A null error is ignored; only a non-null error opens the dialog.
            it?.let {
                CustomAlertDialog.alertFatalError(mMainActivity, it.message)
            }
        })
    }

    private fun setListener() {
        binding.apply {
            // When an observer changes this checkbox, the listener fires too and sends the same
            // value back to the view model.
            chbAlert.setOnCheckedChangeListener { _, b ->
                viewModel.switchAlertNoti(b)
            }
            chbChatMessage.setOnCheckedChangeListener { _, b ->
                viewModel.switchChatMessageNoti(b)
            }
            chbCheckout.setOnCheckedChangeListener { _, b ->
                viewModel.switchCheckoutNoti(b)
            }
            chbFav.setOnCheckedChangeListener { _, b ->
                viewModel.switchFavNoti(b)
            }
            submitNotifySetting.setOnClickListener {
                viewModel.submit()
            }
        }
    }
}
