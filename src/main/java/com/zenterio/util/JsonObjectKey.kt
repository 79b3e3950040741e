/*
 * Groups string keys into nested singleton objects and a companion object, reached through the
 * class name as in JsonObjectKey.Users.EMAIL, so no instance of the outer class is needed. Every
 * value is a const, so the compiler copies it into each use site, and a changed value only takes
 * effect in callers that are recompiled. Many strings recur in several objects under different
 * constant names. MailUtil also passes the Users keys to PrefManager as preference names, so a
 * Users value names a stored preference as well.
 */
package com.zenterio.util

class JsonObjectKey {

    // MessageListInfo
    object MessageListInfo {
        const val FRIEND_ID = "frd_id"
        const val IS_ONLINE = "is_online"
        const val IS_VOICE_CALL_WAITING = "voice_call_waiting"
        const val IS_VIDEO_CALL_WAITING = "video_call_waiting"
        const val IS_OWN = "is_own"
        const val LAST_MESSAGE = "last_msg"
        const val MESSAGE_TYPE = "msg_type"
        const val SENT_TIME = "sent_time"
        const val IS_OFFLINE_CALL = "offline_call"
        const val IS_TIME_OUT_USER = "time_out_user"
        const val FRIEND_NAME = "frd_name"
        const val AVATAR_ID = "ava_id"
        const val GENDER = "gender"
        const val UNREAD_NUM = "unread_num"
        const val LAT = "lat"
        const val LONG = "long"
    }

    object Notification {
        const val CHECKOUT_NOTI = "noti_chk_out"
        const val ALERT_NOTI = "andg_alt"
        const val CHAT_NOTI = "chat"
        const val FAV_NOTI = "noti_like"
    }

    /**
     * USER_ID, USER_NAME and EMAIL are read by MailUtil as PrefManager keys, so their values must
     * match the names under which those preferences were stored.
     */
    object Users {
        const val USER_ID = "user_id"
        const val USER_NAME = "user_name"
        const val EMAIL = "email"
        const val ABOUT = "abt"
        const val AGE = "age"
        const val PASSWORD = "pwd"
        const val APPLICATION_ID = "application"
        const val GENDER = "gender"
        const val AVATAR_ID = "ava_id"
        const val IS_NEW_USER = "is_new_user"
        const val MARRIAGE_HISTORY = "marriage_history"
        const val DEVICE_TYPE = "device_type"
        const val DEVICE_ID = "device_id"
        const val OS_VERSION = "os_version"
        const val TOKEN = "token"
        const val NOTIFY_TOKEN = "notify_token"
        const val POINT = "point"
        /**
         * Although named ENABLED, these two carry the same strings as the *_CALL_WAITING constants
         * in the other objects.
         */
        const val IS_VOICE_CALL_ENABLED = "voice_call_waiting"
        const val IS_VIDEO_CALL_ENABLED = "video_call_waiting"
        const val LAST_LOGIN_TIME = "last_login_time"
        const val OFTEN_VISIT_TIME = "often_visit_time"
        const val CM_CODE = "cm_code"
        const val HOMETOWN = "hometown"
        const val INTERESTS = "inters"
        const val IS_FAVORITE = "is_fav"
        const val REGION = "region"
        const val JOB = "job"
        const val ALCOHOL = "alcohol"
        const val BLOOD_TYPE = "blood_type"
        const val HOUSEMATE = "housemate"
        const val HOLIDAYS = "holidays"
        const val BODY_TYPE = "bdy_tpe"
        const val PARTNER_ID = "partner_id"
        const val IS_BOOKMARK = "bookmark"
        const val INVITE_URL = "invite_url"
        const val ADVERTISE_ID = "gps_adid"
        const val LOOKS = "looks"
        const val ANDROID_ORIGINAL_ID = "android_original_id"
        const val AUTO_REGION = "auto_region"
        const val TALK_THEME = "talk_theme"
        const val STEP_TO_CALL = "step_to_call"
        const val PERSONALITY = "personalities"
        const val WAITING_MESSAGE = "waiting_message"
        const val DEFAULT_AVATAR_FLAG = "default_avatar_flag"
        const val LIVE_REQUESTABLE = "live_requestable"
        /**
         * This value extends the LAST_LOGIN_TIME string with a suffix, so the two constants
         * address different keys.
         */
        const val LAST_LOGIN_FROM_USER_COLLECTION = "last_login_time_from_user_collection"
        /**
         * SENDER_ACCOUNT is the only Users value written in upper case, spelled exactly like its
         * constant name.
         */
        const val SENDER_ACCOUNT = "SENDER_ACCOUNT"
        const val LOGIN_TIME = "login_time"
        const val HAS_STORY = "has_story_movie"
        const val IS_CALLING = "is_calling"
        const val IS_PEEP = "is_peep"
        const val SHOWING_FACE = "showing_face_status"
        const val IS_LIVE_NOW = "is_live_now"
    }

