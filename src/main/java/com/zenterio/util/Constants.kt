/*
 * Gathers app-wide values: the Agora channel profile, stream wait timings, preference keys, search
 * bounds, display strings, service URLs, product ids, RTM event names and video encoder settings.
 * Most are const and inlined into callers at compile time, so changing one needs a rebuild of
 * every user. FIRST_VIDEO_PACKAGE, VIDEO_DIMENSIONS and VIDEO_MIRROR_MODES are var instead, so any
 * code can reassign them at runtime and every later reader sees the new value.
 */
package com.zenterio.util

import io.agora.rtc.video.VideoEncoderConfiguration

class Constants {

    companion object {
        /**
         * Re-exports the Agora SDK value by its full path, because the SDK class shares this
         * class's simple name Constants.
         */
        const val CHANNEL_PROFILE_LIVE_BROADCASTING = io.agora.rtc.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
        const val STANDBY_VIDEO_CALL = "standby"
        const val LIVE_WAITING = "waiting"
        const val LIVE_OCCUPIED = "streaming"
        /**
         * URL_DAIRY_BONUS ends with this literal marker after sid=, so the URL as declared carries
         * the marker text, not a session value.
         */
        const val TOKEN_INTENT = "%%token%%"
        const val DEVICE_TYPE_ANDROID = 1
        /**
         * Millisecond waits as Long: 2000 is 2 s, the peep variant 3 s and the un-frozen wait 5 s.
         */
        const val WAITING_STREAM_TIME_MILLI = 2000L
        const val WAITING_STREAM_TIME_MILLI_FOR_PEEP = 3000L
        const val WAITING_STREAM_UN_FROZEN_TIME_MILLI = 5000L

        /**
         * Favourite flag values, 1 for set and 0 for cleared.
         */
        const val FAVORED = 1
        const val UNFAVORITE = 0

        ///////// sharedPreference data keys
        const val PREF_NAME = "com.zenterio.util"
        /**
         * These keys name entries inside the SharedPreferences file called PREF_NAME.
         */
        const val PREF_RESOLUTION_IDX = "pref_profile_index"
        const val PREF_ENABLE_STATS = "pref_enable_stats"
        const val PREF_MIRROR_LOCAL = "pref_mirror_local"
        const val PREF_MIRROR_REMOTE = "pref_mirror_remote"
        const val PREF_MIRROR_ENCODE = "pref_mirror_encode"

        const val KEY_CLIENT_ROLE = "key_client_role"

        /////////integer
        const val ALREADY_ADDED_FAVORITE = 3117
        const val APPLICATION_ID_UTAGE = 15

        /**
         * Negative sentinel for an integer that has no value yet, kept apart from valid
         * zero-or-higher values.
         */
        const val NOT_SET_DEFAULT_NUMBER = -1
        const val DEFAULT_PROFILE_IDX = 2

        /**
         * Not const, so it can be reassigned at runtime and is read through the companion rather
         * than inlined.
         */
        var FIRST_VIDEO_PACKAGE = "firstVideoPackage"
        ////// for search

        const val SEARCH_BY_AGE_NO_DATA_VALUE = 0
        /**
         * The no-data age of 0 lies below this minimum of 18, so it can't clash with any age in
         * the 18 to 85 span.
         */
        const val SEARCH_BY_AGE_MIN_VALUE = 18
        const val SEARCH_BY_AGE_MAX_VALUE = 85
        const val SEARCH_BY_SHOWING_FACE_STATUS_Default_SELECTED_VALUE = 0
        /**
         * -1 marks no data, kept apart from the default selection of 0.
         */
        const val SEARCH_BY_SHOWING_FACE_STATUS_NO_DATA_VALUE = -1

        ////// CM CODE
        const val CM_CODE_ORGANIC = "Organic"
        const val NEWS_USER_ID = "53cf96c40cf240c77ef16cfd"
        const val UNNEI_USER_ID = "53cf96c40cf240c77ef16cfe"

        // analytics / attribution keys
        const val ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN"
        const val FLURRY_APIKEY = "YOUR_FLURRY_API_KEY"

        ///// String
        const val NOT_SET = "未設定"
        /**
         * These texts are literals rather than resources, so they show the same wording whatever
         * the device locale.
         */
        const val MISSED_CALL_TEXT = "不在着信"
        const val CALL_CANCEL_TEXT = "キャンセル"

        /**
         * Ended-call text in three forms: generic, voice and video.
         */
        const val ABSENCE_CALL_TEXT = "通話が終了しました"
        const val ABSENCE_VOICE_CALL_TEXT = "音声通話が終了しました"
        const val ABSENCE_VIDEO_CALL_TEXT = "ビデオ通話が終了しました"
////////// String url or link

        const val URL_HOW_TO_PLAY = "http://service.example/contents/howto/index_utage_video.html#1"
        const val URL_POINT_DESCRIPTION = "http://service.example/contents/howto/point_utage.html"
        const val URL_NEWS = "http://service.example/news/male/utage.html"
        const val URL_BUY_POINT_WEB = "http://service.example/point/utage/point_purchase.html"
        /**
         * Joined at compile time from two constants, so the result is itself a const string.
         */
        const val URL_DAIRY_BONUS = "http://service.example/dailybonus/dailybonus.php?sid=" + TOKEN_INTENT
        const val TERMS_AND_CONDITIONS = "http://service.example/zenryaku/tos_liveplanet.html"
        const val PRIVACY_POLICY = "http://service.example/zenryaku/privacy_liveplanet.html"

        const val CONTACT_US_MAIL_ADDRESS = "support@mail.example"

        const val EXIT_SCREEN_STATE = 3

        // product id
        const val UTAGE_POINT_PACKAGE_1 = "utage_point_package1"
        const val UTAGE_POINT_PACKAGE_2 = "utage_point_package2"
        const val UTAGE_POINT_PACKAGE_3 = "utage_point_package3"
        const val UTAGE_POINT_PACKAGE_4 = "utage_point_package4"
        /**
         * Store product ids for the five point packages, numbered 1 to 5.
         */
        const val UTAGE_POINT_PACKAGE_5 = "utage_point_package5"


        // Contact us Line
        const val CONTACT_US_LINE_URL = "https://line.me/R/oaMessage/@sample0000/"
        /**
         * Kept percent-encoded, so it can be placed into a URL built from CONTACT_US_LINE_URL
         * without further escaping.
         */
        const val CONTACT_US_LINE_STRING_URL_BEFORE_USER_ID = "%E5%88%9D%E5%9B%9E%E3%81%8A%E5%95%8F%E3%81%84%E5%90%88%E3%81%9B%E6%99%82%E3%81%AF%E3%81%93%E3%81%AE%E3%81%BE%E3%81%BE%E9%80%81%E4%BF%A1%E3%81%97%E3%81%A6%E3%81%8F%E3%81%A0%E3%81%95%E3%81%84"
        const val CONTACT_US_LINE_STRING_URL_AFTER_USER_ID = "%E3%80%8A%E3%81%8A%E5%95%8F%E5%90%88%E3%82%8F%E3%81%9B%E5%86%85%E5%AE%B9%E3%81%AF%E3%81%93%E3%81%93%E3%81%8B%E3%82%89%E4%B8%8B%E3%81%AB%E3%81%94%E8%A8%98%E5%85%A5%E3%81%8F%E3%81%A0%E3%81%95%E3%81%84%E3%80%8B"
        const val CONTACT_US_APP_NAME = "Utage(A)"

        // Emoji

        const val EMOJI_VIDEO = "\uD83C\uDFA5"
        /**
         * Each emoji lies outside the Basic Multilingual Plane, so it is written as a UTF-16
         * surrogate pair and its String length is 2, not 1.
         */
        const val EMOJI_IMAGE = "\uD83D\uDCF7"
        const val EMOJI_RECEIVE_CALL_REQ = "\uD83C\uDF80"
        const val EMOJI_ABSENCE_CALL = "\uD83D\uDCDE"

        // RTM event type
        const val RTM_CALL_ACCEPTED = "callAccepted"
        /**
         * RTM event names are compared as exact strings, so case matters: "callAccepted" is
         * camelCase while "joined" and "chat" are lower case.
         */
        const val RTM_CALL_JOINED = "joined"
        const val RTM_CALL_REQUEST = "callRequested"
        const val RTM_CHAT = "chat"
        const val RTM_RECEIVE_AUDIENCE_LIST = "audienceListDistributed"

        // video configuration
        var VIDEO_DIMENSIONS = arrayOf(
            VideoEncoderConfiguration.VD_320x240,
            VideoEncoderConfiguration.VD_480x360,
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.VideoDimensions(960, 540),
            VideoEncoderConfiguration.VD_1280x720)

        // mirror modes: auto, enabled, disabled
        var VIDEO_MIRROR_MODES = intArrayOf(
            0,
            1,
            2)
    }
}
