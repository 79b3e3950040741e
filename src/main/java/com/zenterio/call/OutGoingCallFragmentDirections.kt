/*
 * Builds the NavDirections for leaving the outgoing-call screen. Two private action types lead to
 * the video-calling and voice-calling destinations, each carrying a ChannelInfo plus strings, and
 * three methods hand off to actions from NavGraphDirections. Each action pairs a fixed R.id action
 * id with an arguments Bundle that is built fresh every time it is read, with each value stored
 * under a key named after its property.
 */
package com.zenterio.call

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import java.io.Serializable

/**
 * The private constructor means no instances are made, so callers reach the actions only through
 * the companion.
 */
class OutGoingCallFragmentDirections private constructor() {
    companion object {
        /**
         * Calling this with just a channel and a partner id gives isStandbyCall = false, and that
         * false is still written into the bundle.
         */
        fun actionOutGoingCallFragmentToInVideoCallingFragment(
            channelInfo: ChannelInfo,
            partnerId: String,
            isStandbyCall: Boolean = false
        ): NavDirections = ActionOutGoingCallFragmentToInVideoCallingFragment(channelInfo, partnerId,
            isStandbyCall)

        fun actionOutGoingCallFragmentToInVoiceCallingFragment(
            channelInfo: ChannelInfo,
            partnerName: String,
            partnerId: String,
            avatarId: String
        ): NavDirections = ActionOutGoingCallFragmentToInVoiceCallingFragment(channelInfo,
            partnerName, partnerId, avatarId)

        /**
         * These three methods return the same directions as NavGraphDirections, so this screen
         * adds no extra arguments to them.
         */
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo):
                NavDirections = NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo):
                NavDirections = NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections =
                NavGraphDirections.actionToBuyPointFragment()
    }

    /**
     * Being a data class, two actions with equal properties compare equal.
     */
    private data class ActionOutGoingCallFragmentToInVideoCallingFragment(
        val channelInfo: ChannelInfo,
        val partnerId: String,
        val isStandbyCall: Boolean = false
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_outGoingCallFragment_to_inVideoCallingFragment

        /**
         * The casts below run only after isAssignableFrom has confirmed the interface at runtime,
         * so the cast warning is suppressed.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is made on every read, so changing the returned bundle does not
                // affect later reads.
                val result = Bundle()
                // Parcelable is tried before Serializable, so a ChannelInfo that implements both
                // is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
                    result.putParcelable("channelInfo", this.channelInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
                    result.putSerializable("channelInfo", this.channelInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(ChannelInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("partnerId", this.partnerId)
                // The flag is always written, even when it is the default false, so the bundle
                // always contains this key.
                result.putBoolean("isStandbyCall", this.isStandbyCall)
                return result
            }
    }

    /**
     * Unlike the video action, this one has no standby flag and carries the partner's name and
     * avatar id as well as the partner id.
     */
    private data class ActionOutGoingCallFragmentToInVoiceCallingFragment(
        val channelInfo: ChannelInfo,
        val partnerName: String,
        val partnerId: String,
        val avatarId: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_outGoingCallFragment_to_inVoiceCallingFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The same Parcelable-first choice is made for ChannelInfo as in the video action.
                if (Parcelable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
                    result.putParcelable("channelInfo", this.channelInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
                    result.putSerializable("channelInfo", this.channelInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(ChannelInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // All three strings are stored as given, and none of them has a default.
                result.putString("partnerName", this.partnerName)
                result.putString("partnerId", this.partnerId)
                result.putString("avatarId", this.avatarId)
                return result
            }
    }
}
