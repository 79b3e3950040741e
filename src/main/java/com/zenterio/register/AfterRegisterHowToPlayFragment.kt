/*
 * Shows the how-to-play page in a WebView and sets a title and a back button on the bar at the
 * top. The view binding is created in onCreateView, used by onViewCreated and setActionbar, and
 * cleared in onDestroyView, so those two methods must run only while the view exists.
 */
package com.zenterio.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentAfterRegisterHowToPlayBinding
import com.zenterio.util.Extension
import com.zenterio.util.WebViewUtil

class AfterRegisterHowToPlayFragment : BaseFragment() {

    private var _binding: FragmentAfterRegisterHowToPlayBinding? = null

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
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentAfterRegisterHowToPlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        val afterRegisterHowToPlayWeb: WebView = binding.afterRegisterHowToPlayWeb
        val afterRegisterHowToPlayWebUrl =
            "http://howto-host.example/contents/howto/index_utage_video.html#1"
        WebViewUtil.setUrlToWebView(afterRegisterHowToPlayWeb, afterRegisterHowToPlayWebUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be garbage-collected, and any later read of
        // binding throws a NullPointerException.
        _binding = null
    }

    private fun setActionbar() {
        binding.actionBar.titleTxt.text = getString(R.string.how_to_play)
        binding.actionBar.leftImageView.setOnClickListener {
            // No login info is passed, so the broadcast collection screen gets a null
            // loginInfoArg.
            val action = AfterRegisterHowToPlayFragmentDirections
                .actionAfterRegisterHowToPlayFragmentToBroadcastCollectionFragment()
            Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
        }
        // INVISIBLE hides the right side of the bar but keeps its space in the layout, unlike
        // GONE.
        binding.actionBar.rightLayout.visibility = View.INVISIBLE
    }
}
