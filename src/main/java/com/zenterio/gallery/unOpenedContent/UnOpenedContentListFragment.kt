/*
 * Shows unopened content in two swipeable tabs, one for videos and one for images, with both lists
 * taken from the navigation argument. When the view is created, it sets up the action bar,
 * attaches a two-page adapter to the pager, links the tab strip to that pager and then selects the
 * starting page. The view binding exists only between onCreateView and onDestroyView.
 */
package com.zenterio.gallery.unOpenedContent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentGalleryBinding
import com.zenterio.gallery.unOpenedContent.image.UnOpenedContentImageListFragment
import com.zenterio.gallery.unOpenedContent.video.UnOpenedContentVideoListFragment
import com.zenterio.util.Extension

class UnOpenedContentListFragment: BaseFragment() {
    private var _binding: FragmentGalleryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * at those times.
     */
    private val binding get() = _binding!!
    private val args: UnOpenedContentListFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionbar()
        setViewPager()
        setTabLayout()
        initView()
    }

    private fun setActionbar() {
        binding.actionBar.apply {
            titleTxt.text = "未開封コンテンツ"
            rightImageView.visibility = View.INVISIBLE
            leftImageView.setOnClickListener {
                // Tapping the left image pops this screen off the navigation stack.
                Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack()
            }
        }
    }

    private fun setViewPager() {
        // Page 0 lists videos, page 1 lists images
        val unOpenedContentPagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> UnOpenedContentVideoListFragment(args.unOpenedContentInfo.videoList)
                    1 -> UnOpenedContentImageListFragment(args.unOpenedContentInfo.imageList)
                    else -> throw Exception("Unknown error")
                }
            }

            // The count is fixed at two pages, so createFragment only receives positions 0 and 1.
            override fun getItemCount(): Int = 2
        }
        binding.pager.adapter = unOpenedContentPagerAdapter
    }

    private fun setTabLayout() {
        // Must run after setViewPager, because the mediator needs the pager's adapter to be set
        // already when attach is called.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            if (position == 0) {
                tab.text = "動画"
            } else if (position == 1) {
                tab.text = "画像"
            }
        }.attach()
    }

    private fun initView() {
        binding.apply {
            if (args.unOpenedContentInfo.isImage) {
                // When the argument flags images, jumps straight to the image page without a
                // scroll animation; otherwise starts on the video page.
                pager.setCurrentItem(1, false)
            } else {
                pager.setCurrentItem(0, false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so that the destroyed view hierarchy is not held while the fragment
        // itself lives on.
        _binding = null
    }
}
