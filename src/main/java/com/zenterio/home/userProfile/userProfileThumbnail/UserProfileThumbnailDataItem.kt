/*
 * Wraps a user profile thumbnail in a sealed list-item type whose abstract id is the thumbnail
 * URL.
 */
package com.zenterio.home.userProfile.userProfileThumbnail

import com.zenterio.repository.model.UserProfileThumbnail

sealed class UserProfileThumbnailDataItem {
    data class UserProfileThumbnailItem(val userProfileThumbnail: UserProfileThumbnail): UserProfileThumbnailDataItem() {
        override val id = userProfileThumbnail.thumbnailUrl
    }

    abstract val id: String
}
