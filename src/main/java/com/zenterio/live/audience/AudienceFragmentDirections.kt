/*
 * Builds the navigation actions that leave the audience screen. A private data class packs a
 * MeetPeople and two visibility flags into a Bundle under fixed keys for the user-profile
 * destination. The other companion factories hand off to NavGraphDirections for the global
 * incoming-call and buy-point actions. Callers get every NavDirections through the companion,
 * because the outer constructor is private.
 */
package com.zenterio.live.audience

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import java.io.Serializable

class AudienceFragmentDirections private constructor() {
  private data class ActionAudienceFragmentToUserProfileFragment(
    public val meetPeople: MeetPeople,
    public val isBottomBtnVisible: Boolean = true,
    public val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.action_audienceFragment_to_userProfileFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The MeetPeople argument is stored as Parcelable when its class implements that
        // interface, and as Serializable otherwise. The check is on the class, not the instance,
        // so every call takes the same branch. A class that is neither throws when arguments is
        // read.
        if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putParcelable("meetPeople", this.meetPeople as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putSerializable("meetPeople", this.meetPeople as Serializable)
        } else {
          throw UnsupportedOperationException(MeetPeople::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both flags are always written, so with the default values the bundle holds true for each
        // key.
        result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
        result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
        return result
      }
  }

  public companion object {
    public fun actionAudienceFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true
    ): NavDirections = ActionAudienceFragmentToUserProfileFragment(meetPeople,
        isBottomBtnVisible, isMessageCardVisible)

    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo):
        NavDirections = NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo):
        NavDirections = NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
