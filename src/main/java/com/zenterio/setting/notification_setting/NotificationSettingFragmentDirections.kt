/*
 * Provides this screen's navigation directions by delegating to the graph-wide directions:
 * incoming video and voice calls, which carry a CallingInfo argument, and buying points. The
 * private constructor leaves only the companion functions usable.
 */
package com.zenterio.setting.notification_setting

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class NotificationSettingFragmentDirections private constructor() {
  companion object {
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
