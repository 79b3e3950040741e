package com.zenterio.repository.model

// サムネイル画像をアップロードする
interface UploadThumbnail : OneShotWithCommand<UploadThumbnailInfo, FileUploadResult>
