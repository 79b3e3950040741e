/*
 * Gives typed navigation actions for the welcome screen through companion functions; the private
 * constructor leaves the companion as the only entry point. The first four wrap this screen's
 * action ids in ActionOnlyNavDirections with no arguments, while the last three pass through to
 * NavGraphDirections, two of them carrying a CallingInfo.
 */
package com.zenterio.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo

class FirstFragmentDirections private constructor() {
  companion object {
    fun actionFirstFragmentToSigninFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_firstFragment_to_signinFragment)

    fun actionFirstFragmentToSignupFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_firstFragment_to_signupFragment)

    fun actionFirstFragmentToTermsAndConditionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_firstFragment_to_termsAndConditionsFragment)

    fun actionFirstFragmentToPrivacyPolicyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_firstFragment_to_privacyPolicyFragment)

    /**
     * Forwards to the graph-wide action, so the call info is passed on unchanged.
     */
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
