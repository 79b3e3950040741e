/*
 * Shows the email address stored in preferences under the "email" key and links to the
 * change-email and change-password screens. The view binding exists only between onCreateView and
 * onDestroyView. onViewCreated sets up the action bar, then the click listeners, then fills the
 * address field. All navigation goes through the host activity's nav controller, using actions
 * from the generated Directions class.
 */
package com.zenterio.setting.mail.already_registered_mail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentAlreadyRegisteredMailAddressBinding
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.PrefManager

class AlreadyRegisteredMailAddressFragment : BaseFragment() {

    private var _binding: FragmentAlreadyRegisteredMailAddressBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, for example
     * from a callback that fires late.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding =
            FragmentAlreadyRegisteredMailAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionbar()
        setListener()

        binding.registeredEmailAddress.setText(
            PrefManager.getPreferencesString(
                requireContext(),
                "email"
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment outlives its view, so keeping the binding would hold on to
        // the destroyed view hierarchy.
        _binding = null
    }

    private fun setActionbar() {
        binding.actionBar.apply {
            titleTxt.text = "メールアドレス登録"
            // INVISIBLE keeps the icon's space in the layout, so the title does not shift the way
            // it could with GONE.
            rightImageView.visibility = View.INVISIBLE

            // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
            leftImageView.setOnClickListener {
                (mMainActivity as AppCompatActivity).getNavController()
                    .popBackStack()
            }
        }
    }

    private fun setListener() {
        binding.changeMailTitle.setOnClickListener {
            navigateToChangeMailAddressFragment()
        }

        binding.changePassTitle.setOnClickListener {
            navigateToChangePasswordFragment()
        }
    }

    private fun navigateToChangeMailAddressFragment() {
        (mMainActivity as AppCompatActivity).getNavController()
            .navigate(
                AlreadyRegisteredMailAddressFragmentDirections
                    .actionAlreadyRegisteredMailAddressFragmentToChangeMailAddressFragment()
            )
    }

    /**
     * The action's name refers to a password fragment, but it is defined on this screen's
     * Directions class and used from here.
     */
    private fun navigateToChangePasswordFragment() {
        (mMainActivity as AppCompatActivity).getNavController()
            .navigate(
                AlreadyRegisteredMailAddressFragmentDirections
                    .actionAlreadyRegisteredPasswordFragmentToChangePasswordFragment()
            )
    }
}
