/*
 * One row per user, holding their last call request time in epoch milliseconds.
 */
package com.zenterio.database.callRequestRecord

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "callRequestRecords")
data class CallRequestRecordsEntity(
    @PrimaryKey val userId: String,
    val lastRequestRecordTime: Long
)
