/*
 * Exposes the navigation actions available from ViewImageFragment, and each one delegates to the
 * global action of the same name in NavGraphDirections. The private constructor leaves the
 * companion functions as the only way to use this class.
 */
package com.zenterio.image

import androidx.navigation.NavDirections

import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class ViewImageFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo):
                NavDirections =
            NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo):
                NavDirections =
            NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections =
            NavGraphDirections.actionToBuyPointFragment()
    }
}
