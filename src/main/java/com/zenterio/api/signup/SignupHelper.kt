/*
 * Registers a new user by combining the entered name, region and age with device and campaign
 * identifiers and sending them through SignupRequest. On success it writes the returned
 * credentials and profile to shared preferences, reports the registration to ReproTracker, and
 * returns SUCCESS. A null response maps to CANNOT_CONNECT, a rejected signup maps to
 * CANNOT_REGISTER, and any exception maps to CRASH. Later requests read the saved token, so
 * saveUserInfo has to finish before success is reported.
 */
package com.zenterio.api.signup

import android.os.Build
import android.provider.Settings
import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.LoadResult.FAILED
import com.zenterio.repository.LoadResult.SUCCESS
import com.zenterio.repository.ResultFailedType.CANNOT_CONNECT
import com.zenterio.repository.ResultFailedType.CANNOT_REGISTER
import com.zenterio.repository.ResultFailedType.CRASH
import com.zenterio.repository.model.Signup
import com.zenterio.repository.model.SignupResultInfo
import com.zenterio.repository.model.SignupUserInput
import com.zenterio.userInfoStore.UserInfoStore
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignupHelper : Signup {
    override suspend fun getResult(command: SignupUserInput): LoadResult<SignupResultInfo> {
        try {
            val userName = Parameter.UserName(command.userName)
            val region = Parameter.Region(command.regionNumber)
            val age = Parameter.Age(command.age)
            // These identifiers come from suspending UserInfoStore lookups and are all fetched
            // before the request is built.
            val advertiseId = Parameter.AdvertiseId(getAdvertiseId())
            val notifyToken = Parameter.NotifyToken(getNotifyToken())
            val androidOriginalId = Parameter.AndroidOriginalId(getAndroidOriginalId())
            val cmCode = Parameter.CMCode(getCMCode())
            val loginTime = Parameter.LoginTime(Extension.getLoginTime())

            val singupResponse =
                SignupRequest(
                    userName,
                    region,
                    age,
                    advertiseId,
                    notifyToken,
                    androidOriginalId,
                    cmCode,
                    loginTime
                ).execute()
                    ?: return FAILED(CANNOT_CONNECT)

            // Returning here skips saving and tracking, so a rejected attempt writes nothing to
            // preferences.
            if (!singupResponse.isSuccess)
                return FAILED(CANNOT_REGISTER)

            // This suspends until the editor has applied its changes; apply updates the in-memory
            // preferences at once, so the token is readable by later requests when SUCCESS is
            // returned.
            saveUserInfo(singupResponse)

            ReproTracker.trackRegister()

            return SUCCESS(
                SignupResultInfo(true)
            )
        } catch (e: Exception) {
            return FAILED(CRASH)
        }
    }

    /**
     * Joins the build fingerprint and the secure ANDROID_ID with a slash, falling back to a fixed
     * marker when the fingerprint is empty; for example, fingerprint "abc" and id "123" give
     * "abc/123".
     */
    private fun getAndroidOriginalId(): String {
        val cr = MyApplication.appContext.contentResolver
        val androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID)
        val androidOriginalId =
            (if (Build.FINGERPRINT != null && (Build.FINGERPRINT != "")) {
                Build.FINGERPRINT
            } else {
                "failedGetAndroidOriginalId"
            }) + "/" + androidId
        return androidOriginalId
    }

    /**
     * Runs on Dispatchers.Default and returns without saving anything when the preferences or the
     * editor are unavailable, so a successful signup can still leave nothing stored.
     */
    private suspend fun saveUserInfo(singupResponse: SignupResponse) {
        withContext(Dispatchers.Default) {
            val prefs =
                PrefManager.getPreferences(MyApplication.appContext) ?: return@withContext

            val editor = prefs.edit() ?: return@withContext

            editor.putString("email", singupResponse.email)
            editor.putString("pwd", singupResponse.password)
            editor.putString("ivt_url", singupResponse.inviteUrl)
            editor.putString("token", singupResponse.token)
            editor.putString("user_id", singupResponse.userId)
            editor.putString("user_name", singupResponse.userName)
            // The advertising id is looked up again here rather than reusing the value sent with
            // the request.
            editor.putString("gps_adid", getAdvertiseId())

            // A missing or empty campaign code is stored as "Organic"
            val cmCode: String =
                singupResponse.cmCode?.let {
                    if (it == "") "Organic" else it
                } ?: "Organic"
            editor.putString("cm_code", cmCode)

            editor.putBoolean("is_peep", singupResponse.isPeep)
            editor.apply()
        }
    }

    suspend fun getAdvertiseId(): String = UserInfoStore.getAdvertiseId()
    private suspend fun getNotifyToken(): String = UserInfoStore.getNotifyToken()
    private suspend fun getCMCode(): String = UserInfoStore.getCmCode()
}
