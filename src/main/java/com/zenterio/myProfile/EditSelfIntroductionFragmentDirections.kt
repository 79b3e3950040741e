/*
 * Builds NavDirections for leaving the self-introduction editor. One action id returns to the
 * profile screen, and three graph-wide actions are delegated to MyProfileNavigationDirections. The
 * private constructor leaves only the companion functions usable.
 */
package com.zenterio.myProfile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.MyProfileNavigationDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo

class EditSelfIntroductionFragmentDirections private constructor() {
  companion object {
    public fun actionEditSelfIntroductionFragmentToMyProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_editSelfIntroductionFragment_to_myProfileFragment)

    /**
     * Passes callingInfo through unchanged to the shared graph action.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        MyProfileNavigationDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        MyProfileNavigationDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections =
        MyProfileNavigationDirections.actionToBuyPointFragment()
  }
}
