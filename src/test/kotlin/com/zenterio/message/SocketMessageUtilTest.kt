/*
 * Unit-tests SocketMessageUtil's chat frames: text, sticker, absence-call, image and video frames
 * are written as literal strings or built by the util, parsed back into SocketMessage values and
 * sorted by the is* checks. In the frames shown, half-width semicolons split the fields inside
 * braces. The fields run as a sender&receiver&time key, sender, receiver, a kind marker (PP, STK,
 * ABSENCECALL, FILE), the content and the time. Fields are read back by position, so a shorter id
 * or a stray half-width semicolon changes what comes back. The sticker test writes the user id to
 * preferences and the sticker to the database, because building and reading a sticker frame use
 * them.
 */
package com.zenterio.message

import android.net.Uri
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.database.AppDatabase
import com.zenterio.database.sticker.StickerEntity
import com.zenterio.model.MediaInfo
import com.zenterio.model.MediaType
import com.zenterio.repository.socket.SocketMessage
import com.zenterio.util.PrefManager
import com.zenterio.util.SocketMessageUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The chat frames: how SocketMessageUtil builds them and reads them back by position. */
@RunWith(AppTestRunner::class)
class SocketMessageUtilTest {
    /**
     * Both ids have 24 characters; frames are read by position, so the expected values hold only
     * for ids of this length.
     */
    private val me = "6b21bae13ecfae88f359bf4b"
    private val you = "6b21baf4e4c89a3b30325102"
    /**
     * One timestamp serves as the key's time and the time field in every frame built here.
     */
    private val ts = "20261215221105310"

    /**
     * Builds a MediaInfo whose id is the same me&you&ts key the frames start with. letter becomes
     * the second part of the FILE content, and duration is given only for video.
     */
    private fun media(type: MediaType?, letter: String, duration: Double? = null) =
        MediaInfo("$me&$you&$ts", me, you, type, null, letter, ts, duration, Uri.EMPTY)

    @Test
    fun textFramesGiveSenderTimeAndTheTextUpToTheNextSemicolon() {
        // A full-width semicolon inside the text is read back as part of it.
        val text = SocketMessageUtil.createTextSocketMessage("{$me&$you&$ts;$me;$you;PP;はじめまして；よろしく;$ts; }")
        assertEquals(SocketMessage("はじめまして；よろしく", ts, me, MessageType.TEXT, ""), text)
        // A half-width semicolon ends the text, which is why the chat screen sends full-width ones.
        assertEquals("はじめまして", SocketMessageUtil.createTextSocketMessage("{$me&$you&$ts;$me;$you;PP;はじめまして;よろしく;$ts; }").message)
        // A shorter id moves every field, and the sender no longer reads back.
        assertNotEquals("abc", SocketMessageUtil.createTextSocketMessage("{abc&$you&$ts;abc;$you;PP;やあ;$ts; }").senderUserId)
    }

    @Test
    fun eachKindOfFrameIsToldApart() {
        val text = "{$me&$you&$ts;$me;$you;PP;やあ;$ts; }"
        val sticker = "{$me&$you&$ts;$me;$you;STK;102_1022;$ts;$ts; }"
        val absence = "{$me&$you&$ts;$me;$you;ABSENCECALL;キャンセル;$ts; ; }"
        val image = SocketMessageUtil.createSendMediaMessage(media(MediaType.IMAGE, "p"), "img1", MessageType.IMAGE)
        val video = SocketMessageUtil.createSendMediaMessage(media(MediaType.VIDEO, "v", 12.5), "th1", MessageType.VIDEO)
        val frames = listOf(text, sticker, absence, image, video)
        // Each check is true for exactly one of the five frames, and isMessage only for the plain
        // text frame.
        assertEquals(listOf(true, false, false, false, false), frames.map { SocketMessageUtil.isMessage(it) })
        assertEquals(listOf(false, true, false, false, false), frames.map { SocketMessageUtil.isStickerMessage(it) })
        assertEquals(listOf(false, false, true, false, false), frames.map { SocketMessageUtil.isCallMessage(it) })
        assertEquals(listOf(false, false, false, true, false), frames.map { SocketMessageUtil.isImage(it) })
        assertEquals(listOf(false, false, false, false, true), frames.map { SocketMessageUtil.isVideo(it) })
    }

