/*
 * Backs the gallery image screen: it loads unopened and opened gallery content from Repository,
 * arranges it into titled sections and exposes that, plus one-shot result events, as LiveData.
 * getGalleyImageList fetches the two lists one after the other on the Default dispatcher, keeps
 * the unopened items in unOpenedContentList and publishes the joined sections, which
 * checkListNoData turns into an empty-state visibility. Partner lookup, image purchase, one-tap
 * board posting and deletion each launch a coroutine and report failures through the shared
 * errorMessage stream; a successful delete triggers a full reload.
 */
package com.zenterio.gallery.galleryImage

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.gallery.GalleryType
import com.zenterio.model.MeetPeople
import com.zenterio.model.ViewImageInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddOpenedContentInfo
import com.zenterio.repository.model.DeleteGalleryInfo
import com.zenterio.repository.model.GalleryWithUserInfo
import com.zenterio.repository.model.GalleryWithUserInfoList
import com.zenterio.repository.model.GetGalleryInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.GetUnOpenedContentListInfo
import com.zenterio.repository.model.PurchaseImageInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.BoardMessageUtil
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.wrapper.Event

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryImageListViewModel : ViewModel() {

    /**
     * Each element is one section, either a title entry with an empty list or a data entry; nulls
     * are allowed by the type, but joinGalleryList never adds any.
     */
    private val _galleryWithUserInfoList = MutableLiveData<List<GalleryWithUserInfoList?>>()
    /**
     * Shared by every request; it carries the failure type together with its message so the
     * observer can react to either.
     */
    private val _errorMessage = MutableLiveData<Event<Pair<ResultFailedType, String>>>()
    private val _deleteImageSuccess = MutableLiveData<Event<String>>()
    private val _navigateToUserProfile = MutableLiveData<Event<MeetPeople>>()
    private val _purchaseImage = MutableLiveData<Event<ViewImageInfo>>()
    private val _oneTapPostSuccess = MutableLiveData<Event<String>>()

    val galleryWithUserInfoList: LiveData<List<GalleryWithUserInfoList?>> = _galleryWithUserInfoList
    val errorMessage: LiveData<Event<Pair<ResultFailedType, String>>> = _errorMessage
    val deleteImageSuccess: LiveData<Event<String>> = _deleteImageSuccess
    val navigateToUserProfile: LiveData<Event<MeetPeople>> = _navigateToUserProfile
    val purchaseImage: LiveData<Event<ViewImageInfo>> = _purchaseImage
    val oneTapPostSuccess: LiveData<Event<String>> = _oneTapPostSuccess

    /**
     * Replaced on every load and set to an empty list when the unopened request fails, so after a
     * failed load it holds no items from an earlier one.
     */
    var unOpenedContentList: List<GalleryWithUserInfo> = ArrayList()

    /** 画像リストが空なら VISIBLE、それ以外は GONE */
    val checkListNoData = Transformations.map(_galleryWithUserInfoList) { list ->
        visibility(list.count { it?.list?.isNotEmpty() == true })
    }

    fun getGalleyImageList() {
        viewModelScope.launch {
            // The two requests run in sequence, not in parallel; either may return null after it
            // has already posted an error, and the join still runs with whatever arrived.
            val unOpenedContentList = withContext(Dispatchers.Default) {
                getUnOpenedContentList()
            }
            val openedContentList = withContext(Dispatchers.Default) {
                getOpenedImageList()
            }
            this@GalleryImageListViewModel.unOpenedContentList =
                unOpenedContentList?.list ?: ArrayList()
            val galleryWithUserInfoList =
                joinGalleryList(openedContentList, unOpenedContentList)

            // Execution is back on the main dispatcher of viewModelScope here, so setting the
            // value directly is allowed.
            _galleryWithUserInfoList.value = galleryWithUserInfoList
        }
    }

    /**
     * Each title entry is always added, and its data entry follows only when present and
     * non-empty. Example: 0 unopened and 3 opened items give [unopened title, opened title, opened
     * data], and checkListNoData counts one non-empty section and yields GONE; with neither list,
     * only the two empty titles remain and it yields VISIBLE.
     */
    private fun joinGalleryList(
        openedContentList: GalleryWithUserInfoList?,
        unOpenedContentList: GalleryWithUserInfoList?
    ): List<GalleryWithUserInfoList?> {
        val list = arrayListOf<GalleryWithUserInfoList?>()
        val unOpenedContentGalleryInfoList =
            GalleryWithUserInfoList(
                emptyList(),
                GalleryType.UN_OPENED_CONTENT_TITLE
            )
        list.add(unOpenedContentGalleryInfoList)
        // run maps an empty list to null so that the following let skips it.
        unOpenedContentList?.run {
            if (this.list.isEmpty()) null else this
        }?.let {
            list.add(it)
        }

        val openedGalleryInfoList =
            GalleryWithUserInfoList(
                emptyList(),
                GalleryType.OPENED_CONTENT_TITLE
            )
        list.add(openedGalleryInfoList)
        openedContentList?.run {
            if (this.list.isEmpty()) null else this
        }?.let {
            list.add(it)
        }

        return list
    }

    private suspend fun getOpenedImageList(): GalleryWithUserInfoList? {
        var list: GalleryWithUserInfoList? = null
        when (val openedContent =
            Repository.getGalleryWithUserInfo(
                GetGalleryInfo(true)
            )) {
            is LoadResult.FAILED -> {
                // This runs inside the Default-dispatcher block of getGalleyImageList, and
                // LiveData.setValue must be called on the main thread, hence the switch.
                withContext(Dispatchers.Main) {
                    _errorMessage.setValue(Event(Pair(openedContent.type, openedContent.type.message)))
                }
            }
            is LoadResult.SUCCESS -> {
                list = openedContent.content
            }
        }

        // Null when the request failed, so the caller treats a failure like an absent list.
        return list
    }

    private suspend fun getUnOpenedContentList(): GalleryWithUserInfoList? {
        var list: GalleryWithUserInfoList? = null
        when (val unOpenedContent =
            Repository.getUnOpenedContent(GetUnOpenedContentListInfo(true))) {
            is LoadResult.FAILED -> {
                withContext(Dispatchers.Main) {
                    _errorMessage.setValue(Event(Pair(unOpenedContent.type, unOpenedContent.type.message)))
                }
            }
            is LoadResult.SUCCESS -> {
                // Only the nested list of the unopened response is kept; the rest of its content
                // is dropped.
                list = unOpenedContent.content.unOpenedContentList
            }
        }

        return list
    }

    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            // On success, the returned profile is sent as a navigation event; no list reload
            // happens.
            when (val result = Repository.getMeetPeopleUserInfo(
                GetMeetPeopleUserInfo(partnerId)
            )) {
                is LoadResult.FAILED -> {
                    _errorMessage.setValue(Event(Pair(result.type, result.type.message)))
                }
                is LoadResult.SUCCESS -> {
                    _navigateToUserProfile.setValue(Event(result.content))
                }
            }
        }
    }

    fun requestPurchaseImage(fileId: String) {
        viewModelScope.launch {
            when (val result = Repository.purchaseImage(PurchaseImageInfo(fileId))) {
                is LoadResult.FAILED -> {
                    _errorMessage.setValue(Event(Pair(result.type, result.type.message)))
                }
                is LoadResult.SUCCESS -> {
                    // Two tracking events are sent on each successful purchase, then the file is
                    // recorded as opened before the purchase event reaches the observer.
                    ReproTracker.trackEvent("Complete buy image")
                    ReproTracker.trackEvent("Complete buy image by gallery image page")
                    Repository.addOpenedContent(AddOpenedContentInfo(result.content.fileId, true))
                    _purchaseImage.setValue(Event(result.content))
                }
            }
        }
    }

    /** ワンタップ掲示板投稿を実行 */
    fun executeOneTapPost() {
        // Takes the entry at index 5 of the prepared one-tap posts and then its first element; if
        // either is null, the method returns before launching anything.
        val data = BoardMessageUtil.oneTapPostStrArray[5]
        val postInfo = data?.get(0) ?: return
        viewModelScope.launch {
            val postResult = Repository.sendBoardMessage(postInfo)
            when (postResult) {
                is LoadResult.FAILED -> {
                    _errorMessage.setValue(Event(Pair(postResult.type, postResult.type.message)))
                }
                is LoadResult.SUCCESS -> {
                    // The post time is saved only after a successful result, so a failed post
                    // leaves the stored time unchanged.
                    PrefManager.saveBoardMessagePostTime(Date())
                    ReproTracker.trackEvent("Complete post board message one tap from gallery image")
                    _oneTapPostSuccess.setValue(Event("掲示板投稿しました\nメッセージで画像が送られるのを待ちましょう"))
                }
            }
        }
    }

    fun deleteImage(fileId: String) {
        viewModelScope.launch {
            when (val result =
                Repository.deleteGallery(DeleteGalleryInfo(fileId))) {
                is LoadResult.FAILED -> {
                    _errorMessage.setValue(Event(Pair(result.type, result.type.message)))
                }
                is LoadResult.SUCCESS -> {
                    _deleteImageSuccess.setValue(Event("画像を削除しました"))
                    // Reloads both sections from scratch instead of removing the item locally;
                    // this launches a separate coroutine, so the success message can be observed
                    // before the refreshed list.
                    getGalleyImageList()
                }
            }
        }
    }

    /**
     * A count of zero non-empty sections means there is nothing to show, so the empty-state view
     * becomes visible; any positive count hides it.
     */
    private fun visibility(size: Int): Int {
        return if (size == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
