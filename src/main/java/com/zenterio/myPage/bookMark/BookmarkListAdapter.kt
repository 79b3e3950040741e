/*
 * Shows bookmarked users in a RecyclerView. addSubmitList wraps each BookMarkUserInfo in a
 * DataItem.BookMarkListItem on a background dispatcher and then submits the result on the main
 * thread, where ListAdapter diffs it against the previous list using BookMarkListDiffCallback.
 * Each ViewHolder fills one row with name, age, region, profile text, status icon and avatar. A
 * tap on the row calls the view model's requestPartnerInfo with that user's id.
 */
package com.zenterio.myPage.bookMark

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemBookmarkListBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.BookMarkUserInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkListAdapter(private val viewModel: BookmarkListViewModel) : ListAdapter<DataItem, RecyclerView.ViewHolder>(BookMarkListDiffCallback()) {

    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest submit job so a newer call can cancel one that is still pending.
     */
    private var submitJob: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, viewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ViewHolder -> {
                // Assumes every item is a BookMarkListItem; any other DataItem subtype would throw
                // ClassCastException here.
                val item = getItem(position) as DataItem.BookMarkListItem
                holder.bind(item.bookMarkUserInfo)
            }
        }
    }

    fun addSubmitList(list: List<BookMarkUserInfo>) {
        // If two lists arrive quickly, the first job is cancelled before it reaches submitList, so
        // an older list cannot replace a newer one.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { DataItem.BookMarkListItem(it) }
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    class ViewHolder private constructor(val binding: ItemBookmarkListBinding, val viewModel: BookmarkListViewModel) : RecyclerView.ViewHolder(binding.root){

        /**
         * The application context is used for image loading rather than the row view's context.
         */
        private val context = MyApplication.appContext

        fun bind(bookMarkUserInfo: BookMarkUserInfo) {
            binding.name.text = bookMarkUserInfo.userName
            binding.age.text = bookMarkUserInfo.age.toString() + "歳"
            // region is a string that must parse as an integer; a non-numeric value makes toInt
            // throw NumberFormatException.
            binding.region.text = UserProfileUtil.parseRegions[bookMarkUserInfo.region.toInt()]
            binding.profileText.text = bookMarkUserInfo.about
            setStatusIcon(bookMarkUserInfo)

            val urlString = MediaUrlBuilder().urlString(bookMarkUserInfo.avatarId, 1)
            ImageLoader.load(context, urlString, binding.avatarImageView)

            // The listener is set again on every bind, so a recycled holder reports the id of the
            // user it currently shows.
            binding.favoriteListItem.setOnClickListener {
                viewModel.requestPartnerInfo(bookMarkUserInfo.userId)
            }
        }

        private fun setStatusIcon(bookMarkUserInfo: BookMarkUserInfo) {
            // Video waiting is checked first, so a user with both flags set gets the pink video
            // icon; with neither flag set, the chat icon is shown.
            val image = when {
                bookMarkUserInfo.isVideoCallWaiting -> R.drawable.icon_video_pink
                bookMarkUserInfo.isVoiceCallWaiting -> R.drawable.icon_voice_green
                else -> R.drawable.icon_chat
            }
           binding.statusImage.setImageResource(image)
        }

        companion object {
            fun from(parent: ViewGroup, viewModel: BookmarkListViewModel): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemBookmarkListBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding, viewModel)
            }
        }
    }
}
