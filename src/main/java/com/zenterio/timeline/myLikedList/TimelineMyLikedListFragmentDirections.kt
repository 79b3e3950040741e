/*
 * Builds navigation requests that leave the liked-list timeline screen. Each private data class
 * pairs one fixed action id with its typed arguments and packs them into a new Bundle every time
 * `arguments` is read. Because the classes are private, callers can only obtain them through the
 * companion factories, which return them as plain `NavDirections`. Three factories instead forward
 * to `NavGraphDirections` for destinations shared across the graph.
 */
package com.zenterio.timeline.myLikedList

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.Timeline
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

/**
 * The private constructor means nothing can create an instance of this class; it exists only as a
 * holder for its companion factories.
 */
class TimelineMyLikedListFragmentDirections private constructor() {
    /**
     * As a data class, two directions built from equal `viewImageInfo` values compare equal and
     * share a hash code.
     */
    private data class ActionMyTimelineLikedListFragmentToViewImageFragment(
        val viewImageInfo: ViewImageInfo
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_myTimelineLikedListFragment_to_viewImageFragment

        /**
         * A fresh Bundle is built on each read, so changing a returned Bundle does not affect
         * later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The check looks at the declared class, not the runtime object, so the same branch
            // runs on every call. Parcelable takes priority when a type implements both Parcelable
            // and Serializable.
            if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                result.putParcelable("viewImageInfo", this.viewImageInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                result.putSerializable("viewImageInfo", this.viewImageInfo as Serializable)
            } else {
                // Reached only when `ViewImageInfo` implements neither interface, so every build
                // of this action's arguments would throw.
                throw UnsupportedOperationException(ViewImageInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ActionMyTimelineLikedListFragmentToViewVideoFragment(
        val viewVideoInfo: ViewVideoInfo
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_myTimelineLikedListFragment_to_viewVideoFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable)
            } else {
                throw UnsupportedOperationException(ViewVideoInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * `timeline` is required, while the media infos and the comment flag are optional and default
     * to null and false.
     */
    private data class ActionMyTimelineLikedListFragmentToTimelineOwnerFragment(
        val timeline: Timeline,
        val viewImageInfo: ViewImageInfo? = null,
        val viewVideoInfo: ViewVideoInfo? = null,
        val isCommentBtnTapped: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() =
            R.id.action_myTimelineLikedListFragment_to_timelineOwnerFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Timeline::class.java)) {
                result.putParcelable("timeline", this.timeline as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Timeline::class.java)) {
                result.putSerializable("timeline", this.timeline as Serializable)
            } else {
                throw UnsupportedOperationException(Timeline::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The nullable casts let a null `viewImageInfo` through, so the key is still written
            // with a null value. A type that is neither Parcelable nor Serializable writes no key
            // here and does not throw, unlike the required `timeline`.
            if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                result.putParcelable("viewImageInfo", this.viewImageInfo as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                result.putSerializable("viewImageInfo", this.viewImageInfo as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable?)
            }
            // The flag is always written, so the destination sees false, not a missing key, when
            // the caller leaves the default.
            result.putBoolean("isCommentBtnTapped", this.isCommentBtnTapped)
            return result
        }
    }

    /**
     * Both visibility flags default to true, so a caller passing only `meetPeople` gets both the
     * bottom button and the message card shown.
     */
    private data class ActionMyTimelineLikedListFragmentToUserProfileFragment(
        val meetPeople: MeetPeople,
        val isBottomBtnVisible: Boolean = true,
        val isMessageCardVisible: Boolean = true
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_myTimelineLikedListFragment_to_userProfileFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                result.putParcelable("meetPeople", this.meetPeople as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                result.putSerializable("meetPeople", this.meetPeople as Serializable)
            } else {
                throw UnsupportedOperationException(MeetPeople::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Bundle key strings must match the argument names the destination reads; renaming one
            // side alone breaks that lookup.
            result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
            result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
            return result
        }
    }

    /**
     * These factories are the public entry points; their default values mirror the data class
     * defaults, so omitted arguments produce the same Bundle either way.
     */
    companion object {
        fun actionMyTimelineLikedListFragmentToViewImageFragment(viewImageInfo: ViewImageInfo):
                NavDirections = ActionMyTimelineLikedListFragmentToViewImageFragment(viewImageInfo)

        fun actionMyTimelineLikedListFragmentToViewVideoFragment(viewVideoInfo: ViewVideoInfo):
                NavDirections = ActionMyTimelineLikedListFragmentToViewVideoFragment(viewVideoInfo)

        /**
         * For example, passing only a timeline yields a Bundle whose "timeline" is set,
         * "viewImageInfo" and "viewVideoInfo" are null, and "isCommentBtnTapped" is false.
         */
        fun actionMyTimelineLikedListFragmentToTimelineOwnerFragment(
            timeline: Timeline,
            viewImageInfo: ViewImageInfo? = null,
            viewVideoInfo: ViewVideoInfo? = null,
            isCommentBtnTapped: Boolean = false
        ): NavDirections = ActionMyTimelineLikedListFragmentToTimelineOwnerFragment(timeline,
                viewImageInfo, viewVideoInfo, isCommentBtnTapped)
        fun actionMyTimelineLikedListFragmentToUserProfileFragment(
            meetPeople: MeetPeople,
            isBottomBtnVisible: Boolean = true,
            isMessageCardVisible: Boolean = true
        ): NavDirections = ActionMyTimelineLikedListFragmentToUserProfileFragment(meetPeople,
                isBottomBtnVisible, isMessageCardVisible)
        /**
         * The incoming-call and buy-point actions are delegated to `NavGraphDirections` rather
         * than backed by a class here, so their ids and arguments come from that object.
         */
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
                NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
                NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        /**
         * Takes no arguments and returns whatever directions `NavGraphDirections` builds for this
         * action.
         */
        fun actionToBuyPointFragment(): NavDirections =
                NavGraphDirections.actionToBuyPointFragment()
    }
}
