/*
 * Copies engine callback statistics into the StatsManager's per-user records. Each override
 * returns at once when stats are disabled, then looks up the record by uid, with 0 for the
 * local-side callbacks, and silently skips the update when no record exists yet.
 */
package com.zenterio.agora.rtc

import com.zenterio.agora.status.LocalStatsData
import com.zenterio.agora.status.RemoteStatsData
import com.zenterio.agora.status.StatsManager
import io.agora.rtc.IRtcEngineEventHandler

abstract class EventHandler constructor(
    private val statsManager: StatsManager,
    private val engineConfig: EngineConfig
) : IRtcEngineEventHandler() {

    override fun onLocalVideoStats(stats: LocalVideoStats?) {
        if (!statsManager.isEnabled) return
        (statsManager.getStatsData(0) as LocalStatsData?).run {
            if (this == null) return
            // The nullable stats argument is asserted non-null, so a null callback argument throws
            // here instead of being skipped.
            framerate = stats!!.sentFrameRate.toLong()
        }
    }

    override fun onRtcStats(stats: RtcStats?) {
        if (!statsManager.isEnabled) return
        (statsManager.getStatsData(0) as LocalStatsData?).run {
            if (this == null) return
            // Integer delays, bitrates and loss rates are widened to Long to fit the record's
            // fields, while CPU usage is copied as is.
            lastMileDelay = stats!!.lastmileDelay.toLong()
            videoSendBitrate = stats.txVideoKBitRate.toLong()
            videoRecvBitrate = stats.rxVideoKBitRate.toLong()
            audioSendBitrate = stats.txAudioKBitRate.toLong()
            audioRecvBitrate = stats.rxAudioKBitRate.toLong()
            cpuApp = stats.cpuAppUsage
            cpuTotal = stats.cpuTotalUsage
            sendLoss = stats.txPacketLossRate.toLong()
            recvLoss = stats.rxPacketLossRate.toLong()
        }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        if (!statsManager.isEnabled) return
        // Network quality is reported for any uid, so the record is used at its base type without
        // a local or remote cast.
        statsManager.getStatsData(uid).run {
            if (this == null) return
            // Numeric quality codes are turned into text by the stats manager before being stored.
            sendQuality = statsManager.qualityToString(txQuality)
            recvQuality = statsManager.qualityToString(rxQuality)
        }
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        if (!statsManager.isEnabled) return
        (statsManager.getStatsData(stats!!.uid) as RemoteStatsData?).run {
            if (this == null) return
            width = stats.width
            height = stats.height
            framerate = stats.rendererOutputFrameRate.toLong()
            videoDelay = stats.delay
        }
    }

    override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
        if (!statsManager.isEnabled) return
        (statsManager.getStatsData(stats!!.uid) as RemoteStatsData?).run {
            if (this == null) return
            audioNetDelay = stats.networkTransportDelay
            audioNetJitter = stats.jitterBufferDelay
            audioLoss = stats.audioLossRate.toLong()
            audioQuality = statsManager.qualityToString(stats.quality)
        }
    }

}
