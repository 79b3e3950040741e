/*
 * Hands the uid of a decoded remote video to renderRemoteUser.
 */
package com.zenterio.live.audience

internal suspend fun AudienceFragment.onFirstRemoteVideoDecoded(uid: Int) {
    renderRemoteUser(uid)
}
