package com.zenterio.agora.rtc

import com.zenterio.util.Constants

/**
 * The video settings of one RtcConfigFragment's engine. The indexes point into
 * Constants.VIDEO_DIMENSIONS and Constants.VIDEO_MIRROR_MODES; initConfig loads them from the
 * preferences, and these defaults stay when there are none.
 */
class EngineConfig {
    var videoDimenIndex: Int = Constants.DEFAULT_PROFILE_IDX
    var ifShowVideoStats: Boolean = false
    var mirrorLocalIndex: Int = 0
    var mirrorRemoteIndex: Int = 0
    var mirrorEncodeIndex: Int = 0
}
