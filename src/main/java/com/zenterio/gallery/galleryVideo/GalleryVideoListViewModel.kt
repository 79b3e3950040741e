/*
 * Loads the user's video gallery and serves it to the UI through LiveData, along with the actions
 * taken on single videos. getGalleyVideoList fetches the unopened and opened lists one after the
 * other on a background dispatcher. It then merges them behind two header entries and publishes
 * the result, which also drives the no-data visibility. Purchase, profile lookup, file loading,
 * one-tap posting and deletion each launch in viewModelScope and publish their success as an
 * Event. All of them route failures into the shared errorMessage stream, and a successful delete
 * reloads the whole list.
 */
package com.zenterio.gallery.galleryVideo

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.gallery.GalleryType
import com.zenterio.model.MeetPeople
import com.zenterio.model.ViewVideoInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddOpenedContentInfo
import com.zenterio.repository.model.BoardMessagePostInfo
import com.zenterio.repository.model.DeleteGalleryInfo
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.repository.model.GalleryWithUserInfoList
import com.zenterio.repository.model.GetGalleryInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.GetUnOpenedContentListInfo
import com.zenterio.repository.model.GetUnOpenedContentListResult
import com.zenterio.repository.model.LoadFileInfo
import com.zenterio.repository.model.PurchaseVideoInfo
import com.zenterio.repository.model.PurchaseVideoResult
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.BoardMessageUtil
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.wrapper.Event

