package com.zenterio.repository.model

/**
 * 新たなタイムライン作成時に利用する情報を纏めたモデル
 * @param posterComment 書き込むメッセージ
 * @param type 文字だけか画像付きか、動画付きか
 * @param imageId 画像ファイルId
 * @param movieUrl 動画ファイルURL
 */
data class CreateTimelineInfo(val posterComment:String, val type:CreateTimelineType, val imageId:String?, val movieUrl:String?)
