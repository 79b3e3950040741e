package com.zenterio.repository.factory

import com.zenterio.api.getMessageList.MessageListHelper
import com.zenterio.repository.model.GetMessageList

/**
 * Gives Repository the GetMessageList implementation to call.
 */
object GetMessageListFactory {
    fun create(): GetMessageList = MessageListHelper()
}
