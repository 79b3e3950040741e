package com.zenterio.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import org.json.JSONObject

/**
 * The signed-in user as the login reply's "data" gives it; handed to home as loginInfoArg.
 */
@Parcelize
data class LoginInfo(
    var token: String = "",
    var userId: String = "",
    var userName: String = "",
    var isPeep: Boolean = false,
    var cmCode: String = ""
) : Parcelable {
    /**
     * Reads the login reply's "data" object. Keys that are absent keep their defaults.
     */
    fun jsonToNewInstance(dataJsonObj: JSONObject): LoginInfo = LoginInfo(
        dataJsonObj.optString("token"),
        dataJsonObj.optString("user_id"),
        dataJsonObj.optString("user_name"),
        dataJsonObj.optBoolean("is_peep"),
        dataJsonObj.optString("cm_code")
    )
}
