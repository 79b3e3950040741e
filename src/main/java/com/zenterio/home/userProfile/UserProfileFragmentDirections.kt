/*
 * Builds the navigation requests that lead away from the user profile screen, each one pairing a
 * destination action id with a Bundle of arguments. Callers use only the companion's factory
 * functions, which return a NavDirections. Behind them, private data classes hold the typed
 * argument values and turn them into a Bundle only when arguments is read. Each Bundle key is the
 * matching property name, and each object is stored as Parcelable if its class implements that,
 * otherwise as Serializable. The last three factories hand off to NavGraphDirections instead of
 * using actions owned by this screen.
 */
package com.zenterio.home.userProfile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MessagePartnerInfo
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineListByUserIdInfo
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only entry point, so no instance of
 * the outer class is ever created.
 */
class UserProfileFragmentDirections private constructor() {
    /**
     * Carries the chat partner to the message screen; being a data class, two requests holding
     * equal info compare equal.
     */
    private data class ActionUserProfileFragmentToMessageFragment(
        val messagePartnerInfo: MessagePartnerInfo
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_userProfileFragment_to_messageFragment

        /**
         * A new Bundle is built on every read of arguments rather than being cached in a field.
         */
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is tried first, so a class implementing both interfaces goes in as
            // Parcelable; the test looks at the declared class, not at the runtime object.
            if (Parcelable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
                result.putParcelable("messagePartnerInfo", this.messagePartnerInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
                result.putSerializable("messagePartnerInfo", this.messagePartnerInfo as Serializable)
            } else {
                // A class that is neither Parcelable nor Serializable fails here when arguments is
                // read, not when the direction object is created.
                throw UnsupportedOperationException(MessagePartnerInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Same pattern as the message action, with the call details stored under the key
     * "callingInfo".
     */
    private data class ActionUserProfileFragmentToCallingFragment(
        val callingInfo: CallingInfo
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_userProfileFragment_to_callingFragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                result.putParcelable("callingInfo", this.callingInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                result.putSerializable("callingInfo", this.callingInfo as Serializable)
            } else {
                throw UnsupportedOperationException(CallingInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Video viewer action with a single required argument stored under "viewVideoInfo".
     */
    private data class ActionUserProfileFragmentToViewVideoFragment(
        val viewVideoInfo: ViewVideoInfo
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_userProfileFragment_to_viewVideoFragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable)
            } else {
                throw UnsupportedOperationException(ViewVideoInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * The only action with optional arguments; its defaults match the factory's, so leaving them
     * out gives null media info and false.
     */
    private data class ActionUserProfileFragmentToTimelineOwnerFragment(
        val timeline: Timeline,
        val viewImageInfo: ViewImageInfo? = null,
        val viewVideoInfo: ViewVideoInfo? = null,
        val isCommentBtnTapped: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_userProfileFragment_to_timelineOwnerFragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Timeline::class.java)) {
                result.putParcelable("timeline", this.timeline as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Timeline::class.java)) {
                result.putSerializable("timeline", this.timeline as Serializable)
            } else {
                throw UnsupportedOperationException(Timeline::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike timeline, the optional arguments have no else branch, so a class that is
            // neither interface would leave its key out instead of throwing. The cast to a
            // nullable type lets a null value through, and the key is then present in the Bundle
            // but mapped to null.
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
            // Example: actionUserProfileFragmentToTimelineOwnerFragment(t) yields timeline=t,
            // viewImageInfo=null, viewVideoInfo=null and isCommentBtnTapped=false, provided both
            // info classes pass one of the checks above.
            result.putBoolean("isCommentBtnTapped", this.isCommentBtnTapped)
            return result
        }
    }

    /**
     * Opens the list of timelines for one user, passing its info under "timelineListByUserIdInfo".
     */
    private data class ActionUserProfileFragmentToTimelineListByUserIdFragment(
        val timelineListByUserIdInfo: TimelineListByUserIdInfo
    ) : NavDirections {
        override val actionId: Int get() =
            R.id.action_userProfileFragment_to_timelineListByUserIdFragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(TimelineListByUserIdInfo::class.java)) {
                result.putParcelable(
                    "timelineListByUserIdInfo",
                    this.timelineListByUserIdInfo as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(TimelineListByUserIdInfo::class.java)) {
                result.putSerializable(
                    "timelineListByUserIdInfo",
                    this.timelineListByUserIdInfo as Serializable
                )
            } else {
                throw UnsupportedOperationException(TimelineListByUserIdInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * This action takes no arguments, so the library's ActionOnlyNavDirections supplies just
         * the action id with an empty Bundle.
         */
        fun actionUserProfileFragmentToBuyPointFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_userProfileFragment_to_buyPointFragment)

        fun actionUserProfileFragmentToMessageFragment(
            messagePartnerInfo: MessagePartnerInfo
        ): NavDirections = ActionUserProfileFragmentToMessageFragment(messagePartnerInfo)

        fun actionUserProfileFragmentToCallingFragment(
            callingInfo: CallingInfo
        ): NavDirections = ActionUserProfileFragmentToCallingFragment(callingInfo)

        fun actionUserProfileFragmentToViewVideoFragment(
            viewVideoInfo: ViewVideoInfo
        ): NavDirections = ActionUserProfileFragmentToViewVideoFragment(viewVideoInfo)

        /**
         * Defaults let a caller pass only timeline; named arguments let a caller set
         * isCommentBtnTapped while skipping the two info values.
         */
        fun actionUserProfileFragmentToTimelineOwnerFragment(
            timeline: Timeline,
            viewImageInfo: ViewImageInfo? = null,
            viewVideoInfo: ViewVideoInfo? = null,
            isCommentBtnTapped: Boolean = false
        ): NavDirections = ActionUserProfileFragmentToTimelineOwnerFragment(
            timeline,
            viewImageInfo, viewVideoInfo, isCommentBtnTapped
        )

        fun actionUserProfileFragmentToTimelineListByUserIdFragment(
            timelineListByUserIdInfo: TimelineListByUserIdInfo
        ): NavDirections = ActionUserProfileFragmentToTimelineListByUserIdFragment(
            timelineListByUserIdInfo
        )

        /**
         * This and the next two factories forward to NavGraphDirections, so their action ids and
         * argument keys come from there, not from this class.
         */
        fun actionToInComingVideoCallFragment(
            callingInfo: CallingInfo
        ): NavDirections = NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(
            callingInfo: CallingInfo
        ): NavDirections = NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        /**
         * Not the same as actionUserProfileFragmentToBuyPointFragment: this one takes its action
         * id from NavGraphDirections, while that one uses
         * R.id.action_userProfileFragment_to_buyPointFragment.
         */
        fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
    }
}
