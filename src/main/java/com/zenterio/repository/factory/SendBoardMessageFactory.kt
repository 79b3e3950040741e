package com.zenterio.repository.factory

import com.zenterio.api.sendBoardMessage.SendBoardMessageHelper
import com.zenterio.repository.model.SendBoardMessage

/**
 * Gives Repository the SendBoardMessage implementation to call.
 */
object SendBoardMessageFactory {
    fun create(): SendBoardMessage = SendBoardMessageHelper()
}
