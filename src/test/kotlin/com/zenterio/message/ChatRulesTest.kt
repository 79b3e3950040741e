/*
 * Tests that call the chat DAOs and the message view model directly. Suspend DAO calls run inside
 * runBlocking, and plain ones run through onIoThread. View model saves are awaited by polling the
 * database before their drafts are read back.
 */
package com.zenterio.message

import androidx.lifecycle.ViewModelProvider
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.database.AppDatabase
import com.zenterio.database.callRequestRecord.CallRequestRecordsEntity
import com.zenterio.database.sticker.StickerEntity
import com.zenterio.viewmodel.MessageIOActivityViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date
import java.util.UUID
import kotlin.concurrent.thread

/** The rules behind the chat jobs: the call-request throttle, drafts, the sticker diff. */
@RunWith(AppTestRunner::class)
class ChatRulesTest {

    @Test
    fun aCallRequestIsAllowedAgainOnlyAfterMoreThanAnHourForThatPartner() {
        val dao = AppDatabase.getInstance().callRequestRecordsDao()
        // Random ids keep rows left by other tests from touching these partners.
        val partner = UUID.randomUUID().toString()
        val other = UUID.randomUUID().toString()
        val hour = 60 * 60 * 1000L
        runBlocking {
            assertTrue(dao.isCallRequestAvailable(partner))
            dao.insert(CallRequestRecordsEntity(partner, Date().time))
            assertFalse(dao.isCallRequestAvailable(partner))
            assertTrue(dao.isCallRequestAvailable(other))
            // A record five seconds inside the hour still blocks the partner.
            dao.insert(CallRequestRecordsEntity(partner, Date().time - hour + 5_000))
            assertFalse(dao.isCallRequestAvailable(partner))
            dao.insert(CallRequestRecordsEntity(partner, Date().time - hour - 1))
            // The partner is available again although the earlier, newer records remain, so the
            // check follows the record inserted last for the partner rather than the latest time.
            assertTrue(dao.isCallRequestAvailable(partner))
        }
    }

    @Test
    fun aDraftIsKeptPerPartnerAndTheLatestOneComesBack() {
        val activity = App.launch().get()
        val io = ViewModelProvider(activity)[MessageIOActivityViewModel::class.java]
        val partner = UUID.randomUUID().toString()
        val other = UUID.randomUUID().toString()
        // Asks the view model for a draft and waits up to 2 s for editingMessage to hold a new
        // object; it returns null when nothing new was posted.
        fun draftOf(userId: String): String? {
            val before = io.editingMessage.value
            io.getEditingText(userId)
            try {
                // The identity comparison catches a new post even when it carries the same text as
                // before.
                App.idleUntil(2_000) { io.editingMessage.value !== before }
            } catch (e: AssertionError) {
                return null
            }
            return io.editingMessage.value!!.peekContent()
        }
        io.saveEditingText(partner, "一つ目")
        // Saving is asynchronous, so the row must be in the database before the draft is read.
        App.idleUntil(what = "the first save") { runBlocking { AppDatabase.getInstance().editingTextMessageDao().isRecords(partner) } }
        assertEquals("一つ目", draftOf(partner))
        io.saveEditingText(partner, "二つ目")
        io.saveEditingText(other, "別の人へ")
        App.idleUntil(what = "the saves") {
            val dao = AppDatabase.getInstance().editingTextMessageDao()
            runBlocking { dao.getTextFromUserId(partner) == "二つ目" && dao.getTextFromUserId(other) != null }
        }
        assertEquals("二つ目", draftOf(partner))
        assertEquals("別の人へ", draftOf(other))
        // An emptied input box is stored too, and restores nothing.
        io.saveEditingText(partner, "")
        App.idleUntil(what = "the empty save") {
            runBlocking { AppDatabase.getInstance().editingTextMessageDao().getTextFromUserId(partner) } == ""
        }
        // The stored empty text yields no new post, so draftOf returns null.
        assertNull(draftOf(partner))
    }

    @Test
    fun theStickerDiffDownloadsNewPacksAndDropsGoneOnes() {
        val dao = AppDatabase.getInstance().stickerDao()
        onIoThread {
            // All stickers are removed first, so the lists below depend only on the rows inserted
            // here.
            dao.getCategoryIdList()!!.distinct().forEach { dao.deleteStickerByCategoryId(it) }
            runBlocking {
                listOf("a1", "a2", "c1").forEach { dao.insert(StickerEntity(0, "/s/a/$it.png", it, "a", "A")) }
                dao.insert(StickerEntity(0, "/s/c/c1.png", "c1", "c", "C"))
            }
            // Packs that are asked for but not stored need a download, which here is only b.
            assertEquals(listOf("b"), dao.getNeedDownloadList(listOf("a", "b")))
            assertEquals(listOf("c"), dao.getNeedDeleteList(listOf("a", "b")))
            // The delete list has one entry per stored row, so pack a, with three rows, appears
            // three times.
            assertEquals(listOf("a", "a", "a"), dao.getNeedDeleteList(listOf("b", "c")).filter { it == "a" })
            dao.deleteStickerByCategoryId("c")
            assertEquals(emptyList<String>(), dao.getNeedDeleteList(listOf("a")))
            assertEquals(listOf("b", "d"), dao.getNeedDownloadList(listOf("a", "b", "d")))
        }
    }

    /** Room refuses the main thread for its plain queries. */
    private fun onIoThread(body: () -> Unit) {
        var failure: Throwable? = null
        thread { try { body() } catch (t: Throwable) { failure = t } }.join()
        failure?.let { throw it }
    }
}