import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryVideoListViewModel : ViewModel() {

    private val _galleryWithUserInfoList = MutableLiveData<List<GalleryWithUserInfoList>>()
    val galleryWithUserInfoList: LiveData<List<GalleryWithUserInfoList>>
        get() = _galleryWithUserInfoList

    /**
     * Recomputed on every list update: when no entry besides the empty headers holds items, the
     * no-data view is shown; otherwise it is hidden.
     */
    val checkListNoData: LiveData<Int> = Transformations.map(_galleryWithUserInfoList) {
        visibility(it.count { entry -> entry.list.isNotEmpty() })
    }

    private val _purchaseVideo = MutableLiveData<Event<PurchaseVideoResult>>()
    val purchaseVideo: LiveData<Event<PurchaseVideoResult>>
        get() = _purchaseVideo

    /**
     * Shared by every request in this class; each failure posts its failure type together with
     * that type's message.
     */
    private val _errorMessage = MutableLiveData<Event<Pair<ResultFailedType, String>>>()
    val errorMessage: LiveData<Event<Pair<ResultFailedType, String>>>
        get() = _errorMessage

    private val _deleteVideoSuccess = MutableLiveData<Event<String>>()
    val deleteVideoSuccess: LiveData<Event<String>>
        get() = _deleteVideoSuccess

    private val _navigateToUserProfile = MutableLiveData<Event<MeetPeople>>()
    val navigateToUserProfile: LiveData<Event<MeetPeople>>
        get() = _navigateToUserProfile

    private val _viewVideo = MutableLiveData<Event<ViewVideoInfo>>()
    val viewVideo: LiveData<Event<ViewVideoInfo>>
        get() = _viewVideo

    private val _oneTapPostSuccess = MutableLiveData<Event<String>>()
    val oneTapPostSuccess: LiveData<Event<String>>
        get() = _oneTapPostSuccess

    /**
     * Replaced on every reload; it becomes an empty list when the unopened fetch fails, so it is
     * never null.
     */
    var unOpenedContentList: List<GalleryWithUserInfo> = ArrayList()

    /**
     * The two fetches run one after the other, not in parallel, and the second runs even if the
     * first failed. A list is published in every case: when both fetches fail it holds only the
     * two empty header entries, so checkListNoData turns VISIBLE.
     */
    fun getGalleyVideoList() {
        viewModelScope.launch {

            val unOpenedVideoList = withContext(Dispatchers.Default) {
                getUnOpenedContentList()
            }

            val openedVideoList = withContext(Dispatchers.Default) {
                getOpenedVideoList()
            }

            unOpenedContentList = unOpenedVideoList?.list ?: arrayListOf()
            // Assigning .value requires the main thread, which is why this runs after the
            // withContext blocks return to the launch context.
            _galleryWithUserInfoList.value = joinGalleryList(openedVideoList, unOpenedVideoList)
        }
    }

    /**
     * Returns null on failure after posting the error. The post is switched to Dispatchers.Main
     * because this body runs on Dispatchers.Default, where assigning a LiveData value is not
     * allowed.
     */
    private suspend fun getUnOpenedContentList(): GalleryWithUserInfoList? {
        val result = Repository.getUnOpenedContent(
            GetUnOpenedContentListInfo(
                isImage = false
            )
        )

        var getUnOpenedContentList: GalleryWithUserInfoList? = null

        when (result) {
            is LoadResult.FAILED -> {
                withContext(Dispatchers.Main) {
                    _errorMessage.value = Event(Pair(result.type, result.type.message))
                }
            }

            is LoadResult.SUCCESS -> {
                getUnOpenedContentList =
                    (result.content as GetUnOpenedContentListResult).unOpenedContentList
            }
        }

        return getUnOpenedContentList
    }

    /**
     * Mirrors getUnOpenedContentList for opened videos: it returns the repository content cast to
     * GalleryWithUserInfoList on success, or null after posting the error on the main thread.
     */
    private suspend fun getOpenedVideoList(): GalleryWithUserInfoList? {
        val result = Repository.getGalleryWithUserInfo(
            GetGalleryInfo(isImage = false)
        )

        var getOpenedVideoData: GalleryWithUserInfoList? = null

        when (result) {
            is LoadResult.SUCCESS -> {
                getOpenedVideoData = result.content as GalleryWithUserInfoList
            }

            is LoadResult.FAILED -> {
                withContext(Dispatchers.Main) {
                    _errorMessage.value = Event(Pair(result.type, result.type.message))
                }
            }
        }

        return getOpenedVideoData
    }

    /**
     * Builds the order unopened-header, unopened list, opened-header, opened list, and leaves out
     * any list that is null or empty. For example, 3 unopened items with a null opened list give
     * [UN_OPENED_CONTENT_TITLE, unopened(3), OPENED_CONTENT_TITLE]: three entries, of which only
     * one counts as non-empty.
     */
    private fun joinGalleryList(
        openedVideoList: GalleryWithUserInfoList?,
        unOpenedContentList: GalleryWithUserInfoList?
    ): List<GalleryWithUserInfoList> {
        val joinList = mutableListOf<GalleryWithUserInfoList>()
        val unOpenedVideoData = GalleryWithUserInfoList(
            type = GalleryType.UN_OPENED_CONTENT_TITLE,
            list = listOf()
        )
        joinList.add(unOpenedVideoData)
        unOpenedContentList?.let {
            if (it.list.isNotEmpty()) {
                joinList.add(it)
            }
        }
        val openedVideoData = GalleryWithUserInfoList(
            type = GalleryType.OPENED_CONTENT_TITLE,
            list = listOf()
        )
        joinList.add(openedVideoData)
        openedVideoList?.let {
            if (it.list.isNotEmpty()) {
                joinList.add(it)
            }
        }

        return joinList
    }

    /**
     * On success it fires two tracking events and waits for the opened-content registration before
     * publishing the purchase result.
     */
    fun requestPurchaseVideo(fileId: String) {
        viewModelScope.launch {
            val result = Repository.purchaseVideo(
                PurchaseVideoInfo(
                    fileId = fileId
                )
            )

            when (result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(Pair(result.type, result.type.message))
                }

                is LoadResult.SUCCESS -> {
                    ReproTracker.trackEvent("Complete buy video")
                    ReproTracker.trackEvent("Complete buy video by gallery video page")

                    // The outcome of registering the opened content does not affect the purchase result
                    Repository.addOpenedContent(
                        AddOpenedContentInfo(
                            fileId = result.content.fileId,
                            isImage = false
                        )
                    )

                    _purchaseVideo.value = Event(result.content)
                }
            }
        }
    }

    /**
     * Success publishes the returned MeetPeople so the UI can navigate to that profile.
     */
    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val result = Repository.getMeetPeopleUserInfo(
                GetMeetPeopleUserInfo(
                    userId = partnerId
                )
            )

            when (result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(Pair(result.type, result.type.message))
                }

                is LoadResult.SUCCESS -> {
                    _navigateToUserProfile.value = Event(result.content)
                }
            }
        }
    }

    /**
     * Success publishes the loaded ViewVideoInfo through viewVideo for playback.
     */
    fun requestLoadFile(videoFileId: String) {
        viewModelScope.launch {

            val result = Repository.loadFile(
                LoadFileInfo(
                    fileId = videoFileId
                )
            )

            when (result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(Pair(result.type, result.type.message))
                }

                is LoadResult.SUCCESS -> {
                    _viewVideo.value = Event(result.content)
                }
            }
        }
    }

    /**
     * Returns before launching anything when the entry at index 4 is null; otherwise only the
     * first post info in that list is sent.
     */
    fun executeOneTapPost() {
        val oneTapPostStrList = BoardMessageUtil.oneTapPostStrArray
        val favoriteImagePost =
            oneTapPostStrList[4] as List<BoardMessagePostInfo>?
        val postInfo = favoriteImagePost?.get(0) ?: return

        viewModelScope.launch {
            val result = Repository.sendBoardMessage(
                boardMessagePostInfo = postInfo
            )

            when (result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(Pair(result.type, result.type.message))
                }

                is LoadResult.SUCCESS -> {
                    // The post time is saved only after the send succeeds, so a failed send leaves
                    // the stored time unchanged.
                    PrefManager.saveBoardMessagePostTime(Date())
                    ReproTracker.trackEvent("Complete post board message one tap from gallery video")
                    _oneTapPostSuccess.value = Event("掲示板投稿しました\nメッセージで動画が送られるのを待ちましょう")
                }
            }
        }
    }

    /**
     * Despite the name, this deletes a video, since the success message and the reload both
     * concern the video gallery.
     */
    fun deleteImage(fileId: String) {
        viewModelScope.launch {
            val result = Repository.deleteGallery(
                DeleteGalleryInfo(
                    fileId = fileId
                )
            )

            when (result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(Pair(result.type, result.type.message))
                }

                is LoadResult.SUCCESS -> {
                    _deleteVideoSuccess.value = Event("動画を削除しました")
                    // Refetches both lists instead of removing the item locally, so the UI
                    // reflects the repository state after deletion.
                    getGalleyVideoList()
                }
            }
        }
    }

    /**
     * Maps the number of non-empty entries to a View visibility: 0 gives VISIBLE (show the no-data
     * view) and, for example, 2 gives GONE.
     */
    private fun visibility(size: Int): Int {
        return if (size == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
