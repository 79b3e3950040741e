/*
 * Builds the NavDirections for each navigation action that leaves the timeline list screen. Each
 * factory in the companion wraps its parameters in a private data class whose actionId names the
 * graph action and whose arguments getter packs those parameters into a Bundle. A required object
 * that is neither Parcelable nor Serializable makes the getter throw, while the optional image and
 * video infos are left out of the Bundle in that case. The action with no arguments uses
 * ActionOnlyNavDirections, and the call and point-purchase actions are handed to
 * NavGraphDirections.
 */
package com.zenterio.timeline.timelineListByUserId

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.Timeline
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

class TimelineListByUserIdFragmentDirections private constructor() {
    /**
     * Only the timeline is required here. An omitted image or video info is still written, as a
     * null value under its key, and isCommentBtnTapped defaults to false.
     */
    private data class ActionTimelineListByUserIdFragmentToTimelineOwnerFragment(
        val timeline: Timeline,
        val viewImageInfo: ViewImageInfo? = null,
        val viewVideoInfo: ViewVideoInfo? = null,
        val isCommentBtnTapped: Boolean = false
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_timelineListByUserIdFragment_to_timelineOwnerFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The timeline is mandatory, so a class that is neither Parcelable nor
                // Serializable throws here, before any of the other arguments are added.
                if (Parcelable::class.java.isAssignableFrom(Timeline::class.java)) {
                    result.putParcelable("timeline", this.timeline as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Timeline::class.java)) {
                    result.putSerializable("timeline", this.timeline as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Timeline::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Unlike timeline, this has no else branch. If ViewImageInfo were neither type,
                // the key would just be missing from the Bundle. A null value is still stored
                // under the key through the nullable cast.
                if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                    result.putParcelable("viewImageInfo", this.viewImageInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                    result.putSerializable("viewImageInfo", this.viewImageInfo as Serializable?)
                }
                // The video info follows the same rule as the image info: it is written when
                // present or null, and skipped without error if its class supports neither type.
                if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                    result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                    result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable?)
                }
                // This flag is always written, so the receiver finds an explicit false, not a
                // missing key, when the caller kept the default.
                result.putBoolean("isCommentBtnTapped", this.isCommentBtnTapped)
                return result
            }
    }

    private data class ActionTimelineListByUserIdInfoToViewImageFragment(
        val viewImageInfo: ViewImageInfo
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_timelineListByUserIdInfo_to_viewImageFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // Each read of arguments builds a new Bundle, so changes made to a Bundle that was
                // returned earlier do not carry over to later reads.
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                    result.putParcelable("viewImageInfo", this.viewImageInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                    result.putSerializable("viewImageInfo", this.viewImageInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ViewImageInfo::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    private data class ActionTimelineListByUserIdInfoToViewVideoFragment(
        val viewVideoInfo: ViewVideoInfo
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_timelineListByUserIdInfo_to_viewVideoFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // The video info is the only argument, so a class that is neither Parcelable nor
                // Serializable throws here instead of producing an empty Bundle.
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                    result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                    result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ViewVideoInfo::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * This direction holds only an action id, and its arguments are an empty Bundle.
         */
        fun actionBroadCastCollectionFragmentPop(): NavDirections =
            ActionOnlyNavDirections(R.id.action_broadCastCollectionFragment_pop)

        /**
         * The same defaults as the data class let Kotlin callers pass just a timeline. For
         * example, calling this with t gives arguments of timeline=t, viewImageInfo=null,
         * viewVideoInfo=null and isCommentBtnTapped=false.
         */
        fun actionTimelineListByUserIdFragmentToTimelineOwnerFragment(
            timeline: Timeline,
            viewImageInfo: ViewImageInfo? = null,
            viewVideoInfo: ViewVideoInfo? = null,
            isCommentBtnTapped: Boolean = false
        ): NavDirections = ActionTimelineListByUserIdFragmentToTimelineOwnerFragment(
            timeline,
            viewImageInfo,
            viewVideoInfo,
            isCommentBtnTapped
        )

        fun actionTimelineListByUserIdInfoToViewImageFragment(viewImageInfo: ViewImageInfo):
                NavDirections =
            ActionTimelineListByUserIdInfoToViewImageFragment(viewImageInfo)

        fun actionTimelineListByUserIdInfoToViewVideoFragment(viewVideoInfo: ViewVideoInfo):
                NavDirections =
            ActionTimelineListByUserIdInfoToViewVideoFragment(viewVideoInfo)

        /**
         * This action and the two below it are passed on to NavGraphDirections, so their action
         * ids and argument packing are set there, not in this class.
         */
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections =
            NavGraphDirections.actionToBuyPointFragment()
    }
}
