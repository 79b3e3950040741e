/*
 * Shows favorited users in a RecyclerView and sends taps on them to a view model. addSubmitList
 * wraps each FavoriteUserInfo in a MyFavDataItem on a background dispatcher, then passes the items
 * to ListAdapter on the main thread for diffing. Each ViewHolder fills its views from one user,
 * and a tap passes that user's id to requestPartnerInfo.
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

class MyFavoriteListAdapter(
    private val viewModel: MyFavoriteListViewModel
) : ListAdapter<MyFavDataItem, RecyclerView.ViewHolder>(MyFavListDiffCallback()) {
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * This holds the latest list-building job; cancelling it first means only the newest list
     * reaches submitList when calls overlap.
     */
    private var submitJob: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, viewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is ViewHolder ->{
                // MyFavListItem is the only MyFavDataItem subtype, so this cast holds for every
                // item.
                val item = getItem(position) as MyFavDataItem.MyFavListItem
                holder.bind(item.favoriteUserInfo)
            }
        }
    }

    class ViewHolder private constructor(val binding: ItemFavoriteListBinding, val viewModel: MyFavoriteListViewModel): RecyclerView.ViewHolder(binding.root) {
        private val context = MyApplication.appContext

        fun bind(favoriteUserInfo: FavoriteUserInfo){
            binding.name.text = favoriteUserInfo.userName
            // The age gets the 歳 suffix, so 25 becomes "25歳".
            binding.age.text = "${favoriteUserInfo.age}歳"
            // toInt throws NumberFormatException unless region is a decimal integer; the resulting
            // number looks up the display text in parseRegions.
            binding.region.text = UserProfileUtil.parseRegions[favoriteUserInfo.region.toInt()]
            binding.profileText.text = favoriteUserInfo.about
            setStatusIcon(favoriteUserInfo)

            val url = MediaUrlBuilder().urlString(favoriteUserInfo.avatarId, 1)
            val imageView = binding.avatarImageView
            ImageLoader.load(context, url, imageView)

            // Each bind replaces the listener, so a recycled holder reports the id of the user it
            // now shows.
            binding.favoriteListItem.setOnClickListener {
                viewModel.requestPartnerInfo(favoriteUserInfo.userId)
            }
        }

        private fun setStatusIcon(favoriteUserInfo: FavoriteUserInfo){
            // Video waiting takes priority over voice waiting: a user with both flags set shows
            // the video icon, and a user with neither shows the chat icon.
            if (favoriteUserInfo.isVideoCallWaiting){
                binding.statusImage.setImageResource(R.drawable.icon_video_pink)
            }else if (favoriteUserInfo.isVoiceCallWaiting){
                binding.statusImage.setImageResource(R.drawable.icon_voice_green)
            }else{
                binding.statusImage.setImageResource(R.drawable.icon_chat)
            }
        }

        companion object{
            fun from(parent: ViewGroup, viewModel: MyFavoriteListViewModel): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the item view itself.
                val binding = ItemFavoriteListBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding, viewModel)
            }
        }
    }

    fun addSubmitList(list: List<FavoriteUserInfo>){
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { MyFavDataItem.MyFavListItem(it) }
            // ListAdapter.submitList must be called on the main thread.
            withContext(Dispatchers.Main){
                submitList(items)
            }
        }
    }
}
