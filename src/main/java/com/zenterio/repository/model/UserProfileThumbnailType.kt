/*
 * Pairs each main image kind with its string value, image or movie.
 */
package com.zenterio.repository.model

/**
 * メイン画像種類
 */
enum class UserProfileThumbnailType(val value: String) {
    IMAGE("image"),
    MOVIE("movie"),
}
