/*
 * Converts the fragment's one required argument, a TimelineReactionList, to and from a Bundle
 * under the key "timelineReactionList". toBundle and fromBundle check at run time whether the
 * model class is Parcelable or Serializable, and fromBundle rejects a missing key, a null value or
 * a class that is neither, each with an exception.
 */
package com.zenterio.timeline.reactionList

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zenterio.model.TimelineReactionList

import java.io.Serializable

data class TimelineReactionListFragmentArgs(
    val timelineReactionList: TimelineReactionList
) : NavArgs {
    /**
     * Parcelable is tested first, so a class implementing both interfaces is stored as a
     * Parcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TimelineReactionList::class.java)) {
            result.putParcelable("timelineReactionList", this.timelineReactionList as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TimelineReactionList::class.java)) {
            result.putSerializable("timelineReactionList", this.timelineReactionList as Serializable)
        } else {
            throw UnsupportedOperationException(TimelineReactionList::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): TimelineReactionListFragmentArgs {
            // Set before reading so the bundle can load the app's own model class when
            // unmarshalling.
            bundle.classLoader = TimelineReactionListFragmentArgs::class.java.classLoader
            val __timelineReactionList : TimelineReactionList?
            if (bundle.containsKey("timelineReactionList")) {
                if (Parcelable::class.java.isAssignableFrom(TimelineReactionList::class.java) ||
                    Serializable::class.java.isAssignableFrom(TimelineReactionList::class.java)) {
                    // Either storage form reads back through the same get call; the cast allows
                    // null so the check below can report it.
                    __timelineReactionList = bundle.get("timelineReactionList") as TimelineReactionList?
                } else {
                    throw UnsupportedOperationException(TimelineReactionList::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__timelineReactionList == null) {
                    throw IllegalArgumentException("Argument \"timelineReactionList\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timelineReactionList\" is missing and does not have an android:defaultValue")
            }
            return TimelineReactionListFragmentArgs(__timelineReactionList)
        }
    }
}
