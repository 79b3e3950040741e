/*
 * Fetches one kind of message list (all, conversation or bookmark) from the repository and stores
 * it in the matching view model list, or sets an error message on failure.
 */
package com.zenterio.viewmodel

import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.MessageListRequestInfo
import com.zenterio.repository.model.MessageListRequestType
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.PrefManager
import com.zenterio.wrapper.Event

class MessageIOActivityViewModelRequestMessageList(
    private val messageListRequestType: MessageListRequestType,
    private val viewModel: MessageIOActivityViewModel
) {
    suspend operator fun invoke() {
        // With no stored token the fetch is skipped, leaving lists and error message unchanged.
        if (PrefManager.token == "") {
            return
        }
        // The request carries only the list type; its second field is left null.
        val orderMode = MessageListRequestInfo(
            messageListRequestType,
            null
        )
        when (val result = Repository.getMessageList(orderMode)) {
            is LoadResult.FAILED -> {
                viewModel._errorMessage.value = Event(result.type.message)
            }
            is LoadResult.SUCCESS -> {
                // Each request type writes only its own list, so the three lists update
                // independently of each other.
                when (messageListRequestType) {
                    MessageListRequestType.ALL -> {
                        viewModel._allMessageList.value = result.content
                    }
                    MessageListRequestType.CONVERSATION -> {
                        viewModel._conversationMessageList.value = result.content
                    }
                    MessageListRequestType.BOOKMARK -> {
                        viewModel._bookmarkMessageList.value = result.content
                    }
                }
            }
        }
    }
}
