/*
 * Builds NavDirections for three global actions: incoming video call, incoming voice call and
 * point purchase. The two call actions wrap a CallingInfo in private data classes. Their arguments
 * getter builds a fresh Bundle under the key callingInfo on each read. The point purchase action
 * carries no payload and uses ActionOnlyNavDirections. Callers see only the NavDirections
 * interface, through the companion factories.
 */
package com.zenterio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.model.CallingInfo
import java.io.Serializable

class NavGraphDirections private constructor() {
    /**
     * Because this is a data class, two instances with equal callingInfo compare equal.
     */
    private data class ActionToInComingVideoCallFragment(
        val callingInfo: CallingInfo
    ) : NavDirections {
        /**
         * The NavController uses this id to find the action, and it passes the bundle below to the
         * destination.
         */
        override val actionId: Int
            get() = R.id.action_to_inComingVideoCallFragment

        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // Parcelable wins when CallingInfo implements both; a type implementing neither
                // fails with UnsupportedOperationException when the arguments are read, not when
                // the object is built.
                if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                    result.putParcelable("callingInfo", this.callingInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                    result.putSerializable("callingInfo", this.callingInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(CallingInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same as the video action, except that the action id is different.
     */
    private data class ActionToInComingVoiceCallFragment(
        val callingInfo: CallingInfo
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_to_inComingVoiceCallFragment

        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                    result.putParcelable("callingInfo", this.callingInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                    result.putSerializable("callingInfo", this.callingInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(CallingInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
                ActionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
                ActionToInComingVoiceCallFragment(callingInfo)

        /**
         * No arguments are needed, so a plain action id is enough.
         */
        fun actionToBuyPointFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_buyPointFragment)
    }
}
