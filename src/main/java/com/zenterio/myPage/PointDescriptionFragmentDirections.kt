/*
 * Gives navigation actions for this screen, each one handing its call to the graph-level
 * NavGraphDirections; the private constructor leaves the companion functions as the only way in.
 */
package com.zenterio.myPage

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class PointDescriptionFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)
        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)
        fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
    }
}
