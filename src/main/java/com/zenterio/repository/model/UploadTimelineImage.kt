package com.zenterio.repository.model

// タイムラインの画像ファイルをアップロードする
interface UploadTimelineImage : OneShotWithCommand<UploadTimelineImageInfo, UploadTimelineImageResult>
