/*
 * Describes the navigation actions that leave the gallery screen, each as an object pairing a
 * destination action id with the arguments it carries. Callers get every action through the
 * companion object and receive it only as NavDirections, since the action classes are private.
 * Each arguments getter builds a new Bundle on every read and picks Parcelable or Serializable
 * storage from the argument's declared class. A type that is neither fails only when the arguments
 * are read, not when the action is made. The incoming-call and point-purchase actions are passed
 * through to NavGraphDirections.
 */
package com.zenterio.gallery

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.model.CallingInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.UnOpenedContentListInfo
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; it only groups the private
 * action types and the companion factories.
 */
class GalleryFragmentDirections private constructor() {
  /**
   * As a data class, its equality and hashCode come from viewImageInfo alone.
   */
  private data class ActionGalleryFragmentToViewImageFragment(
    val viewImageInfo: ViewImageInfo
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_galleryFragment_to_viewImageFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is checked first, so a type that implements both interfaces is stored with
      // putParcelable. The test looks at the declared class, not the instance, so every instance
      // takes the same branch.
      if (Parcelable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
        result.putParcelable("viewImageInfo", viewImageInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ViewImageInfo::class.java)) {
        result.putSerializable("viewImageInfo", viewImageInfo as Serializable)
      } else {
        // This is thrown from the getter, so the failure appears when navigation reads the
        // arguments, not when the factory is called.
        throw UnsupportedOperationException(ViewImageInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionGalleryFragmentToViewVideoFragment(
    val viewVideoInfo: ViewVideoInfo
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_galleryFragment_to_viewVideoFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
        result.putParcelable("viewVideoInfo", viewVideoInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ViewVideoInfo::class.java)) {
        result.putSerializable("viewVideoInfo", viewVideoInfo as Serializable)
      } else {
        throw UnsupportedOperationException(ViewVideoInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionGalleryFragmentToUnOpenedContentListFragment(
    val unOpenedContentInfo: UnOpenedContentListInfo
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_galleryFragment_to_unOpenedContentListFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(UnOpenedContentListInfo::class.java)) {
        result.putParcelable("unOpenedContentInfo", unOpenedContentInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UnOpenedContentListInfo::class.java)) {
        result.putSerializable("unOpenedContentInfo", unOpenedContentInfo as Serializable)
      } else {
        throw UnsupportedOperationException(UnOpenedContentListInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Both flags default to true, so a caller that passes only meetPeople sends true for each.
   */
  private data class ActionGalleryFragmentToUserProfileFragment(
    val meetPeople: MeetPeople,
    val isBottomBtnVisible: Boolean = true,
    val isMessageCardVisible: Boolean = true
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_galleryFragment_to_userProfileFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(MeetPeople::class.java)) {
        result.putParcelable("meetPeople", meetPeople as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MeetPeople::class.java)) {
        result.putSerializable("meetPeople", meetPeople as Serializable)
      } else {
        throw UnsupportedOperationException(MeetPeople::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flags are written even when they hold their defaults, so the destination always finds
      // both keys in the Bundle.
      result.putBoolean("isBottomBtnVisible", isBottomBtnVisible)
      result.putBoolean("isMessageCardVisible", isMessageCardVisible)
      return result
    }
  }

  companion object {
    fun actionGalleryFragmentToViewImageFragment(viewImageInfo: ViewImageInfo): NavDirections =
        ActionGalleryFragmentToViewImageFragment(viewImageInfo)

    fun actionGalleryFragmentToViewVideoFragment(viewVideoInfo: ViewVideoInfo): NavDirections =
        ActionGalleryFragmentToViewVideoFragment(viewVideoInfo)

    fun actionGalleryFragmentToUnOpenedContentListFragment(unOpenedContentInfo: UnOpenedContentListInfo):
        NavDirections = ActionGalleryFragmentToUnOpenedContentListFragment(unOpenedContentInfo)

    /**
     * For example, actionGalleryFragmentToUserProfileFragment(p, isMessageCardVisible = false)
     * yields a Bundle with meetPeople = p, isBottomBtnVisible = true and isMessageCardVisible =
     * false.
     */
    fun actionGalleryFragmentToUserProfileFragment(
      meetPeople: MeetPeople,
      isBottomBtnVisible: Boolean = true,
      isMessageCardVisible: Boolean = true
    ): NavDirections = ActionGalleryFragmentToUserProfileFragment(meetPeople, isBottomBtnVisible,
        isMessageCardVisible)

    /**
     * These delegate to NavGraphDirections, so the action id and the arguments come from there
     * rather than from this class.
     */
    fun actionToInComingVideoCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)

    fun actionToInComingVoiceCallFragment(callingInfo: CallingInfo): NavDirections =
        NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)

    fun actionToBuyPointFragment(): NavDirections = NavGraphDirections.actionToBuyPointFragment()
  }
}
