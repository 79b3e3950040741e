/*
 * Lists four call availability modes, from all calls down to chat only.
 */
package com.zenterio.repository.model

enum class BoardMessageStatusType {
    ALL_CALL,
    VIDEO_CALL_ONLY,
    VOICE_CALL_ONLY,
    CHAT_ONLY,
}
