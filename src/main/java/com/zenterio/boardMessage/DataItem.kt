/*
 * Wraps a BoardMessage as a list item whose id is the message's userId.
 */
package com.zenterio.boardMessage

import com.zenterio.repository.model.BoardMessage

sealed class DataItem {

    abstract val id: String

    data class BoardMessageListItem(val boardMessage: BoardMessage) : DataItem() {
        override val id: String = boardMessage.userId
    }

}
