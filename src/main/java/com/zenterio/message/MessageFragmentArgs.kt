/*
 * Holds the single required navigation argument of the message screen and converts it to and from
 * a Bundle under the key "messagePartnerInfo". toBundle chooses putParcelable or putSerializable
 * by checking at runtime which interface MessagePartnerInfo implements, and fromBundle reads the
 * same key back, so both must keep the same key string.
 */
package com.zenterio.message

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zenterio.model.MessagePartnerInfo

import java.io.Serializable

data class MessageFragmentArgs(
    val messagePartnerInfo: MessagePartnerInfo
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable; a type implementing neither throws on every call.
        if (Parcelable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
            result.putParcelable("messagePartnerInfo", this.messagePartnerInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
            result.putSerializable("messagePartnerInfo", this.messagePartnerInfo as Serializable)
        } else {
            throw UnsupportedOperationException(MessagePartnerInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageFragmentArgs {
            // Sets the class loader before any read so the Bundle can resolve MessagePartnerInfo's
            // class when it unparcels the value.
            bundle.classLoader = MessageFragmentArgs::class.java.classLoader
            val __messagePartnerInfo : MessagePartnerInfo?
            if (bundle.containsKey("messagePartnerInfo")) {
                if (Parcelable::class.java.isAssignableFrom(MessagePartnerInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
                    __messagePartnerInfo =
                            bundle.get("messagePartnerInfo") as MessagePartnerInfo?
                } else {
                    throw UnsupportedOperationException(MessagePartnerInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected here, separately from the
                // missing-key case below; both throw IllegalArgumentException.
                if (__messagePartnerInfo == null) {
                    throw IllegalArgumentException("Argument \"messagePartnerInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"messagePartnerInfo\" is missing and does not have an android:defaultValue")
            }
            return MessageFragmentArgs(__messagePartnerInfo)
        }
    }
}
