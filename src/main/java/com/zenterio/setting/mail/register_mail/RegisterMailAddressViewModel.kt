/*
 * Holds the email and password typed on a mail-registration screen, checks them locally, then
 * sends a change-email request to the server and reports the outcome through RegisterState
 * LiveData. Construction reads the saved email from preferences and, if it looks like a mail
 * address, pre-fills the field and starts in REGISTERED. register() validates the fields in a
 * fixed order and only then launches a coroutine that builds the request JSON, posts it on the IO
 * dispatcher and maps the response code to a state. On codes 16, 17 or 0 the email and encrypted
 * password are written back to the preferences that construction reads.
 */
package com.zenterio.setting.mail.register_mail

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.PrefManager
import com.zenterio.util.userMailInfo.UserMailInfoManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class RegisterMailAddressViewModel(private val myapplication: Application) :
    AndroidViewModel(myapplication) {

    private val _emailAddress = MutableLiveData("")
    val emailAddress: LiveData<String>
        get() = _emailAddress

    private val _password = MutableLiveData("")
    val password: LiveData<String>
        get() = _password

    /**
     * Stays null except for the moment a server error message is posted during register().
     */
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?>
        get() = _errorMessage

    private val _registerState = MutableLiveData(RegisterState.NONE)
    val registerState: LiveData<RegisterState>
        get() = _registerState

    /**
     * Properties initialize in declaration order, so this runs before registerMailScope exists; it
     * only touches preferences and LiveData.
     */
    init {
        val pref = PrefManager.getPreferences(myapplication)!!

        val email = pref.getString("email", "") ?: ""
        if (UserMailInfoManager.isMailAddress(email)) {
            setEmailAddress(email)
            _registerState.value = RegisterState.REGISTERED
        }
    }

    fun setEmailAddress(input: String) {
        _emailAddress.value = input
    }

    fun setPassword(input: String) {
        _password.value = input
    }

    /**
     * Returns the state to its start value; register() and init are the only other writers.
     */
    fun setStateNone() {
        _registerState.value = RegisterState.NONE
    }

    fun register() {
        // Checks run in this order, so an empty field reports EMPTY_EMAIL rather than
        // EMAIL_NOT_VALID, and a bad address is reported before the password is examined.
        if (_emailAddress.value == "") {
            _registerState.value = RegisterState.EMPTY_EMAIL
            return
        }
        if (!UserMailInfoManager.isMailAddress(_emailAddress.value!!)) {
            _registerState.value = RegisterState.EMAIL_NOT_VALID
            return
        }
        if (!UserMailInfoManager.isValidPassword(_password.value!!)) {
            _registerState.value = RegisterState.PASSWORD_NOT_VALID
            return
        }

        // viewModelScope dispatches on the main thread, so the LiveData writes below can use value
        // directly, and the job is cancelled when the ViewModel is cleared.
        registerMailScope.launch {
            _registerState.value = RegisterState.CONNECTING
            val jsonString = createRegisterRequestJsonString()
            // A null result from requestServer is reported as CANNOT_CONNECT and nothing is saved.
            val responseJson = changeEmail(jsonString) ?: run {
                _registerState.value = RegisterState.CANNOT_CONNECT
                return@launch
            }

            //エラーメッセージ表示
            if (responseJson.getInt("code") == 16 || responseJson.getInt("code") == 17) {
                saveUserInfo()
                val responseEmail = responseJson.getJSONObject("data")
                val errorMessage = responseEmail.getString("error_message")
                _errorMessage.value = errorMessage
                // Clearing right after setting means an active observer sees the message once,
                // while an observer attaching later only receives null.
                _errorMessage.value = null
                _registerState.value = RegisterState.BACK
                return@launch
            }
            // Any other nonzero code is a server error and leaves preferences untouched.
            if (responseJson.getInt("code") != 0) {
                _registerState.value = RegisterState.SERVER_ERROR
                return@launch
            }
            // A successful response must carry a "data" object
            responseJson.takeIf { it.has("data") }?.getJSONObject("data")!!
            saveUserInfo()
            _registerState.value = RegisterState.SUCCESS
        }
    }

    private val registerMailScope = viewModelScope

    private suspend fun changeEmail(jsonString: String): JSONObject? {
        return withContext(Dispatchers.IO) {
            HttpRequest().requestServer(jsonString)
        }
    }

    /**
     * A missing token is sent as an empty string; new_pwd carries the encrypted password and
     * original_pwd the typed value.
     */
    private suspend fun createRegisterRequestJsonString(): String {
        return withContext(Dispatchers.Default) {
            val pref = PrefManager.getPreferences(myapplication)!!
            val requestJson = JSONObject().apply {
                put("api", "change_email_version_2")
                put("token", pref.getString("token", ""))
                put("email", emailAddress.value)
                put("new_pwd", UserMailInfoManager.encrypted(password.value!!))
                put("original_pwd", password.value!!)
                put("application", 15)
            }
            requestJson.toString()
        }
    }

    /**
     * apply() writes asynchronously; if getPreferences returns null, nothing is saved and no error
     * is raised.
     */
    private suspend fun saveUserInfo() {
        withContext(Dispatchers.Default) {
            val pref = PrefManager.getPreferences(myapplication)
            pref?.edit()?.apply {
                putString("email", emailAddress.value!!)
                putString("pwd", UserMailInfoManager.encrypted(password.value!!))
                apply()
            }
        }
    }

    enum class RegisterState{
        NONE,
        CONNECTING,
        CANNOT_CONNECT,
        SERVER_ERROR,
        SUCCESS,
        EMAIL_NOT_VALID,
        PASSWORD_NOT_VALID,
        EMPTY_EMAIL,
        REGISTERED,
        BACK
    }
}
