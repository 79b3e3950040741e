/*
 * Navigation directions for the buy point screen, each forwarding to the matching global action in
 * NavGraphDirections.
 */
package com.zenterio.point

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class BuyPointWebFragmentDirections private constructor() {
  companion object {
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
