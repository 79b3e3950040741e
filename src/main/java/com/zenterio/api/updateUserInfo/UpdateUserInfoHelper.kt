/*
 * Sends the user's profile edits to the server and reports the outcome as a LoadResult. getResult
 * first suspends in getToken to read the saved token, then builds one UpdateUserInfoRequest from
 * that token and every field of the UserInfoToUpdate command, and runs it with execute. A returned
 * response becomes success or SERVER_ERROR depending on isSuccess, a null response becomes
 * CANNOT_CONNECT, and any Exception becomes CRASH.
 */
package com.zenterio.api.updateUserInfo

import com.zenterio.api.Parameter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.UpdateUserInfo
import com.zenterio.repository.model.UpdateUserInfoResult
import com.zenterio.repository.model.UserInfoToUpdate
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserInfoHelper : UpdateUserInfo {
    override suspend fun getResult(command: UserInfoToUpdate): LoadResult<UpdateUserInfoResult> {
        try {
            val response = UpdateUserInfoRequest(
                Parameter.Token(getToken()),
                Parameter.UserName(command.userName),
                Parameter.About(command.abt),
                Parameter.Age(command.age),
                Parameter.Region(command.region),
                Parameter.InterestsList(command.inters),
                Parameter.Job(command.job),
                oftenVisitTime = Parameter.OftenVisitTime(command.oftenVisitTime),
                looks = Parameter.Looks(command.looks),
                housemate = Parameter.Housemate(command.housemate),
                holidays = Parameter.Holidays(command.holidays),
                hometown = Parameter.Hometown(command.hometown),
                bloodType = Parameter.BloodType(command.bloodType),
                alcohol = Parameter.Alcohol(command.alcohol),
                bodyType = Parameter.BodyType(command.bodyType),
                marriageHistory = Parameter.MarriageHistory(command.marriageHistory),
                showingFace = Parameter.ShowingFace(command.showingFace),
                talkTheme = Parameter.TalkTheme(command.talkTheme),
                stepToCall = Parameter.StepToCall(command.stepToCall),
                personalities = Parameter.Personality(command.personalities)
            ).execute()

            // A null response is reported as CANNOT_CONNECT, kept apart from a server reply that
            // says the update failed.
            if (response != null) {
                return if (response.isSuccess) {
                    // The tracking event fires only on a successful update, before the result is
                    // returned.
                    ReproTracker.trackEvent("Complete edit my profile page")
                    // The response's bonusFlag is passed to the caller unchanged.
                    LoadResult.SUCCESS(UpdateUserInfoResult(response.bonusFlag))
                } else {
                    LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                }
            } else {
                return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            }
        } catch (e: Exception) {
            // Covers exceptions thrown while reading the token, building the request or executing
            // it.
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    /**
     * The preference read runs on Dispatchers.Default, so the caller's thread does not do this
     * lookup.
     */
    private suspend fun getToken(): String =
        withContext(Dispatchers.Default) {
            PrefManager.getPreferencesString(MyApplication.appContext, "token")
        }
}
