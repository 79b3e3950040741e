/*
 * Four status values, each naming a combination of video call, voice call and chat.
 */
package com.zenterio.model

enum class MessageStatusType {
    ALL_CALL,
    VIDEO_CALL_ONLY,
    VOICE_CALL_ONLY,
    CHAT_ONLY,
}
