/*
 * Maps a duration in milliseconds to a point cost and reports that cost to OneToOneCallManager; a
 * zero duration reports nothing.
 */
package com.zenterio.live.audience

import com.zenterio.call.OneToOneCallManager
import kotlin.time.Duration.Companion.seconds

internal suspend fun consumePointsFor(duration: Long) {
    if (duration == 0L) return
    // 60 s and 30 s durations cost 15 points, anything else 30
    val points =
        if (duration == 60.seconds.inWholeMilliseconds || duration == 30.seconds.inWholeMilliseconds) {
            15
        } else {
            30
        }
    OneToOneCallManager.notifyPointConsumed(points)
}
