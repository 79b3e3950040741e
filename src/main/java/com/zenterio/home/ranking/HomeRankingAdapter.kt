package com.zenterio.home.ranking

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.activity.MainActivity
import com.zenterio.model.RankingListInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeRankingAdapter(private val itemClickListener: HomeRankingHolder.ItemClickListener, private val activity: MainActivity): ListAdapter<HomeRankingItem, RecyclerView.ViewHolder>(HomeRankingItem.HomeRankingDiffCallback()) {

    private lateinit var rankingList: List<RankingListInfo>
    /**
     * Mapping runs off the main thread; results are handed back to Main before submitList.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    private var submitJob: Job? = null

    /**
     * Builds the wrapped items in the background and submits them on Main; the raw list is stored
     * once the submitted list is committed, so onBindViewHolder indexes the list being displayed.
     */
    fun addSubmit(list: List<RankingListInfo>) {
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { HomeRankingItem.RankingListInfoList(it) }
            withContext(Dispatchers.Main) {
                submitList(items) {
                    rankingList = list
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HomeRankingHolder.from(parent, itemClickListener, activity)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HomeRankingHolder -> {
                // Reads from rankingList rather than getItem(position), so rows show the most
                // recently committed list passed to addSubmit.
                holder.bind(rankingList[position])
            }
        }
    }
}
