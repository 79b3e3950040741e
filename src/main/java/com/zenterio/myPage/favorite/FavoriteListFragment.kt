/*
 * Shows two favorite lists as swipeable pages with matching tabs under an action bar. onCreateView
 * inflates the binding. onViewCreated then sets up the action bar, the pager adapter and the tab
 * mediator, in that order, because the mediator needs the pager's adapter to be set first. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.zenterio.myPage.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentFavoriteListBinding
import com.zenterio.util.Extension.Companion.getNavController

class FavoriteListFragment : BaseFragment() {

    /**
     * This is a non-null view of _binding. It throws if read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentFavoriteListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoriteListBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionbar()
        setViewPager()
        setTabLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle the superclass just filled, so nothing is saved for this fragment or
        // its children.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    private fun setActionbar() {
        binding.actionBar.apply {
            this.titleTxt.text = getString(R.string.favorite_Str)
            leftImageView.setOnClickListener {
                // The back arrow pops this screen from the main activity's navigation back stack.
                mMainActivity.getNavController().popBackStack()
            }
            // INVISIBLE rather than GONE keeps the right slot's space in the layout.
            rightLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * ViewPager2, Fragmentをセットする
     */
    private fun setViewPager() {
        binding.pager.run {
            // The adapter is tied to this fragment, so each page is a child fragment that follows
            // its lifecycle.
            adapter = object : FragmentStateAdapter(this@FavoriteListFragment) {
                // This count must match the positions handled by createFragment and the tab titles
                // below. Any other position throws.
                override fun getItemCount(): Int = 2

                override fun createFragment(position: Int): Fragment {

                    return when (position) {
                        0 -> FavoriteMeListFragment() // お気に入り済み
                        1 -> MyFavoriteListFragment() // 自分からお気に入り済み
                        else -> throw Exception("Unknown error")
                    }
                }
            }
        }
    }

    /**
     * TabLayout, ViewPager2の設定
     */
    private fun setTabLayout() {
        // Tab titles follow the pager positions: 0 is the FavoriteMeListFragment page and 1 is the
        // MyFavoriteListFragment page.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            when (position) {
                0 -> tab.text = "相手から"
                1 -> tab.text = "自分から"
            }
        }.attach()
    }
}
