package com.zenterio.repository.factory

import com.zenterio.userInfoStore.UserInfoStore
import com.zenterio.repository.model.CanGetDailyBonus

/**
 * Gives Repository the CanGetDailyBonus implementation to call.
 */
object CanGetDailyBonusFactory {
    fun create(): CanGetDailyBonus = UserInfoStore.CheckDailyBonus
}
