/*
 * Provides the navigation actions that leave the live streamer profile screen. The private
 * constructor leaves only the companion factories. The peep action packs its MeetPeople into a
 * Bundle under "meetPeople", the same key LiveStreamerProfileFragmentArgs reads, while the
 * buy-point action carries no arguments. The last three factories hand off to the graph-wide
 * actions in NavGraphDirections.
 */
package com.zenterio.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import java.io.Serializable

class LiveStreamerProfileFragmentDirections private constructor() {
    /**
     * Private, so callers get it only as NavDirections from
     * actionLiveStreamerProfileFragmentToPeepFragment.
     */
    private data class ActionLiveStreamerProfileFragmentToPeepFragment(
        val meetPeople: MeetPeople
    ) : NavDirections {
        override val actionId: Int = R.id.action_liveStreamerProfileFragment_to_peepFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                    result.putParcelable("meetPeople", this.meetPeople as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
                    result.putSerializable("meetPeople", this.meetPeople as Serializable)
                } else {
                    throw UnsupportedOperationException(MeetPeople::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Local action with no arguments; actionToBuyPointFragment below reaches the buy-point
         * screen through the graph-wide action instead.
         */
        fun actionLiveStreamerProfileFragmentToBuyPointFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_liveStreamerProfileFragment_to_buyPointFragment)

        fun actionLiveStreamerProfileFragmentToPeepFragment(meetPeople: MeetPeople):
                NavDirections = ActionLiveStreamerProfileFragmentToPeepFragment(meetPeople)

        fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

        fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
            NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

        fun actionToBuyPointFragment(): NavDirections =
            NavGraphDirections.actionToBuyPointFragment()
    }
}
