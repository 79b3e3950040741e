/*
 * Converts one optional LoginInfo navigation argument to and from a Bundle under the key
 * "loginInfoArg". toBundle picks the Bundle writer at runtime from the interface LoginInfo
 * implements, and fromBundle reads the value back, giving null when the key is absent.
 */
package com.zenterio.home.broadcastCollection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.LoginInfo
import java.io.Serializable

data class BroadcastCollectionFragmentArgs(
    val loginInfoArg: LoginInfo? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a LoginInfo implementing both interfaces is stored as
        // Parcelable; if it implements neither, nothing is written and the key stays absent.
        if (Parcelable::class.java.isAssignableFrom(LoginInfo::class.java)) {
            result.putParcelable("loginInfoArg", this.loginInfoArg as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LoginInfo::class.java)) {
            result.putSerializable("loginInfoArg", this.loginInfoArg as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BroadcastCollectionFragmentArgs {
            // Sets the class loader so the Bundle can find LoginInfo when it unparcels the value.
            bundle.classLoader = BroadcastCollectionFragmentArgs::class.java.classLoader
            val __loginInfoArg : LoginInfo?
            if (bundle.containsKey("loginInfoArg")) {
                if (Parcelable::class.java.isAssignableFrom(LoginInfo::class.java) || Serializable::class.java.isAssignableFrom(LoginInfo::class.java)) {
                    __loginInfoArg = bundle.get("loginInfoArg") as LoginInfo?
                } else {
                    // Reached only when the key is present but LoginInfo implements neither
                    // interface.
                    throw UnsupportedOperationException(LoginInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key maps to null, the same as the constructor default.
                __loginInfoArg = null
            }
            return BroadcastCollectionFragmentArgs(__loginInfoArg)
        }
    }
}
