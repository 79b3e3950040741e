/*
 * ViewModel for a one-to-one chat screen. It loads chat history with a raw JSON server request,
 * loads the partner's profile, buys and opens images and videos, reads stickers from the local
 * database, adds favorites and reports the outcome of outgoing calls. Each result is written to a
 * private or internal MutableLiveData and exposed through a read-only LiveData getter, and
 * one-shot results are wrapped in Event. setPartnerInfo must run before initCallExecutor reports a
 * result or its partnerId is read, because both read the lateinit partnerInfo. Network results are
 * set on the main thread, while sticker queries run on IO and use postValue.
 */
package com.zenterio.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.call.OneToOneCallManager
import com.zenterio.database.AppDatabase
import com.zenterio.database.sticker.StickerEntity
import com.zenterio.database.sticker.StickerSearchInfo
import com.zenterio.dialog.callDialog.CallPartnerInfo
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.MessageHistory
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.reportCrash.CrashReporter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddFavPartnerInfo
import com.zenterio.repository.model.AddFavResult
import com.zenterio.repository.model.AddOpenedContentInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.LoadFileInfo
import com.zenterio.repository.model.PurchaseImageInfo
import com.zenterio.repository.model.PurchaseVideoInfo
import com.zenterio.repository.model.PurchaseVideoResult
import com.zenterio.repository.repositories.Repository
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.register.GetStickerJob
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.wrapper.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class MessageViewModel : ViewModel() {
    /**
     * Assigned only in setPartnerInfo. Reading it earlier, through onEnd or partnerId, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var partnerInfo: CallPartnerInfo
    internal var selectedStickerEntity: StickerEntity? = null

    /**
     * An alias of viewModelScope, so history requests are cancelled when the ViewModel is cleared.
     */
    private val messageHistoryScope = viewModelScope
    private val _messageHistoryList = MutableLiveData<List<MessageHistory>>()
    /**
     * Starts as an empty string. This class only reads it, as the time_stamp field of the history
     * request.
     */
    internal val _lastIndexTimeStamp = MutableLiveData("")
    internal val _meetPeople = MutableLiveData<Event<MeetPeople>>()
    /**
     * Holds the failure type together with that type's message text.
     */
    internal val _errorMessage = MutableLiveData<Event<Pair<ResultFailedType, String>>>()
    internal val _callingInfo = MutableLiveData<Event<CallingInfo>>()
    internal val _callingErrorMessage = MutableLiveData<Event<String>>()
    internal val _purchaseImage = MutableLiveData<ViewImageInfo>()
    internal val _purchaseVideo = MutableLiveData<PurchaseVideoResult>()
    internal val _viewVideo = MutableLiveData<ViewVideoInfo>()
    private val _stickerThumbnail = MutableLiveData<List<StickerEntity>>()
    internal val _stickerList = MutableLiveData<List<StickerEntity>>()
    internal val _horizontalStickerList = MutableLiveData<List<StickerEntity>>()
    internal val _successMessage = MutableLiveData<Event<String>>()

    val messageHistoryList: LiveData<List<MessageHistory>> get() = _messageHistoryList
    val lastIndexTimeStamp: LiveData<String> get() = _lastIndexTimeStamp
    val meetPeople: LiveData<Event<MeetPeople>> get() = _meetPeople
    val errorMessage: LiveData<Event<Pair<ResultFailedType, String>>> get() = _errorMessage
    val callingInfo: LiveData<Event<CallingInfo>> get() = _callingInfo
    val callingErrorMessage: LiveData<Event<String>> get() = _callingErrorMessage
    val purchaseImage: LiveData<ViewImageInfo> get() = _purchaseImage
    val purchaseVideo: LiveData<PurchaseVideoResult> get() = _purchaseVideo
    val viewVideo: LiveData<ViewVideoInfo> get() = _viewVideo
    val stickerThumbnailList: LiveData<List<StickerEntity>> get() = _stickerThumbnail
    val stickerList: LiveData<List<StickerEntity>> get() = _stickerList
    val horizontalStickerList: LiveData<List<StickerEntity>> get() = _horizontalStickerList
    val successMessage: LiveData<Event<String>> get() = _successMessage

    /**
     * The execute override only delegates to the interface's default implementation. The other
     * callbacks switch to Dispatchers.Main because LiveData.value may only be set on the main
     * thread.
     */
    val initCallExecutor = object : OneToOneCallManager.InitOutGoingCallExecutor {
        override suspend fun execute(callType: OneToOneCallManager.CallType) {
            super.execute(callType)
        }

        override fun alertError(message: String) {
            this@MessageViewModel.viewModelScope.launch(Dispatchers.Main) {
                _callingErrorMessage.value = Event(message)
            }
        }

        // Publishes only on success, combining the stored partner details with the channel. A
        // success with a null channelInfo throws at the !! operator. Failure publishes nothing
        // here.
        override fun onEnd(isSuccess: Boolean, channelInfo: ChannelInfo?) {
            this@MessageViewModel.viewModelScope.launch(Dispatchers.Main) {
                if (isSuccess) {
                    _callingInfo.value =
                        Event(
                            CallingInfo(
                                partnerInfo.avatarId,
                                partnerInfo.userName,
                                partnerInfo.userId,
                                channelInfo!!
                            )
                        )
                }
            }
        }

        // Reads the lateinit partnerInfo, so setPartnerInfo must already have been called.
        override val partnerId: String get() = partnerInfo.userId
    }

    /**
     * Builds the request body on Dispatchers.Default and asks for 100 items. A null timestamp
     * becomes "". For example, partner "42" with no timestamp gives api=get_chat_history,
     * frd_id=42, time_stamp="", take=100, plus the stored token.
     */
    private suspend fun messageHistoryListDataJson(
        receiverUserId: String,
        isReload: Boolean
    ): String = withContext(Dispatchers.Default) {
        val timeStamp = _lastIndexTimeStamp.value ?: ""
        val data = JSONObject()
        data.put("api", "get_chat_history")
        data.put("frd_id", receiverUserId)
        data.put("time_stamp", timeStamp)
        data.put("take", 100)
        data.put("token", PrefManager.token)
        data.toString()
    }

    /**
     * The request runs on IO. Only a response with code 0 is parsed. A null response, a non-zero
     * code or an empty parsed list publishes nothing, so observers keep the previous list.
     */
    fun requestMessageHistoryList(receiverUserId: String, isReload: Boolean) {
        messageHistoryScope.launch {
            val dataJson = messageHistoryListDataJson(receiverUserId, isReload)
            val resultJson = requestWithJson(dataJson)
            resultJson?.let {
                if (it.getInt("code") == 0) {
                    val historyList = MessageHistory().jsonToNewInstance(it)
                    if (historyList.size == 0) {
                        return@launch
                    }
                    _messageHistoryList.value = historyList
                }
            }
        }
    }

    private suspend fun requestWithJson(jsonString: String): JSONObject? {
        return withContext(Dispatchers.IO) {
            HttpRequest().requestServer(jsonString)
        }
    }

    /**
     * On failure the Event is set and then immediately replaced with null. Observers that are
     * active at that moment receive the error, later observers do not, and every observer must
     * accept a null value.
     */
    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val result = Repository.getMeetPeopleUserInfo(
                GetMeetPeopleUserInfo(partnerId)
            )
            if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(Pair(result.type, result.type.message))
                _errorMessage.value = null
            } else if (result is LoadResult.SUCCESS) {
                _meetPeople.value = Event(result.content)
            }
        }
    }

    /**
     * Resets the navigation results to null. Only _meetPeople is an Event; without this reset the
     * other three would be delivered again to anyone who re-observes them.
     */
    fun doneNavigating() {
        _meetPeople.value = null
        _purchaseImage.value = null
        _purchaseVideo.value = null
        _viewVideo.value = null
    }

    /**
     * Stores the partner details that the call callbacks read, then starts loading the partner's
     * profile.
     */
    fun setPartnerInfo(id: String, name: String, avatarId: String) {
        partnerInfo = CallPartnerInfo(id, name, avatarId)
        requestPartnerInfo(id)
    }

    /**
     * On success, tracks the purchase, records the file as opened with the image flag true, and
     * only then publishes the result. The content is cast to ViewImageInfo, and the result of
     * addOpenedContent is not checked.
     */
    fun requestPurchaseImage(fileId: String) {
        viewModelScope.launch {
            val result = Repository.purchaseImage(
                PurchaseImageInfo(fileId)
            )
            if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(Pair(result.type, result.type.message))
            } else if (result is LoadResult.SUCCESS) {
                ReproTracker.trackEvent("Complete buy image")
                Repository.addOpenedContent(
                    AddOpenedContentInfo(
                        (result.content as ViewImageInfo).fileId, true
                    )
                )
                _purchaseImage.value = result.content
            }
        }
    }

    /**
     * Same flow as requestPurchaseImage, but the content is cast to PurchaseVideoResult and the
     * opened-content flag is false.
     */
    fun requestPurchaseVideo(fileId: String) {
        viewModelScope.launch {
            val result = Repository.purchaseVideo(
                PurchaseVideoInfo(fileId)
            )
            if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(Pair(result.type, result.type.message))
            } else if (result is LoadResult.SUCCESS) {
                ReproTracker.trackEvent("Complete buy video")
                Repository.addOpenedContent(
                    AddOpenedContentInfo(
                        (result.content as PurchaseVideoResult).fileId,
                        false
                    )
                )
                _purchaseVideo.value = result.content
            }
        }
    }

    /**
     * Failure is cleared to null right away, as in requestPartnerInfo. A success with null content
     * throws at the !! operator.
     */
    fun requestLoadFile(videoFileId: String) {
        viewModelScope.launch {
            val result = Repository.loadFile(LoadFileInfo(videoFileId))
            if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(Pair(result.type, result.type.message))
                _errorMessage.value = null
            } else if (result is LoadResult.SUCCESS) {
                _viewVideo.value = result.content!!
            }
        }
    }

    /**
     * Looks up the path on IO. If it is null or empty, downloads the sticker's whole category and
     * queries again, and that second result may still be null. Any exception is reported and turns
     * into a null return.
     */
    suspend fun getStickerPath(stickerSearchInfo: StickerSearchInfo): String? {
        return try {
            withContext(Dispatchers.IO) {
                val stickerPath =
                    AppDatabase.getInstance().stickerDao().getSticker(
                        stickerSearchInfo.categoryId, stickerSearchInfo.id
                    )
                if (stickerPath.isNullOrEmpty()) {
                    // Not stored yet: download the category, then look it up again
                    GetStickerJob.saveSticker(stickerSearchInfo.categoryId)
                    AppDatabase.getInstance().stickerDao().getSticker(
                        stickerSearchInfo.categoryId, stickerSearchInfo.id
                    )
                } else {
                    stickerPath
                }
            }
        } catch (e: Exception) {
            CrashReporter.reportFailedToDatabaseError("GetStickerPathException : ${e.message}")
            null
        }
    }

    /**
     * The sticker directory is built on the calling thread before the IO coroutine starts.
     */
    fun loadStickerThumbnailList() {
        val stickerDir =
            MyApplication.appContext.filesDir.toString() + "/stickers"
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A null result from getAll returns without posting anything. toSet drops equal
                // entities, and categories whose name contains either marker string are excluded.
                val stickerEntityList =
                    AppDatabase.getInstance().stickerDao().getAll()
                        ?.toSet()
                        ?.filter { !it.categoryName.contains("_female") }
                        ?.filter { !it.categoryName.contains("ギフト") }
                        ?.onEach {
                            // Mutates each entity's path. For example, categoryId "7" gives
                            // <filesDir>/stickers/7/7.png.
                            it.path = "$stickerDir/${it.categoryId}/${it.categoryId}.png"
                        }
                        ?.sortedBy { GetStickerJob.categoryOrderMap[it.categoryId] } ?: return@launch
                _stickerThumbnail.postValue(stickerEntityList)
            } catch (e: Exception) {
                // On a database error, observers receive an empty list rather than nothing.
                CrashReporter.reportFailedToDatabaseError("GetStickerThumbnailListException : ${e.message}")
                _stickerThumbnail.postValue(mutableListOf())
            }
        }
    }

    /**
     * Posts to _stickerList. getHorizontalStickerList runs the same query but posts to its own
     * LiveData, so the two views update independently.
     */
    fun getStickerListByCategoryId(categoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val stickerList =
                    AppDatabase.getInstance().stickerDao().getStickerListByCategoryId(categoryId)
                _stickerList.postValue(stickerList)
            } catch (e: Exception) {
                CrashReporter.reportFailedToDatabaseError("GetStickerListByCategoryIdException : ${e.message}")
                _stickerList.postValue(mutableListOf())
            }
        }
    }

    fun getHorizontalStickerList(categoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val stickerList =
                    AppDatabase.getInstance().stickerDao().getStickerListByCategoryId(categoryId)
                _horizontalStickerList.postValue(stickerList)
            } catch (e: Exception) {
                CrashReporter.reportFailedToDatabaseError("GetStickerListByCategoryIdException : ${e.message}")
                _horizontalStickerList.postValue(mutableListOf())
            }
        }
    }

    /**
     * Returns as soon as the coroutine is launched and does not wait for the request. The outcome
     * arrives through successMessage, or through errorMessage, which is not cleared afterwards.
     */
    suspend fun requestAddFavorite(userId: String, userName: String) {
        viewModelScope.launch {
            val addFavPartnerInfo = AddFavPartnerInfo(userId, userName)
            val result = Repository.addFavorite(addFavPartnerInfo)
            if (result is LoadResult.SUCCESS) {
                _successMessage.value = Event((result.content as AddFavResult).message)
            } else if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(Pair(result.type, result.type.message))
            }
        }
    }

    /**
     * The plain setter and getter below read and write the same internal field, which other code
     * can also reach directly.
     */
    fun setSelectedStickerEntity(sticker: StickerEntity) {
        selectedStickerEntity = sticker
    }

    fun getSelectedStickerEntity(): StickerEntity? = selectedStickerEntity
}
