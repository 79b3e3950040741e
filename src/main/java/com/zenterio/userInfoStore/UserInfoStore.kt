/*
 * Gives repository-facing checks and accessors over local user data kept by PrefManager. Each of
 * the three objects returns SUCCESS with a boolean, or FAILED(CRASH) when it catches an exception.
 * CheckDailyBonus and DailyBonusRecorder share the stored latest-bonus timestamp: the recorder
 * writes the current time and the checker compares calendar days against it. The companion methods
 * hand back stored values directly, without the LoadResult wrapper. getAdvertiseId queries Google
 * Play services on the IO dispatcher.
 */
package com.zenterio.userInfoStore

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultException
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.CanGetDailyBonus
import com.zenterio.repository.model.IsNewUser
import com.zenterio.repository.model.RecordGettingDailyBonus
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import java.io.IOException
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.time.DateUtils

class UserInfoStore {
    object CheckNewUser: IsNewUser {
        override suspend fun getResult(): LoadResult<Boolean> {
            try {
                val token = PrefManager.getTokenFromStore()

                // An empty stored token counts as a new user.
                val isNewUser = token.isEmpty()

                return LoadResult.SUCCESS(isNewUser)
            } catch (e: Exception) {

            }
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    object CheckDailyBonus: CanGetDailyBonus {
        override suspend fun getResult(): LoadResult<Boolean> {
            try {
                val latestEarningDate = PrefManager.getLatestEarningDailyBonusDate()
                // truncate zeroes the hour and all smaller fields in the default time zone. The
                // bonus is available only when the calendar days differ: a record from 23:59 the
                // day before and a check at 00:01 give true, while a record from 08:00 the same
                // day gives false.
                val canGetBonus = DateUtils.truncate(Date(latestEarningDate), Calendar.DAY_OF_MONTH) != DateUtils.truncate(Date(), Calendar.DAY_OF_MONTH)

                return LoadResult.SUCCESS(canGetBonus)
            } catch (e: Exception) {

            }
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    object DailyBonusRecorder: RecordGettingDailyBonus {
        override suspend fun getResult(): LoadResult<Boolean> {
            try {
                val now = Date()

                // Epoch milliseconds are stored, which is what the check above wraps back into a
                // Date.
                PrefManager.saveLatestEarningDailyBonusDate(now.time)

                return LoadResult.SUCCESS(true)
            } catch (e: Exception) {
                return LoadResult.FAILED(ResultFailedType.CRASH)
            }
        }
    }

    companion object {
        suspend fun getToken(): String {
            return PrefManager.getTokenFromStore()
        }

        suspend fun getUserId(): String {
            return PrefManager.getUserIdFromStore()
        }

        /**
         * The annotation declares the exception for Java callers; nothing here catches it, so it
         * reaches the caller.
         */
        @Throws(ResultException::class)
        suspend fun deleteToken() {
            PrefManager.deleteToken()
        }

        suspend fun getCmCode(): String {
            return PrefManager.getCmCode()
        }

        suspend fun getNotifyToken(): String {
            return PrefManager.getNotifyToken()
        }

        suspend fun getAdvertiseId(): String {
            // This is a var because the IO block below assigns it.
            var adInfo: AdvertisingIdClient.Info? = null

            // getAdvertisingIdInfo blocks while it contacts Play services, so the call runs off
            // the main thread.
            withContext(Dispatchers.IO) {
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MyApplication.appContext)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    // Google Play services is not available
                } catch (e: GooglePlayServicesRepairableException) {
                    // Recoverable error connecting to Google Play services
                } catch (e: IOException) {
                    // Error connecting to Google Play services
                }
            }

            // Any of the three caught failures leaves adInfo null and gives an empty string. Other
            // exceptions are not caught.
            return adInfo?.id ?: ""
        }
    }
}
