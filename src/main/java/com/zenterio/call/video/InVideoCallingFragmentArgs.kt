/*
 * Holds the arguments of the in-call video screen: the channel to join, the partner id and whether
 * the call is a standby call. toBundle writes them under "channelInfo", "partnerId" and
 * "isStandbyCall". fromBundle reads them back, requires the first two and falls back to false for
 * the third. The keys must stay in step with the action bundle built in
 * InComingVideoCallFragmentDirections, or fromBundle throws on arrival.
 */
package com.zenterio.call.video

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.ChannelInfo
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class InVideoCallingFragmentArgs(
  val channelInfo: ChannelInfo,
  val partnerId: String,
  val isStandbyCall: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first against the declared type, so a ChannelInfo implementing both is
    // always parcelled; one implementing neither makes every call throw.
    if (Parcelable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
      result.putParcelable("channelInfo", this.channelInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
      result.putSerializable("channelInfo", this.channelInfo as Serializable)
    } else {
      throw UnsupportedOperationException(ChannelInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("partnerId", this.partnerId)
    result.putBoolean("isStandbyCall", this.isStandbyCall)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InVideoCallingFragmentArgs {
      // The class loader must be set before any read so that the bundle can unmarshal the app's
      // ChannelInfo class.
      bundle.classLoader = InVideoCallingFragmentArgs::class.java.classLoader
      val __channelInfo : ChannelInfo?
      if (bundle.containsKey("channelInfo")) {
        if (Parcelable::class.java.isAssignableFrom(ChannelInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
          __channelInfo = bundle.get("channelInfo") as ChannelInfo?
        } else {
          throw UnsupportedOperationException(ChannelInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__channelInfo == null) {
          throw IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"channelInfo\" is missing and does not have an android:defaultValue")
      }
      // partnerId is required: a missing key and a key stored with a null value both throw
      // IllegalArgumentException.
      val __partnerId : String?
      if (bundle.containsKey("partnerId")) {
        __partnerId = bundle.getString("partnerId")
        if (__partnerId == null) {
          throw IllegalArgumentException("Argument \"partnerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
      }
      val __isStandbyCall : Boolean
      // Only the flag is optional: an absent key yields false, matching the constructor default,
      // so bundles built without it still parse.
      if (bundle.containsKey("isStandbyCall")) {
        __isStandbyCall = bundle.getBoolean("isStandbyCall")
      } else {
        __isStandbyCall = false
      }
      // Fields are checked in order, so when several are bad the error reported is the one for
      // channelInfo first, then partnerId.
      return InVideoCallingFragmentArgs(__channelInfo, __partnerId, __isStandbyCall)
    }
  }
}
