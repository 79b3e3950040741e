/*
 * Asks the server whether this app build must be updated and exposes the answer as LiveData that
 * starts at NONE. checkAppNeedsUpdate builds the request with checkAppNeedsUpdateRequestJsonString
 * and sends it from viewModelScope. It then reads the reply through small JSON helpers, which
 * return false or an empty string whenever the reply's code is not 0. The resulting AppUpdateState
 * is then set on the LiveData.
 */
package com.zenterio.register

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.PrefManager
import kotlinx.coroutines.launch
import org.json.JSONObject

class AppNeedsUpdateViewModel(myapplication: Application) : AndroidViewModel(myapplication) {

    private val _appUpdateState: MutableLiveData<AppUpdateState> = MutableLiveData(AppUpdateState.NONE)
    val appUpdateState: LiveData<AppUpdateState> get() = _appUpdateState

    fun checkAppNeedsUpdate() {
        viewModelScope.launch {

            val request = HttpRequest()
            val requestJson: String = checkAppNeedsUpdateRequestJsonString()

            // Only a null reply counts as no connection. A non-null reply that is not a JSONObject
            // makes this cast throw.
            val jsonObj: JSONObject? = request.requestServer(requestJson) as JSONObject?
            if (jsonObj == null) {
                _appUpdateState.value = AppUpdateState.CANNOT_CONNECT
                return@launch
            }
            val canUpdate = isUpdateNeeded(jsonObj)
            val emergencyUrl = getEmergencyUrl(jsonObj)
            // For example, a reply with is_update_needed true and no emergency_url key gives NEED.
            // The same reply with an emergency_url gives EMERGENCY.
            if (canUpdate && emergencyUrl == "") {
                _appUpdateState.value = AppUpdateState.NEED
            } else if (canUpdate && emergencyUrl != "") {
                val emergencyTitle: String = getEmergencyTitle(jsonObj)
                val emergencyMessage: String = getEmergencyMessage(jsonObj)
                // The url, title and message are written onto the single EMERGENCY constant. Every
                // holder of that constant shares them, and they stay until the next emergency
                // reply overwrites them.
                _appUpdateState.value = AppUpdateState.EMERGENCY.apply {
                    url = emergencyUrl
                    title = emergencyTitle
                    message = emergencyMessage
                }
            } else {
                // Active observers get UNNECESSARY and then NONE straight away, so the state ends
                // back at NONE. An observer that is not active at that moment sees only NONE.
                _appUpdateState.value = AppUpdateState.UNNECESSARY
                _appUpdateState.value = AppUpdateState.NONE
            }
        }
    }

    private fun isUpdateNeeded(jsonObj: JSONObject): Boolean {
        // getInt and getJSONObject throw JSONException when a key is missing. A reply with no
        // code, or with code 0 but no data object or no is_update_needed, throws inside the
        // coroutine.
        if (jsonObj.getInt("code") != 0) {
            return false
        }
        return jsonObj.getJSONObject("data").getBoolean("is_update_needed")
    }

    private fun getEmergencyUrl(jsonObj: JSONObject): String {
        if (jsonObj.getInt("code") != 0) {
            return ""
        }
        if (!jsonObj.getJSONObject("data").has("emergency_url")) {
            return ""
        }
        return jsonObj.getJSONObject("data").getString("emergency_url")
    }

    private fun getEmergencyMessage(jsonObj: JSONObject): String {
        if (jsonObj.getInt("code") != 0) {
            return ""
        }
        if (!jsonObj.getJSONObject("data").has("emergency_message")) {
            return ""
        }
        return jsonObj.getJSONObject("data").getString("emergency_message")
    }

    private fun getEmergencyTitle(jsonObj: JSONObject): String {
        if (jsonObj.getInt("code") != 0) {
            return ""
        }
        if (!jsonObj.getJSONObject("data").has("emergency_title")) {
            return ""
        }
        return jsonObj.getJSONObject("data").getString("emergency_title")
    }

    private fun checkAppNeedsUpdateRequestJsonString(): String {
        val context: Application = getApplication()

        val json = JSONObject()
        val token: String = PrefManager.getPreferencesString(context, "token")
        json.put("api", "check_app_needs_update")
        json.put("token", token)
        json.put("device_type", 1)
        json.put("application_id", "15")
        // The version is sent as the number 10.4, not as a string.
        json.put("app_version", "10.4".toDouble())
        return json.toString()
    }

    enum class AppUpdateState(var url: String = "", var title: String = "", var message: String = "") {
        EMERGENCY, NONE, CANNOT_CONNECT, UNNECESSARY, NEED
    }
}
