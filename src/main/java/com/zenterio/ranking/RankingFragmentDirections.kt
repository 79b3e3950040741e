/*
 * Builds the NavDirections objects used to navigate away from the ranking screen, each pairing a
 * navigation action id with an argument Bundle. The three screen-specific directions are private
 * data classes, reachable only through the companion's factory functions, which return them as
 * plain NavDirections. Their arguments getter builds a new Bundle on every read and stores each
 * model object under a key equal to its parameter name. The remaining factories forward to
 * NavGraphDirections for graph-wide actions.
 */
package com.zenterio.ranking

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.MessagePartnerInfo
import java.io.Serializable

/**
 * The private constructor means no instance of this class is made; callers use only the companion
 * functions.
 */
class RankingFragmentDirections private constructor() {
  /**
   * Because this is a data class, two directions with equal arguments compare equal.
   */
  private data class ActionRankingFragmentToUserProfileFragment(
    public val meetPeople: MeetPeople,
    public val isBottomBtnVisible: Boolean = true,
    public val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_rankingFragment_to_UserProfileFragment

    /**
     * The casts below are guarded by the runtime isAssignableFrom checks rather than by the
     * compiler, so the compiler's warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is tried first, then Serializable. If MeetPeople is neither, reading arguments
      // throws UnsupportedOperationException, while building the directions object does not.
      if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
        result.putParcelable("meetPeople", this.meetPeople as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
        result.putSerializable("meetPeople", this.meetPeople as Serializable)
      } else {
        throw UnsupportedOperationException(MeetPeople::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // With the defaults, actionRankingFragmentToUserProfileFragment(people) yields a Bundle
      // holding meetPeople plus both flags set to true.
      result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
      result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
      return result
    }
  }

  private data class ActionRankingFragmentToMessageFragment(
    public val messagePartnerInfo: MessagePartnerInfo
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_rankingFragment_to_MessageFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Uses the same Parcelable-then-Serializable choice as above, under the key
      // messagePartnerInfo. This action carries no other arguments.
      if (Parcelable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
        result.putParcelable("messagePartnerInfo", this.messagePartnerInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
        result.putSerializable("messagePartnerInfo", this.messagePartnerInfo as Serializable)
      } else {
        throw UnsupportedOperationException(MessagePartnerInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionRankingFragmentToCallingFragment(
    public val callingInfo: CallingInfo
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_rankingFragment_to_callingFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Uses the same choice again, under the key callingInfo, which is this action's only
      // argument.
      if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
        result.putParcelable("callingInfo", this.callingInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
        result.putSerializable("callingInfo", this.callingInfo as Serializable)
      } else {
        throw UnsupportedOperationException(CallingInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionRankingFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true
    ): NavDirections =
        ActionRankingFragmentToUserProfileFragment(meetPeople, isBottomBtnVisible, isMessageCardVisible)

    fun actionRankingFragmentToMessageFragment(messagePartnerInfo: MessagePartnerInfo): NavDirections
        = ActionRankingFragmentToMessageFragment(messagePartnerInfo)

    fun actionRankingFragmentToCallingFragment(callingInfo: CallingInfo): NavDirections =
        ActionRankingFragmentToCallingFragment(callingInfo)

    /**
     * These three functions delegate to global actions in NavGraphDirections, so their action ids
     * and arguments are defined there, not in this class.
     */
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
