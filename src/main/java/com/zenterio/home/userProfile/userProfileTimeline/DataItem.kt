/*
 * Wraps a timeline post in a sealed list-item type identified by its timeline id.
 */
package com.zenterio.home.userProfile.userProfileTimeline

import com.zenterio.model.Timeline

sealed class DataItem {

    data class UserProfileTimelineItem(val timeline: Timeline): DataItem() {
        override val id = timeline.timelineId
    }

    abstract val id: String

}
