/*
 * Carries one non-null CallingInfo between navigation destinations by packing it into a Bundle
 * under the key "callingInfo" and reading it back. toBundle and fromBundle mirror each other:
 * toBundle picks Parcelable or Serializable storage from CallingInfo's runtime type, and
 * fromBundle rejects a missing key or a null value.
 */
package com.zenterio.call

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.CallingInfo
import java.io.Serializable

data class OutGoingCallFragmentArgs(
    val callingInfo: CallingInfo
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a CallingInfo that implements both interfaces is stored
        // as Parcelable.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OutGoingCallFragmentArgs {
            // The class loader is set before any read so the bundle can rebuild the CallingInfo
            // class when it unparcels.
            bundle.classLoader = OutGoingCallFragmentArgs::class.java.classLoader
            val __callingInfo : CallingInfo?
            if (bundle.containsKey("callingInfo")) {
                if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                    // A single get works for both storage kinds, because either one gives back the
                    // stored object.
                    __callingInfo = bundle.get("callingInfo") as CallingInfo?
                } else {
                    throw UnsupportedOperationException(CallingInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null gets its own error, separate from a missing
                // key.
                if (__callingInfo == null) {
                    throw IllegalArgumentException("Argument \"callingInfo\" is marked as non-null "
                        + "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"callingInfo\" is missing and "
                    + "does not have an android:defaultValue")
            }
            return OutGoingCallFragmentArgs(__callingInfo)
        }
    }
}
