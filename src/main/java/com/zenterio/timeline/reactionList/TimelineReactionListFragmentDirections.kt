/*
 * Builds the navigation actions that leave the timeline reaction list screen. Companion factory
 * functions return NavDirections objects: two are private data classes defined here, and three are
 * delegated to NavGraphDirections. Each object pairs a destination action id with an argument
 * Bundle. That Bundle is built anew each time arguments is read, and each object argument is
 * stored as Parcelable or Serializable according to a runtime check of its declared class.
 */
package com.zenterio.timeline.reactionList

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.Timeline
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

/**
 * The private constructor means no instances are made; only the companion functions are used.
 */
class TimelineReactionListFragmentDirections private constructor() {
  companion object {
    /**
     * Omitted arguments default to no image, no video and a false comment flag, so
     * actionTimelineReactionListFragmentToTimelineOwnerFragment(t) carries only t plus those
     * defaults.
     */
    public fun actionTimelineReactionListFragmentToTimelineOwnerFragment(
      timeline: Timeline,
      viewImageInfo: ViewImageInfo? = null,
      viewVideoInfo: ViewVideoInfo? = null,
      isCommentBtnTapped: Boolean = false
    ): NavDirections = ActionTimelineReactionListFragmentToTimelineOwnerFragment(timeline,
        viewImageInfo, viewVideoInfo, isCommentBtnTapped)

    /**
     * Both visibility flags default to true unless the caller passes false.
     */
    public fun actionTimelineReactionListFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true
    ): NavDirections = ActionTimelineReactionListFragmentToUserProfileFragment(meetPeople,
        isBottomBtnVisible, isMessageCardVisible)

    /**
     * These actions come from NavGraphDirections, so their action ids and arguments are whatever
     * that class builds.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }

  /**
   * As a data class, two actions with equal fields compare equal.
   */
  private data class ActionTimelineReactionListFragmentToTimelineOwnerFragment(
    val timeline: Timeline,
    val viewImageInfo: ViewImageInfo? = null,
    val viewVideoInfo: ViewVideoInfo? = null,
    val isCommentBtnTapped: Boolean = false
  ) : NavDirections {
    public override val actionId: Int
        get() = R.id.action_timelineReactionListFragment_to_timelineOwnerFragment

    @Suppress("CHECKRESULT")
    public override val arguments: Bundle
      get() {
        // The getter runs on every read and returns a new Bundle each time.
        val result = Bundle()
        // Timeline is required: if its class is neither Parcelable nor Serializable, the exception
        // is thrown when arguments is read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(Timeline::class.java)) {
          result.putParcelable("timeline", timeline as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Timeline::class.java)) {
          result.putSerializable("timeline", timeline as Serializable)
        } else {
          throw UnsupportedOperationException(Timeline::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        // For the optional image and video info, a class that is neither Parcelable nor
        // Serializable is skipped without error and its key is left out. A null value is stored
        // under the key.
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

        // The flag is always written, so the receiver sees an explicit false rather than a missing
        // key.
        result.putBoolean("isCommentBtnTapped", this.isCommentBtnTapped)
        return result
      }
  }

  private data class ActionTimelineReactionListFragmentToUserProfileFragment(
    val meetPeople: MeetPeople,
    val isBottomBtnVisible: Boolean = true,
    val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    public override val actionId: Int
        get() = R.id.action_timelineReactionListFragment_to_userProfileFragment

    @Suppress("CHECKRESULT")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // MeetPeople follows the same rule as Timeline: unsupported types throw only when
        // arguments is read.
        if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putParcelable("meetPeople", meetPeople as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putSerializable("meetPeople", meetPeople as Serializable)
        } else {
          throw UnsupportedOperationException(MeetPeople::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        // Both flags are written even when they keep their default true.
        result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
        result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
        return result
      }
  }
}
