/*
 * Loads the signed-in user's profile using the stored token and caches the name and avatar id in
 * preferences on success. The profile is returned as a LoadResult. Preference reads and writes run
 * on Dispatchers.Default. Failures map to CANNOT_CONNECT when no response arrives, SERVER_ERROR
 * when the response is not successful, and CRASH for any exception.
 */
package com.zenterio.api.getUserInfo

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.GetMyUserInfo
import com.zenterio.repository.model.GetMyUserInfoResult
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserInfoHelper: GetMyUserInfo {
    override suspend fun getResult(): LoadResult<GetMyUserInfoResult> {
        try {
            val token = getToken()
            val request = GetUserInfoRequest(Parameter.Token(token))
            when(val response = request.execute()) {
                null -> return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                else -> {
                    // Nothing is cached unless the response reports success, so a failed call
                    // leaves the previous name and avatar id in place.
                    if(!response.isSuccess) return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                    val userName = response.userName
                    val avatarId = response.avatarId
                    // The write happens before the result is returned. An exception here is caught
                    // below and turns the whole call into CRASH even though a response arrived.
                    saveUserName(userName, avatarId)
                    // toMutableList gives the result its own mutable copies of the interest and
                    // personality lists.
                    return LoadResult.SUCCESS(
                        GetMyUserInfoResult(
                            userName = response.userName,
                            avatarId = response.avatarId,
                            age = response.age,
                            region = response.region,
                            abt = response.abt,
                            inters = response.inters.toMutableList(),
                            bonusFlag = response.bonusFlag,
                            point = response.point,
                            isVideoCallWaiting = response.isWaitingVideoCall,
                            isVoiceCallWaiting = response.isWaitingVoiceCall,
                            bodyType = response.bodyType,
                            oftenVisitTime = response.oftenVisitTime,
                            job = response.job,
                            looks = response.looks,
                            holidays = response.holidays,
                            housemate = response.housemate,
                            bloodType = response.bloodType,
                            hometown = response.hometown,
                            alcohol = response.alcohol,
                            marriageHistory = response.marriageHistory,
                            showingFace = response.showingFace,
                            talkTheme = response.talkTheme,
                            stepToCall = response.stepToCall,
                            personalities = response.personalities.toMutableList()
                        )
                    )
                }
            }
        } catch (e:Exception) {
            return  LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    private suspend fun getToken():String {
        return withContext(Dispatchers.Default){
            PrefManager.getPreferencesString(MyApplication.appContext, "token")
        }
    }

    /**
     * Uses the asynchronous SharedPreferences apply, so the values may not be written to disk yet
     * when getResult returns. If getPreferences yields null, the safe calls skip the write without
     * error.
     */
    private suspend fun saveUserName(userName:String, avatarId:String) {
        withContext(Dispatchers.Default){
            PrefManager.getPreferences(MyApplication.appContext)?.edit()?.apply {
                putString("user_name", userName)
                putString("avatar_id", avatarId)
                apply()
            }
        }
    }
}
