package com.zenterio.repository.model

/**
 * DeleteGallery用の引数
 * @param fileId 削除したい画像のファイルID
 */
data class DeleteGalleryInfo(val fileId:String)
