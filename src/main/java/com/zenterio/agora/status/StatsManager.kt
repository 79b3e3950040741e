package com.zenterio.agora.status

import io.agora.rtc.Constants
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one StatsData per uid shown in a VideoGridContainer: uid 0 is the local user. The engine
 * writes from its own thread while the grid reads on the main thread, hence the concurrent map.
 * While stats are disabled nothing is recorded, and EventHandler skips every callback.
 */
class StatsManager {
    private val statsDataMap = ConcurrentHashMap<Int, StatsData>()

    var isEnabled: Boolean = false
        private set

    fun enableStats(enabled: Boolean) {
        isEnabled = enabled
        if (!enabled) clearAllData()
    }

    /**
     * Starts a record for a user whose video has been added to a grid. The screens add the local
     * video as uid 0, which is where EventHandler looks for the local record.
     */
    fun addUserStats(uid: Int, isLocal: Boolean) {
        if (!isEnabled) return
        statsDataMap.putIfAbsent(uid, if (isLocal) LocalStatsData() else RemoteStatsData(uid))
    }

    fun removeUserStats(uid: Int) {
        statsDataMap.remove(uid)
    }

    /**
     * null when no video of that uid is in a grid, or stats are disabled.
     */
    fun getStatsData(uid: Int): StatsData? = statsDataMap[uid]

    fun clearAllData() {
        statsDataMap.clear()
    }

    /**
     * The engine's network-quality rating as a word, for example 2 gives "GOOD".
     */
    fun qualityToString(quality: Int): String = when (quality) {
        Constants.QUALITY_EXCELLENT -> "EXCELLENT"
        Constants.QUALITY_GOOD -> "GOOD"
        Constants.QUALITY_POOR -> "POOR"
        Constants.QUALITY_BAD -> "BAD"
        Constants.QUALITY_VBAD -> "VBAD"
        Constants.QUALITY_DOWN -> "DOWN"
        else -> "UNKNOWN"
    }
}
