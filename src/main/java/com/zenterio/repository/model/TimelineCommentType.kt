package com.zenterio.repository.model

/**
 * コメントの種類
 *
 * @property string 種類を表す文字列
 */
enum class TimelineCommentType(val string: String) {
    /**
     * Each constant carries its own lowercase string, separate from the constant name.
     */
    REPLY("reply"),
    COMMENT("comment")
}
