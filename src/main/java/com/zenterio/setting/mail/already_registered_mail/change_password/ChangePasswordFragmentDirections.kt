/*
 * Forwards each call to the global actions in NavGraphDirections, so this screen builds the same
 * NavDirections as the rest of the graph; the private constructor leaves only the companion
 * functions usable.
 */
package com.zenterio.setting.mail.already_registered_mail.change_password

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class ChangePasswordFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(
            callingInfo: CallingInfo
        ): NavDirections =
            NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)
        fun actionToInComingVoiceCallFragment(
            callingInfo: CallingInfo
        ): NavDirections = NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)
        fun actionToBuyPointFragment(): NavDirections =
            NavGraphDirections.actionToBuyPointFragment()
    }
}
