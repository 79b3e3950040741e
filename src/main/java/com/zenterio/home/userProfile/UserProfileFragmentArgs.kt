/*
 * Holds the arguments for the user profile screen and converts them to and from an Android Bundle
 * under fixed string keys. toBundle and fromBundle use the same three keys, so a bundle written by
 * one can be read by the other.
 */
package com.zenterio.home.userProfile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.MeetPeople
import java.io.Serializable

data class UserProfileFragmentArgs(
  val meetPeople: MeetPeople,
  val isBottomBtnVisible: Boolean = true,
  val isMessageCardVisible: Boolean = true
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Picks the storage format by checking MeetPeople's class at runtime. Parcelable wins if the
    // class implements both, and a class implementing neither throws before anything is written.
    if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
      result.putParcelable("meetPeople", this.meetPeople as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
      result.putSerializable("meetPeople", this.meetPeople as Serializable)
    } else {
      throw UnsupportedOperationException(MeetPeople::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
    result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UserProfileFragmentArgs {
      // Sets the class loader the bundle uses to rebuild the stored MeetPeople object with this
      // app's classes.
      bundle.setClassLoader(UserProfileFragmentArgs::class.java.classLoader)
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
      val __isBottomBtnVisible : Boolean
      // Both flags fall back to true when their key is absent, matching the constructor defaults.
      // A bundle holding only meetPeople yields both flags true.
      if (bundle.containsKey("isBottomBtnVisible")) {
        __isBottomBtnVisible = bundle.getBoolean("isBottomBtnVisible")
      } else {
        __isBottomBtnVisible = true
      }
      val __isMessageCardVisible : Boolean
      if (bundle.containsKey("isMessageCardVisible")) {
        __isMessageCardVisible = bundle.getBoolean("isMessageCardVisible")
      } else {
        __isMessageCardVisible = true
      }
      return UserProfileFragmentArgs(__meetPeople, __isBottomBtnVisible, __isMessageCardVisible)
    }
  }
}
