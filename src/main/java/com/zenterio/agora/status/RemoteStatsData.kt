package com.zenterio.agora.status

/**
 * One remote user's statistics, filled from onRemoteVideoStats and onRemoteAudioStats. Delays are
 * milliseconds and the loss is percent.
 */
class RemoteStatsData(val uid: Int) : StatsData() {
    var width: Int = 0
    var height: Int = 0
    var framerate: Long = 0
    var videoDelay: Int = 0
    var audioNetDelay: Int = 0
    var audioNetJitter: Int = 0
    var audioLoss: Long = 0
    var audioQuality: String = ""

    override fun toString(): String =
        "Remote $uid\n" +
            "${width}x$height ${framerate}fps\n" +
            "Video delay: ${videoDelay}ms\n" +
            "Audio net delay/jitter: ${audioNetDelay}ms/${audioNetJitter}ms\n" +
            "Audio loss/quality: ${audioLoss}%/$audioQuality\n" +
            "Quality send/recv: $sendQuality/$recvQuality"
}
