/*
 * Hosts the gallery screen: an action bar with a back button, and a two-page ViewPager2 linked to
 * a tab strip, with videos on the first page and images on the second. Creating the fragment
 * stores the current time through PrefManager as the latest gallery visit. onViewCreated builds
 * the view in a fixed order, setting the pager adapter before the TabLayoutMediator, and
 * onDestroyView drops the binding.
 */
package com.zenterio.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentGalleryBinding
import com.zenterio.gallery.galleryImage.GalleryImageListFragment
import com.zenterio.gallery.galleryVideo.GalleryVideoListFragment
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.PrefManager
import java.util.Date

class GalleryFragment : BaseFragment() {

    private var _binding: FragmentGalleryBinding? = null
    private val binding: FragmentGalleryBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including re-creation, so the stored time is that of the newest
        // instance.
        PrefManager.saveLatestOpenGalleryPageTime(Date().time)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        setViewPager()
        setTabLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removes everything written to outState, including anything super added, so a re-created
        // fragment receives none of these saved entries.
        outState.clear()
    }

    private fun setActionbar() {
        binding.actionBar.titleTxt.text = "ギャラリー"
        binding.actionBar.rightImageView.visibility = View.INVISIBLE
        binding.actionBar.leftImageView.setOnClickListener {
            mMainActivity.getNavController().popBackStack()
        }
    }

    private fun setViewPager() {
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> GalleryVideoListFragment()
                    1 -> GalleryImageListFragment()
                    else -> throw Exception("Unknown error")
                }
            }
        }
    }

    private fun setTabLayout() {
        // attach requires the pager's adapter to be set already, which is why setViewPager runs
        // first.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            when (position) {
                0 -> tab.text = "動画"
                1 -> tab.text = "画像"
            }
        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding getter throws after this, so no code may touch binding once the view is
        // gone.
        _binding = null
    }
}
