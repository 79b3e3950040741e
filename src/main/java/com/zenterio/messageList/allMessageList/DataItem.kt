/*
 * Sealed list item type; each message entry takes its user id, possibly null, as id.
 */
package com.zenterio.messageList.allMessageList

import com.zenterio.model.MessageListInfo

sealed class DataItem {

    abstract val id: String?

    data class MessageListItem(val messageListInfo: MessageListInfo) : DataItem() {
        override val id: String? = messageListInfo.userId
    }

}
