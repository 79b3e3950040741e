/*
 * Tests that the chat socket follows the network callbacks DefaultNetwork fires, and that home
 * fills Room with the stub server's sticker packs. The socket test checks the server's online flag
 * and the Message tab badge while a ChatPeer sends messages across the outage.
 */
package com.zenterio.message

import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import kotlin.concurrent.thread

/** The chat socket's life and the sticker sync behind the chat (Q1). */
@RunWith(AppTestRunner::class)
class ChatSocketTest {

    @Test
    fun aLostNetworkEndsTheSocketAndItsReturnStartsItAgain() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            // The unread count that the app asks for once the socket is open must come back before
            // the network goes, or it can count the message sent while offline.
            App.idleFor(2_000)
            DefaultNetwork.lost()
            App.idleUntil(what = "the socket to close") { !App.server.isOnChat(App.userId) }
            peer.sendText(App.userId, "届くかな")
            // Five seconds with no socket leave the badge at 0 for the message sent meanwhile.
            App.idleFor(5_000)
            assertEquals(0, messageBadge(activity))

            DefaultNetwork.available()
            App.idleUntil(what = "the socket to open") { App.server.isOnChat(App.userId) }
            // After reconnecting, the message sent while offline is counted.
            App.idleUntil(what = "the message sent while offline on the badge") { messageBadge(activity) == 1 }
            peer.sendText(App.userId, "おかえり")
            App.idleUntil(what = "both unread messages on the badge") { messageBadge(activity) == 2 }
        }
    }

    @Test
    fun q1_homeSyncsTheStickerPacksIntoRoom() {
        val dao = AppDatabase.getInstance().stickerDao()
        // The stickers are cleared on a plain thread because these Room queries are not
        // suspending.
        thread { dao.getCategoryIdList()!!.distinct().forEach { dao.deleteStickerByCategoryId(it) } }.join()
        launchOnChat()
        waitForStickers()
        val stickers = runBlocking { AppDatabase.getInstance().stickerDao().getAll() }!!
        assertEquals(listOf("101", "102", "103"), stickers.map { it.categoryId }.distinct().sorted())
        assertEquals(12, stickers.size)
        assertTrue(stickers.all { File(it.path).isFile })
        // Each pack's icon, named after its category id, sits beside the sticker files.
        assertTrue(File(stickers.first().path).parentFile!!.resolve("${stickers.first().categoryId}.png").isFile)
        assertFalse(stickers.any { it.categoryName.isEmpty() })
    }
}
