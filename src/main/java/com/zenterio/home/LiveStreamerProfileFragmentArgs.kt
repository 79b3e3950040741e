/*
 * Holds the one required argument of the live streamer profile screen, a MeetPeople, and converts
 * it to and from a Bundle under the key "meetPeople". toBundle and fromBundle choose Parcelable or
 * Serializable storage by checking which interface the MeetPeople class implements. Both throw
 * UnsupportedOperationException when it implements neither.
 */
package com.zenterio.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.MeetPeople
import java.io.Serializable

data class LiveStreamerProfileFragmentArgs(
    val meetPeople: MeetPeople
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
            result.putParcelable("meetPeople", this.meetPeople as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
            result.putSerializable("meetPeople", this.meetPeople as Serializable)
        } else {
            throw UnsupportedOperationException(MeetPeople::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveStreamerProfileFragmentArgs {
            // Sets the bundle's class loader so the stored MeetPeople can be unmarshalled with the
            // app's own classes.
            bundle.classLoader = LiveStreamerProfileFragmentArgs::class.java.classLoader
            val __meetPeople : MeetPeople?
            if (bundle.containsKey("meetPeople")) {
                if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java) ||
                        Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                    __meetPeople = bundle.get("meetPeople") as MeetPeople?
                } else {
                    throw UnsupportedOperationException(MeetPeople::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected in the same way as a missing
                // key, with IllegalArgumentException.
                if (__meetPeople == null) {
                    throw IllegalArgumentException("Argument \"meetPeople\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"meetPeople\" is missing and does not have an android:defaultValue")
            }
            return LiveStreamerProfileFragmentArgs(__meetPeople)
        }
    }
}
