/*
 * Gives the blocked-user list screen its navigation actions for incoming video calls, incoming
 * voice calls and the point purchase screen. Each one delegates to the matching NavGraphDirections
 * action. The private constructor leaves only the companion functions usable.
 */
package com.zenterio.setting.blockedList

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class BlockedUserListFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections {
            return NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)
        }

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections {
            return NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)
        }

        fun actionToBuyPointFragment(): NavDirections {
            return NavGraphDirections.actionToBuyPointFragment()
        }


    }

}