    object MessageHistory {
        const val MESSAGE_ID = "msg_id"
        const val IS_OWN = "is_own"
        const val CONTENT = "content"
        const val MESSAGE_TYPE = "msg_type"
        const val TIME_STAMP = "time_stamp"
        const val READ_TIME = "read_time"
    }

    object CheckUpdate {
        const val APPLICATION_ID = "application_id"
        const val APP_VERSION = "app_version"
        const val IS_UPDATE_NEEDED = "is_update_needed"
        const val EMERGENCY_TITLE = "emergency_title"
        const val EMERGENCY_MESSAGE = "emergency_message"
        const val EMERGENCY_URL = "emergency_url"
    }

    /**
     * Several Timeline values carry a poster_ prefix: USER_ID is "poster_user_id" and AVATAR_ID is
     * "poster_ava_id". They therefore differ from the same-named constants in Users and
     * TimelineComment.
     */
    object Timeline{
        const val TIMELINE_ID = "timeline_id"
        const val USER_ID = "poster_user_id"
        const val COMMENT_COUNT = "comment_count"
        const val CONTENTS = "poster_comment"
        const val COUNT = "count"
        const val IMAGE_ID = "image_id"
        const val MOVIE_THUMBNAIL_URL = "movie_thumbnail_url"
        const val MOVIE_URL = "movie_url"
        const val IS_HIDDEN = "is_hidden"
        const val IS_LIKED = "is_liked"
        const val AVATAR_ID = "poster_ava_id"
        const val LIKE_COUNT = "like_count"
        const val POST_TIME = "post_time"
        const val TYPE = "type"
        const val REVIEW_STATUS = "review_status"
        const val IS_VOICE_CALL_WAITING_STATUS = "voice_call_waiting"
        const val IS_VIDEO_CALL_WAITING_STATUS = "video_call_waiting"
        const val USER_NAME = "poster_user_name"
        const val AGE = "poster_age"
        const val REGION = "poster_region"
    }

    object TimelineLike{
        const val USER_ID = "user_id"
        const val TIMELINE_ID = "timeline_id"
        const val LIKED_TIME = "liked_time"
    }

    object TimelineComment{
        const val COMMENT_ID = "comment_id"
        const val USER_ID = "user_id"
        const val COMMENT_TYPE = "comment_type"
        const val COMMENT_TEXT = "comment_text"
        const val POST_TIME = "post_time"
        const val REVIEW_STATUS = "review_status"
        const val USER_NAME = "user_name"
        const val AVATAR_ID = "ava_id"
        const val GENDER = "gender"


    }

    /**
     * TimelineAction repeats every TimelineComment key with the same strings and adds TIMELINE_ID
     * and POSTER_USER_NAME.
     */
    object TimelineAction{
        const val COMMENT_ID = "comment_id"
        const val TIMELINE_ID = "timeline_id"
        const val USER_ID = "user_id"
        const val COMMENT_TYPE = "comment_type"
        const val COMMENT_TEXT = "comment_text"
        const val POST_TIME = "post_time"
        const val REVIEW_STATUS = "review_status"
        const val POSTER_USER_NAME = "poster_user_name"
        const val USER_NAME = "user_name"
        const val AVATAR_ID = "ava_id"
        const val GENDER = "gender"
    }

    object TimelineReaction{
        const val ACTION_TIME = "action_time"
        /**
         * Here AVATAR_ID is "avatar_id", not the "ava_id" used by Users, FriendInfo,
         * TimelineComment and TimelineAction.
         */
        const val AVATAR_ID = "avatar_id"
        const val COMMENT_TEXT = "comment_text"
        const val CONTENTS_IMAGE_ID = "contents_image_id"
        const val CONTENTS_TYPE = "contents_type"
        const val CONTENTS_TEXT = "contents_text"
        const val REACTION_TYPE = "reaction_type"
        const val TIMELINE_ID = "timeline_id"
        const val USER_ID = "user_id"
        const val USER_NAME = "user_name"
    }

    object FriendInfo {
        const val USER_ID = "user_id"
        const val AVATAR_ID = "ava_id"
        const val GENDER = "gender"
        const val USER_NAME = "user_name"
        const val ABOUT = "abt"
        const val REGION = "region"
        const val CATEGORY = "category"
        const val AGE = "age"
        const val VOICE_CALL_WAITING = "voice_call_waiting"
        const val VIDEO_CALL_WAITING = "video_call_waiting"
    }

    object Unread {
        const val UNREAD_NUM = "unread_num"
    }

    object RtmAuth {
        const val RTM_TOKEN = "rtm_channel_token"
        /**
         * APP_ID is written in camel case, unlike the underscore style of the other values.
         */
        const val APP_ID = "appId"
    }

    object Banner {
        const val BANNER_URL = "banner_url"
        const val WEB_URL = "web_url"
        const val TITLE = "title"

