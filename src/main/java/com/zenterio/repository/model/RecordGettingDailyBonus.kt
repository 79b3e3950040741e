/*
 * Command-free one-shot call whose LoadResult carries a Boolean.
 */
package com.zenterio.repository.model

interface RecordGettingDailyBonus : OneShot<Boolean>
