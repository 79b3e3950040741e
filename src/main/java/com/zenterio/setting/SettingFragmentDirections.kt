/*
 * Creates the NavDirections that SettingFragment hands to the navigation controller. The
 * setting-specific factories each wrap one action id in an ActionOnlyNavDirections, so they carry
 * no arguments and differ only by that id. The last three forward to NavGraphDirections for global
 * actions, including the incoming call screens that take a CallingInfo.
 */
package com.zenterio.setting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo

class SettingFragmentDirections private constructor() {
  companion object {
    fun actionSettingFragmentToPrivacyPolicyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_privacyPolicyFragment)

    fun actionSettingFragmentToTermsAndConditionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_termsAndConditionsFragment)

    fun actionSettingFragmentToNotificationSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_notificationSettingFragment)

    fun actionSettingFragmentToRegisterMailAddressFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_registerMailAddressFragment)

    fun actionSettingFragmentToBlockedUserListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_blockedUserListFragment)

    fun actionSettingFragmentToDeactivateConfirmFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_deactivateConfirmFragment)

    fun actionSettingFragmentToHowToPlayFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_howToPlayFragment)

    fun actionSettingFragmentToAlreadyRegisteredMailAddressFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_alreadyRegisteredMailAddressFragment)

    /**
     * The method name and the action id are spelled exactly as declared here. Callers and the
     * navigation resource must use this same spelling, or the reference no longer resolves.
     */
    fun actionSettingragmentToPointDescriptionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingragment_to_pointDescriptionFragment)

    /**
     * The CallingInfo is handed directly to NavGraphDirections, which decides how it is packed
     * into the navigation arguments.
     */
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
