/*
 * Bundles two optional lists of GalleryWithUserInfo (images and videos) with an isImage flag so
 * they can pass through an Android Parcel. writeToParcel and CREATOR.createFromParcel must follow
 * one layout: for each list a presence int, then its count and its elements, and the flag as an
 * int at the end.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable
import com.zenterio.repository.model.GalleryWithUserInfo

data class UnOpenedContentListInfo(
    val imageList: List<GalleryWithUserInfo>? = null,
    val videoList: List<GalleryWithUserInfo>? = null,
    val isImage: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null list and 1 marks a present one, so an empty list (written as 1,
        // then size 0) is read back as empty rather than null.
        if (imageList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageList.size)
            // Each element writes its own data inline, so the reader must take exactly size
            // elements before it reaches the video list's presence int.
            imageList.forEach { info -> info.writeToParcel(parcel, flags) }
        }

        if (videoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videoList.size)
            videoList.forEach { info -> info.writeToParcel(parcel, flags) }
        }

        parcel.writeInt(if (isImage) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<UnOpenedContentListInfo> {
        /**
         * Reads happen in write order: a parcel of 1, 2, two images, 0, 1 gives two images, a null
         * video list and isImage true.
         */
        override fun createFromParcel(parcel: Parcel): UnOpenedContentListInfo {
            val imageList =
                if (parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    arrayListOf<GalleryWithUserInfo>().apply {
                        for (i in 0 until size) {
                            this.add(GalleryWithUserInfo.createFromParcel(parcel))
                        }
                    }
                }
            val videoList =
                if (parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    arrayListOf<GalleryWithUserInfo>().apply {
                        for (i in 0 until size) {
                            this.add(GalleryWithUserInfo.createFromParcel(parcel))
                        }
                    }
                }
            val isImage = parcel.readInt() != 0

            return UnOpenedContentListInfo(imageList, videoList, isImage)
        }

        override fun newArray(size: Int): Array<UnOpenedContentListInfo?> {
            return arrayOfNulls(size)
        }
    }
}
