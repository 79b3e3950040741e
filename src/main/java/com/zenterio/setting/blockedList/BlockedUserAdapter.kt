/*
 * Shows blocked users in a RecyclerView and reports unblock taps to a listener that the caller
 * supplies. Callers pass a plain list of BlockedUserInfo to addSubmitList. It wraps each entry as
 * a DataItem.BlockedUserListItem on a background dispatcher, then hands the result to
 * ListAdapter.submitList on the main thread, where DiffCallBack drives the diffing. Each row's
 * ViewHolder fills in the name, avatar and unblock button from one entry.
 */
package com.zenterio.setting.blockedList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.databinding.ItemBlockedUserBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.BlockedUserInfo
import com.zenterio.util.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlockedUserAdapter(private val itemClickListener: ItemClickListener) :
    ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallBack()) {

    /**
     * Runs the list-wrapping work off the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest wrapping job so that a newer submission can cancel an older one.
     */
    private var submitJob: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return ViewHolder.from(parent, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // addSubmitList wraps every entry as BlockedUserListItem, so this cast matches lists
            // submitted through it.
            val item = getItem(position) as DataItem.BlockedUserListItem
            holder.bind(item.blockedUserInfo)
        }
    }

    class ViewHolder private constructor(
        val binding: ItemBlockedUserBinding,
        val itemClickListener: ItemClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(blockedUserInfo: BlockedUserInfo) {
            binding.name.text = blockedUserInfo.userName
            val image =
                MediaUrlBuilder().urlString(
                    blockedUserInfo.avatarId,
                    1
                )
            image.let { ImageLoader.load(MyApplication.appContext, it, binding.avatarImage) }

            // The listener is set again on every bind, so a recycled row reports the entry it
            // shows now rather than an earlier one.
            binding.unblockButton.setOnClickListener {
                itemClickListener.onRemoveBlockBtnClick(blockedUserInfo)
            }


        }


        companion object {
            fun from(
                parent: ViewGroup,
                itemClickListener: ItemClickListener,
            ): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                     ItemBlockedUserBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding, itemClickListener)
            }
        }

    }

    fun addSubmitList(list: List<BlockedUserInfo>) {
        // If two lists arrive back to back, cancelling here drops the earlier one while it is
        // still being wrapped, so the older list cannot be submitted after the newer one.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { DataItem.BlockedUserListItem(it) }
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    interface ItemClickListener {
        fun onRemoveBlockBtnClick(blockedUserInfo: BlockedUserInfo)
    }
}
