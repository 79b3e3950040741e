package com.zenterio.model

/**
 * The footprint user's waiting state, picked once per row; ALL_CALL means both call kinds wait.
 */
enum class FootPrintStatusType {
    ALL_CALL,
    VIDEO_CALL_ONLY,
    VOICE_CALL_ONLY,
    CHAT_ONLY
}
