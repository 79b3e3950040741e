/*
 * Builds the JSON body for the check_app_needs_update call from a token plus defaulted version,
 * device and application parameters, sends it through HttpRequest and parses the reply with
 * getResponse.
 */
package com.zenterio.api.checkUpdate

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import org.json.JSONObject

data class CheckUpdateRequest(
    val token: Parameter.Token,
    val appVersion: Parameter.AppVersion = Parameter.AppVersion("10.4".toDouble()),
    val deviceType: Parameter.DeviceType = Parameter.DeviceType(1),
    val applicationId: Parameter.ApplicationIdForNewApi = Parameter.ApplicationIdForNewApi("15")
) {
    suspend fun execute(): CheckUpdateResponse?{
        // A null JSON reply short-circuits to null, so getResponse is never called on it.
        return requestCheckAppNeedsUpdate()?.getResponse()
    }

    private suspend fun requestCheckAppNeedsUpdate(): JSONObject?{
        return HttpRequest().requestServer(jsonString())
    }

    private fun jsonString(): String{
        return JSONObject().apply {
            put("api", "check_app_needs_update")
            put("token", token.value)
            put("device_type", deviceType.value)
            put("application_id", applicationId.value)
            put("app_version", appVersion.value)
        }.toString()
    }
}
