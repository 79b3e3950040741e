/*
 * Builds NavDirections from the profile screen. Two action ids open the self-introduction and
 * nickname editors, and the same three graph-wide call and point-purchase actions as the editor's
 * class are delegated to MyProfileNavigationDirections. The private constructor leaves only the
 * companion functions usable.
 */
package com.zenterio.myProfile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.MyProfileNavigationDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo

class MyProfileFragmentDirections private constructor() {
  companion object {
    /**
     * Opens the editor; its own action back to this screen is the counterpart of this one.
     */
    public fun actionMyProfileFragmentToEditSelfIntroductionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myProfileFragment_to_editSelfIntroductionFragment)

    public fun actionMyProfileFragmentToEditNicknameFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myProfileFragment_to_editNicknameFragment)

    /**
     * Delegates with callingInfo unchanged, so this screen and the editor reach the same
     * destination.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        MyProfileNavigationDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        MyProfileNavigationDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections =
        MyProfileNavigationDirections.actionToBuyPointFragment()
  }
}
