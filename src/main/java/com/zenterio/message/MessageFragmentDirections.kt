/*
 * Builds the navigation actions that lead out of the message screen, each as a NavDirections
 * pairing an action id from R.id with a Bundle of arguments. Callers use the companion factories,
 * which return private data classes, an ActionOnlyNavDirections, or a result forwarded from
 * NavGraphDirections for graph-wide actions. Each data class builds a new Bundle on every read of
 * arguments, choosing putParcelable or putSerializable by the argument's class. The string keys
 * written here must match the argument names the destination reads.
 */
package com.zenterio.message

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

class MessageFragmentDirections private constructor() {
  /**
   * Carries the profile to show plus two flags that default to true; as a data class, two
   * instances with equal fields compare equal.
   */
  private data class ActionMessageFragmentToUserProfileFragment(
    val meetPeople: MeetPeople,
    val isBottomBtnVisible: Boolean = true,
    val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_messageFragment_to_userProfileFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // The Parcelable check runs first, so a type implementing both interfaces is stored as
      // Parcelable; a type implementing neither makes reading arguments throw
      // UnsupportedOperationException, while constructing the object still succeeds.
      if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
        result.putParcelable("meetPeople", this.meetPeople as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
        result.putSerializable("meetPeople", this.meetPeople as Serializable)
      } else {
        throw UnsupportedOperationException(MeetPeople::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flags are written even when left at their defaults, so this Bundle always holds both
      // boolean keys.
      result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
      result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
      return result
    }
  }

  /**
   * Follows the same Bundle rule as the profile action, with callingInfo as its only key.
   */
  private data class ActionMessageFragmentToOutGoingCallFragment(
    val callingInfo: CallingInfo
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_messageFragment_to_outGoingCallFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
        result.putParcelable("callingInfo", this.callingInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
        result.putSerializable("callingInfo", this.callingInfo as Serializable)
      } else {
        throw UnsupportedOperationException(CallingInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionMessageFragmentToViewImageFragment(
    val viewImageInfo: ViewImageInfo
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_messageFragment_to_viewImageFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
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

  private data class ActionMessageFragmentToViewVideoFragment(
    val viewVideoInfo: ViewVideoInfo
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_messageFragment_to_viewVideoFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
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

  /**
   * These factories are the only way to obtain the directions, since the data classes and the
   * outer constructor are private.
   */
  companion object {
    fun actionMessageFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true
    ): NavDirections =
        ActionMessageFragmentToUserProfileFragment(meetPeople, isBottomBtnVisible,
        isMessageCardVisible)

    fun actionMessageFragmentToOutGoingCallFragment(callingInfo: CallingInfo): NavDirections =
        ActionMessageFragmentToOutGoingCallFragment(callingInfo)

    fun actionMessageFragmentToViewImageFragment(viewImageInfo: ViewImageInfo): NavDirections =
        ActionMessageFragmentToViewImageFragment(viewImageInfo)

    fun actionMessageFragmentToViewVideoFragment(viewVideoInfo: ViewVideoInfo): NavDirections =
        ActionMessageFragmentToViewVideoFragment(viewVideoInfo)

    /**
     * This action takes no arguments, so a plain ActionOnlyNavDirections with an empty Bundle is
     * enough.
     */
    fun actionMessageFragmentToBuyPointFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_messageFragment_to_buyPointFragment)

    /**
     * These delegate to NavGraphDirections, so the message screen can reach the incoming call
     * screens through the same entry point; their ids and argument keys come from that class.
     */
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    /**
     * Unlike actionMessageFragmentToBuyPointFragment, this uses the graph-level action rather than
     * the one tied to the message screen.
     */
    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
