/*
 * Holds the navigation arguments for the timeline owner view and converts them to and from a
 * Bundle under the keys timeline, viewImageInfo, viewVideoInfo and isCommentBtnTapped. toBundle
 * checks each object's class at runtime to choose Parcelable or Serializable storage, and
 * fromBundle reads the same keys back. The timeline is required in both directions. When their
 * keys are absent, the two info objects default to null and the flag defaults to false.
 */
package com.zenterio.timeline.timelineOwner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterio.model.Timeline
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

data class TimelineOwnerFragmentArgs(
        val timeline: Timeline,
        val viewImageInfo: ViewImageInfo? = null,
        val viewVideoInfo: ViewVideoInfo? = null,
        val isCommentBtnTapped: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable; a timeline that is neither makes toBundle throw.
        if (Parcelable::class.java.isAssignableFrom(Timeline::class.java)) {
            result.putParcelable("timeline", this.timeline as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Timeline::class.java)) {
            result.putSerializable("timeline", this.timeline as Serializable)
        } else {
            throw UnsupportedOperationException(Timeline::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike timeline, an info class that is neither Parcelable nor Serializable is simply not
        // written, rather than raising an error; a null value is still written under its key.
        if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
            result.putParcelable("viewImageInfo", this.viewImageInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
            result.putSerializable("viewImageInfo", this.viewImageInfo as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
            result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
            result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable?)
        }
        // The flag is always written, so fromBundle never needs its false default for bundles made
        // here.
        result.putBoolean("isCommentBtnTapped", this.isCommentBtnTapped)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimelineOwnerFragmentArgs {
            // The bundle gets this class's loader so that it can resolve the app's own model
            // classes when it unparcels values.
            bundle.classLoader = TimelineOwnerFragmentArgs::class.java.classLoader
            val __timeline : Timeline?
            if (bundle.containsKey("timeline")) {
                if (Parcelable::class.java.isAssignableFrom(Timeline::class.java) ||
                        Serializable::class.java.isAssignableFrom(Timeline::class.java)) {
                    // Bundle.get returns the value however it was stored, so one cast covers both
                    // the Parcelable and the Serializable case.
                    __timeline = bundle.get("timeline") as Timeline?
                } else {
                    throw UnsupportedOperationException(Timeline::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected just like a missing key, which keeps
                // timeline non-null.
                if (__timeline == null) {
                    throw IllegalArgumentException("Argument \"timeline\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timeline\" is missing and " +
                            "does not have an android:defaultValue")
            }
            val __viewImageInfo : ViewImageInfo?
            if (bundle.containsKey("viewImageInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
                    // Unlike timeline, a present key holding null is accepted here and passes
                    // through as null.
                    __viewImageInfo = bundle.get("viewImageInfo") as ViewImageInfo?
                } else {
                    throw UnsupportedOperationException(ViewImageInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key gives null, the same as the constructor default.
                __viewImageInfo = null
            }
            val __viewVideoInfo : ViewVideoInfo?
            if (bundle.containsKey("viewVideoInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
                    __viewVideoInfo = bundle.get("viewVideoInfo") as ViewVideoInfo?
                } else {
                    throw UnsupportedOperationException(ViewVideoInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __viewVideoInfo = null
            }
            val __isCommentBtnTapped : Boolean
            // The false default matches the constructor default, so missing and explicitly false
            // flags give equal args.
            if (bundle.containsKey("isCommentBtnTapped")) {
                __isCommentBtnTapped = bundle.getBoolean("isCommentBtnTapped")
            } else {
                __isCommentBtnTapped = false
            }
            // Positional order must follow the constructor: timeline, image info, video info,
            // flag.
            return TimelineOwnerFragmentArgs(__timeline, __viewImageInfo, __viewVideoInfo,
                    __isCommentBtnTapped)
        }
    }
}
