/*
 * Builds navigation directions for the search setting screen: each companion factory returns a
 * NavDirections that pairs an action ID with an argument Bundle. The private constructor leaves
 * the companion factories as the only entry point. The broadcast-collection action carries an
 * optional LoginInfo, the search-by-name action carries no arguments, and the remaining three
 * factories forward to the app-wide actions in NavGraphDirections.
 */
package com.zenterio.searchSetting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.LoginInfo
import java.io.Serializable

class SearchSettingFragmentDirections private constructor() {
  private data class ActionConversationMessageListFragmentToBroadcastCollectionFragment(
    public val loginInfoArg: LoginInfo? = null
  ) : NavDirections {
    override public val actionId: Int
      get() = R.id.action_conversationMessageListFragment_to_broadcastCollectionFragment

    /**
     * The Bundle is rebuilt on every read. LoginInfo is stored as Parcelable if its class
     * implements Parcelable, otherwise as Serializable, and if it implements neither the bundle
     * stays empty.
     */
    override public val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putParcelable("loginInfoArg", this.loginInfoArg as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putSerializable("loginInfoArg", this.loginInfoArg as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionConversationMessageListFragmentToBroadcastCollectionFragment(loginInfoArg: LoginInfo? =
        null): NavDirections = ActionConversationMessageListFragmentToBroadcastCollectionFragment(loginInfoArg)

    fun actionConversationMessageListFragmentToSearchByNameFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_conversationMessageListFragment_to_searchByNameFragment)

    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
