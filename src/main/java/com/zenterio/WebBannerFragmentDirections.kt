/*
 * Gives this fragment's navigation local entry points to three global graph actions, each
 * delegating to NavGraphDirections; the two call actions pass the CallingInfo through unchanged.
 */
package com.zenterio

import androidx.navigation.NavDirections
import com.zenterio.model.CallingInfo

class WebBannerFragmentDirections private constructor() {
  companion object {
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
