package com.zenterio.agora.status

/**
 * The local user's statistics, filled from onLocalVideoStats and onRtcStats. Bitrates are kbps,
 * delays milliseconds, losses and CPU usage percent.
 */
class LocalStatsData : StatsData() {
    var framerate: Long = 0
    var lastMileDelay: Long = 0
    var videoSendBitrate: Long = 0
    var videoRecvBitrate: Long = 0
    var audioSendBitrate: Long = 0
    var audioRecvBitrate: Long = 0
    var cpuApp: Double = 0.0
    var cpuTotal: Double = 0.0
    var sendLoss: Long = 0
    var recvLoss: Long = 0

    override fun toString(): String =
        "Local ${framerate}fps\n" +
            "Last mile delay: ${lastMileDelay}ms\n" +
            "Video send/recv: ${videoSendBitrate}kbps/${videoRecvBitrate}kbps\n" +
            "Audio send/recv: ${audioSendBitrate}kbps/${audioRecvBitrate}kbps\n" +
            "CPU app/total: ${cpuApp}%/${cpuTotal}%\n" +
            "Quality send/recv: $sendQuality/$recvQuality\n" +
            "Packet loss send/recv: ${sendLoss}%/${recvLoss}%"
}
