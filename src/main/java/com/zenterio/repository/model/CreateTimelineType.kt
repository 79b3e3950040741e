package com.zenterio.repository.model

/**
 * タイムラインへポストする方法を表す型
 */
enum class CreateTimelineType(val value:String) {

  //メッセージのみ
  POST_TEXT("post_text"),

  //画像アップ
  POST_IMAGE("post_image"),

  //動画アップ
  POST_MOVIE("post_movie")
}
