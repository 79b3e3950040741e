/*
 * Backs a user profile screen with state and one-shot messages. setPartnerInfo stores the partner
 * and starts three independent loads: identification status, thumbnails and timeline. Favorite and
 * bookmark actions run as coroutines and post results to LiveData. Errors from most calls share a
 * single error stream. initCallExecutor is handed to OneToOneCallManager. It reads the stored
 * partner and reports call setup back through callingInfo, so setPartnerInfo must run before any
 * call is started.
 */
package com.zenterio.home.userProfile

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.R
import com.zenterio.call.OneToOneCallManager
import com.zenterio.dialog.callDialog.CallPartnerInfo
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import com.zenterio.model.Timeline
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddBookMarkPartnerInfo
import com.zenterio.repository.model.AddFavPartnerInfo
import com.zenterio.repository.model.AddFavResult
import com.zenterio.repository.model.DeleteBookMarkPartnerInfo
import com.zenterio.repository.model.FetchType
import com.zenterio.repository.model.GetIdentificationStatusPartnerInfo
import com.zenterio.repository.model.GetTimelineListByUserIdInfo
import com.zenterio.repository.model.GetTimelineListByUserIdResult
import com.zenterio.repository.model.GetUserProfileThumbnailListInfo
import com.zenterio.repository.model.UserProfileThumbnail
import com.zenterio.repository.repositories.Repository
import com.zenterio.repository.repositories.TimelineRepository
import com.zenterio.util.ReproTracker
import com.zenterio.util.adjust.AdjustTracker
import com.zenterio.wrapper.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserProfileViewModel : ViewModel() {

    private val _favoredAlertInfo = MutableLiveData<Event<AddFavResult>>()

    /**
     * Starts false, so the identification layout stays hidden until a successful status response
     * says otherwise.
     */
    private val _isIdentificationLayoutVisible = MutableLiveData(false)
    private val _isBookMarked = MutableLiveData(false)
    private val _callingInfo = MutableLiveData<CallingInfo?>()

    private val _successMessage = MutableLiveData<Event<String>>()
    private val _errorMessage = MutableLiveData<Event<String>>()

    private val _thumbnailList = MutableLiveData<Event<ArrayList<UserProfileThumbnail>>>()
    private val _timelineList = MutableLiveData<List<Timeline>>()
    private val _requestMessageText = MutableLiveData<Event<String>>()

    val favoredAlertInfo: LiveData<Event<AddFavResult>>
        get() = _favoredAlertInfo

    val isIdentificationLayoutVisible: LiveData<Boolean>
        get() = _isIdentificationLayoutVisible

    /**
     * Exposed as MutableLiveData, so code outside the view model can also write the bookmark
     * state. The request methods below set it after a successful add or delete.
     */
    val isBookMarked: MutableLiveData<Boolean>
        get() = _isBookMarked

    /**
     * Maps the bookmark flag to a drawable: true gives the bookmarked icon, false the plain one.
     */
    val bookMarkBtnId: LiveData<Int>
        get() = Transformations.map(_isBookMarked) {
            if (it) return@map R.drawable.icon_bookmarked_btn
            return@map R.drawable.icon_bookmark_btn
        }

    val callingInfo: LiveData<CallingInfo?>
        get() = _callingInfo

    val successMessage: LiveData<Event<String>>
        get() = _successMessage

    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    val thumbnailList: LiveData<Event<ArrayList<UserProfileThumbnail>>>
        get() = _thumbnailList

    val timelineList: LiveData<List<Timeline>>
        get() = _timelineList

    /**
     * Derived once from the timeline list: an empty list hides the timeline card, any other size
     * shows it.
     */
    val timelineCardVisibility: LiveData<Int> = Transformations.map(_timelineList) { timelineList ->
        return@map visibility(timelineList.size)
    }

    val requestMessageText: LiveData<Event<String>>
        get() = _requestMessageText

    /**
     * Set only by setPartnerInfo; reading it earlier, as initCallExecutor does, throws because the
     * property is lateinit.
     */
    private lateinit var partnerInfo: CallPartnerInfo

    fun setPartnerInfo(id: String, name: String, avatarId: String) {
        partnerInfo = CallPartnerInfo(id, name, avatarId)
        // Each request launches its own child coroutine inside viewModelScope, so the three loads
        // run concurrently and finish in any order. This outer coroutine returns once all three
        // are started.
        viewModelScope.launch {
            requestIdentificationStatus(partnerId = id)
            requestUserProfileThumbnailList(partnerId = id)
            fetchTimelineListByUserId(userId = id)
        }
    }

    //お気に入り追加リクエスト
    fun checkAlreadyFavored(isFavorite: Boolean?, userId: String, userName: String) {
        // Only an explicit true stops the request; null and false both go on to call the
        // add-favorite API.
        if(isFavorite == true){
            _errorMessage.value = Event(ResultFailedType.ALREADY_FAVORED.message)
            return
        }
        //お気に入り追加
        viewModelScope.launch {
            requestAddFavorite(userId, userName)
        }
    }

    fun addBookMarkExecute(userId: String, userName: String) {
        viewModelScope.launch {
            requestAddBookMark(userId, userName)
        }
    }

    fun deleteBookMarkExecute(userId: String, userName: String) {
        viewModelScope.launch {
            requestDeleteBookMark(userId, userName)
        }
    }

    /**
     * Posts the text for the call request prompt, naming the busy user. If video is enabled it
     * wins, even when voice is also enabled. Voice text is posted only when voice alone is
     * enabled.
     */
    fun setCallRequestRecommend(userName: String, isVoiceCallEnabled: Boolean, isVideoCallEnabled: Boolean) {
        //どちらの通話も無効なときは何もしない
        if (!isVideoCallEnabled && !isVoiceCallEnabled) return

        //ビデオ通話
        if (isVideoCallEnabled) {
            _requestMessageText.value = Event("${userName}さんは通話中です♪\nビデオ通話リクエスト(無料)を送って\n次の通話を予約しましょう!")
            return
        }
        _requestMessageText.value = Event("${userName}さんは通話中です♪\n音声通話リクエスト(無料)を送って\n次の通話を予約しましょう!")
    }

    /**
     * Callback object for outgoing call setup. Both handlers switch to Dispatchers.Main because
     * LiveData.value may only be set on the main thread.
     */
    val initCallExecutor = object : OneToOneCallManager.InitOutGoingCallExecutor {
        override val partnerId: String
            get() = partnerInfo.userId

        override fun alertError(message: String) {
            viewModelScope.launch(Dispatchers.Main) {
                _errorMessage.value = Event(message)
            }
        }

        override fun onEnd(isSuccess: Boolean, channelInfo: ChannelInfo?) {
            viewModelScope.launch(Dispatchers.Main) {
                // On failure nothing is posted here; errors arrive through alertError instead.
                if (isSuccess) {
                    // A successful call must supply a channelInfo, because the !! throws on null.
                    _callingInfo.value =
                        CallingInfo(partnerInfo.avatarId, partnerInfo.userName, partnerInfo.userId, channelInfo!!)
                    // Reset right after the value is delivered to the active observers. An
                    // observer that attaches later then sees null instead of starting the same
                    // call again.
                    _callingInfo.value = null
                }
            }
        }
    }

    private suspend fun requestIdentificationStatus(partnerId: String) {
        viewModelScope.launch {
            val result = Repository.getIdentificationStatus(
                GetIdentificationStatusPartnerInfo(partnerId)
            )
            when (result) {
                is LoadResult.SUCCESS -> {
                    // A failure leaves the previous value, initially false, so the layout simply
                    // stays hidden.
                    _isIdentificationLayoutVisible.value = result.content.isIdentificationConfirmed
                }
                is LoadResult.FAILED -> {}
            }
        }
    }

    private suspend fun requestUserProfileThumbnailList(partnerId: String) {
        viewModelScope.launch {
            val result = Repository.getUserProfileThumbnailList(
                GetUserProfileThumbnailListInfo(partnerId)
            )
            when (result) {
                is LoadResult.SUCCESS -> {
                    // The thumbnail list is wrapped in an Event, unlike the timeline list, which
                    // is posted as a plain List.
                    _thumbnailList.value = Event(result.content.thumbnailList)
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    /**
     *  お気に入り追加するAPIをたたく
     */
    private suspend fun requestAddFavorite(userId: String, userName: String) {

        //モデルを作成
        val model = AddFavPartnerInfo(
            userId = userId,
            userName = userName
        )

        //リポジトリ経由で通信開始
        when (val result = Repository.addFavorite(model)) {
            is LoadResult.SUCCESS -> {
                // Add repro's log
                ReproTracker.trackEvent("Complete tap favorite btn")
                // Adjustのサーバーに送信
                AdjustTracker.trackEvent("YOUR_ADJUST_EVENT_TOKEN")
                // Tracking fires only after a successful add. The API result content is then
                // posted for the favorite alert.
                _favoredAlertInfo.value = Event(result.content)
            }
            is LoadResult.FAILED -> {
                _errorMessage.value = Event(result.type.message)
            }
        }
    }

    private suspend fun requestAddBookMark(userId: String, userName: String) {

        val result = Repository.addBookMark(AddBookMarkPartnerInfo(userId, userName))
        if (result is LoadResult.FAILED) {
            _errorMessage.value = Event(result.type.message)
        } else if (result is LoadResult.SUCCESS) {
            ReproTracker.trackEvent("Complete tap bookmark btn")
            _successMessage.value = Event(result.content.message)
            // The bookmark flag changes only on success, so bookmarkBtnId switches icons only
            // after the server accepts the change.
            isBookMarked.value = true
        }
    }

    private suspend fun requestDeleteBookMark(userId: String, userName: String) {

        val result = Repository.deleteBookMark(DeleteBookMarkPartnerInfo(userId, userName))
        if (result is LoadResult.FAILED) {
            _errorMessage.value = Event(result.type.message)
        } else if (result is LoadResult.SUCCESS) {
            ReproTracker.trackEvent("Complete tap delete bookmark btn")
            _successMessage.value = Event(result.content.message)
            // After a successful delete, bookmarkBtnId maps false back to the plain icon.
            isBookMarked.value = false
        }
    }

    private suspend fun fetchTimelineListByUserId(userId: String) {
        viewModelScope.launch {
            // Only posts are requested, and no last post time is passed.
            val result = TimelineRepository.getTimeLineListByUserId(
                GetTimelineListByUserIdInfo(
                    userId,
                    FetchType.POST_ONLY,
                    lastPostTime = null
                )
            )
            when (result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    // The content is cast to GetTimelineListByUserIdResult before its list is
                    // read. Setting the list also updates timelineCardVisibility.
                    val getTimelineListByUserIdResult = result.content as GetTimelineListByUserIdResult
                    _timelineList.value = getTimelineListByUserIdResult.timelineList
                }
            }
        }
    }

    /**
     * Converts a count to a View visibility constant, for example 0 gives View.GONE and 3 gives
     * View.VISIBLE.
     */
    private fun visibility(size: Int): Int {
        return if (size == 0) View.GONE
        else View.VISIBLE
    }
}
