/*
 * Backs a notification settings screen with four on/off switches: alert, chat message, checkout
 * and favorite. On creation it fetches the current settings from the server and loads them into
 * int LiveData. The switch methods only change local state, and submit sends all four values back
 * in one request. Both requests run in viewModelScope with the HTTP work on the IO dispatcher, and
 * report progress through isConnecting, failures through serverErrorState and a saved update
 * through isUpdateDone.
 */
package com.zenterio.setting.notification_setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class NotificationSettingViewModel(private val app: Application) :
    AndroidViewModel(app) {

    /**
     * These are the values stored in the four switch LiveData; the screen only sees whether a
     * value equals NOTI_ON.
     */
    companion object {
        const val NOTI_OFF = 0
        const val NOTI_ON = 1
    }

    private val notiSettingScope = viewModelScope

    private val _alertNoti = MutableLiveData<Int>(NOTI_OFF)
    private val _chatMessageNoti = MutableLiveData<Int>(NOTI_OFF)
    private val _checkoutNoti = MutableLiveData<Int>(NOTI_OFF)
    private val _favNoti = MutableLiveData<Int>(NOTI_OFF)
    private val _isConnecting = MutableLiveData(false)
    private val _isUpdateDone = MutableLiveData(false)
    private val _serverErrorState = MutableLiveData<ServerErrorState?>(null)

    /**
     * Each read builds a new mapped LiveData, so any stored int other than 1 shows as off.
     */
    val isAlertNotiOn: LiveData<Boolean> get() = _alertNoti.map { it == NOTI_ON }
    val isChatMessageNotiOn: LiveData<Boolean> get() = _chatMessageNoti.map { it == NOTI_ON }
    val isCheckoutNotiOn: LiveData<Boolean> get() = _checkoutNoti.map { it == NOTI_ON }
    val isFavNotiOn: LiveData<Boolean> get() = _favNoti.map { it == NOTI_ON }
    val isConnecting: LiveData<Boolean> = _isConnecting
    val isUpdateDone: LiveData<Boolean> = _isUpdateDone
    val serverErrorState: LiveData<ServerErrorState?> = _serverErrorState

    init {
        fetchNotiSetting()
    }

    fun switchAlertNoti(setOn: Boolean) {
        _alertNoti.value = if (setOn) NOTI_ON else NOTI_OFF
    }

    fun switchChatMessageNoti(setOn: Boolean) {
        _chatMessageNoti.value = if (setOn) NOTI_ON else NOTI_OFF
    }

    fun switchCheckoutNoti(setOn: Boolean) {
        _checkoutNoti.value = if (setOn) NOTI_ON else NOTI_OFF
    }

    fun switchFavNoti(setOn: Boolean) {
        _favNoti.value = if (setOn) NOTI_ON else NOTI_OFF
    }

    /**
     * Sends the current four values. isUpdateDone becomes true only when the reply's code is 0,
     * and nothing here sets it back to false.
     */
    fun submit() {
        notiSettingScope.launch {
            _isConnecting.value = true
            val response: JSONObject? = updateNotiSetting()
            _isConnecting.value = false

            // 接続失敗
            if (response == null) {
                // Setting the error and then null right away makes it a one-shot event: observers
                // that are active now receive the error, and later observers only see null.
                _serverErrorState.value = ServerErrorState.CANNOT_CONNECT
                _serverErrorState.value = null
                return@launch
            }

            val isSuccess = response.getInt("code") == 0
            if (isSuccess) {
                _isUpdateDone.value = true
            } else {
                _serverErrorState.value = ServerErrorState.SERVER_ERROR
                _serverErrorState.value = null
            }
        }
    }

    /**
     * This is called from init, so the switches show NOTI_OFF until the reply arrives.
     */
    private fun fetchNotiSetting() {
        notiSettingScope.launch {
            _isConnecting.value = true
            val response: JSONObject? = getNotiSetting()
            _isConnecting.value = false

            // 接続失敗
            if (response == null) {
                _serverErrorState.value = ServerErrorState.CANNOT_CONNECT
                _serverErrorState.value = null
                return@launch
            }

            // code が 0 以外の応答は設定が取れなかった場合と同じくエラー扱い
            val validResponse = if(response.getInt("code")==0){
                response
            } else {
                null
            }

            val setting = validResponse
                ?.getJSONObject("data")
                ?.getJSONObject("setting")
            if(setting != null){
                _alertNoti.value = setting.getInt("andg_alt")
                // The server's chat value is shifted up by one, so server 0 becomes NOTI_ON and
                // server -1 becomes NOTI_OFF. jsonStringForUpdate subtracts the one again.
                _chatMessageNoti.value = setting.getInt("chat") + 1
                _checkoutNoti.value = setting.getInt("noti_chk_out")
                _favNoti.value = setting.getInt("noti_like")
            } else {
                // This branch runs when the reply's code is nonzero, because validResponse is then
                // null.
                _serverErrorState.value = ServerErrorState.SERVER_ERROR
                _serverErrorState.value = null
            }
        }
    }

    /**
     * Each call builds a new HttpRequest on the IO dispatcher. A null result from requestServer is
     * treated by both callers as a connection failure.
     */
    private suspend fun getNotiSetting(): JSONObject? =
        withContext(Dispatchers.IO) {
            val httpRequest = HttpRequest()
            return@withContext httpRequest.requestServer(jsonStringForGet)
        }

    private suspend fun updateNotiSetting(): JSONObject? =
        withContext(Dispatchers.IO) {
            val httpRequest = HttpRequest()
            return@withContext httpRequest.requestServer(jsonStringForUpdate)
        }

    /**
     * This is a getter, so the token is read from preferences on every request.
     */
    private val jsonStringForGet: String
        get() = JSONObject()
            .put("api", "get_noti_set")
            .put("token", PrefManager.getPreferencesString(app, "token"))
            .toString()

    /**
     * The !! reads hold because every switch LiveData starts at NOTI_OFF and is only ever set to
     * ints. For example, chat on (1) goes out as 0. noti_buzz is always sent as 1.
     */
    private val jsonStringForUpdate: String
        get() = JSONObject()
            .put("api", "noti_set")
            .put("token", PrefManager.getPreferencesString(app, "token"))
            .put("andg_alt", _alertNoti.value!!)
            .put("chat", _chatMessageNoti.value!! - 1)
            .put("noti_chk_out", _checkoutNoti.value!!)
            .put("noti_like", _favNoti.value!!)
            .put("noti_buzz", 1)
            .toString()

    /**
     * message holds the text shown to the user for each error.
     */
    enum class ServerErrorState(val message: String) {
        CANNOT_CONNECT("ネットワークに接続できませんでした"),
        SERVER_ERROR("設定を保存できませんでした")
    }
}
