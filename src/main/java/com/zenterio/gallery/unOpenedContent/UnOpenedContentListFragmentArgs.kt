/*
 * Carries the unopened-content info between navigation destinations by writing it to, and reading
 * it from, a Bundle under the key "unOpenedContentInfo". The value's declared class decides
 * whether it is stored as Parcelable or as Serializable.
 */
package com.zenterio.gallery.unOpenedContent

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.UnOpenedContentListInfo
import java.io.Serializable

data class UnOpenedContentListFragmentArgs(
  val unOpenedContentInfo: UnOpenedContentListInfo
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the declared class, so Parcelable is chosen even if the class also
    // implements Serializable.
    if (Parcelable::class.java.isAssignableFrom(UnOpenedContentListInfo::class.java)) {
      result.putParcelable("unOpenedContentInfo", this.unOpenedContentInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UnOpenedContentListInfo::class.java)) {
      result.putSerializable("unOpenedContentInfo",
          this.unOpenedContentInfo as Serializable)
    } else {
      throw UnsupportedOperationException(UnOpenedContentListInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UnOpenedContentListFragmentArgs {
      // Lets the bundle find the app's own classes when it unpacks the stored object.
      bundle.setClassLoader(UnOpenedContentListFragmentArgs::class.java.classLoader)
      val __unOpenedContentInfo : UnOpenedContentListInfo?
      if (bundle.containsKey("unOpenedContentInfo")) {
        if (Parcelable::class.java.isAssignableFrom(UnOpenedContentListInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(UnOpenedContentListInfo::class.java)) {
          __unOpenedContentInfo =
              bundle.get("unOpenedContentInfo") as UnOpenedContentListInfo?
        } else {
          throw UnsupportedOperationException(UnOpenedContentListInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A bundle that has the key but holds a null value is rejected, because the property is
        // non-null.
        if (__unOpenedContentInfo == null) {
          throw IllegalArgumentException("Argument \"unOpenedContentInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No default value exists, so a bundle without the key fails here instead of producing
        // empty args.
        throw IllegalArgumentException("Required argument \"unOpenedContentInfo\" is missing and does not have an android:defaultValue")
      }
      return UnOpenedContentListFragmentArgs(__unOpenedContentInfo)
    }
  }
}
