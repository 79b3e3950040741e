/*
 * Supplies the navigation actions available from the splash screen: two of its own, leading to the
 * first and home destinations, plus three that forward to the graph-wide actions for incoming
 * video calls, incoming voice calls and buying points. Only the home action carries an argument, a
 * nullable login info written into a Bundle under the key "loginInfoArg".
 */
package com.zenterio.register

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.LoginInfo
import java.io.Serializable

/**
 * The private constructor means callers use only the companion functions.
 */
class SplashFragmentDirections private constructor() {
  private data class ActionSplashFragmentToHomeFragment(
    val loginInfoArg: LoginInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_splashFragment_to_homeFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle writer is chosen by checking LoginInfo's type at runtime. A null argument is
        // still stored under the key. If LoginInfo is neither Parcelable nor Serializable, the
        // returned Bundle is empty.
        if (Parcelable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putParcelable("loginInfoArg", this.loginInfoArg as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putSerializable("loginInfoArg", this.loginInfoArg as Serializable?)
        }
        return result
      }
  }

  companion object {
    /**
     * This action has no arguments, so a plain action-only direction is enough.
     */
    fun actionSplashFragmentToFirstFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_firstFragment)

    fun actionSplashFragmentToHomeFragment(loginInfoArg: LoginInfo? = null): NavDirections =
        ActionSplashFragmentToHomeFragment(loginInfoArg)

    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
