package com.zenterio.messageList.bookmarkMessageList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.R
import com.zenterio.databinding.ItemMessageListUserBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.message.MessageType
import com.zenterio.model.MessageListInfo
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.MyApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkMessageListAdapter(
    private val itemClickListener: ItemClickListener,
    private val viewModel: BookmarkMessageListViewModel,
    private val nearTheBottomListener: NearTheBottomListener
) : ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {
    private val adapterScope = CoroutineScope(Dispatchers.Default)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, itemClickListener, viewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                val item = getItem(position) as DataItem.MessageListItem
                // Binding the last loaded row asks for the page after its sent time.
                if (position == viewModel.nearTheEndPosition.value) {
                    nearTheBottomListener.onNearTheBottom(item.messageListInfo.sentTime)
                }
                holder.bind(item.messageListInfo)
            }
        }
    }

    fun addSubmitList(list: ArrayList<MessageListInfo>) {
        // The list grows with every page, so its last index is where the next page is asked for.
        viewModel.changeNearTheEndPosition(list.lastIndex)
        adapterScope.launch {
            val items = list.map { DataItem.MessageListItem(it) }
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    class ViewHolder private constructor(
        val binding: ItemMessageListUserBinding,
        val itemClickListener: ItemClickListener,
        val viewModel: BookmarkMessageListViewModel
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(messageListInfo: MessageListInfo) {
            binding.nameTextMessageList.text = messageListInfo.userName
            binding.messageTextMessageList.text = messageListInfo.lastMessage
            binding.dateTextMessageList.text = DateFormatUtil.decisionTodayOrBeforeToday(
                DateFormatUtil.parseStringToDateAddNineHour(messageListInfo.sentTime)
            )
            ImageLoader.load(
                MyApplication.appContext,
                MediaUrlBuilder().urlString(messageListInfo.avatarId, 1),
                binding.avatarImageView
            )
            // The badge shows only while there are unread messages.
            if (messageListInfo.unreadNum > 0) {
                binding.badgeCard.visibility = View.VISIBLE
                binding.badge.text = messageListInfo.unreadNum.toString()
            } else {
                binding.badgeCard.visibility = View.GONE
            }
            // The last message came from the partner, so it is still waiting for a reply.
            binding.noReplyMessage.visibility = if (messageListInfo.isOwn) View.GONE else View.VISIBLE
            setMediaIcon(messageListInfo.messageType)
            setStatusIcon(messageListInfo)

            // A row tap loads the partner's info; the fragment opens the chat once it arrives.
            binding.root.setOnClickListener {
                viewModel.requestPartnerInfo(messageListInfo.userId)
            }
            binding.touchAreaMenuBtn.setOnClickListener {
                itemClickListener.menuClick(messageListInfo.userId, messageListInfo.userName)
            }
        }

        private fun setMediaIcon(messageType: MessageType) {
            when (messageType) {
                MessageType.IMAGE -> {
                    binding.mediaIcon.setImageResource(R.drawable.icon_gallery)
                    binding.mediaIcon.visibility = View.VISIBLE
                }
                MessageType.VIDEO -> {
                    binding.mediaIcon.setImageResource(R.drawable.icon_video)
                    binding.mediaIcon.visibility = View.VISIBLE
                }
                else -> binding.mediaIcon.visibility = View.GONE
            }
        }

        private fun setStatusIcon(messageListInfo: MessageListInfo) {
            // A partner waiting for a video call shows the video icon even when also waiting for
            // a voice call.
            when {
                messageListInfo.isVideoCallWaiting -> {
                    binding.statusIcon.setImageResource(R.drawable.icon_video_pink)
                    binding.statusIcon.visibility = View.VISIBLE
                }
                messageListInfo.isVoiceCallWaiting -> {
                    binding.statusIcon.setImageResource(R.drawable.icon_voice_green)
                    binding.statusIcon.visibility = View.VISIBLE
                }
                else -> binding.statusIcon.visibility = View.GONE
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                itemClickListener: ItemClickListener,
                viewModel: BookmarkMessageListViewModel
            ): ViewHolder {
                val binding = ItemMessageListUserBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder(binding, itemClickListener, viewModel)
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
