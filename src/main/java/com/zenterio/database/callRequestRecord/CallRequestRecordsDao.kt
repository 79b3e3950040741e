/*
 * Reads and writes each user's last call request time. From that time it works out whether the
 * user has any record, and whether more than an hour has passed since their last request.
 */
package com.zenterio.database.callRequestRecord

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import java.util.Date

@Dao
interface CallRequestRecordsDao {
    /**
     * userId is the primary key, so at most one row matches and the ordering and limit just pick
     * it.
     */
    @Query("SELECT lastRequestRecordTime FROM callRequestRecords WHERE userId = :userId ORDER BY lastRequestRecordTime DESC LIMIT 1")
    suspend fun getLastRecord(userId: String): Long?

    @Query("SELECT * FROM callRequestRecords WHERE userId = :userId ORDER BY lastRequestRecordTime DESC LIMIT 1")
    suspend fun getRecord(userId: String): CallRequestRecordsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(callRequestRecordsEntity: CallRequestRecordsEntity)

    @Update
    suspend fun update(callRequestRecordsEntity: CallRequestRecordsEntity)

    // データベースに記録があるかを確認
    suspend fun isRecordHistory(userId: String): Boolean {
        return getRecord(userId) != null
    }

    // 現在時刻と lastRequestRecordTime の差が 1 時間を超えているかを確認
    suspend fun isCallRequestAvailable(userId: String): Boolean {
        val currentTime = Date().time
        val lastRecord = getLastRecord(userId)
        // Example: last request at 10:00 and now 10:30 gives 1,800,000 ms, which is at most
        // 3,600,000, so it returns false. With no row, it returns true.
        return !(lastRecord != null && currentTime - lastRecord <= 60 * 60 * 1000)
    }

}
