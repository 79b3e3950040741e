/*
 * Holds the four required arguments of the in-call voice screen and converts them to and from a
 * Bundle. toBundle writes channel info as Parcelable or Serializable, depending on what
 * ChannelInfo implements at runtime, and then writes three strings. fromBundle reads each key in
 * the fixed order channelInfo, partnerName, partnerId, avatarId and throws on the first one that
 * is missing or null. Its keys match those written by the action in
 * InComingVoiceCallFragmentDirections, so a bundle from that action round-trips here.
 */
package com.zenterio.call.voice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.ChannelInfo
import java.io.Serializable

data class InVoiceCallingFragmentArgs(
        val channelInfo: ChannelInfo,
        val partnerName: String,
        val partnerId: String,
        val avatarId: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is preferred when ChannelInfo implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
            result.putParcelable("channelInfo", this.channelInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
            result.putSerializable("channelInfo", this.channelInfo as Serializable)
        } else {
            throw UnsupportedOperationException(ChannelInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The strings are stored as given, and an empty string passes the later null checks in
        // fromBundle.
        result.putString("partnerName", this.partnerName)
        result.putString("partnerId", this.partnerId)
        result.putString("avatarId", this.avatarId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InVoiceCallingFragmentArgs {
            // The class loader must be set before the first read so that ChannelInfo can be
            // rebuilt from this app's classes.
            bundle.classLoader = InVoiceCallingFragmentArgs::class.java.classLoader
            val __channelInfo : ChannelInfo?
            if (bundle.containsKey("channelInfo")) {
                // Either interface is accepted here, because Bundle.get returns the stored object
                // in both cases.
                if (Parcelable::class.java.isAssignableFrom(ChannelInfo::class.java) || Serializable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
                    __channelInfo = bundle.get("channelInfo") as ChannelInfo?
                    if (__channelInfo == null) {
                        throw IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ChannelInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Checks run in order, so a bundle holding channelInfo and partnerName but lacking
                // both partnerId and avatarId fails with the partnerId message.
                throw IllegalArgumentException("Required argument \"channelInfo\" is missing and does not have an android:defaultValue")
            }
            val __partnerName : String?
            if (bundle.containsKey("partnerName")) {
                // Bundle.getString returns null when the stored value is not a String, so a
                // wrongly typed value also fails the null check below.
                __partnerName = bundle.getString("partnerName")
                if (__partnerName == null) {
                    throw IllegalArgumentException("Argument \"partnerName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partnerName\" is missing and does not have an android:defaultValue")
            }
            val __partnerId : String?
            if (bundle.containsKey("partnerId")) {
                __partnerId = bundle.getString("partnerId")
                if (__partnerId == null) {
                    throw IllegalArgumentException("Argument \"partnerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
            }
            val __avatarId : String?
            if (bundle.containsKey("avatarId")) {
                __avatarId = bundle.getString("avatarId")
                if (__avatarId == null) {
                    throw IllegalArgumentException("Argument \"avatarId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"avatarId\" is missing and does not have an android:defaultValue")
            }
            // This line is reached only after all four checks pass, so every constructor argument
            // is non-null.
            return InVoiceCallingFragmentArgs(__channelInfo, __partnerName, __partnerId, __avatarId)
        }
    }
}
