/*
 * Carries the single required ViewVideoInfo argument for the video screen and converts it to and
 * from a Bundle under the key "viewVideoInfo". toBundle tries Parcelable before Serializable, and
 * fromBundle reads back whichever was stored with a plain get.
 */
package com.zenterio.video

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

data class ViewVideoFragmentArgs(
  val viewVideoInfo: ViewVideoInfo
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
      result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
      result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable)
    } else {
      // Reached only if ViewVideoInfo implements neither interface, which is checked on the class
      // at runtime.
      throw UnsupportedOperationException(ViewVideoInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ViewVideoFragmentArgs {
      // Setting the class loader lets the bundle rebuild the app's own ViewVideoInfo class when
      // unparceling.
      bundle.classLoader = ViewVideoFragmentArgs::class.java.classLoader
      val __viewVideoInfo : ViewVideoInfo?
      if (bundle.containsKey("viewVideoInfo")) {
        if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
          __viewVideoInfo = bundle.get("viewVideoInfo") as ViewVideoInfo?
        } else {
          throw UnsupportedOperationException(ViewVideoInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected just like a missing key, since the property is
        // non-null.
        if (__viewVideoInfo == null) {
          throw IllegalArgumentException("Argument \"viewVideoInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"viewVideoInfo\" is missing and does not have an android:defaultValue")
      }
      return ViewVideoFragmentArgs(__viewVideoInfo)
    }
  }
}
