/*
 * Thumbnail list operation taking GetUserProfileThumbnailListInfo and yielding
 * GetUserProfileThumbnailListResult.
 */
package com.zenterio.repository.model

interface GetUserProfileThumbnailList :
    OneShotWithCommand<GetUserProfileThumbnailListInfo, GetUserProfileThumbnailListResult>
