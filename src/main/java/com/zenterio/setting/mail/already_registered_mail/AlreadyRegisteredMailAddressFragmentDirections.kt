/*
 * Builds the NavDirections for each navigation action reachable from the registered-email screen.
 * Three methods delegate to global actions in NavGraphDirections and pass CallingInfo through to
 * the incoming-call screens. The other two wrap screen-specific action ids in
 * ActionOnlyNavDirections, which carries no arguments. The private constructor limits use to the
 * companion functions.
 */
package com.zenterio.setting.mail.already_registered_mail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo

class AlreadyRegisteredMailAddressFragmentDirections private constructor() {
  companion object {
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections {
      return NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)
    }

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections {
      return NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)
    }

    /**
     * Takes no arguments, so it leads to the point-purchase screen without passing any data.
     */
    fun actionToBuyPointFragment(): NavDirections {
      return NavGraphDirections.actionToBuyPointFragment()
    }

    fun actionAlreadyRegisteredMailAddressFragmentToChangeMailAddressFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_alreadyRegisteredMailAddressFragment_to_changeMailAddressFragment)

    fun actionAlreadyRegisteredPasswordFragmentToChangePasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_alreadyRegisteredPasswordFragment_to_changePasswordFragment)
  }
}
