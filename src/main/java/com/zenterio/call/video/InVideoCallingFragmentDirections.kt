/*
 * Lists the navigation actions open from the in-call video screen; each forwards to
 * NavGraphDirections, passing a CallingInfo to an incoming video or voice call screen, or nothing
 * to the buy point screen.
 */
package com.zenterio.call.video

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class InVideoCallingFragmentDirections private constructor() {
  companion object {
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
