/*
 * Shows a how-to-play page inside a web view. After the view is created, it sets the action bar
 * title and back action, then loads a fixed URL into howToPlayWeb. No token or preference is
 * involved. The binding is valid only between onCreateView and onDestroyView, which clears it.
 */
package com.zenterio.myPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentHowToPlayBinding
import com.zenterio.util.Extension.Companion.navController
import com.zenterio.util.WebViewUtil

class HowToPlayFragment : BaseFragment() {

    private var _binding: FragmentHowToPlayBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentHowToPlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionbar()

        // This fixed address, including its fragment anchor, is loaded as written; unlike the
        // daily bonus page it does not go through WebViewUtil.loadURLwithToken.
        val howToPlayUrl = "http://app.example/contents/howto/index_utage_video.html#1"
        WebViewUtil.setUrlToWebView(binding.howToPlayWeb, howToPlayUrl)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The back arrow pops the navigation back stack. The right layout is set to INVISIBLE, so it
     * is hidden but still takes up its space.
     */
    private fun setActionbar(){
        binding.actionBar.apply {
            titleTxt.text = getString(R.string.how_to_play)
            leftImageView.setOnClickListener(View.OnClickListener { mMainActivity.navController.popBackStack() })
            rightLayout.visibility = View.INVISIBLE
        }

    }
}
