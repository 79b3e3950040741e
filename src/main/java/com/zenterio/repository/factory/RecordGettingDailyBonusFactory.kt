package com.zenterio.repository.factory

import com.zenterio.userInfoStore.UserInfoStore
import com.zenterio.repository.model.RecordGettingDailyBonus

/**
 * Gives Repository the RecordGettingDailyBonus implementation to call.
 */
object RecordGettingDailyBonusFactory {
    fun create(): RecordGettingDailyBonus = UserInfoStore.DailyBonusRecorder
}
