package com.zenterio.repository.model

import com.zenterio.model.ViewImageInfo

/**
 * ギャラリー削除
 */
interface DeleteGallery:OneShotWithCommand<DeleteGalleryInfo,ViewImageInfo>
