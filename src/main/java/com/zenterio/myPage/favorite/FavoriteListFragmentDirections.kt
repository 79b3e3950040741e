/*
 * Builds NavDirections for leaving the favorite list. One action opens the user profile and
 * carries a MeetPeople plus two visibility flags. The other actions go to the incoming video call,
 * incoming voice call and point purchase screens, and delegate to NavGraphDirections. The private
 * constructor leaves the companion functions as the only way to get these directions.
 */
package com.zenterio.myPage.favorite

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import java.io.Serializable

class FavoriteListFragmentDirections private constructor() {
  /**
   * Holds the profile navigation arguments. As a data class, two instances with the same arguments
   * are equal.
   */
  private data class ActionFavoriteListFragmentToUserProfileFragment(
    val meetPeople: MeetPeople,
    val isBottomBtnVisible: Boolean = true,
    val isMessageCardVisible: Boolean = true,
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_FavoriteListFragment_to_userProfileFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Chooses the Bundle put method from MeetPeople's declared class: Parcelable is tried
        // first, then Serializable. If it is neither, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putParcelable("meetPeople", this.meetPeople as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putSerializable("meetPeople", this.meetPeople as Serializable)
        } else {
          throw UnsupportedOperationException(MeetPeople::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both flags are always written, so the destination always receives both keys.
        result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
        result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
        return result
      }
  }

  companion object {
    /**
     * Both flags default to true, so a caller passing only MeetPeople gets both set to true.
     */
    public fun actionFavoriteListFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true,
    ): NavDirections =
        ActionFavoriteListFragmentToUserProfileFragment(meetPeople, isBottomBtnVisible,
        isMessageCardVisible)

    /**
     * Uses the shared graph-wide action, so incoming calls can open from this screen too.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
