/*
 * Picks a message list kind plus a timestamp string that may be null.
 */
package com.zenterio.repository.model

data class MessageListRequestInfo(
    val requestType: MessageListRequestType,
    val timeStamp: String?,
)
