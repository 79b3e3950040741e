/*
 * Builds the navigation requests that leave the broadcast collection screen, each pairing an
 * action resource id with a Bundle of arguments for the target screen. Callers use only the
 * companion factories, which return the NavDirections interface. Actions with arguments are backed
 * by private data classes that write their Bundle when arguments is read. Actions without
 * arguments use ActionOnlyNavDirections. The incoming-call and buy-point global actions are passed
 * on to NavGraphDirections.
 */
package com.zenterio.home.broadcastCollection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.Banner
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import java.io.Serializable

/**
 * The private constructor means no instance can be made, so the companion factories are the only
 * entry point.
 */
class BroadcastCollectionFragmentDirections private constructor() {
  /**
   * Being a data class, two instances built from equal meetPeople values compare equal and share a
   * hash code.
   */
  private data class ActionHomeFragmentToBroadcastUserFragment(
    public val meetPeople: MeetPeople
  ) : NavDirections {
    /**
     * The action id tells the NavController which graph action to follow and must match an action
     * declared in the navigation resource.
     */
    public override val actionId: Int = R.id.action_homeFragment_to_broadcastUserFragment

    /**
     * The warning is silenced because the cast is reached only after the isAssignableFrom test
     * shows the class implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, so changes a caller makes to one
        // result do not reach later reads.
        val result = Bundle()
        // Parcelable is tested before Serializable, so a model that implements both is stored as a
        // Parcelable. The key "meetPeople" must match the argument name that the receiving screen
        // reads.
        if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putParcelable("meetPeople", this.meetPeople as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putSerializable("meetPeople", this.meetPeople as Serializable)
        } else {
          // This branch throws on every read of arguments rather than on construction, so a model
          // without either interface fails only once navigation actually runs.
          throw UnsupportedOperationException(MeetPeople::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Both visibility flags default to true, and the companion factory uses the same defaults.
   */
  private data class ActionBroadcastCollectionFragmentToUserProfileFragment(
    public val meetPeople: MeetPeople,
    public val isBottomBtnVisible: Boolean = true,
    public val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_broadcastCollectionFragment_to_userProfileFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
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
        // The flags are written even when they keep their default values, so the receiving screen
        // always finds both keys. For example, calling the factory with only isMessageCardVisible
        // = false gives meetPeople, isBottomBtnVisible = true and isMessageCardVisible = false.
        result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
        result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
        return result
      }
  }

