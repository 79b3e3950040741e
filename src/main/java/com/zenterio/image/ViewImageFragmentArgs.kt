/*
 * Carries the single required ViewImageInfo argument to ViewImageFragment and converts it to and
 * from a Bundle under the key "viewImageInfo". toBundle stores it as Parcelable if the class
 * implements that interface, otherwise as Serializable, and fromBundle reads the same key back.
 * fromBundle throws an exception instead of returning a partial object when the key is absent,
 * when the value is null, or when the class is neither type.
 */
package com.zenterio.image

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zenterio.model.ViewImageInfo

import java.io.Serializable

data class ViewImageFragmentArgs(
    val viewImageInfo: ViewImageInfo
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
            result.putParcelable("viewImageInfo", this.viewImageInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
            result.putSerializable("viewImageInfo", this.viewImageInfo as Serializable)
        } else {
            throw UnsupportedOperationException(ViewImageInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewImageFragmentArgs {
            // Setting the class loader lets the Bundle rebuild ViewImageInfo, which is an app
            // class, while unparceling.
            bundle.classLoader = ViewImageFragmentArgs::class.java.classLoader
            val __viewImageInfo : ViewImageInfo?
            if (bundle.containsKey("viewImageInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                    // get returns the stored object whichever way it was written, so one cast
                    // covers both the Parcelable and the Serializable case.
                    __viewImageInfo = bundle.get("viewImageInfo") as ViewImageInfo?
                } else {
                    throw UnsupportedOperationException(ViewImageInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__viewImageInfo == null) {
                    throw IllegalArgumentException("Argument \"viewImageInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"viewImageInfo\" is missing and does not have an android:defaultValue")
            }
            return ViewImageFragmentArgs(__viewImageInfo)
        }
    }
}
