/*
 * Builds the navigation requests that leave the timeline owner screen, each as a NavDirections
 * holding an action id and a Bundle of arguments. The companion object is the only entry point,
 * since the outer class has a private constructor. Actions to the profile, image and video screens
 * use private data classes that fill a new Bundle each time `arguments` is read. Incoming calls
 * and point buying go through the shared NavGraphDirections actions.
 */
package com.zenterio.timeline.timelineOwner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

class TimelineOwnerFragmentDirections private constructor() {
  /**
   * Being a data class, two directions built from equal arguments compare equal. The Boolean
   * defaults here match those of the companion factory.
   */
  private data class ActionTimelineOwnerFragmentToUserProfileFragment(
    public val meetPeople: MeetPeople,
    public val isBottomBtnVisible: Boolean = true,
    public val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.action_timelineOwnerFragment_to_userProfileFragment

    public override val arguments: Bundle
      /**
       * The casts below only run after isAssignableFrom has confirmed the target interface, so
       * this cast warning is silenced.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check uses the declared class, not the runtime object. If MeetPeople implements both
        // interfaces, Parcelable wins and Serializable is never used.
        if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putParcelable("meetPeople", this.meetPeople as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putSerializable("meetPeople", this.meetPeople as Serializable)
        } else {
          // This fails when `arguments` is read, usually during navigation, not when the direction
          // object is built.
          throw UnsupportedOperationException(MeetPeople::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The Bundle keys must match the argument names that the destination reads back.
        result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
        result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
        return result
      }
  }

  /**
   * This follows the same Parcelable-then-Serializable packing as the profile action, under the
   * key "viewImageInfo".
   */
  private data class ActionTimelineOwnerFragmentToViewImageFragment(
    public val viewImageInfo: ViewImageInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.action_timelineOwnerFragment_to_viewImageFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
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
  }

  /**
   * This follows the same packing under the key "viewVideoInfo". An unsupported type throws on
   * read.
   */
  private data class ActionTimelineOwnerFragmentToViewVideoFragment(
    public val viewVideoInfo: ViewVideoInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.action_timelineOwnerFragment_to_viewVideoFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
          result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
          result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable)
        } else {
          throw UnsupportedOperationException(ViewVideoInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * This delegates to the graph-wide action, so it works from any screen and not only from this
     * one.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    /**
     * For example, passing only meetPeople sends both flags as true.
     */
    public fun actionTimelineOwnerFragmentToUserProfileFragment(meetPeople: MeetPeople,
        isBottomBtnVisible: Boolean = true, isMessageCardVisible: Boolean = true): NavDirections =
        ActionTimelineOwnerFragmentToUserProfileFragment(meetPeople, isBottomBtnVisible,
        isMessageCardVisible)


    /**
     * The global buy-points action lives in NavGraphDirections, while the factory below uses this
     * screen's own action id. Both return argument-free directions.
     */
    public fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()


    public fun actionTimelineOwnerFragmentToViewImageFragment(viewImageInfo: ViewImageInfo):
        NavDirections = ActionTimelineOwnerFragmentToViewImageFragment(viewImageInfo)

    public fun actionTimelineOwnerFragmentToViewVideoFragment(viewVideoInfo: ViewVideoInfo):
        NavDirections = ActionTimelineOwnerFragmentToViewVideoFragment(viewVideoInfo)
    /**
     * ActionOnlyNavDirections carries no arguments, so the destination receives an empty Bundle.
     */
    public fun actionTimelineOwnerFragmentToBuyPointFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_timelineOwnerFragment_to_buyPointFragment)
  }
}
