/*
 * Combines the standby user's call state with the video call permission into a callable flag and a
 * matching button colour, and fetches the request-enable flag, profile thumbnails and
 * identification status from Repository. Repository results go into private MutableLiveData, and
 * the UI reads them through the public LiveData getters. Two MediatorLiveData recompute whenever
 * any of their sources changes. Every setValue call here must run on the main thread.
 */
package com.zenterio.home.standbyVideoCaller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.R
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetIdentificationStatusPartnerInfo
import com.zenterio.repository.model.GetUserProfileThumbnailListInfo
import com.zenterio.repository.model.PartnerInfo
import com.zenterio.repository.model.UserProfileThumbnail
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.wrapper.Event
import kotlinx.coroutines.launch
import java.util.ArrayList

class StandbyVideoCallerViewModel : ViewModel() {
    private val _canRequest: MutableLiveData<Boolean?> = MutableLiveData()
    private val _isRequestable = MediatorLiveData<Boolean>()
    private val _isStandbyUserCallable: MutableLiveData<Boolean?> = MutableLiveData()
    private val _isCallable = MediatorLiveData<Boolean>()
    val isCallable: LiveData<Boolean>
        get() = _isCallable
    /**
     * Recomputed each time _isCallable changes. For example, permitted true and standby true gives
     * video_call_button_color, and any other combination gives cancel_btn.
     */
    val callColorId: LiveData<Int> = Transformations.map(_isCallable) {
        getCallColorId(it)
    }
    private val _isPermittedToVideoCall = MutableLiveData<Boolean>()
    /**
     * Each access builds a new mapped LiveData, so an observer should keep the instance it got
     * rather than read the property again.
     */
    val isNeededToGetPermission
        get() = Transformations.map(_isPermittedToVideoCall) {
            !it
        }

    val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?>
        get() = _errorMessage

    val _thumbnailList =
        MutableLiveData<Event<ArrayList<UserProfileThumbnail>?>?>()
    val thumbnailList: LiveData<Event<ArrayList<UserProfileThumbnail>?>?>
        get() = _thumbnailList
    val _isIdentificationLayoutVisible = MutableLiveData(false)
    val isIdentificationLayoutVisible: LiveData<Boolean>
        get() = _isIdentificationLayoutVisible

    init {
        // Each observer ignores the value passed in and reads every source's current value, so a
        // change in either source recomputes from both.
        val callableObserver = Observer<Boolean?> { updateIsCallable(it) }
        _isCallable.addSource(_isStandbyUserCallable, callableObserver)
        _isCallable.addSource(_isPermittedToVideoCall, callableObserver)
        val requestableObserver = Observer<Boolean?> { updateIsRequestable(it) }
        _isRequestable.addSource(_canRequest, requestableObserver)
        _isRequestable.addSource(_isStandbyUserCallable, requestableObserver)
        // Seeds the permission from the application context so the callable mediator has a value
        // before any explicit grant.
        _isPermittedToVideoCall.value =
            (Extension.isPermittedVideoCall(MyApplication.appContext))
    }

    private fun updateIsCallable(b: Boolean?) {
        // A source that is still null counts as not true. For example, permitted true and standby
        // null gives false.
        _isCallable.value = (_isPermittedToVideoCall.value == true && _isStandbyUserCallable.value == true)
    }

    private fun updateIsRequestable(b: Boolean?) {
        // Needs the standby flag to be explicitly false, so it stays false while that flag is
        // still null.
        _isRequestable.value = (_canRequest.value == true && _isStandbyUserCallable.value == false)
    }

    suspend fun checkVideoCallRequestEnable(partnerId: String) {
        val checkVideoCallRequestEnableResult = Repository.checkVideoCallRequestEnable(
            PartnerInfo(
                partnerId = partnerId
            )
        )

        when (checkVideoCallRequestEnableResult) {
            is LoadResult.SUCCESS -> {
                // Setting this triggers the requestable mediator through its source.
                _canRequest.value = checkVideoCallRequestEnableResult.content
            }
            is LoadResult.FAILED -> {
                // Active observers receive the message right away, and clearing it next means an
                // observer attaching later sees null instead of the old message.
                _errorMessage.value = checkVideoCallRequestEnableResult.type.message
                _errorMessage.value = null
            }
        }
    }

    suspend fun requestUserProfileThumbnailList(userId: String) {
        // launch returns at once, so this function finishes before the repository call does, and
        // results arrive only through LiveData.
        viewModelScope.launch {
            val userProfileThumbnailListResult = Repository.getUserProfileThumbnailList(
                GetUserProfileThumbnailListInfo(userId)
            )
            when (userProfileThumbnailListResult) {
                is LoadResult.SUCCESS -> {
                    _thumbnailList.value = Event(
                        userProfileThumbnailListResult.content.thumbnailList
                    )
                }
                is LoadResult.FAILED -> {
                    // This message is not cleared afterwards, so an observer that attaches later
                    // still receives it.
                    _errorMessage.value =
                        userProfileThumbnailListResult.type.message
                }
            }
        }
    }

    fun standbyCallIsEnabled() {
        _isStandbyUserCallable.value = true
    }

    fun standbyCallIsDisabled() {
        _isStandbyUserCallable.value = false
    }

    fun permissionIsGranted() {
        // Nothing in this class sets the permission back to false.
        _isPermittedToVideoCall.value = true
    }

    suspend fun requestIdentificationStatus(userId: String) {
        viewModelScope.launch {
            val getIdentificationStatusResult = Repository.getIdentificationStatus(
                GetIdentificationStatusPartnerInfo(userId)
            )

            when (getIdentificationStatusResult) {
                is LoadResult.SUCCESS -> {
                    // On failure this keeps its earlier value, which starts as false.
                    _isIdentificationLayoutVisible.value = getIdentificationStatusResult.content.isIdentificationConfirmed
                }
                is LoadResult.FAILED -> {
                    // failures are ignored here
                }
            }
        }

    }

    /**
     * Returns a colour resource id, not a colour value.
     */
    private fun getCallColorId(isCallable: Boolean) =
        if (isCallable) R.color.video_call_button_color
        else R.color.cancel_btn
}
