/*
 * Holds the numeric notification type codes and the string location keys that
 * MyNotificationManager compares against incoming messages, plus shared limits such as the
 * 12-character name cap. Type codes sit in Type, keys in LockKey, and limits in the companion
 * object.
 */
package com.zenterio.notification

class NotiConstants {

    /**
     * Matched against notiType in confirmMessage's when. Codes without a branch there, such as
     * FRIEND or ONLINE_ALERT, display the alert.body from the server JSON.
     */
    object Type {
        const val FAVORISTED = 3
        const val FAVORITED_UNLOCK = 4
        const val CHECK_OUT = 1
        const val CHECK_OUT_UNLOCK = 2
        const val LIKE_BUZZ = 5
        const val LIKE_OTHER_BUZZ = 6
        const val COMMENT_BUZZ = 7
        const val COMMENT_OTHER_BUZZ = 8

        const val UNLOCK_BACKSTAGE = 9
        const val FRIEND = 10
        const val CHAT_TEXT = 11
        const val ONLINE_ALERT = 12
        const val DAILY_BONUS = 13
        const val LOOK_AT_ME = 14
        const val BUZZ_APPROVED = 15
        const val BACKSTAGE_APPROVED = 16
        const val PUSH_TT5 = 17
        const val CALL_REQUEST = 20

    }

    companion object {
        const val VIBRATOR_TIME = 400L
        //ステータスバーに表示するユーザー名の最大文字数
        const val MAX_LENGTH_NAME = 12
    }

    /**
     * Compared against the message's lockey. The chat keys are matched ignoring case in
     * getMsgResourceIdFromLocKey, while VOIP_CALLING is matched case-sensitively in
     * generateNotification.
     */
    object LockKey {
        // ロケーションキー(ここに列挙する以外はチャットのテキストメッセージとして処理)

        //------------------- 受信者がリクエストを承認した場合 -----------------------//
        const val BECAME_FRIEND = "noti_became_friend"
        const val BECAME_FRIEND_NO_POINT = "noti_became_friend_no_point"

        const val UNLOCK_BACKSTAGE = "noti_unlock_backstage"
        const val UNLOCK_BACKSTAGE_NO_POINT = "noti_unlock_backstage_no_point"
        //------------------- チャット関係の着信があった時(対象の人・メッセージ可変) -----------------------//
        const val CHAT_LOC_MESSAGE_TEXT = "noti_new_chat_msg_text"
        const val CHAT_LOC_MESSAGE_PHOTO = "noti_new_chat_msg_photo"
        const val CHAT_LOC_MESSAGE_AUDIO = "noti_new_chat_msg_audio"
        const val CHAT_LOC_MESSAGE_VIDEO = "noti_new_chat_msg_video"
        const val CHAT_LOC_MESSAGE_GIFT = "noti_gave_gift"
        const val CHAT_LOC_MESSAGE_STICKER = "noti_new_chat_msg_sticker"
        const val CHAT_LOC_MESSAGE_LOCATION = "noti_new_chat_msg_location"
        /**
         * Has no branch in getMsgResourceIdFromLocKey, so a wink shows the text-message resource.
         */
        const val CHAT_LOC_MESSAGE_WINK = "noti_new_chat_msg_wink"

        const val CALL_REQUEST = "notification_call_request"

        const val VOIP_CALLING = "noti_voip_calling"
    }

}
