/*
 * Turns raw sticker data from the socket into a file message, refreshes the message history, then
 * posts that message for observers.
 */
package com.zenterio.viewmodel

import com.zenterio.repository.socket.SocketFileMessage
import com.zenterio.util.SocketMessageUtil

class MessageIOActivityViewModelReceiveStickerHandling(
    private val data: String,
    private val viewModel: MessageIOActivityViewModel
) {
    suspend operator fun invoke() {
        val socketMessage: SocketFileMessage = SocketMessageUtil.createStickerSocketMessage(data)
        viewModel.updateMessageListHistory()
        viewModel._receivedSocketFileMsg.postValue(socketMessage)
    }
}
