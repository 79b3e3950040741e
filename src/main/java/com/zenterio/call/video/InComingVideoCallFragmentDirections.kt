/*
 * Builds the navigation actions that lead away from the incoming video call screen. The private
 * action class pairs a fixed destination id with a Bundle of channelInfo, partnerId and
 * isStandbyCall. Those keys match what InVideoCallingFragmentArgs.fromBundle reads, so the in-call
 * screen can rebuild its arguments from them. The remaining factories only delegate to
 * NavGraphDirections for actions shared across the graph.
 */
package com.zenterio.call.video

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get an action.
 */
class InComingVideoCallFragmentDirections private constructor() {
  private data class ActionInComingVideoCallFragmentToInVideoCallingFragment(
    public val channelInfo: ChannelInfo,
    public val partnerId: String,
    public val isStandbyCall: Boolean = false
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_inComingVideoCallFragment_to_inVideoCallingFragment

    /**
     * The bundle is rebuilt on every read; channelInfo follows the same Parcelable-first rule as
     * the args classes, and isStandbyCall is always written, even when false.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
          result.putParcelable("channelInfo", this.channelInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChannelInfo::class.java)) {
          result.putSerializable("channelInfo", this.channelInfo as Serializable)
        } else {
          throw UnsupportedOperationException(ChannelInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("partnerId", this.partnerId)
        result.putBoolean("isStandbyCall", this.isStandbyCall)
        return result
      }
  }

  companion object {
    /**
     * Returns plain NavDirections so callers never see the private data class; isStandbyCall
     * defaults to false here, as it does on the receiving side.
     */
    public fun actionInComingVideoCallFragmentToInVideoCallingFragment(
      channelInfo: ChannelInfo,
      partnerId: String,
      isStandbyCall: Boolean = false
    ): NavDirections = ActionInComingVideoCallFragmentToInVideoCallingFragment(channelInfo,
        partnerId, isStandbyCall)

    /**
     * These three only forward to NavGraphDirections, so their destinations and bundles are
     * defined there.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
