/*
 * Builds a registration call from typed parameter wrappers and sends it off the main thread.
 * Callers construct the data class, whose last seven fields have defaults, then call execute from
 * a coroutine. execute turns every field into JSON, sends it through HttpRequest on the IO
 * dispatcher and passes a non-null reply to getResponse.
 */
package com.zenterio.api.signup

import android.os.Build
import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

data class SignupRequest(
    val userName: Parameter.UserName,
    val region: Parameter.Region,
    val age: Parameter.Age,
    val advertiseId: Parameter.AdvertiseId,
    val notifyToken: Parameter.NotifyToken,
    val androidOriginalId: Parameter.AndroidOriginalId,
    val cmCode: Parameter.CMCode,
    val loginTime: Parameter.LoginTime,
    val osVersion: Parameter.OsVersion = Parameter.OsVersion(Build.VERSION.SDK_INT.toString()),
    val gender: Parameter.Gender = Parameter.Gender(0),
    val applicationId: Parameter.ApplicationId = Parameter.ApplicationId(15),
    val deviceType: Parameter.DeviceType = Parameter.DeviceType(1),
    val isAutoRegion: Parameter.IsAutoRegion = Parameter.IsAutoRegion(0),
    val deviceId: Parameter.DeviceId = Parameter.DeviceId("device_id"),
    val senderAccount: Parameter.SenderAccount = Parameter.SenderAccount("ZENTERIO")
) {

    suspend fun execute() : SignupResponse? {
        return signup()?.let {
            it.getResponse()
        }
    }

    /**
     * Runs the network call on the IO pool, so execute may be called from the main dispatcher.
     */
    private suspend fun signup() : JSONObject? = withContext(Dispatchers.IO) {
        HttpRequest().requestServer(dataJson())
    }

    /**
     * Keys are the server's field names, and each value is the parameter's unwrapped value.
     */
    private fun dataJson() = JSONObject().apply {
        put("api", "reg")
        put("user_name", userName.value)
        put("gender", gender.value)
        put("device_id", deviceId.value)
        put("login_time", loginTime.value)
        put("notify_token", notifyToken.value)
        put("region", region.value)
        put("auto_region", isAutoRegion.value)
        put("gps_adid", advertiseId.value)
        put("application", applicationId.value)
        put("age", age.value)
        put("android_original_id", androidOriginalId.value)
        put("os_version", osVersion.value)
        put("device_type", deviceType.value)
        put("cm_code", cmCode.value)
        put("SENDER_ACCOUNT", senderAccount.value)
    }.toString()

}
