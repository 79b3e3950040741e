/*
 * Wraps each MessageListInfo as a list entry whose id is its userId.
 */
package com.zenterio.messageList.bookmarkMessageList

import com.zenterio.model.MessageListInfo

sealed class DataItem {

    abstract val id: String

    data class MessageListItem(val messageListInfo: MessageListInfo): DataItem() {
        override val id: String = messageListInfo.userId
    }
}
