/*
 * Builds the navigation requests the timeline list screen can issue: each one pairs an action id
 * with the arguments the target screen needs. Three private data classes hold their arguments as
 * fields and pack them into a fresh Bundle each time `arguments` is read. Callers reach them only
 * through the companion factories, so the concrete types never leak out. Actions with no arguments
 * use `ActionOnlyNavDirections`, and the call and point-purchase actions are forwarded to
 * `NavGraphDirections`.
 */
package com.zenterio.timeline.myTimelineList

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

class MyTimelineListFragmentDirections private constructor() {
    private data class ActionMyTimelineFragmentToViewImageFragment(
        val viewImageInfo: ViewImageInfo
    ) : NavDirections {
        /**
         * Data class equality covers only constructor fields, so two instances with equal
         * `viewImageInfo` compare equal regardless of this id.
         */
        override val actionId: Int = R.id.action_myTimelineFragment_to_viewImageFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, not the runtime object, so every read of
                // `arguments` takes the same branch. `Parcelable` is tried first, so a type
                // implementing both interfaces is stored as `Parcelable`.
                if (Parcelable::class.java.isAssignableFrom(
                        ViewImageInfo::class.java
                    )
                ) {
                    // Any code reading this Bundle must use the same key string `viewImageInfo`.
                    result.putParcelable("viewImageInfo", this.viewImageInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        ViewImageInfo::class.java
                    )
                ) {
                    result.putSerializable("viewImageInfo", this.viewImageInfo as Serializable)
                } else {
                    // The exception is raised lazily, when `arguments` is read during navigation,
                    // not when the factory builds the object.
                    throw UnsupportedOperationException(
                        ViewImageInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    private data class ActionMyTimelineFragmentToViewVideoFragment(
        val viewVideoInfo: ViewVideoInfo
    ) : NavDirections {
        override val actionId: Int = R.id.action_myTimelineFragment_to_viewVideoFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Same Parcelable-then-Serializable order as the image action, keyed
                // `viewVideoInfo`.
                if (Parcelable::class.java.isAssignableFrom(
                        ViewVideoInfo::class.java
                    )
                ) {
                    result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        ViewVideoInfo::class.java
                    )
                ) {
                    result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ViewVideoInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * The three optional fields default to null or false, so a caller can pass just a timeline.
     */
    private data class ActionMyTimelineFragmentToTimelineOwnerFragment(
        val timeline: Timeline,
        val viewImageInfo: ViewImageInfo? = null,
        val viewVideoInfo: ViewVideoInfo? = null,
        val isCommentBtnTapped: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_myTimelineFragment_to_timelineOwnerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // `timeline` is required, so a type implementing neither interface fails here, as
                // in the single-argument actions.
                if (Parcelable::class.java.isAssignableFrom(Timeline::class.java)) {
                    result.putParcelable("timeline", this.timeline as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Timeline::class.java)) {
                    result.putSerializable("timeline", this.timeline as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Timeline::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Unlike `timeline`, there is no else branch here, so an unsupported type just
                // leaves the key out. A null value is still written, as a null entry under the
                // key.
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
                // Always written, so a reader sees false rather than a missing key when the caller
                // passes nothing.
                result.putBoolean("isCommentBtnTapped", this.isCommentBtnTapped)
                return result
            }
    }

    companion object {
        fun actionMyTimelineFragmentToViewImageFragment(viewImageInfo: ViewImageInfo): NavDirections =
            ActionMyTimelineFragmentToViewImageFragment(viewImageInfo)

        fun actionMyTimelineFragmentToViewVideoFragment(viewVideoInfo: ViewVideoInfo): NavDirections =
            ActionMyTimelineFragmentToViewVideoFragment(viewVideoInfo)

        /**
         * These defaults mirror the data class defaults. For example, calling with only a timeline
         * yields a Bundle with `timeline`, null media entries and `isCommentBtnTapped` false.
         */
        fun actionMyTimelineFragmentToTimelineOwnerFragment(
            timeline: Timeline,
            viewImageInfo: ViewImageInfo? = null,
            viewVideoInfo: ViewVideoInfo? = null,
            isCommentBtnTapped: Boolean = false
        ): NavDirections =
            ActionMyTimelineFragmentToTimelineOwnerFragment(
                timeline,
                viewImageInfo,
                viewVideoInfo,
                isCommentBtnTapped)

        /**
         * Carries only the action id, so the resulting Bundle is empty.
         */
        fun actionMyTimelineListFragmentToCreateTimelineFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_myTimelineListFragment_to_createTimelineFragment)

        /**
         * Delegates to the graph-wide action, so this screen can raise an incoming-call screen
         * with the same `callingInfo` packing as any other screen.
         */
        fun actionToInComingVideoCallFragment(
            callingInfo: CallingInfo
        ): NavDirections = NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(
            callingInfo: CallingInfo
        ): NavDirections = NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        /**
         * Graph-wide action with no arguments, exposed here so callers on this screen need only
         * this class.
         */
        fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
    }
}
