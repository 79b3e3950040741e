package com.zenterio.repository.model

import java.io.File

/**
 * サムネイル画像アップロード情報
 * @property fileId ファイルID
 * @property file 画像ファイル
 */
data class UploadThumbnailInfo(
    val fileId: String,
    val file: File
)
