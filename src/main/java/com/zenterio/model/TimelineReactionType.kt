package com.zenterio.model

/**
 * タイムラインのリアクションのタイプ
 */
enum class TimelineReactionType(val value: String) {
    /** いいね */
    LIKE("like"),
    /** コメント */
    COMMENT("comment"),
    /** 返信 */
    REPLY("reply")
}
