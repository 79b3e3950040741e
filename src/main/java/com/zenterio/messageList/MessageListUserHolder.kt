package com.zenterio.messageList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenterio.R
import com.zenterio.databinding.ItemMessageListUserBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.message.MessageType
import com.zenterio.model.MessageListInfo
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.MyApplication

/**
 * A conversation row of the inbox tabs (all, talking, favorites).
 */
class MessageListUserHolder private constructor(
    val binding: ItemMessageListUserBinding,
    private val onRowClick: (userId: String) -> Unit,
    private val onMenuClick: (userId: String, userName: String) -> Unit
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
            onRowClick(messageListInfo.userId)
        }
        binding.touchAreaMenuBtn.setOnClickListener {
            onMenuClick(messageListInfo.userId, messageListInfo.userName)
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
            onRowClick: (userId: String) -> Unit,
            onMenuClick: (userId: String, userName: String) -> Unit
        ): MessageListUserHolder {
            val binding = ItemMessageListUserBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MessageListUserHolder(binding, onRowClick, onMenuClick)
        }
    }
}