    @Test
    fun mediaFramesAreBuiltAsTheContractSaysAndReadBack() {
        val image = SocketMessageUtil.createSendMediaMessage(media(MediaType.IMAGE, "p"), "img1", MessageType.IMAGE)
        // FILE content is media id, letter and file id joined by bars with a trailing bar; the
        // video frame adds the duration before that last bar.
        assertEquals("{$me&$you&$ts;$me;$you;FILE;$me&$you&$ts|p|img1|;$ts; ; }", image)
        val video = SocketMessageUtil.createSendMediaMessage(media(MediaType.VIDEO, "v", 12.5), "th1", MessageType.VIDEO)
        assertEquals("{$me&$you&$ts;$me;$you;FILE;$me&$you&$ts|v|th1|12.5|;$ts; ; }", video)
        assertEquals("{$me&$you&$ts;$me;$you;FILE;v;$ts; ; }", SocketMessageUtil.createBeforeSendMediaMessage(media(MediaType.VIDEO, "v", 12.5)))
        // A null media type with the TEXT kind gives an empty string instead of a frame.
        assertEquals("", SocketMessageUtil.createSendMediaMessage(media(null, ""), "x", MessageType.TEXT))

        val readImage = SocketMessageUtil.createImageSocketMessage(image)
        assertEquals(listOf(me, ts, "img1", MessageType.IMAGE), listOf(readImage.senderUserId, readImage.timeStamp, readImage.fileId, readImage.messageType))
        // The image URL is built from the stored token and the file id, with img_kind=3.
        assertTrue(readImage.url.endsWith("/api=load_img&token=${PrefManager.token}&img_id=img1&img_kind=3"))
        val readVideo = SocketMessageUtil.createVideoSocketMessage(video)
        // A duration of 12.5 reads back as 00:12, dropping the fraction.
        assertEquals(listOf(me, ts, "th1", "00:12"), listOf(readVideo.senderUserId, readVideo.timeStamp, readVideo.fileId, readVideo.videoTimeLength))
    }

    @Test
    fun absenceCallFramesReadAsCancelledOrEndedWithTheirLength() {
        val cancelled = SocketMessageUtil.createAbsenceCallSocketMessage("{$me&$you&$ts;$me;$you;ABSENCECALL;キャンセル;$ts; ; }")
        assertEquals(SocketMessage("キャンセル", ts, me, MessageType.ABSENCECALL, ""), cancelled)
        // For an ended call the content is split at the bar: the message becomes the fixed ended
        // text, and 03:25 goes to the last field.
        val ended = SocketMessageUtil.createAbsenceCallSocketMessage("{$me&$you&$ts;$me;$you;ABSENCECALL;通話終了|03:25;$ts; ; }")
        assertEquals(SocketMessage("ビデオ通話が終了しました", ts, me, MessageType.ABSENCECALL, "03:25"), ended)
    }

    @Test
    fun callRequestAndLikeTextsAreRetypedAndExtended() {
        val video = SocketMessage("通話リクエストをしました🎀ビデオ通話しよう", ts, me, MessageType.TEXT, "")
        val voice = SocketMessage("通話リクエストをしました🎀音声通話しよう", ts, me, MessageType.TEXT, "")
        val like = SocketMessage("あいてさんがいいねしました💕", ts, me, MessageType.TEXT, "")
        val plain = SocketMessage("ビデオ通話しよう", ts, me, MessageType.TEXT, "")
        listOf(video, voice, like, plain).forEach {
            // selectMessageType runs first, and editMessageFromMessageType then extends the
            // message by the new type. Plain text that only shares the words ビデオ通話しよう stays TEXT
            // and is left as it was.
            SocketMessageUtil.selectMessageType(it)
            SocketMessageUtil.editMessageFromMessageType(it)
        }
        assertEquals(listOf(MessageType.CALLREQ_VIDEO, MessageType.CALLREQ_VOICE, MessageType.FAVORITE, MessageType.TEXT),
            listOf(video, voice, like, plain).map { it.messageType })
        assertEquals("通話リクエストをしました🎀ビデオ通話しよう\nこちらからビデオ通話をかけてみましょう", video.message)
        assertEquals("あいてさんがいいねしました💕\nお礼のメッセージを送ってみましょう", like.message)
        assertEquals("ビデオ通話しよう", plain.message)
    }

    @Test
    fun stickerFramesCarryCategoryAndIdAndReadBackToTheStoredFile() {
        // The builder takes the sender from the stored user id. commit writes it at once, before
        // the frame is built.
        PrefManager.getPreferences(App.context)!!.edit().putString(PrefManager.KEY_USER_ID, me).commit()
        val sticker = StickerEntity(0, "/stickers/907/9072.png", "9072", "907", "テスト")
        val frame = runBlocking { SocketMessageUtil.createSendStickerMessage(sticker, you) }
        // The builder stamps the current time, so the test cuts it out of the key to build the
        // expected frame.
        val time = frame.substringAfter("$you&").substringBefore(";")
        // Category and id travel as 907_9072, and the time appears in the key and twice after the
        // content.
        assertEquals("{$me&$you&$time;$me;$you;STK;907_9072;$time;$time; }", frame)

        // Reading a sticker frame looks the sticker up in the database for its path, so it is
        // stored first.
        runBlocking { AppDatabase.getInstance().stickerDao().insert(sticker) }
        val read = runBlocking { SocketMessageUtil.createStickerSocketMessage(frame) }
        assertEquals(listOf(me, time, MessageType.STK, "907", "/stickers/907/9072.png"),
            listOf(read.senderUserId, read.timeStamp, read.messageType, read.fileId, read.stickerPath))
        // Even a sticker frame built by the app does not count as a text message.
        assertFalse(SocketMessageUtil.isMessage(frame))
    }
}
