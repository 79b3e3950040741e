/*
 * Holds the password change state and runs the change through ChangePasswordExecutor, supplying
 * viewModelScope as its scope. changePassword checks the confirmation field locally and then calls
 * execute; the overridden callbacks turn progress and errors into LiveData updates.
 */
package com.zenterio.setting.mail.already_registered_mail.change_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.util.userMailInfo.ChangePasswordExecutor
import kotlinx.coroutines.CoroutineScope

class ChangePasswordViewModel: ViewModel(), ChangePasswordExecutor {

    /**
     * Has no initial value; onEnd sets it and then clears it to null.
     */
    private val _isChanged = MutableLiveData<Boolean>()
    val isChanged: LiveData<Boolean> get() = _isChanged

    /**
     * Starts false so the submit button is clickable before any request.
     */
    private val _isChanging = MutableLiveData(false)
    val isChanging: LiveData<Boolean> get() = _isChanging

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage

    /**
     * Coroutines launched in this scope are cancelled when the view model is cleared.
     */
    override val scope: CoroutineScope
        get() = viewModelScope


    fun changePassword(oldPassword: String, newPassword: String, newPasswordToConfirm: String) {
        if(newPassword != newPasswordToConfirm) {
            // Reset to null right away so the message is delivered only once
            _errorMessage.value = "確認用のパスワードが一致していません"
            _errorMessage.value = null
            return
        }
        execute(oldPassword, newPassword)
    }

    override fun alertPasswordIsInvalid(message: String) {
        _errorMessage.value = message
        _errorMessage.value = null
    }

    override fun alertErrorInChanging(message: String) {
        _errorMessage.value = message
        _errorMessage.value = null
    }

    override fun onStart() {
        _isChanging.value = true
    }

    override fun onEnd(isChanged: Boolean) {
        _isChanging.value = false
        // Only observers active now receive the result, and the fragment acts only on true.
        _isChanged.value = isChanged
        _isChanged.value = null
    }
}
