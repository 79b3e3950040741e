/*
 * Navigation directions for the deactivate-account screen. One local action leads to the first
 * fragment. Three global actions delegate to NavGraphDirections, and the two incoming-call actions
 * pass their CallingInfo argument straight through.
 */
package com.zenterio.setting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo

class DeactivateAccountFragmentDirections private constructor() {
    companion object {
        fun actionDeactivateAccountFragmentToFirstFragment(): NavDirections
             = ActionOnlyNavDirections(R.id.action_deactivateAccountFragment_to_firstFragment)

        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections = NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections = NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
    }
}
