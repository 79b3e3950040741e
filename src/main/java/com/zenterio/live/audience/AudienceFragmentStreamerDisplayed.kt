/*
 * Records one tracking event and reads no fragment state.
 */
package com.zenterio.live.audience

import com.zenterio.util.ReproTracker

internal suspend fun streamerDisplayedCoroutine() {
    ReproTracker.trackEvent("Watch live as main")
}