        /**
         * KEY_TITLE holds the same string as TITLE, so both constants address one key; KEY_IMAGE
         * and KEY_TARGET add two further keys next to BANNER_URL and WEB_URL.
         */
        const val KEY_IMAGE = "image"
        const val KEY_TITLE = "title"
        const val KEY_TARGET = "target"
    }

    /**
     * PurchaseBanner repeats the first three Banner values exactly.
     */
    object PurchaseBanner {
        const val BANNER_URL = "banner_url"
        const val WEB_URL = "web_url"
        const val TITLE = "title"
    }

    object PointPackage {
        const val POINT = "point"
        const val PRODUCT_ID = "pro_id"
        const val PRICE = "pri"
        const val PACKAGE_ID = "pck_id"
        const val DESCRIPTION = "des"
    }

    object RequestLive {
        /**
         * This constant is "boolean_value", not the "live_requestable" of Users.LIVE_REQUESTABLE,
         * so the two same-named constants address different keys.
         */
        const val LIVE_REQUESTABLE = "boolean_value"
    }

    /**
     * All four values equal the matching Users constants; Users names the last one PERSONALITY, in
     * the singular.
     */
    object UpdateInfoExtra {
        const val AUTO_REGION = "auto_region"
        const val TALK_THEME = "talk_theme"
        const val STEP_TO_CALL = "step_to_call"
        const val PERSONALITIES = "personalities"
    }

    object ChangePassword{
        const val OLD_PWD = "old_pwd"
        const val NEW_PWD = "new_pwd"
        const val ORIGINAL_PWD = "original_pwd"
        /**
         * This value is "application", as in Users.APPLICATION_ID, while
         * CheckUpdate.APPLICATION_ID is "application_id".
         */
        const val APPLICATION_ID = "application"
    }

    object VideoCall{
        const val CHANNEL_ID = "channel_id"
        const val BROADCASTER = "broadcaster"
        /**
         * CHANNEL_INFO and BROADCASTER carry the same strings as the companion constants of the
         * same names.
         */
        const val CHANNEL_INFO = "channel_info"
        const val PARTNER_ID = "partner_id"
        const val CHANNEL_TYPE = "channel_type"
    }

    object CallWaiting {
        const val VOICE_CALL_WAITING = "voice_call_waiting"
        const val VIDEO_CALL_WAITING = "video_call_waiting"
        const val OFFLINE_CALL = "offline_call"
    }

    object BoardMessage {
        const val MESSAGE = "message"
        const val CREATED = "created"
    }

    object ThumbnailList {
        const val THUMBNAIL_URL = "thumbnail_url"
        /**
         * This value is "timeline_movie_url", not the "movie_url" of Timeline.MOVIE_URL.
         */
        const val THUMBNAIL_MOVIE_URL = "timeline_movie_url"
        const val TYPE = "type"
    }

    object FootPrint {
        const val USER_ID = "user_id"
        const val USER_NAME = "user_name"
        const val IS_VOICE_CALL_WAITING = "voice_call_waiting"
        const val IS_VIDEO_CALL_WAITING = "video_call_waiting"
        const val AGE = "age"
        const val REGION = "region"
        const val AVA_ID = "ava_id"
        const val GENDER = "gender"
        /**
         * CHECK_TIME is "chk_time"; no other object defines this string.
         */
        const val CHECK_TIME = "chk_time"
        const val LAST_LOGIN_TIME = "last_login_time"
        const val ABOUT = "abt"
        const val WAITING_MESSAGE = "waiting_message"
    }

    object Ranking {
        const val USER_ID = "user_id"
        const val USER_NAME = "user_name"
        const val IS_VOICE_CALL_WAITING = "voice_call_waiting"
        const val IS_VIDEO_CALL_WAITING = "video_call_waiting"
        const val AGE = "age"
        const val REGION = "region"
        const val ABOUT = "abt"
        const val AVATAR_ID = "ava_id"
        const val GENDER = "gender"
        /**
         * This value is "is_new", shorter than Users.IS_NEW_USER ("is_new_user").
         */
        const val IS_NEW_USER = "is_new"
        /**
         * LANK ("lank") and RANK ("rank") are distinct strings, so they address two separate keys.
         */
        const val LANK= "lank"
        const val LAST_LOGIN_TIME = "last_login_time"
        const val ONLINE_STATUS_LABEL = "online_status_label"
        const val LAST_ACTION_STATUS_LABEL = "last_action_status_label"
        const val ONLINE_STATUS_COLOR = "online_status_color"
        const val LAST_ACTION_STATUS_COLOR= "last_action_status_color"
        const val RANK="rank"
    }

    /**
     * Companion constants are reached without a nested object name, as in JsonObjectKey.DATA.
     */
    companion object {
        const val TIMELINE_LIKE = "timeline_like"
        const val TIMELINE = "timeline"
        const val DATA = "data"
        const val FRIEND_INFO = "friend_info"
        const val CODE = "code"
        const val TIMELINE_COMMENT = "timeline_comment"
        const val CHANNEL_INFO = "channel_info"
        const val BROADCASTER = "broadcaster"
    }
}
