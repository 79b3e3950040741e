/*
 * Builds the navigation actions that leave the search-by-name screen. The private data class holds
 * a MeetPeople and two visibility flags and turns them into a Bundle under fixed keys for one
 * action id. The companion object is the only way in, because the constructor is private. Three of
 * its functions hand off to NavGraphDirections for destinations shared across the graph.
 */
package com.zenterio.searchSetting.searchByName

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import java.io.Serializable

class SearchByNameFragmentDirections private constructor() {
  private data class ActionSearchByNameFragmentToUserProfileFragment(
    public val meetPeople: MeetPeople,
    public val isBottomBtnVisible: Boolean = true,
    public val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.action_searchByNameFragment_to_userProfileFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The type is checked at runtime: Parcelable wins over Serializable. If MeetPeople is
        // neither, reading arguments throws UnsupportedOperationException instead of building the
        // bundle.
        if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putParcelable("meetPeople", this.meetPeople as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putSerializable("meetPeople", this.meetPeople as Serializable)
        } else {
          throw UnsupportedOperationException(MeetPeople::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both flags are always written, true unless the caller overrides them.
        result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
        result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
        return result
      }
  }

  public companion object {
    /**
     * Returns the NavDirections interface, so callers never see the private data class.
     */
    public fun actionSearchByNameFragmentToUserProfileFragment(meetPeople: MeetPeople,
        isBottomBtnVisible: Boolean = true, isMessageCardVisible: Boolean = true): NavDirections =
        ActionSearchByNameFragmentToUserProfileFragment(meetPeople, isBottomBtnVisible,
        isMessageCardVisible)

    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
