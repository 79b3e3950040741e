/*
 * Socket file message with sender, timestamp and media file fields, a required video length and an
 * optional sticker path.
 */
package com.zenterio.repository.socket

import com.zenterio.message.MessageType

data class SocketFileMessage(
    val timeStamp: String,
    val senderUserId: String,
    val messageType: MessageType,
    val url: String,
    val fileId: String,
    val videoTimeLength: String,
    val stickerPath: String?
)
