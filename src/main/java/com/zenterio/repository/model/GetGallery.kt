/*
 * Binds OneShotWithCommand to the GetGalleryInfo and GalleryWithUserInfoList type arguments.
 */
package com.zenterio.repository.model

interface GetGallery :
    OneShotWithCommand<GetGalleryInfo, GalleryWithUserInfoList>
