/*
 * Builds the chg_pwd JSON request from its parameters and sends it through
 * HttpRequest.requestServer. The reply is turned into a ChangePasswordResponse by getResponse, or
 * the result is null when no JSON comes back.
 */
package com.zenterio.api.changePassword

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import org.json.JSONObject

data class ChangePasswordRequest(
    val token: Parameter.Token,
    val oldPassword: Parameter.OldPassword,
    val newPassword: Parameter.NewPassword,
    val originalPassword: Parameter.OriginalPassword,
    val applicationId: Parameter.ApplicationId = Parameter.ApplicationId(15)
) {
    suspend fun execute(): ChangePasswordResponse? {
        // A null server reply short-circuits to null, which ChangePasswordHelper reports as a
        // connection failure.
        val json = requestChangePassword() ?: return null
        return json.getResponse()
    }

    private suspend fun requestChangePassword(): JSONObject? {
        return HttpRequest().requestServer(jsonString())
    }

    /**
     * Keys are the server's field names; each Parameter is unwrapped to its value, and
     * applicationId to its id, which defaults to 15.
     */
    private fun jsonString(): String {
        return JSONObject().run {
            put("api", "chg_pwd")
            put("token", token.value)
            put("old_pwd", oldPassword.value)
            put("new_pwd", newPassword.value)
            put("original_pwd", originalPassword.value)
            put("application", applicationId.id)
        }.toString()
    }
}
