/*
 * Shows the terms and conditions screen: an action bar with a title and a back arrow, above a web
 * view that loads a fixed page. The view binding is created in onCreateView, used in onViewCreated
 * and setActionbar, and released in onDestroyView, so every binding access has to fall between
 * those calls.
 */
package com.zenterio.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentTermsAndConditionsBinding
import com.zenterio.util.Extension
import com.zenterio.util.WebViewUtil

class TermsAndConditionsFragment : BaseFragment() {

    private var _binding: FragmentTermsAndConditionsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTermsAndConditionsBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the action bar setup and the page load rely on the binding made in onCreateView.
        setActionbar()
        WebViewUtil.setUrlToWebView(binding.termsAndConditionsWeb, "http://terms-host.example/terms/tos.html")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A fragment on the back stack can outlive its view, so the binding is dropped here to let
        // the view tree be collected.
        _binding = null
    }

    private fun setActionbar() {
        val actionBar = binding.actionBar
        actionBar.titleTxt.text = getString(R.string.terms_and_conditions)
        // The back arrow pops the navigation back stack through the host activity; the cast throws
        // if mMainActivity is not an AppCompatActivity.
        actionBar.leftImageView.setOnClickListener { Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack() }
        // INVISIBLE hides the right-hand area but keeps its space in the layout.
        actionBar.rightLayout.visibility = View.INVISIBLE
    }

}
