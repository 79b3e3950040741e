/*
 * Holds a media file's id, URL, message type and optional video length.
 */
package com.zenterio.repository.socket

import com.zenterio.message.MessageType

data class SendMediaInfo(
    val fileId: String,
    val url: String,
    val messageType: MessageType,
    val videoTimeLength: String?
)
