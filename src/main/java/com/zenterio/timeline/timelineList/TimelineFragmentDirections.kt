/*
 * Builds the NavDirections that the timeline screen uses to move to other destinations. Each
 * companion factory returns either an ActionOnlyNavDirections that holds only an action id, or a
 * private data class that also packs its typed arguments into a Bundle. Each argument goes into
 * the Bundle through putParcelable or putSerializable, chosen at runtime by checking which
 * interface the argument's declared class implements. A required argument whose class fits neither
 * interface throws, while an optional one is simply left out. The call and point-purchase actions
 * hand off to NavGraphDirections instead of building anything here.
 */
package com.zenterio.timeline.timelineList

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.Banner
import com.zenterio.model.CallingInfo
import com.zenterio.model.LoginInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.ProfileInfo
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineReactionList
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, so callers reach it only through
 * the companion factories.
 */
class TimelineFragmentDirections private constructor() {
  /**
   * Carries one optional LoginInfo that defaults to null, so a caller may navigate with no
   * argument at all.
   */
  private data class ActionTimelineFragmentToBroadcastCollectionFragment(
    val loginInfoArg: LoginInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_timelineFragment_to_broadcastCollectionFragment

    override val arguments: Bundle
      get() {
        // Each read of arguments builds a fresh Bundle, so changing one returned Bundle never
        // affects a later read.
        val result = Bundle()
        // The check runs on the declared class LoginInfo, not on the runtime value, so every
        // instance takes the same branch, and Parcelable wins if both interfaces are implemented.
        // A null loginInfoArg passes the nullable cast and is stored as a null value under the
        // key.
        if (Parcelable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putParcelable("loginInfoArg", this.loginInfoArg as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LoginInfo::class.java)) {
          result.putSerializable("loginInfoArg", this.loginInfoArg as Serializable?)
        }
        return result
      }
  }

  /**
   * Both flags default to true, so a caller that passes only meetPeople gets the button and the
   * card visible.
   */
  private data class ActionTimelineFragmentToUserProfileFragment(
    val meetPeople: MeetPeople,
    val isBottomBtnVisible: Boolean = true,
    val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_timelineFragment_to_userProfileFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putParcelable("meetPeople", this.meetPeople as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
          result.putSerializable("meetPeople", this.meetPeople as Serializable)
        } else {
          // Construction still succeeds for a MeetPeople that fits neither interface; the failure
          // appears only when arguments is read during navigation.
          throw UnsupportedOperationException(MeetPeople::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both flags are always written, so actionTimelineFragmentToUserProfileFragment(p) yields
        // a Bundle with meetPeople = p, isBottomBtnVisible = true and isMessageCardVisible = true.
        result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
        result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
        return result
      }
  }

  /**
   * Wraps one required ViewImageInfo and throws on reading arguments if that class is neither
   * Parcelable nor Serializable.
   */
  private data class ActionTimelineFragmentToViewImageFragment(
    val viewImageInfo: ViewImageInfo
  ) : NavDirections {
    override val actionId: Int = R.id.action_timelineFragment_to_viewImageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
          result.putParcelable("viewImageInfo", this.viewImageInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
          result.putSerializable("viewImageInfo", this.viewImageInfo as Serializable)
        } else {
          throw UnsupportedOperationException(ViewImageInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Wraps one required ViewVideoInfo, following the same put-or-throw rule as the image action.
   */
  private data class ActionTimelineFragmentToViewVideoFragment(
    val viewVideoInfo: ViewVideoInfo
  ) : NavDirections {
    override val actionId: Int = R.id.action_timelineFragment_to_viewVideoFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
          result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
          result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable)
        } else {
          throw UnsupportedOperationException(ViewVideoInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Only timeline is required; the image and video info are optional and isCommentBtnTapped
   * defaults to false.
   */
  private data class ActionTimelineFragmentToTimelineOwnerFragment(
    val timeline: Timeline,
    val viewImageInfo: ViewImageInfo? = null,
    val viewVideoInfo: ViewVideoInfo? = null,
    val isCommentBtnTapped: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_timelineFragment_to_timelineOwnerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Timeline::class.java)) {
          result.putParcelable("timeline", this.timeline as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Timeline::class.java)) {
          result.putSerializable("timeline", this.timeline as Serializable)
        } else {
          throw UnsupportedOperationException(Timeline::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike timeline, an unsupported ViewImageInfo class is skipped without throwing. If the
        // class is Parcelable, a call such as (t, null, null) still stores null under
        // viewImageInfo and, in the next block, under viewVideoInfo.
        if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
          result.putParcelable("viewImageInfo", this.viewImageInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
          result.putSerializable("viewImageInfo", this.viewImageInfo as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
          result.putParcelable("viewVideoInfo", this.viewVideoInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
          result.putSerializable("viewVideoInfo", this.viewVideoInfo as Serializable?)
        }
        // The flag is always written, so the destination receives false when the caller leaves the
        // default.
        result.putBoolean("isCommentBtnTapped", this.isCommentBtnTapped)
        return result
      }
  }

  /**
   * Wraps one required TimelineReactionList under the key timelineReactionList, throwing when
   * arguments is read if the class fits neither interface.
   */
  private data class ActionTimelineFragmentToTimelineReactionListFragment(
    val timelineReactionList: TimelineReactionList
  ) : NavDirections {
    override val actionId: Int = R.id.action_timelineFragment_to_timelineReactionListFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TimelineReactionList::class.java)) {
          result.putParcelable("timelineReactionList", this.timelineReactionList as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TimelineReactionList::class.java)) {
          result.putSerializable("timelineReactionList", this.timelineReactionList as Serializable)
        } else {
          throw UnsupportedOperationException(TimelineReactionList::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Wraps one required Banner under the key banner, following the same put-or-throw rule.
   */
  private data class ActionTimelineFragmentToWebBannerFragment(
    val banner: Banner
  ) : NavDirections {
    override val actionId: Int = R.id.action_timelineFragment_to_webBannerFragment

    override val arguments: Bundle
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
   * ProfileInfo is optional and defaults to null, so an unsupported class or a null value never
   * throws here.
   */
  private data class ActionTimelineFragmentToMyProfileFragment(
    val profileInfo: ProfileInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_timelineFragment_to_myProfileFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProfileInfo::class.java)) {
          result.putParcelable("profileInfo", this.profileInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileInfo::class.java)) {
          result.putSerializable("profileInfo", this.profileInfo as Serializable?)
        }
        return result
      }
  }

  /**
   * These factories are the only way to build the private data classes, and each one returns the
   * plain NavDirections interface so callers depend on no concrete type.
   */
  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id and an empty argument Bundle.
     */
    fun actionTimelineFragmentToCreateTimelineFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_timelineFragment_to_createTimelineFragment)

    fun actionTimelineFragmentToMessageListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_timelineFragment_to_messageListFragment)

    /**
     * Omitting loginInfoArg passes null, which reaches the Bundle as described in the data class
     * above.
     */
    fun actionTimelineFragmentToBroadcastCollectionFragment(loginInfoArg: LoginInfo? = null):
        NavDirections = ActionTimelineFragmentToBroadcastCollectionFragment(loginInfoArg)

    fun actionTimelineFragmentToMyPageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_timelineFragment_to_myPageFragment)

    fun actionTimelineFragmentToBoardMessageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_timelineFragment_to_boardMessageFragment)

    /**
     * The defaults here mirror the data class defaults, so both flags are true unless the caller
     * overrides them.
     */
    fun actionTimelineFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true
    ): NavDirections = ActionTimelineFragmentToUserProfileFragment(
        meetPeople,
        isBottomBtnVisible,
        isMessageCardVisible
    )

