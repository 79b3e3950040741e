/*
 * Shows the users in the "favorite me" list as rows in a RecyclerView, built on ListAdapter so row
 * changes are found by FavMeListDiffCallback. The owner passes raw FavoriteUserInfo lists to
 * addSubmitList. It wraps each one as a FavMeListItem on a background coroutine, then submits the
 * result on the main thread. Each ViewHolder fills one row's text, status icon and avatar, and
 * sends row clicks to the shared FavoriteMeListViewModel.
 */
package com.zenterio.myPage.favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemFavoriteListBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.FavoriteUserInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteMeListAdapter(
    private val viewModel: FavoriteMeListViewModel
    ): ListAdapter<FavMeDataItem, RecyclerView.ViewHolder>(FavMeListDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder.from(parent, viewModel)


    /**
     * Every item bound here must be a FavMeListItem, because the cast throws ClassCastException
     * for any other FavMeDataItem subtype.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val item = getItem(position) as FavMeDataItem.FavMeListItem
            holder.bind(item.favoriteUserInfo)
        }
    }

    fun addSubmitList(list:List<FavoriteUserInfo>) {
        // Cancelling the earlier job means only the newest list reaches submitList when calls
        // overlap.
        submitJob?.cancel()
        submitJob = this.adapterScope.launch {

            val items = list.map { FavMeDataItem.FavMeListItem(favoriteUserInfo = it) }
            // submitList is called on the main thread, while the list mapping above runs on
            // Dispatchers.Default.
            withContext(Dispatchers.Main) {
                this@FavoriteMeListAdapter.submitList(items)
            }
        }
    }

    private val adapterScope = CoroutineScope(Dispatchers.Default)
    private var submitJob: Job? = null

    class ViewHolder private constructor(val binding: ItemFavoriteListBinding, val viewModel: FavoriteMeListViewModel): RecyclerView.ViewHolder(binding.root) {
        private val context = MyApplication.appContext

        fun bind(favoriteUserInfo: FavoriteUserInfo) {
            binding.name.text = favoriteUserInfo.userName
            binding.age.text = "${favoriteUserInfo.age}歳"
            // The region field is a string, turned into an Int and used as the key into
            // UserProfileUtil.parseRegions.
            binding.region.text = UserProfileUtil.parseRegions[favoriteUserInfo.region.toInt()]
            binding.profileText.text = favoriteUserInfo.about

            setStatusIcon(favoriteUserInfo)

            val imageUrl = MediaUrlBuilder().urlString(img_id = favoriteUserInfo.avatarId, img_kind = 1)
            ImageLoader.load(context = context, imageUrl = imageUrl, imageView = binding.avatarImageView)

            // The listener is set again on every bind, so a recycled row always asks for the user
            // it now shows.
            binding.favoriteListItem.setOnClickListener {
                viewModel.requestPartnerInfo(partnerId = favoriteUserInfo.userId)
            }
        }

        private fun setStatusIcon(favoriteUserInfo: FavoriteUserInfo) {
            // Video waiting takes priority over voice waiting, and the chat icon is the fallback.
            // Each branch sets an image, so a recycled row never keeps the icon of its last user.
            when {
                favoriteUserInfo.isVideoCallWaiting -> {
                    binding.statusImage.setImageResource(R.drawable.icon_video_pink)
                }

                favoriteUserInfo.isVoiceCallWaiting -> {
                    binding.statusImage.setImageResource(R.drawable.icon_voice_green)
                }

                else -> {
                    binding.statusImage.setImageResource(R.drawable.icon_chat)
                }

            }
        }

        companion object {

            fun from(parent: ViewGroup, viewModel: FavoriteMeListViewModel): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because the RecyclerView attaches the row view itself.
                val binding = ItemFavoriteListBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding,viewModel)
            }
        }
    }
}
