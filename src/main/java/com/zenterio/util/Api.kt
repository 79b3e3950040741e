/*
 * Holds server operation names as compile-time string constants in a companion object, so callers
 * write Api.LOGIN and never repeat the raw text. The class has no instance members. Because each
 * value is a const val, it is inlined into calling code at compile time. Changing a value
 * therefore changes the name sent in every request built from it, and code compiled separately
 * only sees the change after it is recompiled.
 */
package com.zenterio.util

open class Api {
    companion object {
        /**
         * Each value is the exact name sent to the server, so its text must stay byte for byte,
         * while the Kotlin name can be renamed freely.
         */
        const val LOGIN = "login"
        const val SIGN_UP_USER_INFO = "reg"
        const val GET_USER_INFO = "get_user_inf"
        const val GET_USER_STATUS_BY_EMAIL = "get_user_status_by_email"
        const val GET_UN_OPENED_GALLERY_WITH_USER_INFO = "get_unopened_item"
        const val GET_GALLERY_WITH_USER_INFO = "get_gallery_items"
        const val MEET_PEOPLE_EXCLUDE_STREAMER = "meet_people_exclude_streamer"
        const val MESSAGE_HISTORY_LIST = "get_chat_history"
        const val SEND_BOARD_MESSAGE = "post_session_board_message"
        const val GET_BOARD_MESSAGE_LIST = "get_session_board_message"
        const val LIST_CONVERSATION = "list_conversation"
        const val ADD_FAVORITE = "add_fav"
        const val TOTAL_UNREAD = "total_unread"
        const val LOAD_IMG = "load_img"
        const val UPLOAD_FILE = "upl_file"
        const val UPDATE_USER_INFO = "upd_user_inf"
        const val SEARCH_BY_NAME = "second_apps_search_by_name"
        const val LIST_POINT_PACKAGE = "lst_point_pck"
        const val UPLOAD_IMAGE = "upl_img"
        const val REMOVE_BLOCK_USER = "rmv_blk"
        const val BLOCK_USER = "add_blk"
        /**
         * The value carries a version suffix that the constant name does not show.
         */
        const val CHANGE_EMAIL = "change_email_version_2"
        const val CHANGE_PASSWORD = "chg_pwd"
        const val CONFIRM_PURCHASE_ANDROID = "cnf_purchase_utage_and"
        const val CONFIRM_PURCHASE_RETRY_ANDROID = "confirm_purchase_retry_utage"
        const val DEACTIVATE_ACCOUNT = "de_act"
        /**
         * This value and GET_MY_FAVORITE_LIST's differ by a single character, so they are easy to
         * swap by mistake.
         */
        const val GET_FAVORITE_ME_LIST = "lst_fvt"
        const val GET_MY_FAVORITE_LIST = "lst_fav"
        const val REPORT_USER = "rpt"
        const val GET_POINT = "get_point"
        const val BLOCKED_USER_LIST = "lst_blk"
        const val LOG_BEFORE_PURCHASE = "log_before_purchase"
        /**
         * Several values, like this one, share no wording with their constant names, so search by
         * value when tracing a request.
         */
        const val CHANGE_MESSAGE_LIST_ALREADY_READ = "mark_reads"
        const val GET_FOOTPRINTS_LIST = "lst_chk_out"
        const val CHECK_APP_NEEDS_UPDATE = "check_app_needs_update"
        const val GET_VIDEO_CHAT_CHANNEL = "get_video_chat_channel"
        const val SET_CALL_WAITING = "set_call_waiting"
        const val LOAD_STORY_THUMBNAIL = "load_second_apps_timeline_movie_thumbnail"
        const val LOAD_TIMELINE_MOVIE = "load_second_apps_timeline_movie"
        const val UPLOAD_TIMELINE_POST_IMAGE = "upl_second_apps_timeline_post_image"
        const val UPLOAD_TIMELINE_POST_MOVIE = "upl_second_apps_timeline_post_movie"
        const val CREATE_TIMELINE = "second_apps_create_timeline"
        const val GET_STICKER_CATEGORY_LIST = "list_default_sticker_category"
        const val GET_STICKERS_WITH_CATEGORY = "down_stk_cat"
        const val GET_TIMELINE_LIST = "second_apps_get_timeline_list"
        const val GET_TIMELINE_LIST_BY_USER_ID = "second_apps_get_timeline_list_by_user_id"
        const val UPDATE_NOTIFICATION = "upd_noti_token"
        const val GET_USER_THUMBNAIL_LIST = "second_apps_target_user_list_thumbnail"
        const val PAY_SECOND_VOICE_POINT = "pay_second_voice_call"
        /**
         * The three PAY_ constants below each use a separate server name, and none of them shares
         * a value with the others.
         */
        const val PAY_LIVE_VIDEO_POINT = "pay_live_video_point"
        const val PAY_LIVE_CHAT_POINT = "pay_live_chat_point"
        /**
         * The name says "get" but the value begins with "send"; the value is what the server
         * receives.
         */
        const val GET_VOICE_CHAT_CHANNEL = "send_voice_call_voip_for_second"
        const val GET_NOTI_SET = "get_noti_set"
        /**
         * Sits next to GET_NOTI_SET; the update value is the shorter "noti_set".
         */
        const val UPDATE_NOTI_SET = "noti_set"
        const val CAN_REQUEST_LIVE = "can_request_live"
        const val UPDATE_TIMELINE_STATUS = "second_apps_update_timeline_status"
        const val ADD_TIMELINE_LIKE = "second_apps_update_timeline_like"
        const val ADD_TIMELINE_COMMENT = "second_apps_add_timeline_comment"
        const val GET_TIMELINE_MY_LIKED_LIST = "second_apps_timeline_get_my_liked_list"
        /**
         * The long value is wrapped onto the next line and is still a single constant.
         */
        const val GET_COUNT_OF_COMMENTED_TODAY =
            "second_apps_timeline_get_count_of_commented_today"
        const val GET_TIMELINE_COMMENT_LIST = "second_apps_get_timeline_comment_list"
        const val GET_TIMELINE_BY_TIMELINE_ID = "second_apps_get_timeline_by_timeline_id"
        const val UPDATE_LAST_LOGIN_TIME = "update_login_time"
        const val ADD_BOOK_MARK = "add_bookmark"
        const val GET_LIST_BOOK_MARK = "list_bookmark"
        const val DELETE_BOOK_MARK = "delete_bookmark"
        const val GET_OPEN_LIVE_CHANNELS = "get_open_live_channels"
        const val GET_VIDEO_CALL_CHANNELS = "get_utage_video_call_channels"
        const val GET_MEET_PEOPLE_EXCLUDE_VIDEO_CALL_CHANNELER = "get_utage_meet_people_exclude_video_call_channeler"
        const val REMOVE_VIDEO_CALL_CHANNEL_FROM_HOME = "remove_utage_video_call_channel_from_home"
        const val ADD_REQUEST_LIVE = "add_request_live"
        const val GET_PURCHASE_BANNER = "get_purchase_banner"
        const val GET_TIMELINE_BANNER = "second_apps_get_timeline_banner"
        const val GET_RTM_LOGIN_AUTH_INFO = "get_rtm_login_auth"
        /**
         * ADD_ONCE_OPENED_CONTENT and ADD_OPENED_CONTENT are separate server names and cannot
         * stand in for each other.
         */
        const val ADD_ONCE_OPENED_CONTENT = "add_once_opened_content"
        const val ADD_OPENED_CONTENT = "add_opened_content"
        const val GET_CATEGORY_RANKING = "get_category_ranking"
        const val GET_TIMELINE_REACTION_LIST = "second_apps_get_timeline_reaction_list"
        const val GET_TIMELINE_ACTION_LIST = "second_apps_get_timelines_my_action_list"
    }
}
