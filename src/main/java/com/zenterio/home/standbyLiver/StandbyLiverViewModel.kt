/*
 * Derives the video-call UI state for a standby user. Call permission and the standby-callable
 * flag merge into `isCallable`, which in turn gives the call button colour. The can-request flag
 * and the standby flag merge into `_isRequestable`. Repository calls either post a one-shot error
 * message or publish a profile-navigation event. Every setter uses `.value`, so callers must be on
 * the main thread.
 */
package com.zenterio.home.standbyLiver

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.zenterio.R
import com.zenterio.model.MeetPeople
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.PartnerInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

class StandbyLiverViewModel : ViewModel() {

    /**
     * Holds the repository's answer from `checkVideoCallRequestEnable`; it stays unset until that
     * call succeeds.
     */
    private val _canRequest = MutableLiveData<Boolean>()

    private val _isRequestable = MediatorLiveData<Boolean>()

    private val _isStandbyUserCallable = MutableLiveData<Boolean>()

    private val _isCallable = MediatorLiveData<Boolean>()

    /**
     * A derived colour resource that recomputes whenever `_isCallable` changes, and only while
     * something observes it.
     */
    val callColorId: LiveData<Int> = _isCallable.map { getCallColorId(it) }

    /**
     * Permission to access mic & camera
     */
    private val _isPermittedToVideoCall = MutableLiveData<Boolean>()

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    val isCallable: LiveData<Boolean> get() = _isCallable

    /**
     * Inverts the permission flag, so the UI asks for permission exactly when it is false.
     */
    val isNeededToGetPermission: LiveData<Boolean>
        get() = _isPermittedToVideoCall.map { !it }

    private val _navigateToUserProfile = MutableLiveData<Event<MeetPeople>>()
    val navigateToUserProfile: MutableLiveData<Event<MeetPeople>> get() = _navigateToUserProfile

    init {
        val updateCallable = Observer<Boolean> {
            // True only when both flags are true; an unset flag counts as false. So permission
            // granted with the standby flag never set gives false.
            _isCallable.value = (_isPermittedToVideoCall.value ?: false) && (_isStandbyUserCallable.value ?: false)
        }

        _isCallable.addSource(_isStandbyUserCallable, updateCallable)
        _isCallable.addSource(_isPermittedToVideoCall, updateCallable)

        val updateRequestable = Observer<Boolean> {
            // An unset standby flag defaults to true here, which makes the result false. It takes
            // `canRequest` true and the standby flag explicitly false to get true.
            _isRequestable.value = (_canRequest.value ?: false) && (!(_isStandbyUserCallable.value ?: true))
        }

        _isRequestable.addSource(_canRequest, updateRequestable)
        _isRequestable.addSource(_isStandbyUserCallable, updateRequestable)

        // Seeds permission from the actual system state, so `isCallable` has a base value before
        // any standby update arrives.
        _isPermittedToVideoCall.value = Extension.isPermittedVideoCall(MyApplication.appContext)
    }

    /**
     * A suspend function: it runs in the caller's coroutine rather than `viewModelScope`, so the
     * caller decides cancellation and the thread it runs on.
     */
    suspend fun checkVideoCallRequestEnable(partnerId: String) {
        when (val result = Repository.checkVideoCallRequestEnable(PartnerInfo(partnerId))) {
            is LoadResult.SUCCESS -> _canRequest.value = result.content
            is LoadResult.FAILED -> {
                _errorMessage.value = result.type.message
                // Setting null straight after the message means active observers receive it once,
                // and an observer attaching later gets null rather than a replay.
                _errorMessage.value = null
            }
        }
    }

    fun requestPartnerInfo(partnerId: String) {

        // Launched in `viewModelScope`, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            when (val result = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = result.type.message
                    _errorMessage.value = null
                }
                is LoadResult.SUCCESS -> { _navigateToUserProfile.value = Event(result.content) }
            }
        }
    }

    fun standbyCallIsEnabled() { _isStandbyUserCallable.value = true }

    fun standbyCallIsDisabled() {
        _isStandbyUserCallable.value = false
    }

    fun permissionIsGranted() {
        _isPermittedToVideoCall.value = true
    }

    /**
     * Maps true to the video-call colour and false to the cancel-button colour.
     */
    private fun getCallColorId(isCallable: Boolean): Int =
        if (isCallable) R.color.video_call_button_color else R.color.cancel_btn
}
