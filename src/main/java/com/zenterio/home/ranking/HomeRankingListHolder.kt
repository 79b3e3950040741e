/*
 * Shows the horizontal ranking strip with its see-all link. from() inflates the layout and keeps
 * the listeners, view model and activity; setObserver() must then be called, after which each list
 * the view model emits rebuilds the strip: a new HomeRankingAdapter is made, attached with a
 * horizontal layout manager and given the list, and the see-all link is wired to its listener.
 */
package com.zenterio.home.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.activity.MainActivity
import com.zenterio.databinding.FragmentHomeRankingBinding
import com.zenterio.model.RankingListInfo
import com.zenterio.util.MyApplication

class HomeRankingListHolder private constructor(private val binding: FragmentHomeRankingBinding,
                                                private val rankingListClickListener: RankingListClickListener,
                                                private val rankingItemClickListener: HomeRankingHolder.ItemClickListener,
                                                private val homeRankingViewModel: HomeRankingViewModel,
    private val activity: MainActivity): RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the latest list emitted by the view model; it is assigned only inside the observer.
     */
    private lateinit var rankingList: List<RankingListInfo>

    companion object {
        fun from(
            parent: ViewGroup,
            activity: MainActivity,
            rankingViewModel: HomeRankingViewModel,
            rankingListClickListener: RankingListClickListener,
            rankingItemClickListener: HomeRankingHolder.ItemClickListener
        ): HomeRankingListHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = FragmentHomeRankingBinding.inflate(layoutInflater, parent, false)
            return HomeRankingListHolder(binding, rankingListClickListener, rankingItemClickListener, rankingViewModel, activity)
        }
    }

    fun setObserver() {
        // The activity is the lifecycle owner, so updates stop once it is destroyed; until the
        // first emission the strip has no adapter.
        homeRankingViewModel.rankingListInfo.observe(activity) { list ->
            rankingList = list
            val itemHomeRankingUserAdapter =
                HomeRankingAdapter(rankingItemClickListener, activity)
            setAdapter(itemHomeRankingUserAdapter)
            itemHomeRankingUserAdapter.addSubmit(rankingList)
            setClickListener()
        }
    }

    private fun setAdapter(homeRankingUserAdapter: HomeRankingAdapter) {
        val linearLayoutManager = LinearLayoutManager(MyApplication.appContext, LinearLayoutManager.HORIZONTAL, false)
        binding.homeRankingRecycleView.adapter = homeRankingUserAdapter
        binding.homeRankingRecycleView.layoutManager = linearLayoutManager
    }

    private fun setClickListener() {
        binding.rankingSeeAllText.setOnClickListener {
            rankingListClickListener.onShowAllRankingTextClick()
        }
    }

    interface RankingListClickListener {
        fun onShowAllRankingTextClick()
    }
}
