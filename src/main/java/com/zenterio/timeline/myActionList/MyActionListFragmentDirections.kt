/*
 * Builds the navigation requests that leave the action list screen. Three companion functions hand
 * back whatever NavGraphDirections builds for the same call. The fourth wraps its arguments in a
 * private data class, and the navigation library reads that class's actionId and arguments when it
 * navigates. The arguments bundle is built anew on each read, and each argument is stored as
 * Parcelable or Serializable depending on its declared type.
 */
package com.zenterio.timeline.myActionList

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.Timeline
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

class MyActionListFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo) =
            NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo) =
            NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment() = NavGraphDirections.actionToBuyPointFragment()

        /**
         * The defaults let a caller pass only a timeline. For example, passing just t yields a
         * bundle with timeline t, viewImageInfo null, viewVideoInfo null and isCommentBtnTapped
         * false.
         */
        fun actionMyActionListFragmentToTimelineOwnerFragment(
            timeline: Timeline,
            viewImageInfo: ViewImageInfo? = null,
            viewVideoInfo: ViewVideoInfo? = null,
            isCommentBtnTapped: Boolean = false
        ): NavDirections =
            ActionMyActionListFragmentToTimelineOwnerFragment(timeline, viewImageInfo, viewVideoInfo, isCommentBtnTapped)

    }

    /**
     * Being a data class, two instances with the same four fields are equal and hash alike.
     */
    private data class ActionMyActionListFragmentToTimelineOwnerFragment(
        val timeline: Timeline,
        val viewImageInfo: ViewImageInfo? = null,
        val viewVideoInfo: ViewVideoInfo? = null,
        val isCommentBtnTapped: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.action_myActionListFragment_to_timelineOwnerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These checks test the declared classes, not the runtime values, so the same
                // branch is taken on every read. Because timeline cannot be null, it must be
                // storable, and the else branch throws otherwise.
                if (Parcelable::class.java.isAssignableFrom(Timeline::class.java)) {
                    result.putParcelable("timeline", timeline as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Timeline::class.java)) {
                    result.putSerializable("timeline", timeline as Serializable)
                } else {
                    throw UnsupportedOperationException(Timeline::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike timeline, this has no else branch. If ViewImageInfo implements neither
                // interface, the key is silently left out of the bundle. A null value is still
                // written under the key.
                if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                    result.putParcelable("viewImageInfo", viewImageInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                    result.putSerializable("viewImageInfo", viewImageInfo as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                    result.putParcelable("viewVideoInfo", viewVideoInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                    result.putSerializable("viewVideoInfo", viewVideoInfo as Serializable?)
                }
                // A Boolean goes straight into the bundle with no type check.
                result.putBoolean("isCommentBtnTapped", isCommentBtnTapped)
                return result
            }
    }
}