    fun actionTimelineFragmentToViewImageFragment(viewImageInfo: ViewImageInfo): NavDirections =
        ActionTimelineFragmentToViewImageFragment(viewImageInfo)

    fun actionTimelineFragmentToViewVideoFragment(viewVideoInfo: ViewVideoInfo): NavDirections =
        ActionTimelineFragmentToViewVideoFragment(viewVideoInfo)

    /**
     * Named arguments let a caller set isCommentBtnTapped while leaving the image and video info
     * null.
     */
    fun actionTimelineFragmentToTimelineOwnerFragment(
      timeline: Timeline,
      viewImageInfo: ViewImageInfo? = null,
      viewVideoInfo: ViewVideoInfo? = null,
      isCommentBtnTapped: Boolean = false
    ): NavDirections = ActionTimelineFragmentToTimelineOwnerFragment(
        timeline,
        viewImageInfo,
        viewVideoInfo,
        isCommentBtnTapped
    )

    fun actionTimelineFragmentToTimelineReactionListFragment(timelineReactionList:
        TimelineReactionList): NavDirections =
        ActionTimelineFragmentToTimelineReactionListFragment(timelineReactionList)

    fun actionTimelineFragmentToWebBannerFragment(banner: Banner): NavDirections =
        ActionTimelineFragmentToWebBannerFragment(banner)

    /**
     * Calling this with no argument gives a direction whose profileInfo is null.
     */
    fun actionTimelineFragmentToMyProfileFragment(profileInfo: ProfileInfo? = null):
        NavDirections = ActionTimelineFragmentToMyProfileFragment(profileInfo)

    fun actionTimelineFragmentToMyTimelineListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_timelineFragment_to_myTimelineListFragment)

    fun actionTimelineFragmentToMyActionListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_timelineFragment_to_myActionListFragment)

    fun actionTimelineFragmentToMyLikedListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_timelineFragment_to_myLikedListFragment)

    /**
     * Returns whatever NavGraphDirections builds for the same CallingInfo, so its action id and
     * arguments are defined there, not in this class.
     */
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    /**
     * Takes no arguments and forwards directly to the NavGraphDirections factory of the same name.
     */
    fun actionToBuyPointFragment(): NavDirections =
        NavGraphDirections.actionToBuyPointFragment()
  }
}
