/*
 * Gives the create-timeline screen its navigation actions. Each one forwards to the
 * NavGraphDirections action of the same name, covering an incoming video call, an incoming voice
 * call and the buy-point screen.
 */
package com.zenterio.timeline.createTimeline

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class CreateTimelineFragmentDirections private constructor() {
  companion object {
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
