/*
 * Builds the NavDirections objects used from the message list destination; each companion factory
 * returns an action id plus an argument Bundle for NavController.navigate. Actions that carry an
 * argument use private data classes, which build a new Bundle on every read of arguments. They
 * choose putParcelable or putSerializable by checking at runtime which interface the argument type
 * implements. Argument-free actions use ActionOnlyNavDirections, and the incoming-call and
 * point-purchase actions delegate to NavGraphDirections.
 */
package com.zenterio.messageList

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.LoginInfo
import com.zenterio.model.MessagePartnerInfo
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class MessageListFragmentDirections private constructor() {
  private data class ActionMessageListFragmentToMessageFragment(
    public val messagePartnerInfo: MessagePartnerInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.action_messageListFragment_to_messageFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable under "messagePartnerInfo"; a type implementing neither makes every read of
        // arguments throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
          result.putParcelable("messagePartnerInfo", this.messagePartnerInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MessagePartnerInfo::class.java)) {
          result.putSerializable("messagePartnerInfo",
              this.messagePartnerInfo as Serializable)
        } else {
          throw UnsupportedOperationException(MessagePartnerInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionMessageListFragmentToBroadcastCollectionFragment(
    public val loginInfoArg: LoginInfo? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_messageListFragment_to_broadcastCollectionFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This chain has no else branch: if LoginInfo implements neither interface the Bundle
        // comes back empty. A null loginInfoArg is still written as a null value under
        // "loginInfoArg".
        if (Parcelable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putParcelable("loginInfoArg", this.loginInfoArg as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putSerializable("loginInfoArg", this.loginInfoArg as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun actionMessageListFragmentToMessageFragment(messagePartnerInfo: MessagePartnerInfo):
        NavDirections = ActionMessageListFragmentToMessageFragment(messagePartnerInfo)

    public fun
        actionMessageListFragmentToBroadcastCollectionFragment(loginInfoArg: LoginInfo? = null):
        NavDirections = ActionMessageListFragmentToBroadcastCollectionFragment(loginInfoArg)

    public fun actionMessageListFragmentToMyPageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_messageListFragment_to_myPageFragment)

    public fun actionMessageListFragmentToTimelineFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_messageListFragment_to_timelineFragment)

    public fun actionMessageListFragmentToBoardMessageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_messageListFragment_to_boardMessageFragment)

    /**
     * Global actions resolve through NavGraphDirections, so that class packs the call info into
     * the arguments.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
