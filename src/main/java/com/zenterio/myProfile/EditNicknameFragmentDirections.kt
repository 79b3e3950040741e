/*
 * Builds the navigation actions available from the nickname editing screen. One action leads to
 * the profile screen, and three others forward to MyProfileNavigationDirections. Two of those
 * forwarded actions pass the given CallingInfo along.
 */
package com.zenterio.myProfile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.MyProfileNavigationDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo

/**
 * The private constructor means callers use only the companion functions.
 */
class EditNicknameFragmentDirections private constructor() {
    companion object {
        fun actionEditNicknameFragmentToMyProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_editNicknameFragment_to_myProfileFragment)

        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
            MyProfileNavigationDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
            MyProfileNavigationDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections = MyProfileNavigationDirections.actionToBuyPointFragment()
    }
}
