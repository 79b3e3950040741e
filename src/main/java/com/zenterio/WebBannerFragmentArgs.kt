/*
 * Carries the required banner argument for the web banner screen and converts it to and from a
 * Bundle under the key banner. Unlike the optional profile argument, fromBundle rejects a missing
 * key or a null value. toBundle throws if Banner is neither Parcelable nor Serializable.
 */
package com.zenterio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.Banner
import java.io.Serializable

data class WebBannerFragmentArgs(
    val banner: Banner
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Banner::class.java)) {
            result.putParcelable("banner", this.banner as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Banner::class.java)) {
            result.putSerializable("banner", this.banner as Serializable)
        } else {
            throw UnsupportedOperationException(Banner::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebBannerFragmentArgs {
            // Lets the bundle find the app's classes when it unparcels the banner.
            bundle.classLoader = WebBannerFragmentArgs::class.java.classLoader
            val __banner : Banner?
            if (bundle.containsKey("banner")) {
                // This checks the declared class, not the stored value, so the cast below throws
                // ClassCastException if the key holds another type.
                if (Parcelable::class.java.isAssignableFrom(Banner::class.java) ||
                        Serializable::class.java.isAssignableFrom(Banner::class.java)) {
                    __banner = bundle.get("banner") as Banner?
                } else {
                    throw UnsupportedOperationException(Banner::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Catches a key that is present but null, such as one written by
                // putParcelable("banner", null).
                if (__banner == null) {
                    throw IllegalArgumentException("Argument \"banner\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // Reached when the bundle has no banner key at all, because no default value
                // exists.
                throw IllegalArgumentException("Required argument \"banner\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return WebBannerFragmentArgs(__banner)
        }
    }
}
