/*
 * Carries one required CallingInfo argument for a navigation destination and converts it to and
 * from a Bundle under the key "callingInfo". toBundle picks Parcelable or Serializable storage by
 * testing CallingInfo's class at runtime, and fromBundle reads the same key back and rejects a
 * missing or null value. Both methods must use the same key string for a round trip to work.
 */
package com.zenterio.call.voice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.CallingInfo
import java.io.Serializable

data class InComingVoiceCallFragmentArgs(
        val callingInfo: CallingInfo
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
            result.putParcelable("callingInfo", this.callingInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
            result.putSerializable("callingInfo", this.callingInfo as Serializable)
        } else {
            // Thrown when CallingInfo implements neither interface, so no bundle is returned.
            throw UnsupportedOperationException(CallingInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InComingVoiceCallFragmentArgs {
            // Setting the class loader before any read lets the Bundle rebuild CallingInfo from
            // this app's classes.
            bundle.classLoader = InComingVoiceCallFragmentArgs::class.java.classLoader
            val __callingInfo : CallingInfo?
            if (bundle.containsKey("callingInfo")) {
                if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java) || Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                    // Bundle.get returns whichever form was stored, so one cast covers both the
                    // Parcelable and Serializable cases.
                    __callingInfo = bundle.get("callingInfo") as CallingInfo?
                    if (__callingInfo == null) {
                        throw IllegalArgumentException("Argument \"callingInfo\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CallingInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default, so a bundle without the key is rejected.
                throw IllegalArgumentException("Required argument \"callingInfo\" is missing and does not have an android:defaultValue")
            }
            return InComingVoiceCallFragmentArgs(__callingInfo)
        }
    }
}
