/*
 * Shows the ranking screen: a custom action bar above a three-page ViewPager2, with tabs for
 * video, voice and message ranking lists. When the view is created, onViewCreated sets up the
 * action bar, then the page adapter, and then links the TabLayout to the pager, in that order. The
 * view binding is held only between onCreateView and onDestroyView.
 */
package com.zenterio.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentRankingBinding
import com.zenterio.ranking.message.RankingMessageListFragment
import com.zenterio.ranking.video.RankingVideoListFragment
import com.zenterio.ranking.voice.RankingVoiceListFragment
import com.zenterio.util.MyApplication

class RankingFragment : BaseFragment() {

    // Binding object instance corresponding to the fragment_ranking.xml layout
    // This property is non-null between the onCreateView() and onDestroyView() lifecycle callbacks,
    // when the view hierarchy is attached to the fragment.
    private var _binding: FragmentRankingBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so use it
     * only while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentRankingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        // The adapter must be set before setTabLayout runs, because TabLayoutMediator.attach
        // requires the pager to already have an adapter.
        setViewPager()
        setTabLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removes every entry from outState after the superclass call, so nothing written there up
        // to this point is carried into a recreated fragment.
        outState.clear()
    }


    private fun setActionbar(){
        val actionBar = binding.actionBar

        // Sets the title to a fixed text literal rather than a string resource. The right icon is
        // INVISIBLE, so it is hidden but still takes up its space in the layout.
        actionBar.titleTxt.text = "\u30e9\u30f3\u30ad\u30f3\u30b0"
        actionBar.rightImageView.visibility = View.INVISIBLE
        actionBar.leftImageView.setOnClickListener {
            mMainActivity.onBackPressed()
        }
    }
    private fun setViewPager(){
        val viewPager = binding.pager
        // Passing this fragment makes the adapter create pages through the fragment's child
        // fragment manager, so each page is tied to RankingFragment's lifecycle.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 3
            }

            override fun createFragment(position: Int): Fragment {

                // Page order here must match the tab labels in setTabLayout. Any position outside
                // 0 to 2 throws, and getItemCount returning 3 keeps positions inside that range.
                return when(position){
                    0 -> RankingVideoListFragment()
                    1 -> RankingVoiceListFragment()
                    2 -> RankingMessageListFragment()
                    else -> throw Exception("Unknown error")
                }

            }
        }
    }

    // Set the TabLayout
    private fun setTabLayout(){
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            when(position){
                0 -> tab.text = MyApplication.appContext.getString(R.string.video_call_text)
                1 -> tab.text = MyApplication.appContext.getString(R.string.voice_call_text)
                2 -> tab.text = MyApplication.appContext.getString(R.string.bottom_message)
            }
        }.attach()
    }

    // To avoid memory leaks, ensure that references to the binding object are always cleared in the
    // onDestroyView() method of the corresponding fragment:
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null

    }

}
