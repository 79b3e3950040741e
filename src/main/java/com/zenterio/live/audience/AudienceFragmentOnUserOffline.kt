/*
 * Passes the uid of an offline user to removeRemoteUser.
 */
package com.zenterio.live.audience

internal suspend fun AudienceFragment.onUserOffline(uid: Int) {
    removeRemoteUser(uid)
}
