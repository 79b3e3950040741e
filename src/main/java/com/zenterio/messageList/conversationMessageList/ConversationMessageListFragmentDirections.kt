/*
 * Exposes this screen's navigation actions as factories, each delegating to the matching action in
 * NavGraphDirections. The private constructor leaves the companion object as the only entry point.
 */
package com.zenterio.messageList.conversationMessageList

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class ConversationMessageListFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        /**
         * Unlike the two call actions, this one takes no argument.
         */
        fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
    }
}
