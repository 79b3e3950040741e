/*
 * Carries the audience screen's one required navigation argument and converts it to and from a
 * Bundle under the key "meetPeople". toBundle picks Parcelable or Serializable storage by checking
 * the MeetPeople class at runtime, and fromBundle reads it back, rejecting a missing key or a null
 * value.
 */
package com.zenterio.live.audience

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zenterio.model.MeetPeople

import java.io.Serializable

data class AudienceFragmentArgs(
    val meetPeople: MeetPeople
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both is stored as Parcelable.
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
        fun fromBundle(bundle: Bundle): AudienceFragmentArgs {
            // Sets the class loader before reading so the stored MeetPeople can be rebuilt from
            // the bundle.
            bundle.setClassLoader(AudienceFragmentArgs::class.java.getClassLoader())
            val __meetPeople : MeetPeople?
            if (bundle.containsKey("meetPeople")) {
                if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java) ||
                        Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                    __meetPeople = bundle.get("meetPeople") as MeetPeople?
                } else {
                    throw UnsupportedOperationException(MeetPeople::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null fails here, apart from the missing-key case below.
                if (__meetPeople == null) {
                    throw IllegalArgumentException("""Argument "meetPeople" is marked as non-null but was passed a null value.""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"meetPeople\" is missing and does not have an android:defaultValue")
            }
            return AudienceFragmentArgs(__meetPeople)
        }
    }
}
