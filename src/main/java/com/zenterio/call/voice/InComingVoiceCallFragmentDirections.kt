/*
 * Builds navigation actions that leave the incoming voice call screen. The one action local to
 * this screen is a private data class that pairs a fixed action id with a bundle holding channel
 * info and three partner strings. The in-call screen's args class reads those values back with the
 * same keys. The other three functions delegate to NavGraphDirections for global actions, and
 * callers only ever get NavDirections, so the concrete class stays hidden.
 */
package com.zenterio.call.voice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import java.io.Serializable

/**
 * The private constructor means the class is used only through its companion functions.
 */
class InComingVoiceCallFragmentDirections private constructor() {
    /**
     * As a data class, two actions built from equal values compare equal.
     */
    private data class ActionInComingVoiceCallFragmentToInVoiceCallingFragment(
            val channelInfo: ChannelInfo,
            val partnerName: String,
            val partnerId: String,
            val avatarId: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_inComingVoiceCallFragment_to_inVoiceCallingFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
                result.putParcelable("channelInfo", this.channelInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
                result.putSerializable("channelInfo", this.channelInfo as Serializable)
            } else {
                throw UnsupportedOperationException(ChannelInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // These keys must match the "partnerName", "partnerId" and "avatarId" keys read by
            // InVoiceCallingFragmentArgs.fromBundle.
            result.putString("partnerName", this.partnerName)
            result.putString("partnerId", this.partnerId)
            result.putString("avatarId", this.avatarId)
            return result
        }
    }

    companion object {
        fun actionInComingVoiceCallFragmentToInVoiceCallingFragment(
            channelInfo: ChannelInfo,
            partnerName: String,
            partnerId: String,
            avatarId: String
        ): NavDirections = ActionInComingVoiceCallFragmentToInVoiceCallingFragment(channelInfo,
                    partnerName, partnerId, avatarId)

        /**
         * Delegates to the graph-wide action so this screen can reach the incoming video call
         * screen without defining its own action.
         */
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo) =
                NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo) =
                NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment() = NavGraphDirections.actionToBuyPointFragment()
    }
}
