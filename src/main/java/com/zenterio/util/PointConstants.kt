/*
 * Compile-time point amounts for live watching, voice calls and video calls, each with a
 * GOT_BY_FEMALE counterpart, plus the point cost of sending a message.
 */
package com.zenterio.util

class PointConstants {

    companion object {
        const val WATCH_LIVE_POINT = 100
        const val WATCH_LIVE_POINT_GOT_BY_FEMALE = 30

        const val VOICE_CALL_POINT = 140
        const val VOICE_CALL_POINT_GOT_BY_FEMALE = 35

        const val VIDEO_CALL_POINT = 170
        const val VIDEO_CALL_POINT_GOT_BY_FEMALE = 60

        const val SEND_MESSAGE_NEED_POINT = 60
    }

}
