/*
 * Limits how often a video call request can be made to the same partner. saveRecord stamps a
 * partner id with the current epoch milliseconds, hands it to PrefManager, then asks PrefManager
 * to prune records down to MAX_COUNT_OF_RECORD. RecordChecker reads the stored list back and
 * allows a request when the partner has no record or its stamp is more than an hour old.
 */
package com.zenterio.userInfoStore

import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.CheckVideoCallRequestEnable
import com.zenterio.repository.model.PartnerInfo
import com.zenterio.util.PrefManager
import java.util.Date

class VideoCallRequestRecordStore {

    data class VideoCallRequestRecord(
        val partnerId: String,
        val lastRequestRecord: Long
    )

    object RecordChecker : CheckVideoCallRequestEnable {
        override suspend fun getResult(command: PartnerInfo): LoadResult<Boolean> {
            val records = getRecordList()
            // find returns the first record whose partnerId matches; when none matches, the
            // request is allowed outright.
            val record = records.find {
                it.partnerId == command.id
            } ?: return LoadResult.SUCCESS(true)

            val currentTime = Date().time

            // Strict comparison against 60 * 60 * 1000 = 3,600,000 ms: a record stamped 3,600,000
            // ms ago still gives false, while one stamped 3,600,001 ms ago gives true.
            return LoadResult.SUCCESS(currentTime - record.lastRequestRecord > REQUEST_DURATION_TIME_MILLI_SEC)
        }
    }

    companion object {
        private const val MAX_COUNT_OF_RECORD = 1
        private const val REQUEST_DURATION_TIME_MILLI_SEC = 60 * 60 * 1000

        suspend fun saveRecord(partnerId: String) {
            val record =
                VideoCallRequestRecord(partnerId = partnerId, lastRequestRecord = Date().time)
            PrefManager.saveVideoCallRequestRecord(record)
            // Pruning runs after the save, so the new record is already stored when
            // removeOldRecords receives the limit of 1.
            removeOldRecordsIfNeeded()
        }

        private suspend fun removeOldRecordsIfNeeded() {
            PrefManager.removeOldRecords(MAX_COUNT_OF_RECORD)
        }

        private suspend fun getRecordList(): List<VideoCallRequestRecord> {
            val records = PrefManager.getVideoCallRequestRecordList()

            return records
        }
    }
}
