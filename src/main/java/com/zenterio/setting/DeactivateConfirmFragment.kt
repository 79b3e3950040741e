/*
 * Shows a confirmation step before account deactivation. The deactivate button moves on to the
 * deactivate-account destination through the activity's navigation controller, while the cancel
 * button and the action bar's left image both pop the back stack. The view binding exists only
 * from onCreateView to onDestroyView, so all listeners and the action bar setup are attached in
 * onViewCreated, after inflation.
 */
package com.zenterio.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentDeactivateConfirmBinding
import com.zenterio.util.Extension

class DeactivateConfirmFragment : BaseFragment() {

    private var _binding: FragmentDeactivateConfirmBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so only use
     * it while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeactivateConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionbar()

        binding.deactivateButton.setOnClickListener {
            navigateToDeactivateAccountFragment()
        }

        binding.cancelButton.setOnClickListener {
            // Cancel only pops the back stack and changes nothing. The cast to AppCompatActivity
            // throws if mMainActivity is any other type.
            Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setActionbar() {
        binding.actionBar.titleTxt.text = "退会"
        binding.actionBar.rightImageView.visibility = View.INVISIBLE
        binding.actionBar.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack()
        }
    }

    private fun navigateToDeactivateAccountFragment() {
        val action = DeactivateConfirmFragmentDirections.actionDeactivateConfirmFragmentToDeactivateAccountFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }
}
