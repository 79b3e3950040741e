package com.zenterio.repository.model

import android.net.Uri
import java.io.File

/**
 * 画像や動画をアップする時のファイル情報を包括したもの
 * @param file Fileオブジェクト
 * @param uri Uri
 * @param type CreateTimelineType(画像か動画か)
 */
data class CreateTimelineFileInfo(val file:File?, val uri:Uri?, val type:CreateTimelineType)
