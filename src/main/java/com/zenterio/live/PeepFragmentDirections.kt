/*
 * Supplies the navigation actions out of the peep screen. One action goes to the user profile with
 * a MeetPeople and two visibility flags, and three forward to NavGraphDirections for incoming
 * video calls, incoming voice calls and buying points. The outer constructor and the data class
 * are both private, so callers obtain directions only through the companion functions.
 */
package com.zenterio.live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import java.io.Serializable

class PeepFragmentDirections private constructor() {
  private data class ActionPeepFragmentToUserProfileFragment(
    val meetPeople: MeetPeople,
    val isBottomBtnVisible: Boolean = true,
    val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_peepFragment_to_userProfileFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
        result.putParcelable("meetPeople", this.meetPeople as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
        result.putSerializable("meetPeople", this.meetPeople as Serializable)
      } else {
        throw UnsupportedOperationException(MeetPeople::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flags are stored after meetPeople under fixed keys that the profile destination must
      // read unchanged.
      result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
      result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
      return result
    }
  }

  companion object {
    /**
     * Both flags default to true. For example, actionPeepFragmentToUserProfileFragment(p) produces
     * a Bundle with both flags true.
     */
    fun actionPeepFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true
    ): NavDirections = ActionPeepFragmentToUserProfileFragment(meetPeople, isBottomBtnVisible,
        isMessageCardVisible)

    /**
     * Forwards to NavGraphDirections, which defines the action id and how CallingInfo is placed in
     * the Bundle.
     */
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
