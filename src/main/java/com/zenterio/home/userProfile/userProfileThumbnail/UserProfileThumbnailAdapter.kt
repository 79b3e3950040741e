/*
 * Shows user profile thumbnails in a RecyclerView and forwards taps to a listener. A new list goes
 * through addSubmitList, which wraps each thumbnail as an item off the main thread and hands the
 * result to ListAdapter on the main thread. Every holder shares the adapter's coroutine scope. A
 * bind shows the play icon for movies, loads the thumbnail image and wires up the tap. A movie tap
 * loads its path in that scope and reports back on the main thread, so cancelling the scope's
 * children stops pending list submits and movie loads alike.
 */
package com.zenterio.home.userProfile.userProfileThumbnail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.databinding.ItemUserProfileThumbnailBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.ViewVideoInfo
import com.zenterio.repository.model.UserProfileThumbnail
import com.zenterio.repository.model.UserProfileThumbnailType
import com.zenterio.timeline.StoryLoader
import com.zenterio.util.MyApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserProfileThumbnailAdapter(
    private val thumbnailClickListener: ThumbnailClickListener
) : ListAdapter<UserProfileThumbnailDataItem, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * List building and every holder's movie loading run in this one scope. It runs on Default, so
     * any listener or ListAdapter call must switch to Main first.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Keeps the latest submit so a newer call can cancel an older one still running. Without it,
     * an older list could reach submitList after a newer one.
     */
    private var submitJob: Job? = null

    // Pending work is cancelled when the list lets go of this adapter (UserProfileFragment does so
    // in onDestroyView); the scope stays usable for later launches.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        adapterScope.coroutineContext.cancelChildren()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // The cast holds only because addSubmitList creates nothing but
                // UserProfileThumbnailItem. Any other item kind here would throw
                // ClassCastException.
                val thumbnailItem =
                    getItem(position) as UserProfileThumbnailDataItem.UserProfileThumbnailItem
                holder.bind(thumbnailItem.userProfileThumbnail)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row uses the same holder and layout.
        return ViewHolder.from(parent, adapterScope, thumbnailClickListener)
    }

    class ViewHolder private constructor(
        private val binding: ItemUserProfileThumbnailBinding,
        private val adapterScope: CoroutineScope,
        private val thumbnailClickListener: ThumbnailClickListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(userProfileThumbnail: UserProfileThumbnail) {
            // Both branches are set on every bind, so a recycled holder never keeps a movie's play
            // icon.
            binding.playImage.visibility =
                if (userProfileThumbnail.thumbnailType == UserProfileThumbnailType.MOVIE) View.VISIBLE else View.GONE

            val thumbnailImageUrl = getThumbnailImageUrl(userProfileThumbnail)

            ImageLoader.viewImageLoad(
                MyApplication.appContext,
                thumbnailImageUrl, binding.thumbnail
            )

            // The listener is replaced on each bind, so a recycled view acts on its current item
            // and URL.
            binding.thumbnail.setOnClickListener {
                thumbnailClick(userProfileThumbnail, thumbnailImageUrl)
            }
        }

        private fun getThumbnailImageUrl(userProfileThumbnail: UserProfileThumbnail): String {
            // Types other than IMAGE and MOVIE get "", which is passed unchanged to the image
            // loader and to the tap handler.
            return when (userProfileThumbnail.thumbnailType) {
                UserProfileThumbnailType.IMAGE -> {
                    MediaUrlBuilder().urlString(userProfileThumbnail.thumbnailUrl, 1)
                }

                UserProfileThumbnailType.MOVIE -> {
                    MediaUrlBuilder().storyMovieThumbnailUrl(userProfileThumbnail.thumbnailUrl)
                }

                else -> {
                    ""
                }
            }
        }

        private fun thumbnailClick(
            userProfileThumbnail: UserProfileThumbnail,
            thumbnailImageUrl: String
        ) {
            // An IMAGE tap passes the same URL that bind loaded into the view. Other types do
            // nothing on tap.
            when (userProfileThumbnail.thumbnailType) {
                UserProfileThumbnailType.IMAGE -> {
                    thumbnailClickListener.onImageThumbnailClick(thumbnailImageUrl)
                }

                UserProfileThumbnailType.MOVIE -> {
                    // タップを通知してから動画を読み込み、結果をメインスレッドで返す
                    adapterScope.launch {
                        withContext(Dispatchers.Main) {
                            thumbnailClickListener.onMovieThumbnailClick()
                        }
                        // The path is loaded on Default between the two Main switches. If the
                        // scope is cancelled during this call, neither result callback runs.
                        val playerContentUri = StoryLoader.getMoviePath(
                            System.currentTimeMillis().toString(), userProfileThumbnail.movieUrl
                        )
                        withContext(Dispatchers.Main) {
                            // A null path counts as failure. Otherwise the path is wrapped in
                            // ViewVideoInfo.
                            if (playerContentUri == null) {
                                thumbnailClickListener.onMovieLoadFailure()
                            } else {
                                thumbnailClickListener.onMovieLoaded(
                                    ViewVideoInfo(
                                        playerContentUri
                                    )
                                )
                            }
                        }
                    }
                }

                else -> {}
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                adapterScope: CoroutineScope,
                thumbnailClickListener: ThumbnailClickListener
            ): ViewHolder {
                // attachToRoot is false because RecyclerView attaches the row itself, while parent
                // still supplies layout params.
                val binding =
                    ItemUserProfileThumbnailBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ),
                        parent,
                        false
                    )
                return ViewHolder(binding, adapterScope, thumbnailClickListener)
            }
        }
    }

    /**
     * If it is called twice in quick succession, the first job is cancelled, at the latest at its
     * withContext switch. Only the second list reaches submitList.
     */
    fun addSubmitList(list: List<UserProfileThumbnail>) {
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map {
                UserProfileThumbnailDataItem.UserProfileThumbnailItem(it)
            }
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    /**
     * Every callback runs on the main thread. For one movie tap, onMovieThumbnailClick comes
     * first, then exactly one of onMovieLoadFailure or onMovieLoaded, unless the scope is
     * cancelled first.
     */
    interface ThumbnailClickListener {
        fun onImageThumbnailClick(thumbnailImageUrl: String)

        fun onMovieThumbnailClick()

        fun onMovieLoadFailure()

        fun onMovieLoaded(viewVideoInfo: ViewVideoInfo)
    }
}
