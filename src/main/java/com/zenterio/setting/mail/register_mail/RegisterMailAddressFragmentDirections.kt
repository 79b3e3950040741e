/*
 * Exposes the app-wide navigation actions for incoming video calls, incoming voice calls and
 * buying points under this fragment's directions, each delegating to NavGraphDirections.
 */
package com.zenterio.setting.mail.register_mail

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

/**
 * The private constructor means only the companion functions are usable.
 */
class RegisterMailAddressFragmentDirections private constructor() {
  companion object {
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
      NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
      NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections =
      NavGraphDirections.actionToBuyPointFragment()
  }
}
