/*
 * Builds the NavDirections that leave the standby liver screen. The two actions specific to this
 * screen are private data classes that pair an action ID with an argument Bundle. The incoming
 * video call, incoming voice call and point purchase actions are forwarded to NavGraphDirections.
 */
package com.zenterio.home.standbyLiver

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import java.io.Serializable

/**
 * The private constructor means the class is used only through its companion functions.
 */
class StandbyLiverFragmentDirections private constructor() {
  companion object {
    /**
     * Both flags default to true when the caller omits them.
     */
    fun actionStandbyLiverFragmentToUserProfileFragment(meetPeople: MeetPeople,
        isBottomBtnVisible: Boolean = true, isMessageCardVisible: Boolean = true): NavDirections =
        ActionStandbyLiverFragmentToUserProfileFragment(meetPeople, isBottomBtnVisible, isMessageCardVisible)

    fun actionStandbyLiverFragmentToAudienceFragment(meetPeople: MeetPeople): NavDirections =
        ActionStandbyLiverFragmentToAudienceFragment(meetPeople)

    /**
     * The two incoming-call actions take the same CallingInfo and differ only in which
     * NavGraphDirections function builds them.
     */
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }

  private data class ActionStandbyLiverFragmentToUserProfileFragment(
    val meetPeople: MeetPeople,
    val isBottomBtnVisible: Boolean = true,
    val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_standbyLiverFragment_to_userProfileFragment

    /**
     * Recomputed on every read, so each access returns a fresh Bundle built from the current
     * fields.
     */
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
        // Both flags are always written, even when they hold their default of true, so the Bundle
        // always carries both keys.
        result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
        result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
        return result
      }
  }

  private data class ActionStandbyLiverFragmentToAudienceFragment(
    val meetPeople: MeetPeople
  ) : NavDirections {
    override val actionId: Int = R.id.action_standbyLiverFragment_to_audienceFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uses the same Parcelable-first choice as the profile action. A MeetPeople that is
        // neither type throws when arguments is read, not when the action is created.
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
}
