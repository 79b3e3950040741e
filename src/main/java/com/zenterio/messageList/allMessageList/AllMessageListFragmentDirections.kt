/*
 * Exposes the global navigation actions from NavGraphDirections under this fragment's name, each
 * one a direct delegation; the private constructor leaves only the companion functions usable.
 */
package com.zenterio.messageList.allMessageList

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class AllMessageListFragmentDirections private constructor() {
  companion object {
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections {
      return NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)
    }

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections {
      return NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)
    }

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
