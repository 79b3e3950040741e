/*
 * Text socket message whose message and messageType stay mutable after creation.
 */
package com.zenterio.repository.socket

import com.zenterio.message.MessageType

data class SocketMessage(
    var message: String,
    val timeStamp: String,
    val senderUserId: String,
    var messageType: MessageType,
    val callTime: String
)
