/*
 * Reads and writes the single required MeetPeople argument of the peep screen under the key
 * "meetPeople". toBundle chooses the Parcelable or Serializable form by checking MeetPeople's
 * class at run time, and it throws if the class implements neither. fromBundle mirrors those
 * checks and accepts only a present, non-null value, so a Bundle built by toBundle round-trips
 * through it.
 */
package com.zenterio.live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.MeetPeople
import java.io.Serializable

data class PeepFragmentArgs(
    val meetPeople: MeetPeople
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The interface test is on the class, not the instance, so the outcome is the same for
        // every MeetPeople value.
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
        fun fromBundle(bundle: Bundle): PeepFragmentArgs {
            // Sets the class loader before any get, so the MeetPeople class can be found while
            // unparcelling.
            bundle.classLoader = PeepFragmentArgs::class.java.classLoader
            val __meetPeople : MeetPeople?
            if (bundle.containsKey("meetPeople")) {
                if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java) ||
                        Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                    // The nullable cast accepts a stored null so it can be rejected with the
                    // clearer message below.
                    __meetPeople = bundle.get("meetPeople") as MeetPeople?
                } else {
                    throw UnsupportedOperationException(MeetPeople::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Present-but-null and absent are separate failures, each throwing
                // IllegalArgumentException with its own message.
                if (__meetPeople == null) {
                    throw IllegalArgumentException("Argument \"meetPeople\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"meetPeople\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return PeepFragmentArgs(__meetPeople)
        }
    }
}
