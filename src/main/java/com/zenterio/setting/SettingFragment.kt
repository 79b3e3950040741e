/*
 * Presents the settings menu, where every text row shares one click handler that maps the clicked
 * view id to an action. Most rows navigate with a NavDirections from SettingFragmentDirections
 * through the activity's navigation controller. The mail row picks one of two destinations by
 * asking UserMailInfoManager, the review row opens the store page, and the inquiry and news rows
 * show dialogs instead of navigating. The binding lives from onCreateView to onDestroyView, and
 * setListener runs in onViewCreated after inflation; without that call the rows stay inert.
 */
package com.zenterio.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentSettingBinding
import com.zenterio.dialog.ContactUsDialog
import com.zenterio.dialog.WebViewDialog
import com.zenterio.util.Extension
import com.zenterio.util.userMailInfo.UserMailInfoManager

class SettingFragment : BaseFragment(), View.OnClickListener {

    private var _binding: FragmentSettingBinding? = null
    /**
     * Throws NullPointerException if touched outside the view's lifetime, so every use sits
     * between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        setListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected while the fragment itself may
        // remain on the back stack.
        _binding = null
    }

    private fun setActionbar() {
        binding.actionBar.titleTxt.text = "設定"
        binding.actionBar.rightImageView.visibility = View.INVISIBLE
        binding.actionBar.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack()
        }
    }

    /**
     * Registers this fragment as the single listener for all eleven rows. A row added to the
     * layout also needs its own branch in onClick, or its clicks do nothing.
     */
    private fun setListener() {
        binding.notificationText.setOnClickListener(this)
        binding.mailText.setOnClickListener(this)
        binding.blockedText.setOnClickListener(this)
        binding.withdrawalText.setOnClickListener(this)
        binding.reviewText.setOnClickListener(this)
        binding.inquiryText.setOnClickListener(this)
        binding.termsText.setOnClickListener(this)
        binding.privacyPolicyText.setOnClickListener(this)
        binding.newsText.setOnClickListener(this)
        binding.howToPlayText.setOnClickListener(this)
        binding.pointExplainText.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, and an unlisted id matches no branch, so both cases are
        // ignored without error.
        when (view?.id) {
            R.id.notification_text -> {
                navigateToPushNotificationSettingFragment()
            }
            R.id.mail_text -> {
                navigateToMailFragment()
            }
            R.id.blocked_text -> {
                navigateToBlockedUserListFragment()
            }
            R.id.withdrawal_text -> {
                navigateToDeactivateConfirmFragment()
            }
            R.id.review_text -> {
                openPlayStore()
            }
            R.id.inquiry_text -> {
                // The contact dialog is shown on parentFragmentManager, while showWebViewDialog
                // uses the activity's supportFragmentManager.
                ContactUsDialog(mMainActivity).show(parentFragmentManager, "SelectInquiryDialog")
            }
            R.id.terms_text -> {
                navigateToTermsAndConditionsFragment()
            }
            R.id.privacy_policy_text -> {
                navigateToPrivacyPolicyFragment()
            }
            R.id.news_text -> {
                val url = "http://news.example/news/male/utage.html"
                showWebViewDialog(url, "NEWS")
            }
            R.id.how_to_play_text -> {
                navigateToHowToPlayFragment()
            }
            R.id.point_explain_text -> {
                navigateToPointDescriptionFragment()
            }
        }
    }

    /**
     * Builds the dialog through newInstance on a fresh WebViewDialog, then shows it only if the
     * fragment is still attached. When activity is null, the dialog is built but never shown.
     */
    private fun showWebViewDialog(url: String, title: String) {
        val webViewDialog = WebViewDialog().newInstance(url, title, mMainActivity)

        activity?.apply {
            supportFragmentManager?.let {
                webViewDialog.show(it, "WebViewDialog")
            }
        }
    }

    private fun openPlayStore() {
        Extension.openPlayStore(mMainActivity)
    }

    private fun navigateToHowToPlayFragment() {
        val action = SettingFragmentDirections.actionSettingFragmentToHowToPlayFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToPushNotificationSettingFragment() {
        val action = SettingFragmentDirections.actionSettingFragmentToNotificationSettingFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToMailFragment() {
        // The destination is chosen from the registration state at click time. When
        // isMailRegistered returns true, the already-registered screen opens; otherwise the
        // registration screen opens, so the same row leads to different places as that state
        // changes.
        if (UserMailInfoManager.isMailRegistered()) {
            val action = SettingFragmentDirections.actionSettingFragmentToAlreadyRegisteredMailAddressFragment()
            Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
        } else {
            val action = SettingFragmentDirections.actionSettingFragmentToRegisterMailAddressFragment()
            Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
        }
    }

    private fun navigateToBlockedUserListFragment() {
        val action = SettingFragmentDirections.actionSettingFragmentToBlockedUserListFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToDeactivateConfirmFragment() {
        // This row leads to the confirmation screen rather than deactivating directly;
        // deactivation is reached only through that screen's own button.
        val action = SettingFragmentDirections.actionSettingFragmentToDeactivateConfirmFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToTermsAndConditionsFragment() {
        val action = SettingFragmentDirections.actionSettingFragmentToTermsAndConditionsFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToPrivacyPolicyFragment() {
        val action = SettingFragmentDirections.actionSettingFragmentToPrivacyPolicyFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToPointDescriptionFragment() {
        val action = SettingFragmentDirections.actionSettingragmentToPointDescriptionFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }
}
