/*
 * Builds the navigation actions that leave the board-message screen, each as a NavDirections that
 * pairs an action resource id with a Bundle of arguments. Callers use only the companion
 * factories, while the private data classes hold the arguments and build the Bundle each time
 * arguments is read. Actions with no arguments use ActionOnlyNavDirections, and the incoming-call
 * and buy-point actions are delegated to NavGraphDirections. Each object argument is stored under
 * its parameter name, as Parcelable or as Serializable depending on a runtime type check.
 */
package com.zenterio.boardMessage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.LoginInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.MessagePartnerInfo
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get a direction.
 */
class BoardMessageFragmentDirections private constructor() {
  /**
   * As a data class, two directions with equal arguments compare equal.
   */
  private data class ActionBoardMessageFragmentToBroadCastCollectionFragment(
    public val loginInfoArg: LoginInfo? = null
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_boardMessageFragment_to_broadCastCollectionFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      // A new Bundle object is created on every read of arguments, so no Bundle is shared between
      // reads.
      val result = Bundle()
      // The Parcelable check runs first, so a type that implements both interfaces is stored as
      // Parcelable.
      if (Parcelable::class.java.isAssignableFrom(LoginInfo::class.java)) {
        // The safe cast lets a null loginInfoArg be stored under the key as a null value.
        result.putParcelable("loginInfoArg", this.loginInfoArg as? Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LoginInfo::class.java)) {
        result.putSerializable("loginInfoArg", this.loginInfoArg as? Serializable)
      }
      // If LoginInfo were neither Parcelable nor Serializable, the key would just be left out
      // rather than throwing, unlike the non-null arguments of the other actions.
      return result
    }
  }

  private data class ActionBoardMessageFragmentToUserProfileFragment(
    public val meetPeople: MeetPeople,
    public val isBottomBtnVisible: Boolean = true,
    public val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_boardMessageFragment_to_userProfileFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
        result.putParcelable("meetPeople", this.meetPeople as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
        result.putSerializable("meetPeople", this.meetPeople as Serializable)
      } else {
        // This is thrown only when arguments is read, not when the direction is built, so a bad
        // argument type shows up at navigation time.
        throw UnsupportedOperationException(MeetPeople::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Example: calling the factory with only meetPeople gives a Bundle that holds meetPeople,
      // with isBottomBtnVisible and isMessageCardVisible both true.
      result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
      result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
      return result
    }
  }

  private data class ActionBoardMessageFragmentToCallingFragment(
    public val callingInfo: CallingInfo
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_boardMessageFragment_to_callingFragment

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

  private data class ActionBoardMessageFragmentToMessageFragment(
    public val messagePartnerInfo: MessagePartnerInfo
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_boardMessageFragment_to_messageFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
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
  }

  /**
   * The factories return the NavDirections interface, which hides the concrete class that carries
   * the arguments.
   */
  companion object {
    /**
     * loginInfoArg defaults to null, which gives a direction whose Bundle holds a null
     * loginInfoArg.
     */
    public fun actionBoardMessageFragmentToBroadCastCollectionFragment(loginInfoArg: LoginInfo?
        = null): NavDirections =
        ActionBoardMessageFragmentToBroadCastCollectionFragment(loginInfoArg)

    /**
     * This action and the my-page and timeline actions carry no arguments, so only the action id
     * is needed.
     */
    public fun actionBoardMessageFragmentToMessageListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_boardMessageFragment_to_messageListFragment)

    public fun actionBoardMessageFragmentToMyPageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_boardMessageFragment_to_myPageFragment)

    public fun actionBoardMessageFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true
    ): NavDirections = ActionBoardMessageFragmentToUserProfileFragment(meetPeople,
        isBottomBtnVisible, isMessageCardVisible)

    public fun actionBoardMessageFragmentToTimelineFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_boardMessageFragment_to_timelineFragment)

    public fun actionBoardMessageFragmentToCallingFragment(callingInfo: CallingInfo): NavDirections
        = ActionBoardMessageFragmentToCallingFragment(callingInfo)

    public fun actionBoardMessageFragmentToMessageFragment(messagePartnerInfo: MessagePartnerInfo):
        NavDirections = ActionBoardMessageFragmentToMessageFragment(messagePartnerInfo)

    /**
     * The incoming-call and buy-point actions come from NavGraphDirections rather than being built
     * here.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
