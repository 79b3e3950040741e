/*
 * Names the string keys under which a channel's app id, RTC and RTM tokens, id, theme, channel
 * type, call type and title are passed, as compile-time constants.
 */
package com.zenterio.util

class ChannelParamKey {

    companion object {
        const val APP_ID = "app_id"
        const val RTC_CHANNEL_TOKEN = "rtc_channel_token"
        const val RTM_CHANNEL_TOKEN = "rtm_channel_token"
        const val CHANNEL_ID = "channel_id"
        const val TALK_THEME = "talk_theme"
        const val CHANNEL_TYPE = "channel_type"
        const val CALL_TYPE = "call_type"
        const val TITLE = "title"
    }
}
