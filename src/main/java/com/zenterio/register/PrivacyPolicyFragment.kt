/*
 * Shows the privacy policy page in a WebView below an action bar. The action bar's left image pops
 * the back stack and its right layout is hidden. The view binding is held only between
 * onCreateView and onDestroyView.
 */
package com.zenterio.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentPrivacyPolicyBinding
import com.zenterio.util.Extension.Companion.navController
import com.zenterio.util.WebViewUtil

class PrivacyPolicyFragment : BaseFragment() {

    private var _binding: FragmentPrivacyPolicyBinding? = null
    /**
     * Throws if read outside that window, for example after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
         inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        WebViewUtil.setUrlToWebView(binding.privacyPolicyWeb, "http://policy.example/privacy.html")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be released while the fragment
        // instance stays alive.
        _binding = null
    }

    private fun setActionbar() {
        binding.actionBar.titleTxt.text = getString(R.string.privacy_policy)
        binding.actionBar.leftImageView.setOnClickListener {
            mMainActivity.navController.popBackStack()
        }
        // INVISIBLE hides the right layout but keeps the space it takes up in the layout.
        binding.actionBar.rightLayout.visibility = View.INVISIBLE
    }
}