  /**
   * This carries a single Banner under the key "banner", using the same
   * Parcelable-then-Serializable test as the person actions.
   */
  private data class ActionBroadcastCollectionFragmentToWebBannerFragment(
    public val banner: Banner
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_broadcastCollectionFragment_to_webBannerFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Banner::class.java)) {
          result.putParcelable("banner", this.banner as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Banner::class.java)) {
          result.putSerializable("banner", this.banner as Serializable)
        } else {
          throw UnsupportedOperationException(Banner::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The argument is the same as for the home-to-broadcast-user action, but the action id differs,
   * so the same person can open a different destination.
   */
  private data class ActionBroadcastCollectionFragmentToLiveStreamerProfileFragment(
    public val meetPeople: MeetPeople
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_broadcastCollectionFragment_to_liveStreamerProfileFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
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

  /**
   * This holds two arguments, and callingInfo is written before meetPeople.
   */
  private data class ActionBroadcastCollectionFragmentToStandbyVideoCallerFragment(
    public val callingInfo: CallingInfo,
    public val meetPeople: MeetPeople
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_broadcastCollectionFragment_to_standbyVideoCallerFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        // If CallingInfo supports neither interface, the exception is thrown before meetPeople is
        // added, and no partly filled Bundle is returned.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
          result.putParcelable("callingInfo", this.callingInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
          result.putSerializable("callingInfo", this.callingInfo as Serializable)
        } else {
          throw UnsupportedOperationException(CallingInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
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

  /**
   * The argument keys and write order are the same as for the video-caller action. Only the action
   * id differs.
   */
  private data class ActionBroadcastCollectionFragmentToStandbyLiverFragment(
    public val callingInfo: CallingInfo,
    public val meetPeople: MeetPeople
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_broadcastCollectionFragment_to_standbyLiverFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CallingInfo::class.java)) {
          result.putParcelable("callingInfo", this.callingInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CallingInfo::class.java)) {
          result.putSerializable("callingInfo", this.callingInfo as Serializable)
        } else {
          throw UnsupportedOperationException(CallingInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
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

  /**
   * Each factory wraps its arguments in the matching private class, or in ActionOnlyNavDirections
   * when the action takes none.
   */
  public companion object {
    public
        /**
         * Although it is listed with this screen's actions, this uses the homeFragment action id,
         * so it only works from a destination where that action can be resolved.
         */
        fun actionHomeFragmentToBroadcastUserFragment(meetPeople: MeetPeople):
        NavDirections = ActionHomeFragmentToBroadcastUserFragment(meetPeople)

    /**
     * ActionOnlyNavDirections carries just the action id, so the target receives an empty Bundle.
     */
    public fun actionHomeFragmentToBuyPointFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_buyPointFragment)

    public
        /**
         * Callers can leave out the two flags, and both then arrive as true in the Bundle.
         */
        fun actionBroadcastCollectionFragmentToUserProfileFragment(meetPeople: MeetPeople,
        isBottomBtnVisible: Boolean = true, isMessageCardVisible: Boolean = true):
        NavDirections = ActionBroadcastCollectionFragmentToUserProfileFragment(meetPeople,
        isBottomBtnVisible, isMessageCardVisible)

    public
        fun actionBroadcastCollectionFragmentToWebBannerFragment(banner: Banner):
        NavDirections = ActionBroadcastCollectionFragmentToWebBannerFragment(banner)

    /**
     * This and the other ActionOnlyNavDirections factories below send no arguments, so their
     * targets must not need any to start.
     */
    public fun actionBroadcastCollectionFragmentToMyPageFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_broadcastCollectionFragment_to_myPageFragment)

    public fun actionBroadcastCollectionFragmentToMessageListFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_broadcastCollectionFragment_to_messageListFragment)

    public
        fun actionBroadcastCollectionFragmentToLiveStreamerProfileFragment(meetPeople: MeetPeople):
        NavDirections = ActionBroadcastCollectionFragmentToLiveStreamerProfileFragment(meetPeople)

    public fun actionBroadcastCollectionFragmentToTimelineFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_broadcastCollectionFragment_to_timelineFragment)

    public
        /**
         * The parameter order callingInfo then meetPeople is passed straight to the constructor,
         * and swapping them will not compile because the types differ.
         */
        fun actionBroadcastCollectionFragmentToStandbyVideoCallerFragment(callingInfo: CallingInfo,
        meetPeople: MeetPeople): NavDirections =
        ActionBroadcastCollectionFragmentToStandbyVideoCallerFragment(callingInfo, meetPeople)

    public
        fun actionBroadcastCollectionFragmentToStandbyLiverFragment(callingInfo: CallingInfo,
        meetPeople: MeetPeople): NavDirections =
        ActionBroadcastCollectionFragmentToStandbyLiverFragment(callingInfo, meetPeople)

    public fun actionBroadcastCollectionFragmentToBoardMessageFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_broadcastCollectionFragment_to_boardMessageFragment)

    public fun actionBroadcastCollectionFragmentToSearchSettingFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_broadcastCollectionFragment_to_searchSettingFragment)

    public fun actionBroadcastCollectionFragmentToRankingFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_broadcastCollectionFragment_to_rankingFragment)

    /**
     * This passes on to the NavGraphDirections global action, which is the source of the action id
     * and the argument layout.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo):
        NavDirections = NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo):
        NavDirections = NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    /**
     * This differs from actionHomeFragmentToBuyPointFragment, which uses a fragment-scoped action
     * id. This one uses the global action from NavGraphDirections.
     */
    public fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
