/*
 * Shows a help page in a web view under a custom action bar whose left image pops the back stack.
 * The view binding is created in onCreateView, used by onViewCreated and setActionbar, and cleared
 * in onDestroyView, so binding may only be read between those two callbacks.
 */
package com.zenterio.myPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentPointDescriptionBinding
import com.zenterio.util.Extension
import com.zenterio.util.WebViewUtil

class PointDescriptionFragment : BaseFragment() {

    private var _binding: FragmentPointDescriptionBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPointDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionbar()
        WebViewUtil.setUrlToWebView(binding.pointDescriptionWeb, "http://app.example/contents/howto/point_utage.html")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed views so the fragment does not keep them alive
        // while it sits on the back stack.
        _binding = null
    }

    private fun setActionbar() {

        binding.actionBar.titleTxt.text = getString(R.string.point_description)
        binding.actionBar.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack()
        }
        // INVISIBLE keeps the right slot's space in the layout, unlike GONE, which would let the
        // title shift.
        binding.actionBar.rightLayout.visibility = View.INVISIBLE
    }

}
