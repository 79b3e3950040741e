/*
 * Passes each call on to NavGraphDirections, so the my-profile screen gets the same global actions
 * for incoming video calls, incoming voice calls and point purchase.
 */
package com.zenterio

import androidx.navigation.NavDirections
import com.zenterio.model.CallingInfo

class MyProfileNavigationDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
                NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
                NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections =
                NavGraphDirections.actionToBuyPointFragment()
    }
}
