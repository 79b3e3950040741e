/*
 * Sets video-call waiting to true in the repository unconditionally.
 */
package com.zenterio.viewmodel

import com.zenterio.repository.model.VideoCallWaitingInfo
import com.zenterio.repository.repositories.Repository

internal suspend fun updateVideoCallWaiting() {
        Repository.setVideoCallWaiting(VideoCallWaitingInfo(true))
}
