/*
 * Builds NavDirections for navigation from the sign-in screen: one action to the broadcast
 * collection screen that carries an optional LoginInfo, and three that delegate to
 * NavGraphDirections global actions. The private constructor leaves the companion factories as the
 * only entry points.
 */
package com.zenterio.register.signin

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.LoginInfo

import java.io.Serializable

class SigninFragmentDirections private constructor() {
  companion object {
    fun actionSigninFragmentToBroadcastCollectionFragment(loginInfoArg: LoginInfo? = null):
        NavDirections = ActionSigninFragmentToBroadcastCollectionFragment(loginInfoArg)

    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }

  private data class ActionSigninFragmentToBroadcastCollectionFragment(
    val loginInfoArg: LoginInfo? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_signinFragment_to_broadcastCollectionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // These runtime class checks decide how LoginInfo goes into the Bundle, with Parcelable
        // tried first and Serializable second. If LoginInfo were neither, the Bundle would be
        // returned empty. A null loginInfoArg is still put under the key as null.
        if (Parcelable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putParcelable("loginInfoArg", this.loginInfoArg as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putSerializable("loginInfoArg", this.loginInfoArg as Serializable?)
        }
        return result
      }
  }
}
