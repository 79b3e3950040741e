package com.zenterio.util

/**
 * Seven fixed waiting messages in a read-only top-level list.
 */
val defaultWaitingMessageList = listOf(
    "いっぱいお話しましょう♪",
    "一緒に楽しみませんか？",
    "大人な男性と話したいです♥",
    "ドキドキさせちゃいます//",
    "こんにちは(^_^)仲良くなりたいですっ",
    "初心者なので優しくしてくださいw",
    "寂しいから相手してほしい。。")
