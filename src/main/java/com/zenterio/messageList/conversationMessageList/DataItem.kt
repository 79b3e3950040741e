/*
 * Wraps each MessageListInfo as a sealed list item whose id is that entry's userId.
 */
package com.zenterio.messageList.conversationMessageList

import com.zenterio.model.MessageListInfo

sealed class DataItem {

    data class MessageListItem(val messageListInfo: MessageListInfo) : DataItem() {
        override val id = messageListInfo.userId
    }

    abstract val id: String
}
