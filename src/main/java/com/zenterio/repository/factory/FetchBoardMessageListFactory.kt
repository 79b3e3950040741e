package com.zenterio.repository.factory

import com.zenterio.api.fetchBoardMessage.FetchBoardBoardMessageListHelper
import com.zenterio.repository.model.GetBoardMessageList

/**
 * Gives Repository the GetBoardMessageList implementation to call.
 */
object FetchBoardMessageListFactory {
    fun create(): GetBoardMessageList = FetchBoardBoardMessageListHelper()
}
