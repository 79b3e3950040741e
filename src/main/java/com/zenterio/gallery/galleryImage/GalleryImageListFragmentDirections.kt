/*
 * Exposes this screen's navigation actions for incoming video calls, incoming voice calls and
 * point purchase by delegating each to the matching global action in NavGraphDirections; the
 * private constructor leaves only the companion functions usable.
 */
package com.zenterio.gallery.galleryImage

import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.model.CallingInfo

class GalleryImageListFragmentDirections private constructor() {
    companion object {
        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections =
            NavGraphDirections.actionToBuyPointFragment()
    }
}
