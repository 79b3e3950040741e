/*
 * Enumerates four modes: both call types, video only, voice only, or chat only.
 */
package com.zenterio.model

enum class RankingStatusType {
    ALL_CALL ,
    VIDEO_CALL_ONLY ,
    VOICE_CALL_ONLY ,
    CHAT_ONLY
}
