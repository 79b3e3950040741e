/*
 * Builds the NavDirections used to leave the broadcast-user screen, each pairing an R.id action id
 * with an argument Bundle. The private data classes hold the arguments and turn them into a Bundle
 * only when their arguments getter is read. Because the outer constructor is private, the
 * companion functions are the only entry points. The buy-point action with no arguments uses
 * ActionOnlyNavDirections, while the incoming-call and global buy-point actions forward to
 * NavGraphDirections.
 */
package com.zenterio.live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import java.io.Serializable

class BroadcastUserFragmentDirections private constructor() {
  /**
   * As a data class it compares equal to another instance holding an equal meetPeople.
   */
  private data class ActionBroadcastUserFragmentToAudienceFragment(
    val meetPeople: MeetPeople
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_broadcastUserFragment_to_audienceFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable wins over Serializable when MeetPeople implements both. The key "meetPeople"
      // must match what the destination reads.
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

  private data class ActionBroadcastUserFragmentToUserProfileFragment(
    val meetPeople: MeetPeople,
    val isBottomBtnVisible: Boolean = true,
    val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_broadcastUserFragment_to_userProfileFragment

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
      // The flags are stored under their own keys after meetPeople, so the receiving side must
      // read the exact strings "isBottomBtnVisible" and "isMessageCardVisible".
      result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
      result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
      return result
    }
  }

  companion object {
    fun actionBroadcastUserFragmentToAudienceFragment(meetPeople: MeetPeople): NavDirections =
        ActionBroadcastUserFragmentToAudienceFragment(meetPeople)

    /**
     * Uses this screen's own action id with an empty argument set, unlike actionToBuyPointFragment
     * below, which takes its action from NavGraphDirections.
     */
    fun actionBroadcastUserFragmentToBuyPointFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_broadcastUserFragment_to_buyPointFragment)

    /**
     * Calling it with only meetPeople gives true for both flags. For example, passing false for
     * isMessageCardVisible yields a Bundle with isBottomBtnVisible=true and
     * isMessageCardVisible=false.
     */
    fun actionBroadcastUserFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true
    ): NavDirections = ActionBroadcastUserFragmentToUserProfileFragment(meetPeople,
        isBottomBtnVisible, isMessageCardVisible)

    /**
     * Delegates entirely to NavGraphDirections, so the action id and how CallingInfo is stored are
     * defined there.
     */
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
