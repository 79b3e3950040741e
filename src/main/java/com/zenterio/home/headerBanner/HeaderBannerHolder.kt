/*
 * Drives the header banner carousel in one RecyclerView row. The row holds a ViewPager2 with one
 * HeaderBannerFragment per banner, a page indicator, and a runnable that reposts itself every 4000
 * ms to advance the pager. setObserver first resets the indicator and stops any pending tick. It
 * then observes the view model's banner list, and each list it receives replaces the adapter, the
 * page callback and the runnable. A manual drag sets mUserScrolled, so the next tick continues
 * from the page the user left rather than from its own counter.
 */
package com.zenterio.home.headerBanner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenterio.activity.MainActivity
import com.zenterio.databinding.HeaderBannerViewBinding
import com.zenterio.model.Banner

class HeaderBannerHolder private constructor(
    val binding: HeaderBannerViewBinding,
    val activity: MainActivity,
    private val headerBannerViewModel: HeaderBannerViewModel
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by a drag in the page callback; read and cleared by the next auto-scroll tick.
     */
    var mUserScrolled = false
    /**
     * Holds the current auto-scroll tick; it is removed before a replacement is built, so the old
     * loop stops first.
     */
    private var runnable: Runnable? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null


    fun setObserver() {

        initPageIndicator()
        {
            // The activity is the lifecycle owner, so lists arrive only while it is at least
            // started.
            headerBannerViewModel.bannerList.observe(this.activity){ bannerList ->
                setViewPager(bannerList)
            }
        }

    }

    private fun setViewPager(bannerList: ArrayList<Banner>){

        // A fresh adapter for each list, so every page is rebuilt from the new banners.
        binding.viewPager2.adapter = object: FragmentStateAdapter(activity){

            override fun getItemCount(): Int {
                return bannerList.size
            }

            override fun createFragment(position: Int): Fragment {
                return if (bannerList.size > 0){
                    HeaderBannerFragment().newInstance(bannerList[position])
                }else{
                    HeaderBannerFragment().newInstance(bannerList[0])
                }
            }

        }

        // Unregisters the previous list's callback before another may be registered below.
        pageChangeCallback?.let { binding.viewPager2.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null

        //ページインジケータの個数設定
        if(bannerList.size == 1){
            // With one banner the indicator is hidden and no callback is registered; an empty list
            // takes the other branch with a count of 0.
            binding.pageIndicatorView.visibility = View.GONE
        }else{
            binding.pageIndicatorView.setCount(bannerList.size)
            binding.pageIndicatorView.visibility = View.VISIBLE

            //ページが選択されたときのイベントを登録
            binding.viewPager2.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        binding.pageIndicatorView.setSelection(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                            mUserScrolled = true
                        }
                    }
                }.also { pageChangeCallback = it }
            )
        }

        runnable?.let {
            binding.root.removeCallbacks(it)
        }
        // Builds the new tick; posting it at once makes the first tick show page 0 immediately.
        autoScroll(bannerList)

        runnable?.let {
            binding.root.post(it)
        }

    }

    //PageViewを自動でスクロールさせる メソッド
    private fun autoScroll(bannerList: ArrayList<Banner>) {

        var currentItem =  0

        runnable = object : Runnable {
            override fun run() {

                // Wraps after the last page: with 3 banners the ticks show 0, 1, 2, then 0 again.
                if (currentItem >= bannerList.size) {
                    currentItem = 0
                }

                if (!mUserScrolled) {
                    binding.viewPager2.setCurrentItem(currentItem, true)
                    currentItem++
                } else {
                    // After a drag, resumes from the visible page: if the user is on page 1 of 4,
                    // this tick shows 2 and the counter becomes 3.
                    currentItem = binding.viewPager2.currentItem + 1
                    binding.viewPager2.setCurrentItem(currentItem, true)
                    currentItem++
                    mUserScrolled = false
                }

                // Schedules the next tick 4000 ms later through the view: once the view has left
                // the window, the tick waits in the view until it is attached again, and no
                // looper keeps the view.
                binding.root.postDelayed(this, 4000)
            }
        }
    }

    private fun initPageIndicator(callback: () -> Unit) {
        //Viewの初期化
        mUserScrolled = false
        // Clears the indicator before any list arrives.
        binding.pageIndicatorView.setCount(0)
        binding.pageIndicatorView.setSelection(0)

        // PageViewが動いていた場合一度ストップさせる
        runnable?.let {
            binding.root.removeCallbacks(it)
        }
        // Runs synchronously, only after the old tick has been removed.
        callback()
    }

    companion object {
        fun from(parent: ViewGroup, activity: MainActivity, headerBannerViewModel: HeaderBannerViewModel): HeaderBannerHolder {
            // Inflated without attaching, because RecyclerView adds the row itself.
            val binding = HeaderBannerViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HeaderBannerHolder(binding, activity, headerBannerViewModel)
        }
    }

}
