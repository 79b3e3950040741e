package com.zenterio.repository.model

/**
 * メイン画像情報
 */
data class UserProfileThumbnail(
    var thumbnailType: UserProfileThumbnailType?,
    var thumbnailUrl: String,
    var movieUrl: String
)
