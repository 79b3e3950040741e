/*
 * Exposes the global navigation actions reachable from the in-call voice screen. Each function
 * delegates to NavGraphDirections, so this screen defines no actions or argument keys of its own.
 */
package com.zenterio.call.voice

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class InVoiceCallingFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
                NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
                NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
    }
}
