/*
 * Gives this screen the same navigation targets as the global graph. Each factory forwards to
 * NavGraphDirections, so the incoming video call, incoming voice call and buy-point screens can be
 * reached from here.
 */
package com.zenterio.register

import androidx.navigation.NavDirections

import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class PrivacyPolicyFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
    }
}
