/*
 * Builds NavDirections for the navigation library to leave the unopened-content list for image,
 * video and user-profile screens, and passes three more actions on to NavGraphDirections. Callers
 * use only the companion functions, because the outer constructor and every action class are
 * private. Each local action pairs a resource action id with an arguments getter that builds a new
 * Bundle on every read. The Bundle keys are the names the destination screens read back.
 */
package com.zenterio.gallery.unOpenedContent

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

/**
 * The private constructor prevents instances, so the companion object is the only entry point.
 */
class UnOpenedContentListFragmentDirections private constructor() {
  /**
   * Being a data class, two instances holding equal viewImageInfo values compare equal and share a
   * hash code.
   */
  private data class ActionUnOpenedContentListFragmentToViewImageFragment(
    public val viewImageInfo: ViewImageInfo
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_unOpenedContentListFragment_to_viewImageFragment

    /**
     * Each cast below runs only after isAssignableFrom has confirmed the runtime type, so the
     * warning is suppressed on purpose.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces goes in as a
        // Parcelable; an unsupported type fails only when arguments is read, not when the action
        // is created.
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

  private data class ActionUnOpenedContentListFragmentToViewVideoFragment(
    public val viewVideoInfo: ViewVideoInfo
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_unOpenedContentListFragment_to_viewVideoFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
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
   * Both flags default to true, so a caller passing only meetPeople gets true stored under both
   * Boolean keys.
   */
  private data class ActionGalleryFragmentToUserProfileFragment(
    public val meetPeople: MeetPeople,
    public val isBottomBtnVisible: Boolean = true,
    public val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.action_galleryFragment_to_userProfileFragment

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
        // The Boolean arguments are written on every read, whatever branch stored meetPeople, so
        // the destination always finds both keys.
        result.putBoolean("isBottomBtnVisible", this.isBottomBtnVisible)
        result.putBoolean("isMessageCardVisible", this.isMessageCardVisible)
        return result
      }
  }

  public companion object {
    public fun actionUnOpenedContentListFragmentToViewImageFragment(viewImageInfo: ViewImageInfo):
        NavDirections = ActionUnOpenedContentListFragmentToViewImageFragment(viewImageInfo)

    public fun actionUnOpenedContentListFragmentToViewVideoFragment(viewVideoInfo: ViewVideoInfo):
        NavDirections = ActionUnOpenedContentListFragmentToViewVideoFragment(viewVideoInfo)

    public fun
        /**
         * These defaults repeat the data class defaults, so leaving the flags out here gives the
         * same Bundle as passing true.
         */
        actionGalleryFragmentToUserProfileFragment(meetPeople: MeetPeople,
        isBottomBtnVisible: Boolean = true, isMessageCardVisible: Boolean = true):
        NavDirections = ActionGalleryFragmentToUserProfileFragment(meetPeople, isBottomBtnVisible,
            isMessageCardVisible)

    /**
     * Global actions are only forwarded, so their ids and argument keys come from
     * NavGraphDirections rather than this class.
     */
    public fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    public fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    /**
     * Takes no arguments and simply returns what NavGraphDirections builds.
     */
    public fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
