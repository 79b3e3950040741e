/*
 * Shows the target page of a tapped banner in a WebView. It titles the action bar with the
 * banner's title and pops the back stack when the left icon is tapped. The banner comes from the
 * navigation arguments. The view binding exists only between onCreateView and onDestroyView.
 */
package com.zenterio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import com.zenterio.databinding.FragmentWebBannerBinding
import com.zenterio.util.Extension
import com.zenterio.util.WebViewUtil

/**
 * # WebBannerFragment
 * 	バナータッチ時のWebView表示
 */
class WebBannerFragment : BaseFragment() {
    /**
     * Resolved lazily from the fragment's arguments through WebBannerFragmentArgs.fromBundle,
     * which throws if banner is missing or null.
     */
    private val args: WebBannerFragmentArgs by navArgs()
    private var _binding: FragmentWebBannerBinding? = null
    /**
     * Throws a NullPointerException if read outside the window between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWebBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        WebViewUtil.setUrlToWebView(binding.webView, args.banner.targetUrl)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding doesn't keep the destroyed view hierarchy alive while the
        // fragment sits on the back stack.
        _binding = null
    }

    /**
     * # setActionbar
     * 	上部アクションバーのセット
     */
    private fun setActionbar() {
        binding.actionBar.titleTxt.text = args.banner.title
        binding.actionBar.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack()
        }
        // INVISIBLE hides the right area but keeps its layout space, which GONE would not.
        binding.actionBar.rightLayout.visibility = View.INVISIBLE
    }

}
