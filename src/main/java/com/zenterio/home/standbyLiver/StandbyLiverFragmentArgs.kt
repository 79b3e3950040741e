/*
 * Carries the two required navigation arguments for the standby liver screen and converts them to
 * and from a Bundle under the keys "callingInfo" and "meetPeople". toBundle and fromBundle must
 * use the same keys and the same Parcelable-or-Serializable choice, so that a round trip restores
 * both values. Both directions throw rather than produce a partial result when a type cannot be
 * stored or a value is missing.
 */
package com.zenterio.home.standbyLiver

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class StandbyLiverFragmentArgs(
  val callingInfo: CallingInfo,
  val meetPeople: MeetPeople
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as
    // Parcelable. The check is on the declared class, not on the runtime instance.
    if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
      result.putParcelable("callingInfo", this.callingInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
      result.putSerializable("callingInfo", this.callingInfo as Serializable)
    } else {
      throw UnsupportedOperationException(CallingInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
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
    fun fromBundle(bundle: Bundle): StandbyLiverFragmentArgs {
      // Setting the class loader lets the Bundle rebuild Parcelable values of this app's classes
      // when they are read.
      bundle.setClassLoader(StandbyLiverFragmentArgs::class.java.classLoader)
      val __callingInfo : CallingInfo?
      if (bundle.containsKey("callingInfo")) {
        if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
          // If the value stored under this key has another type, this cast throws
          // ClassCastException.
          __callingInfo = bundle.get("callingInfo") as CallingInfo?
        } else {
          throw UnsupportedOperationException(CallingInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value is rejected just like a missing key, because the
        // property is non-null.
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
          throw UnsupportedOperationException(MeetPeople::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__meetPeople == null) {
          throw IllegalArgumentException("Argument \"meetPeople\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"meetPeople\" is missing and does not have an android:defaultValue")
      }
      // Both checks have passed at this point, so both locals are smart-cast to non-null.
      return StandbyLiverFragmentArgs(__callingInfo, __meetPeople)
    }
  }
}
