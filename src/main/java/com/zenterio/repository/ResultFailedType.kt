/*
 * Lists the reasons a repository call can fail, each with the text to show the user. Callers read
 * the text through message.
 */
package com.zenterio.repository

/**
 * Why a repository call failed, with the message shown to the user.
 */
enum class ResultFailedType(val message: String) {
    /**
     * Some constants share their text: DURING_VOICE_CALL and DURING_VIDEO_CALL carry the same
     * message, so only the constant itself tells a voice call from a video call.
     */
    CANNOT_CONNECT("通信に失敗しました。通信環境の良い場所で再度お試しください。"),
    CRASH("エラーが発生しました。"),
    SERVER_ERROR("サーバーでエラーが発生しました。時間をおいて再度お試しください。"),
    CANNOT_REGISTER("登録に失敗しました。"),
    CANNOT_LOGIN_RTM("通話サーバーへのログインに失敗しました。"),
    BLOCKED("このユーザーはブロックされています。"),
    ALREADY_FAVORED("既にいいねしています。"),
    FAVORITE_FAILURE("いいねに失敗しました。"),
    BOOK_MARK_FAILURE("ブックマークに失敗しました。"),
    DELETE_BOOK_MARK_FAILURE("ブックマークの解除に失敗しました。"),
    PURCHASE_IMAGE_FAILURE("画像の購入に失敗しました。"),
    PURCHASE_IMAGE_NOT_ENOUGH_POINT("ポイントが不足しているため画像を開けません。"),
    PURCHASE_VIDEO_FAILURE("動画の購入に失敗しました。"),
    PURCHASE_VIDEO_NOT_ENOUGH_POINT("ポイントが不足しているため動画を開けません。"),
    SEND_IMAGE_FAILURE("画像の送信に失敗しました。"),
    SEND_VIDEO_FAILURE("動画の送信に失敗しました。"),
    SEND_BOARD_MESSAGE_FAILURE("掲示板への投稿に失敗しました。"),
    SEND_BOARD_MESSAGE_FAILURE_TIME_LIMIT("掲示板への投稿は5分に1回までです。"),
    DELETE_FAILURE("削除に失敗しました。"),
    WRONG_PASSWORD("パスワードが間違っています。"),
    ADD_TIMELINE_COMMENT_NOT_ENOUGH_POINT("ポイントが不足しているためコメントできません。"),
    COMMENT_MY_POST_FAILURE("自分の投稿にはコメントできません。"),
    DURING_VOICE_CALL("お相手は通話中です。"),
    DURING_VIDEO_CALL("お相手は通話中です。"),
    VOICE_CALL_SETTING_IS_UN_PERMITTED("お相手は音声通話を受け付けていません。"),
    VIDEO_CALL_SETTING_IS_UN_PERMITTED("お相手はビデオ通話を受け付けていません。")
}
