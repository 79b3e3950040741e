/*
 * Gives this fragment the navigation graph's global actions to the incoming video call, incoming
 * voice call and point purchase screens. Each function simply forwards to NavGraphDirections, and
 * the private constructor leaves the companion as the only entry point.
 */
package com.zenterio.gallery.galleryVideo

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class GalleryVideoListFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(
          callingInfo: CallingInfo,
        ): NavDirections = NavGraphDirections.actionToInComingVideoCallFragment(
          callingInfo,
        )

        fun actionToInComingVoiceCallFragment(
          callingInfo: CallingInfo,
        ): NavDirections = NavGraphDirections.actionToInComingVoiceCallFragment(
          callingInfo,
        )

        fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
    }
}
