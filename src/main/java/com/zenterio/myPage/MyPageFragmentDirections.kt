/*
 * Builds the NavDirections for the navigation actions that leave the my page screen. Actions
 * without arguments wrap a resource id in ActionOnlyNavDirections. The three actions that take an
 * argument use private data classes whose arguments getter packs the value into a Bundle under a
 * fixed key. The last three companion functions forward to NavGraphDirections. Callers see only
 * the NavDirections interface.
 */
package com.zenterio.myPage

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.Banner
import com.zenterio.model.CallingInfo
import com.zenterio.model.LoginInfo
import com.zenterio.model.ProfileInfo

import java.io.Serializable

class MyPageFragmentDirections private constructor() {
  /**
   * The argument is optional and defaults to null. Because this is a data class, two instances
   * holding equal profileInfo values compare equal.
   */
  private data class ActionMyPageFragmentToMyProfileFragment(
    val profileInfo: ProfileInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_myPageFragment_to_myProfileFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type is checked at runtime each time arguments is read. If ProfileInfo is
        // Parcelable, the value is stored with putParcelable; otherwise, if it is Serializable, it
        // is stored with putSerializable. If it is neither, the Bundle is returned empty with no
        // "profileInfo" key and nothing is thrown.
        if (Parcelable::class.java.isAssignableFrom(ProfileInfo::class.java)) {
          // The nullable cast lets a null profileInfo be stored as a null entry under the key.
          result.putParcelable("profileInfo", this.profileInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileInfo::class.java)) {
          result.putSerializable("profileInfo", this.profileInfo as Serializable?)
        }
        return result
      }
  }

  private data class ActionMyPageFragmentToHomeFragment(
    val loginInfoArg: LoginInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_myPageFragment_to_HomeFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Follows the same scheme as the profile action, under the key "loginInfoArg". A null
        // value is allowed, and a type that is neither Parcelable nor Serializable yields an empty
        // Bundle.
        if (Parcelable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putParcelable("loginInfoArg", this.loginInfoArg as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putSerializable("loginInfoArg", this.loginInfoArg as Serializable?)
        }
        return result
      }
  }

  /**
   * Unlike the other two argument classes, banner is required and cannot be null.
   */
  private data class ActionMyPageFragmentToWebBannerFragment(
    val banner: Banner
  ) : NavDirections {
    override val actionId: Int = R.id.action_myPageFragment_to_WebBannerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Banner::class.java)) {
          result.putParcelable("banner", this.banner as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Banner::class.java)) {
          result.putSerializable("banner", this.banner as Serializable)
        } else {
          // Because banner is required, a Banner type that fits neither form fails here, when
          // arguments is read, instead of silently dropping the argument.
          throw UnsupportedOperationException(Banner::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionMyPageFragmentToBuyPointFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_buyPointFragment)

    /**
     * Since profileInfo defaults to null, this action can be called with no argument; the same
     * holds for loginInfoArg in the home action.
     */
    fun actionMyPageFragmentToMyProfileFragment(profileInfo: ProfileInfo? = null): NavDirections =
        ActionMyPageFragmentToMyProfileFragment(profileInfo)

    fun actionMyPageFragmentToPointDescriptionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_pointDescriptionFragment)

    fun actionMyPageFragmentToDailyBonusFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_dailyBonusFragment)

    fun actionMyPageFragmentToSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_settingFragment)

    fun actionMyPageFragmentToHomeFragment(loginInfoArg: LoginInfo? = null): NavDirections =
        ActionMyPageFragmentToHomeFragment(loginInfoArg)

    fun actionMyPageFragmentToMessageListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_messageListFragment)

    fun actionMyPageFragmentToTimelineFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_timelineFragment)

    fun actionMyPageFragmentToFavoriteListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_FavoriteListFragment)

    fun actionMyPageFragmentToBoardMessageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_BoardMessageFragment)

    /**
     * This is the only action whose argument has no default, so a Banner must always be supplied.
     */
    fun actionMyPageFragmentToWebBannerFragment(banner: Banner): NavDirections =
        ActionMyPageFragmentToWebBannerFragment(banner)

    fun actionMyPageFragmentToBookmarkListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_BookmarkListFragment)

    fun actionMyPageFragmentToGalleryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_GalleryFragment)

    fun actionMyPageFragmentToFootprintsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_FootprintsFragment)

    fun actionMyPageFragmentToRankingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myPageFragment_to_RankingFragment)

    /**
     * These three forward to NavGraphDirections, so from this screen they produce the same
     * directions as the graph-wide actions.
     */
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
