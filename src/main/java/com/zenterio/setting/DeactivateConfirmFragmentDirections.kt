/*
 * Builds NavDirections for leaving the deactivate-confirm screen. The first factory returns an
 * argument-free action for the deactivate-account destination. The others forward to
 * NavGraphDirections for global actions, passing the CallingInfo through for the incoming call
 * screens.
 */
package com.zenterio.setting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo

class DeactivateConfirmFragmentDirections private constructor() {
  companion object {
    fun actionDeactivateConfirmFragmentToDeactivateAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deactivateConfirmFragment_to_deactivateAccountFragment)

    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
