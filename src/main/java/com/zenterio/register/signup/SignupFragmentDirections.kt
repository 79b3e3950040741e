/*
 * Supplies NavDirections for navigation from the signup screen: one action to the
 * post-registration how-to-play screen, plus pass-throughs to NavGraphDirections for the
 * graph-wide incoming video call, incoming voice call and buy-point actions. The private
 * constructor means only the companion functions are used.
 */
package com.zenterio.register.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo

class SignupFragmentDirections private constructor() {
  companion object {
    fun actionSignupFragmentToAfterRegisterHowToPlayFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signupFragment_to_afterRegisterHowToPlayFragment)

    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
