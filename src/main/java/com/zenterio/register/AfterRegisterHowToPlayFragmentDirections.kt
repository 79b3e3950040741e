package com.zenterio.register

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.LoginInfo
import java.io.Serializable

/**
 * Builds the navigation actions available from the how-to-play screen. There is one local action
 * to the broadcast collection screen that carries an optional LoginInfo. The other factory methods
 * hand off to NavGraphDirections for the incoming video call, incoming voice call and buy point
 * actions. The private constructor means the companion functions are the only way to get these
 * actions.
 */
class AfterRegisterHowToPlayFragmentDirections private constructor() {
  private data class ActionAfterRegisterHowToPlayFragmentToBroadcastCollectionFragment(
    val loginInfoArg: LoginInfo? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_afterRegisterHowToPlayFragment_to_broadcastCollectionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type is checked at runtime, and Parcelable wins if LoginInfo is both. If LoginInfo
        // is neither, the bundle stays empty. A null loginInfoArg is still stored, as null, under
        // "loginInfoArg".
        if (Parcelable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putParcelable("loginInfoArg", this.loginInfoArg as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putSerializable("loginInfoArg", this.loginInfoArg as Serializable?)
        }
        return result
      }
  }

  companion object {
    public fun actionAfterRegisterHowToPlayFragmentToBroadcastCollectionFragment(loginInfoArg:
        LoginInfo? = null): NavDirections =
        ActionAfterRegisterHowToPlayFragmentToBroadcastCollectionFragment(loginInfoArg)

    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    public fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
