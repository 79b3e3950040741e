/*
 * Carries the two required navigation arguments, a calling info and a person, to the standby video
 * caller screen. `toBundle` stores each one under its key as Parcelable or as Serializable,
 * choosing by the declared class. `fromBundle` reverses this and rejects a missing key, a null
 * value or an unsupported type with an exception. Both directions use the same key names, so a
 * change to one must be matched in the other.
 */
package com.zenterio.home.standbyVideoCaller

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople

import java.io.Serializable

data class StandbyVideoCallerFragmentArgs(val callingInfo: CallingInfo, val meetPeople: MeetPeople) : NavArgs {

    /**
     * The casts are guarded by the `isAssignableFrom` checks at run time, so the compiler's
     * never-succeeds warning is silenced.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check looks at the declared class, not the instance. Parcelable wins when a type
        // implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
            result.putParcelable("callingInfo", this.callingInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
            result.putSerializable("callingInfo", this.callingInfo as Serializable)
        } else {
            throw UnsupportedOperationException(CallingInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
            result.putParcelable("meetPeople", this.meetPeople as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
            result.putSerializable("meetPeople", this.meetPeople as Serializable)
        } else {
            throw UnsupportedOperationException(MeetPeople::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StandbyVideoCallerFragmentArgs {
            // Uses this class's loader so the app's own Parcelable or Serializable classes can be
            // rebuilt from the bundle.
            bundle.classLoader = StandbyVideoCallerFragmentArgs::class.java.classLoader
            val __callingInfo : CallingInfo?
            if (bundle.containsKey("callingInfo")) {
                if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
                    // Reads whatever was stored under the key, and the cast to the declared type
                    // fails if a different type was put there.
                    __callingInfo = bundle.get("callingInfo") as CallingInfo?
                } else {
                    throw UnsupportedOperationException(CallingInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a key that is
                // absent, and the two cases raise different messages.
                if (__callingInfo == null) {
                    throw IllegalArgumentException("Argument \"callingInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"callingInfo\" is missing and does not have an android:defaultValue")
            }
            val __meetPeople : MeetPeople?
            if (bundle.containsKey("meetPeople")) {
                if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java) ||
                        Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                    __meetPeople = bundle.get("meetPeople") as MeetPeople?
                } else {
                    throw UnsupportedOperationException(MeetPeople::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__meetPeople == null) {
                    throw IllegalArgumentException("Argument \"meetPeople\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"meetPeople\" is missing and does not have an android:defaultValue")
            }
            // Both locals are known to be non-null here, because every other path above throws.
            return StandbyVideoCallerFragmentArgs(__callingInfo, __meetPeople)
        }
    }
}
