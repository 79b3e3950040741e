package com.zenterio.messageList.allMessageList

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.messageList.MessageListUserHolder
import com.zenterio.model.MessageListInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllMessageListAdapter(
    private val itemClickListener: ItemClickListener,
    private val viewModel: AllMessageListViewModel,
    private val nearTheBottomListener: NearTheBottomListener
) : ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    private var submitJob: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A row tap loads the partner's info; the fragment opens the chat once it arrives.
        return MessageListUserHolder.from(parent, { viewModel.requestPartnerInfo(it) }, itemClickListener::menuClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MessageListUserHolder -> {
                val item = getItem(position) as DataItem.MessageListItem
                // Binding the last loaded row asks for the page after its sent time.
                if (position == viewModel.getNearTheEndPosition().value) {
                    nearTheBottomListener.onNearTheBottom(item.messageListInfo.sentTime)
                }
                holder.bind(item.messageListInfo)
            }
        }
    }

    fun addSubmitList(list: ArrayList<MessageListInfo>) {
        // The list grows with every page, so its last index is where the next page is asked for.
        viewModel.changeNearTheEndPosition(list.lastIndex)
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { DataItem.MessageListItem(it) }
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    interface ItemClickListener {
        fun menuClick(userId: String, userName: String)
    }

    interface NearTheBottomListener {
        fun onNearTheBottom(lastPositionSentTime: String)
    }
}
