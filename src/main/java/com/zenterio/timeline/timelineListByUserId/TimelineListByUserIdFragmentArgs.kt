/*
 * Carries the one required TimelineListByUserIdInfo argument for a navigation destination and
 * converts it to and from a Bundle under the key "timelineListByUserIdInfo". toBundle stores the
 * value as Parcelable if the class supports that, otherwise as Serializable, and throws if it
 * supports neither. fromBundle reads the value back and throws on a missing key, a null value or a
 * class of neither kind. A Bundle written by toBundle can therefore be read by fromBundle into a
 * new args object.
 */
package com.zenterio.timeline.timelineListByUserId

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.TimelineListByUserIdInfo
import java.io.Serializable

data class TimelineListByUserIdFragmentArgs(
    val timelineListByUserIdInfo: TimelineListByUserIdInfo
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made against the declared class, not the runtime instance, so every call
        // takes the same branch. When the class is both Parcelable and Serializable, Parcelable
        // wins.
        if (Parcelable::class.java.isAssignableFrom(TimelineListByUserIdInfo::class.java)) {
            result.putParcelable(
                "timelineListByUserIdInfo",
                this.timelineListByUserIdInfo as Parcelable
            )
        } else if (Serializable::class.java.isAssignableFrom(TimelineListByUserIdInfo::class.java)) {
            result.putSerializable(
                "timelineListByUserIdInfo",
                this.timelineListByUserIdInfo as Serializable
            )
        } else {
            throw UnsupportedOperationException(
                TimelineListByUserIdInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimelineListByUserIdFragmentArgs {
            // The Bundle's class loader is set before any read so that it can load the app's own
            // argument class when it unmarshals the stored value.
            bundle.classLoader = TimelineListByUserIdFragmentArgs::class.java.classLoader
            val __timelineListByUserIdInfo: TimelineListByUserIdInfo?
            if (bundle.containsKey("timelineListByUserIdInfo")) {
                // This is the same check toBundle makes, so a class that toBundle could not have
                // written is rejected here as well.
                if (Parcelable::class.java.isAssignableFrom(TimelineListByUserIdInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(TimelineListByUserIdInfo::class.java)
                ) {
                    __timelineListByUserIdInfo =
                        bundle.get("timelineListByUserIdInfo") as TimelineListByUserIdInfo?
                } else {
                    throw UnsupportedOperationException(
                        TimelineListByUserIdInfo::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The property is non-null, so a key that is present but holds null is an error,
                // just like a missing key, and is not replaced with a default.
                if (__timelineListByUserIdInfo == null) {
                    throw IllegalArgumentException("Argument \"timelineListByUserIdInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default value exists, so whoever builds the Bundle must always put this key
                // in it.
                throw IllegalArgumentException("Required argument \"timelineListByUserIdInfo\" is missing and does not have an android:defaultValue")
            }
            return TimelineListByUserIdFragmentArgs(__timelineListByUserIdInfo)
        }
    }
}
