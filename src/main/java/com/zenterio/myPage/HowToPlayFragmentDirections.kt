/*
 * Supplies this fragment's navigation actions by forwarding each one to the matching graph-wide
 * action in NavGraphDirections. Two open the incoming video or voice call screens with a
 * CallingInfo, and one opens the point purchase screen.
 */
package com.zenterio.myPage

import androidx.navigation.NavDirections

import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class HowToPlayFragmentDirections private constructor() {
  companion object {
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
