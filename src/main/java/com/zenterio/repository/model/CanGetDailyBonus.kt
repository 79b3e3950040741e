package com.zenterio.repository.model

/**
 * ログインボーナスをもらえるかどうか
 */
interface CanGetDailyBonus:OneShot<Boolean>
