/*
 * Lists four board message categories: all calls, video calls, voice calls and media.
 */
package com.zenterio.repository.model

enum class BoardMessageType {
    CALL_RELATION,
    VIDEO_CALL_RELATION,
    VOICE_CALL_RELATION,
    MEDIA_RELATION,
}
