/*
 * Decides whether a one-to-one call may start. verifyCanCall first checks the permission for the
 * requested voice or video call. If it is granted, it looks for the user id in the given list.
 * Observers receive failedPermissionCall when permission is missing, an error Event when the user
 * is in the list, and canCallFlg true otherwise. setCallType only publishes the chosen type and is
 * not read by verifyCanCall.
 */
package com.zenterio.dialog.callDialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenterio.call.OneToOneCallManager
import com.zenterio.model.MeetPeople
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.wrapper.Event

class CallDialogViewModel: ViewModel() {
    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> get() = _errorMessage

    private val _canCallFlg = MutableLiveData<Boolean>()
    val canCallFlg: LiveData<Boolean> get() = _canCallFlg

    private val _callType = MutableLiveData<OneToOneCallManager.CallType>()
    val callType: LiveData<OneToOneCallManager.CallType> get() = _callType

    private val _failedPermissionCall = MutableLiveData<Boolean>()
    val failedPermissionCall: LiveData<Boolean> get() = _failedPermissionCall

    fun verifyCanCall(liverAndBroadcasterList: List<MeetPeople>, userId: String, callType: OneToOneCallManager.CallType) {
        // Any call type other than VOICE or VIDEO returns without updating any LiveData.
        when(callType){
            OneToOneCallManager.CallType.VOICE -> {
                if (isPermittedVoiceCall()) verifyUserInBroadcaster(liverAndBroadcasterList, userId)
                else _failedPermissionCall.value = true
            }
            OneToOneCallManager.CallType.VIDEO -> {
                if (isPermittedVideoCall()) verifyUserInBroadcaster(liverAndBroadcasterList, userId)
                else _failedPermissionCall.value = true
            }
            else -> {}
        }
    }

    private fun isPermittedVoiceCall(): Boolean {
        return Extension.isPermittedVoiceCall(MyApplication.appContext)
    }

    private fun isPermittedVideoCall(): Boolean {
        return Extension.isPermittedVideoCall(MyApplication.appContext)
    }

    private fun verifyUserInBroadcaster(liverAndBroadcasterList: List<MeetPeople>, userId: String) {
        // A matching userId means that user is already waiting for a call or live broadcast, so
        // the message tells the caller to call from the search screen. Only when there is no match
        // does canCallFlg become true.
        if (liverAndBroadcasterList.any { it.userId == userId })
            _errorMessage.value = Event("通話またはライブ配信待機中です。\nさがす画面から発信して下さい。")
        else _canCallFlg.value = true
    }

    fun setCallType(callType: OneToOneCallManager.CallType) {
        _callType.value = callType
    }
}
