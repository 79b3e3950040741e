/*
 * Shows a daily bonus page inside a web view. Once the view exists, it sets up the action bar and
 * reads the "token" preference. It then passes that token with a URL template to
 * WebViewUtil.loadURLwithToken and loads the resulting URL into dailyBonusWeb. The view binding is
 * held only from onCreateView to onDestroyView, so setActionbar and the page load must run between
 * those two calls.
 */
package com.zenterio.myPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentDailyBonusBinding
import com.zenterio.util.Extension.Companion.navController
import com.zenterio.util.PrefManager
import com.zenterio.util.WebViewUtil

class DailyBonusFragment : BaseFragment() {

    /**
     * Cleared in onDestroyView so the fragment does not keep the old view tree alive after that
     * view is gone.
     */
    private var _binding: FragmentDailyBonusBinding? = null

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

        _binding = FragmentDailyBonusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionbar()

        // The token is read again on each onViewCreated, so a rebuilt view uses whatever token is
        // stored at that moment.
        val token = PrefManager.getPreferencesString(mMainActivity, "token")
        val dailyBonusUrl = WebViewUtil.loadURLwithToken("https://app.example/dailybonus/dailybonus.php?sid=%%token%%",token)
        WebViewUtil.setUrlToWebView(binding.dailyBonusWeb, dailyBonusUrl)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The back arrow pops the navigation back stack. The right side is set to INVISIBLE, which
     * hides it but, unlike GONE, keeps its space in the layout.
     */
    private fun setActionbar(){
        binding.actionBar.apply {
            titleTxt.text = getString(R.string.dairy_bonus)
            leftImageView.setOnClickListener(View.OnClickListener { mMainActivity.navController.popBackStack() })
            rightLayout.visibility = View.INVISIBLE
        }

    }
}
