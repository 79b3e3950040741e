/*
 * Builds the navigation requests a footprint list screen can issue: to a user profile, a message
 * thread, an outgoing call, incoming video or voice call screens, or point purchase. Callers use
 * the companion factory functions, which either wrap their arguments in one of three private
 * NavDirections classes or delegate to NavGraphDirections. Each private class pairs a fixed action
 * id with an arguments getter that builds a new Bundle on every read. The private constructor
 * leaves the companion as the only entry point.
 */
package com.zenterio.myPage.footPrintList

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.MessagePartnerInfo
import java.io.Serializable

class FootPrintListFragmentDirections private constructor() {
    companion object {
        /**
         * Both flags default to true, so callers that only pass meetPeople show the bottom button
         * and the message card.
         */
        fun actionFootprintsFragmentToUserProfileFragment(meetPeople: MeetPeople, isBottomBtnVisible: Boolean = true, isMessageCardVisible: Boolean = true): NavDirections = ActionFootprintsFragmentToUserProfileFragment(meetPeople, isBottomBtnVisible, isMessageCardVisible)

        fun actionFootprintsFragmentToMessageFragment(messagePartnerInfo: MessagePartnerInfo): NavDirections = ActionFootprintsFragmentToMessageFragment(messagePartnerInfo)

        fun actionFootPrintFragmentToOutGoingCallFragment(callingInfo: CallingInfo): NavDirections = ActionFootPrintFragmentToOutGoingCallFragment(callingInfo)

        /**
         * Unlike the three actions above, these last three return NavGraphDirections results, so
         * their action ids come from that class rather than from this one.
         */
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo) =
            NavGraphDirections.actionToInComingVideoCallFragment(
                callingInfo
            )

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo) =
            NavGraphDirections.actionToInComingVoiceCallFragment(
                callingInfo
            )

        fun actionToBuyPointFragment() =
            NavGraphDirections.actionToBuyPointFragment()

    }
    /**
     * Being a data class, two instances with equal meetPeople and flags compare equal.
     */
    private data class ActionFootprintsFragmentToUserProfileFragment(val meetPeople: MeetPeople, val isBottomBtnVisible: Boolean =true, val isMessageCardVisible: Boolean =true) : NavDirections {
        override val actionId: Int get() = R.id.action_footprintsFragment_to_UserProfileFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // The type check runs on the declared class each time arguments is read; if MeetPeople
            // implemented both interfaces, the Parcelable branch would win.
            if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                result.putParcelable("meetPeople", this.meetPeople as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                result.putSerializable("meetPeople", this.meetPeople as Serializable)
            } else {
                // The exception surfaces only when arguments is read, not when the direction
                // object is constructed.
                throw UnsupportedOperationException(MeetPeople::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Both booleans are always written, even when they hold the default true.
            result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
            result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
            return result
        }
    }

    private data class ActionFootprintsFragmentToMessageFragment(val messagePartnerInfo: MessagePartnerInfo) : NavDirections {
        override val actionId: Int get() = R.id.action_footprintsFragment_to_MessageFragment

        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
                // Same Parcelable-then-Serializable order as the profile action, under the single
                // key messagePartnerInfo.
                result.putParcelable("messagePartnerInfo", messagePartnerInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
                result.putSerializable("messagePartnerInfo", messagePartnerInfo as Serializable)
            } else {
                throw UnsupportedOperationException(MessagePartnerInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
    private data class ActionFootPrintFragmentToOutGoingCallFragment(val callingInfo: CallingInfo) : NavDirections {
        override val actionId: Int get() = R.id.action_footPrintFragment_to_outGoingCallFragment
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                // Uses the same ordering as the message action, storing the object under the key
                // callingInfo.
                result.putParcelable("callingInfo", callingInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                result.putSerializable("callingInfo", callingInfo as Serializable)
            } else {
                throw UnsupportedOperationException(CallingInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
