/*
 * Carries the single CallingInfo argument of the incoming video call screen to and from an Android
 * Bundle under the key "callingInfo". toBundle stores it as Parcelable or Serializable, depending
 * on what CallingInfo implements. fromBundle reads it back under the same key and throws if it is
 * missing or null, so the receiving screen always gets a usable value.
 */
package com.zenterio.call.video

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.CallingInfo
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class InComingVideoCallFragmentArgs(
  val callingInfo: CallingInfo
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared class, not on the runtime value, so Parcelable wins when
    // CallingInfo implements both; if it implements neither, every call throws.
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
    fun fromBundle(bundle: Bundle): InComingVideoCallFragmentArgs {
      // Setting the class loader first lets the bundle unmarshal CallingInfo, which is an app
      // class and not a framework one.
      bundle.classLoader = InComingVideoCallFragmentArgs::class.java.classLoader
      val __callingInfo : CallingInfo?
      if (bundle.containsKey("callingInfo")) {
        if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
          // bundle.get returns the stored object whether it was written as Parcelable or
          // Serializable, so one read serves both branches of toBundle.
          __callingInfo = bundle.get("callingInfo") as CallingInfo?
        } else {
          throw UnsupportedOperationException(CallingInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, since the
        // property is non-nullable.
        if (__callingInfo == null) {
          throw IllegalArgumentException("Argument \"callingInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"callingInfo\" is missing and does not have an android:defaultValue")
      }
      return InComingVideoCallFragmentArgs(__callingInfo)
    }
  }
}
