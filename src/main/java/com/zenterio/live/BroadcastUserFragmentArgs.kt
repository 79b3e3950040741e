/*
 * Carries one required MeetPeople value to a destination through a Bundle under the key
 * "meetPeople". toBundle writes it, and fromBundle reads it back. The storage form is chosen by
 * checking which interface MeetPeople's class implements: Parcelable is tried first, then
 * Serializable. Both methods must use the same key string, and fromBundle rejects a missing key
 * and a null value with separate errors.
 */
package com.zenterio.live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.MeetPeople
import java.io.Serializable

data class BroadcastUserFragmentArgs(
    val meetPeople: MeetPeople
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored with
        // putParcelable.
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
        fun fromBundle(bundle: Bundle): BroadcastUserFragmentArgs {
            // Points the bundle at this class's class loader before reading, so a parcelled
            // MeetPeople can be resolved when it is unmarshalled.
            bundle.classLoader = BroadcastUserFragmentArgs::class.java.classLoader
            val __meetPeople : MeetPeople?
            if (bundle.containsKey("meetPeople")) {
                if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java) ||
                        Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                    // bundle.get returns the stored value untyped. Casting to the nullable
                    // MeetPeople? lets a stored null reach the explicit null check below instead
                    // of failing in the cast.
                    __meetPeople = bundle.get("meetPeople") as MeetPeople?
                } else {
                    throw UnsupportedOperationException(MeetPeople::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is reported apart from a missing key, so
                // the two failures give different messages.
                if (__meetPeople == null) {
                    throw IllegalArgumentException("Argument \"meetPeople\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"meetPeople\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return BroadcastUserFragmentArgs(__meetPeople)
        }
    }
}
