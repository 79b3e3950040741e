/*
 * Builds the NavDirections for the three navigation actions that leave the standby video caller
 * screen, plus three shared actions taken from NavGraphDirections. Callers use only the companion
 * functions, and each returns a private data class that pairs an action id with its arguments. The
 * arguments Bundle is built fresh on every read of the property, so the carried values are copied
 * into it only when they are asked for. Model objects go in as Parcelable when their class
 * implements it and as Serializable otherwise, and reading arguments throws when neither holds.
 */
package com.zenterio.home.standbyVideoCaller

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the way to obtain these directions.
 */
class StandbyVideoCallerFragmentDirections private constructor() {
  private data class ActionStandbyVideoCallerFragmentToInVideoCallingFragment(
    public val channelInfo: ChannelInfo,
    public val partnerId: String,
    public val isStandbyCall: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_standbyVideoCallerFragment_to_inVideoCallingFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The type test runs on the declared class ChannelInfo, not on the runtime object, so
        // every call takes the same branch, and Parcelable wins when a class implements both
        // interfaces.
        if (Parcelable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
          result.putParcelable("channelInfo", this.channelInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
          result.putSerializable("channelInfo", this.channelInfo as Serializable)
        } else {
          // Reached when ChannelInfo implements neither interface, and the error surfaces only
          // when arguments is read, not when the action object is built.
          throw UnsupportedOperationException(ChannelInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Each key is spelled like its property, and anything reading these arguments must use the
        // same strings.
        result.putString("partnerId", this.partnerId)
        result.putBoolean("isStandbyCall", this.isStandbyCall)
        return result
      }
  }

  /**
   * Both flags default to true, so a caller passing only meetPeople writes true under
   * isBottomBtnVisible and isMessageCardVisible.
   */
  private data class ActionStandbyVideoCallerFragmentToUserProfileFragment(
    public val meetPeople: MeetPeople,
    public val isBottomBtnVisible: Boolean = true,
    public val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.action_standbyVideoCallerFragment_to_userProfileFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putParcelable("meetPeople", this.meetPeople as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putSerializable("meetPeople", this.meetPeople as Serializable)
        } else {
          throw UnsupportedOperationException(MeetPeople::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
        result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
        return result
      }
  }

  /**
   * This action carries a single value, so its Bundle holds only the viewVideoInfo entry.
   */
  private data class ActionStandbyVideoCallerFragmentToViewVideoFragment(
    public val viewVideoInfo: ViewVideoInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.action_standbyVideoCallerFragment_to_viewVideoFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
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
     * This default matches the data class default, so a call with two arguments stores false under
     * isStandbyCall.
     */
    public fun actionStandbyVideoCallerFragmentToInVideoCallingFragment(
      channelInfo: ChannelInfo,
      partnerId: String,
      isStandbyCall: Boolean = false,
    ): NavDirections = ActionStandbyVideoCallerFragmentToInVideoCallingFragment(channelInfo,
        partnerId, isStandbyCall)

    public fun actionStandbyVideoCallerFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true,
    ): NavDirections = ActionStandbyVideoCallerFragmentToUserProfileFragment(meetPeople,
        isBottomBtnVisible, isMessageCardVisible)

    public fun actionStandbyVideoCallerFragmentToViewVideoFragment(viewVideoInfo: ViewVideoInfo):
        NavDirections =
        ActionStandbyVideoCallerFragmentToViewVideoFragment(viewVideoInfo)

    /**
     * These three functions delegate to NavGraphDirections, so their action ids and argument
     * handling are defined there rather than in this class.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
