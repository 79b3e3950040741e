/*
 * Lists timeline content kinds, each paired with a lowercase string value.
 */
package com.zenterio.model

enum class TimelineContentsType(val value: String) {
    POST_TEXT("post_text"),
    POST_IMAGE("post_image"),
    POST_MOVIE("post_movie"),
    AVATAR_IMAGE("avatar_image"),
    STORY("story"),
    COMMENT("comment")
}
