/*
 * Result holding the parsed profile thumbnails as a mutable ArrayList.
 */
package com.zenterio.repository.model

data class GetUserProfileThumbnailListResult(
    val thumbnailList: ArrayList<UserProfileThumbnail>
)
