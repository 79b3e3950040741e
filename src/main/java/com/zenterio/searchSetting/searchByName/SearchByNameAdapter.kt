/*
 * Displays name-search results in a RecyclerView. addSubmitList wraps the raw results as DataItem
 * rows off the main thread, then hands them to ListAdapter on the main thread. Each row fills in
 * the user's fields and avatar. A menu tap goes to the ItemClickListener with the user's id and
 * name, and a row tap asks the view model for that user's partner info.
 */
package com.zenterio.searchSetting.searchByName

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.databinding.ItemSearchByNameUserBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.SearchByNameResult
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchByNameAdapter(private val viewModel: SearchByNameViewModel, private val itemClickListener: ItemClickListener): ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {

    private val adapterScope = CoroutineScope(Dispatchers.Default)

    /**
     * The pending wrap-and-submit job from the last addSubmitList call, kept so that a newer call
     * can cancel it.
     */
    private var submitJob: Job? = null

    /**
     * The constructor is private, so rows are created only through from().
     */
    class ViewHolder private constructor(val binding: ItemSearchByNameUserBinding, val viewModel: SearchByNameViewModel, val itemClickListener: ItemClickListener): RecyclerView.ViewHolder(binding.root) {

        private val context = MyApplication.appContext

        fun bind(searchByNameResult: SearchByNameResult) {
            binding.name.text = searchByNameResult.userName
            // The age is shown with a years suffix appended, so 25 becomes "25歳".
            binding.age.text = searchByNameResult.age.toString() + "歳"
            // The region value is used as a key into UserProfileUtil.parseRegions to get the name
            // that is displayed.
            binding.region.text = UserProfileUtil.parseRegions[searchByNameResult.region]
            binding.content.text = searchByNameResult.content

            // 画像取得(画像データ取得)
            val url = MediaUrlBuilder().urlString(searchByNameResult.avatarId,
                1
            )
            ImageLoader.load(context, url, binding.avatarImageView)


            // The listeners are set again on each bind, so a recycled row reports the user it
            // currently shows.
            binding.menu.setOnClickListener {
                itemClickListener.menuClick(searchByNameResult.userId, searchByNameResult.userName)
            }

            binding.searchByNameListItem.setOnClickListener {
                viewModel.requestPartnerInfo(searchByNameResult.userId)
            }
        }

        companion object {
            fun from(parent: ViewGroup, viewModel: SearchByNameViewModel, itemClickListener: ItemClickListener): ViewHolder {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                val binding = ItemSearchByNameUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ViewHolder(binding, viewModel, itemClickListener)
            }
        }
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  RecyclerView Override
//
////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, viewModel, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ViewHolder -> {
                // The cast holds for every item because SearchByNameListItem is the only DataItem
                // subtype.
                val item = getItem(position) as DataItem.SearchByNameListItem
                holder.bind(item.searchByNameResult)
            }
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  Methods
//
////////////////////////////////////////////////////////////////////////////////////////////////////

    fun addSubmitList(list: List<SearchByNameResult>) {
        // Cancelling the earlier job means that when calls come quickly, a list still being
        // wrapped is dropped rather than submitted after a newer one.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map {
                DataItem.SearchByNameListItem(it)
            }
            // submitList is called on the main thread; only the mapping runs on the default
            // dispatcher.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  ClickListener
//
////////////////////////////////////////////////////////////////////////////////////////////////////
    interface ItemClickListener {
        fun menuClick(userId: String, userName: String)
    }
}
