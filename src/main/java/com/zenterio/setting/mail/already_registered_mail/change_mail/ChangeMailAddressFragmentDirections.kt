/*
 * Exposes the shared graph's navigation actions for this screen. Each function forwards to the
 * NavGraphDirections function of the same name and passes CallingInfo through where one is taken.
 * The private constructor leaves the companion functions as the only way to use the class.
 */
package com.zenterio.setting.mail.already_registered_mail.change_mail

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class ChangeMailAddressFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections = NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections = NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
    }
}
