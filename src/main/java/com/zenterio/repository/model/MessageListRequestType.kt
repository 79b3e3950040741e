/*
 * The three message list kinds a MessageListRequestInfo can ask for.
 */
package com.zenterio.repository.model

enum class MessageListRequestType {
    ALL,
    CONVERSATION,
    BOOKMARK,
}
