/*
 * Backs a gallery screen of unopened images and videos. It loads that list, buys an item and marks
 * it opened, loads a video file, looks up a partner's profile and sends a one-tap board post. Each
 * public request launches a coroutine in viewModelScope and awaits one or more Repository calls.
 * On failure it posts the failure type and its message to errorMessage. On success it either
 * replaces the shared list or publishes a one-shot Event that the view observes. The list also
 * feeds checkListNoData, so every load updates the no-data view.
 */
package com.zenterio.gallery.unOpenedContent

import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.model.MeetPeople
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddOpenedContentInfo
import com.zenterio.repository.model.BoardMessagePostInfo
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.GetUnOpenedContentListInfo
import com.zenterio.repository.model.GetUnOpenedContentListResult
import com.zenterio.repository.model.LoadFileInfo
import com.zenterio.repository.model.PurchaseImageInfo
import com.zenterio.repository.model.PurchaseVideoInfo
import com.zenterio.repository.model.PurchaseVideoResult
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.BoardMessageUtil
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.wrapper.Event

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnOpenedContentViewModel: ViewModel() {

    /**
     * Selects which board post template getPostInfo uses and which text getPostSuccessMessage
     * returns.
     */
    enum class GalleryMediaType {
        IMAGE, VIDEO
    }

    // UnOpenedImageList
    private val _galleryWithUserInfoList = MutableLiveData<List<GalleryWithUserInfo>>()
    /**
     * Both loaders write to the same backing list, so the list the view sees comes from whichever
     * load finished last.
     */
    val galleryWithUserInfoList: LiveData<List<GalleryWithUserInfo>> get() = _galleryWithUserInfoList

    /**
     * Turns the list size into a View visibility constant: an empty list gives VISIBLE and three
     * items give GONE. It recomputes only when the list is set and only while something observes
     * it.
     */
    val checkListNoData: LiveData<Int> = Transformations.map(_galleryWithUserInfoList) {
        visibility(it.size)
    }

    // API Result
    internal val _errorMessage = MutableLiveData<Event<Pair<ResultFailedType, String>>>()
    val errorMessage : LiveData<Event<Pair<ResultFailedType, String>>> get() = _errorMessage

    internal val _navigateToUserProfile = MutableLiveData<Event<MeetPeople>>()
    val navigateToUserProfile: LiveData<Event<MeetPeople>> get() = _navigateToUserProfile

    internal val _purchaseImage = MutableLiveData<Event<ViewImageInfo>>()
    val purchaseImage: LiveData<Event<ViewImageInfo>> get() = _purchaseImage

    internal val _oneTapPostSuccess = MutableLiveData<Event<String>>()
    val oneTapPostSuccess: LiveData<Event<String>> get() = _oneTapPostSuccess


    // For Video
    internal val _purchaseVideo = MutableLiveData<Event<PurchaseVideoResult>>()
    val purchaseVideo: LiveData<Event<PurchaseVideoResult>> get() = _purchaseVideo

    internal val _viewVideo = MutableLiveData<Event<ViewVideoInfo>>()
    val viewVideo: LiveData<Event<ViewVideoInfo>> get() = _viewVideo

    // 未開封のコンテンツ一覧を取得する
    // ----------------------------------------------------------------
    fun getUnOpenedImageContentList() {
        viewModelScope.launch {
            // Passing true here asks for image content; the video loader passes false.
            val postInfo = GetUnOpenedContentListInfo(true)
            val result = Repository.getUnOpenedContent(postInfo)
            when(result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(Pair(result.type, result.type.message))
                }
                is LoadResult.SUCCESS -> {
                    // This cast assumes the repository returns a GetUnOpenedContentListResult for
                    // this request; any other type throws inside the coroutine.
                    val resultData = result.content as GetUnOpenedContentListResult
                    _galleryWithUserInfoList.value = resultData.unOpenedContentList.list
                }
            }
        }
    }

    // 未開封のコンテンツ一覧を取得する
    // ----------------------------------------------------------------
    fun getUnOpenedVideoContentList() {
        viewModelScope.launch {
            val postInfo = GetUnOpenedContentListInfo(false)
            val result = Repository.getUnOpenedContent(postInfo)
            when(result) {
                is LoadResult.FAILED -> {
                    // setValue has to run on the main thread. viewModelScope already runs there,
                    // which is why the other branches set their values directly.
                    withContext(Dispatchers.Main) {
                        _errorMessage.value = Event(Pair(result.type, result.type.message))
                    }
                }
                is LoadResult.SUCCESS -> {
                    val resultData = result.content as GetUnOpenedContentListResult
                    _galleryWithUserInfoList.value = resultData.unOpenedContentList.list
                }
            }
        }
    }

    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val postInfo = GetMeetPeopleUserInfo(partnerId)
            // On success the repository's content is published as the MeetPeople that the view
            // uses to open the profile.
            val result = Repository.getMeetPeopleUserInfo(postInfo)
            when(result) {
                is LoadResult.FAILED -> _errorMessage.value = Event(Pair(result.type, result.type.message))
                is LoadResult.SUCCESS -> _navigateToUserProfile.value = Event(result.content)
            }
        }
    }

    // 画像を購入する
    // ----------------------------------------------------------------
    fun requestPurchaseImage(fileId: String) {
        viewModelScope.launch {
            val postInfo = PurchaseImageInfo(fileId)
            val result = Repository.purchaseImage(postInfo)
            // The when is used as an expression. A failure sets the error and leaves the coroutine
            // early, so addOpenedContent is never called for a purchase that did not succeed.
            val imageUrl = when(result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(Pair(result.type, result.type.message))
                    return@launch
                }
                is LoadResult.SUCCESS -> {
                    // These two tracking events fire only after a successful image purchase,
                    // before the item is marked opened.
                    ReproTracker.trackEvent("Complete buy image")
                    ReproTracker.trackEvent("Complete buy image by gallery image page")
                    result.content
                }
                else -> return@launch
            }

            // コンテンツを開く
            // ----------------------------------------------------------------
            Repository.addOpenedContent(AddOpenedContentInfo(imageUrl.fileId, true))
            // This is set only after addOpenedContent returns. That call uses true for an image,
            // and the video path passes false.
            _purchaseImage.value = Event(imageUrl)
        }
    }

    // 動画を購入する
    // ----------------------------------------------------------------
    fun requestPurchaseVideo(fileId: String) {
        viewModelScope.launch {
            val postInfo = PurchaseVideoInfo(fileId)
            val result = Repository.purchaseVideo(postInfo)
            // The failure branch returns early, so only a successful purchase reaches the code
            // that marks the item opened.
            when(result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(Pair(result.type, result.type.message))
                    return@launch
                }
                is LoadResult.SUCCESS -> {
                    ReproTracker.trackEvent("Complete buy video")
                    ReproTracker.trackEvent("Complete buy video by gallery video page")

                    // コンテンツを開く
                    // ----------------------------------------------------------------
                    Repository.addOpenedContent(AddOpenedContentInfo(result.content.fileId, false))
                    // The purchase result goes to the view only after the video is marked opened.
                    // The view then receives the same PurchaseVideoResult object.
                    _purchaseVideo.value = Event(result.content)
                }
            }
        }
    }

    /**
     * Loads the file for the given video id and hands the loaded ViewVideoInfo to viewVideo.
     */
    fun requestLoadFile(videoFileId: String) {
        viewModelScope.launch {
            val postInfo = LoadFileInfo(videoFileId)
            val result = Repository.loadFile(postInfo)
            when(result) {
                is LoadResult.FAILED -> _errorMessage.value = Event(Pair(result.type, result.type.message))
                is LoadResult.SUCCESS -> _viewVideo.value = Event(result.content)
            }
        }
    }

    // 掲示板ワンタップ投稿
    // ----------------------------------------------------------------
    fun executeOneTapPost(type: GalleryMediaType) {
        // If no post template exists for the type, the method returns before launching anything
        // and no error is emitted.
        val postData = getPostInfo(type) ?: return
        viewModelScope.launch {
            val result = Repository.sendBoardMessage(postData)
            when(result) {
                is LoadResult.FAILED -> _errorMessage.value = Event(Pair(result.type, result.type.message))
                is LoadResult.SUCCESS -> {
                    // The post time is saved only after the board message succeeds, so a failed
                    // post leaves the stored time unchanged.
                    PrefManager.saveBoardMessagePostTime(Date())
                    ReproTracker.trackEvent("Complete post board message one tap from gallery image")
                    // The text shown depends only on the media type passed in.
                    _oneTapPostSuccess.value = Event(getPostSuccessMessage(type))
                }
            }
        }
    }

    /**
     * Reads slot 5 of oneTapPostStrArray for images and slot 4 for videos, then takes element 0 of
     * that slot. A null slot makes the result null.
     */
    private fun getPostInfo(type: GalleryMediaType): BoardMessagePostInfo? {
        return when(type) {
            GalleryMediaType.IMAGE -> {
                BoardMessageUtil.oneTapPostStrArray[5]?.let {
                    it[0]
                }
            }
            GalleryMediaType.VIDEO -> {
                BoardMessageUtil.oneTapPostStrArray[4]?.let {
                    it[0]
                }
            }
        }
    }

    /**
     * Kept internal so tests can check the returned text; otherwise it would be private.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getPostSuccessMessage(type: GalleryMediaType): String {
        return when(type) {
            GalleryMediaType.IMAGE -> "掲示板投稿しました\nメッセージで画像が送られるのを待ちましょう"
            GalleryMediaType.VIDEO -> "掲示板投稿しました\nメッセージで動画が送られるのを待ちましょう"
        }
    }

    // Shows the no-data view only when the list is empty
    private fun visibility(size: Int): Int {
        // Only a size of exactly zero shows the no-data view; every other size hides it.
        return if(size == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
