/*
 * Holds the optional profile argument for the my-profile screen and converts it to and from a
 * Bundle under the key profileInfo. toBundle writes it as Parcelable or Serializable, depending on
 * which one ProfileInfo implements. fromBundle reads it back and yields null when the key is
 * absent.
 */
package com.zenterio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.ProfileInfo
import java.io.Serializable

data class MyProfileNavigationArgs(
    val profileInfo: ProfileInfo? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as Parcelable; if it
        // implements neither, an empty bundle is returned.
        if (Parcelable::class.java.isAssignableFrom(ProfileInfo::class.java)) {
            result.putParcelable("profileInfo", this.profileInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileInfo::class.java)) {
            result.putSerializable("profileInfo", this.profileInfo as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyProfileNavigationArgs {
            // Set before reading, so the bundle can find the app's classes when it unparcels the
            // value.
            bundle.classLoader = MyProfileNavigationArgs::class.java.classLoader
            val __profileInfo : ProfileInfo?
            if (bundle.containsKey("profileInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ProfileInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(ProfileInfo::class.java)) {
                    // A key present with a null value also yields null here.
                    __profileInfo = bundle.get("profileInfo") as ProfileInfo?
                } else {
                    throw UnsupportedOperationException(ProfileInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __profileInfo = null
            }
            return MyProfileNavigationArgs(__profileInfo)
        }
    }
}
