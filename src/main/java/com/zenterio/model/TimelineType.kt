package com.zenterio.model

/** タイムラインの種類 */
enum class TimelineType(val string: String) {
    /** 画像 */
    IMAGE("image"),
    /** 動画 */
    MOVIE("movie"),
    /** テキスト */
    TEXT("text"),
    /** ストーリー */
    STORY("story")
}
