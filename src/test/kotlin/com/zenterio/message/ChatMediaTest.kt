/*
 * Robolectric tests of sending and opening images and videos in a chat with a ChatPeer partner.
 * Sending goes through the media button and an ACTION_OPEN_DOCUMENT request answered with a
 * PickedFiles uri. A confirmation dialog follows, then the upload and the frames the peer
 * receives. Opening a received file charges points on the stub server, which the tests set and
 * read around each tap.
 */
package com.zenterio.message

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import com.zenterio.App
import com.zenterio.PickedFiles
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.model.MessageHistory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Images and videos in the chat (D7, D8, D9). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ChatMediaTest {

    @Test
    fun d7_aPickedImageAndVideoAreConfirmedUploadedAndShownOnBothSides() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            peer.sendText(App.userId, "写真ちょうだい")
            openChatWith(activity, "あいて")
            waitForText(activity, "写真ちょうだい")
            shadowOf(App.context.applicationContext as Application)
                .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            activity.findViewById<View>(R.id.arrow_btn).performClick()
            activity.findViewById<View>(R.id.select_media_btn).performClick()
            // PickedFiles.add registers the bytes under a name and returns the uri that is handed
            // back as the picker's result.
            val picked = PickedFiles.add("photo.png", ChatPeer.png(0x22AA44))
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
            // Robolectric recorded the picker request, and answering it with RESULT_OK and the uri
            // lets the app's send flow continue.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))

            shownDialog(activity, "ConfirmationSendImageDialog").findViewById<View>(R.id.send_image).performClick()
            // Sending an image relays two frames: a bare p marker, then one carrying the image id,
            // the same pair that ChatPeer.sendImage writes.
            assertTrue(peer.nextFrame()!!.contains(";FILE;p;"))
            val frame = peer.nextFrame()!!
            // Captures the 24 hex characters between |p| and the next bar, which the history below
            // must show as the file id.
            val imageId = Regex("\\|p\\|([0-9a-f]{24})\\|").find(frame)!!.groupValues[1]
            App.idleUntil(what = "the image bubble") { rowViews(activity, R.id.messages_list, R.id.image).size == 1 }
            val history = MessageHistory().jsonToNewInstance(peer.history(App.userId))
            assertEquals(MessageType.IMAGE, history.last().messageType)
            assertEquals(imageId, history.last().fileId)

            activity.findViewById<View>(R.id.select_media_btn).performClick()
            val video = PickedFiles.add("clip.mp4", ChatPeer.VIDEO_BYTES, durationMs = 12_000)
            val videoRequest = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(videoRequest.intent, Activity.RESULT_OK, Intent().setData(video))
            shownDialog(activity, "ConfirmationSendVideoDialog").findViewById<View>(R.id.send_image).performClick()
            App.idleUntil(what = "the video bubble") { rowViews(activity, R.id.messages_list, R.id.image).size == 2 }
            assertEquals(MessageType.VIDEO, MessageHistory().jsonToNewInstance(peer.history(App.userId)).last().messageType)
            // Both media rows must be sent rows, with the avatar hidden and the image centred in
            // the right half of the list.
            assertSentMediaAtTheRight(activity, 2)
        }
    }

    @Test
    fun d8_aReceivedImageOpensAfterPaying_withTooFewPointsThePurchaseSheetOpens() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            val imageId = peer.sendImage(App.userId)
            val points = App.server.points(App.userId)
            // Crediting 10 minus the balance leaves exactly 10; from a balance of 300, for
            // instance, the credit is -290.
            App.server.creditPoints(App.userId, 10 - points)
            openChatWith(activity, "あいて")
            val image = { rowViews(activity, R.id.messages_list, R.id.image).single() }
            App.idleUntil(what = "the image bubble") { rowViews(activity, R.id.messages_list, R.id.image).size == 1 }
            waitForText(activity, "タップして開封")
            image().performClick()
            // With 10 points, the tap opens the purchase sheet instead of the image and charges
            // nothing.
            App.idleUntil(what = "the purchase sheet") {
                activity.supportFragmentManager.findFragmentByTag("firstPurchaseDialog")?.isAdded == true
            }
            assertEquals(10, App.server.points(App.userId))

            // Adds back what was taken, so the balance returns to its starting value.
            App.server.creditPoints(App.userId, points - 10)
            activity.supportFragmentManager.findFragmentByTag("firstPurchaseDialog")
                .let { (it as androidx.fragment.app.DialogFragment).dismiss() }
            image().performClick()
            App.waitForDestination(activity, R.id.viewImageFragment)
            // Opening cost 30 points, so a starting balance of 300 ends at 270.
            assertEquals(points - 30, App.server.points(App.userId))
            assertTrue(appUserApi("""{"api":"get_opened_image"}""").toString().contains(imageId))
        }
    }

    @Test
    fun d9_aReceivedVideoIsPaidForDownloadedAndPlayed() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            peer.sendVideo(App.userId)
            val points = App.server.points(App.userId)
            openChatWith(activity, "あいて")
            App.idleUntil(what = "the video bubble") { rowViews(activity, R.id.messages_list, R.id.image).size == 1 }
            // The bubble shows 00:12 for the 12.5 that the peer's frame carries.
            waitForText(activity, "00:12")
            rowViews(activity, R.id.messages_list, R.id.image).single().performClick()
            App.waitForDestination(activity, R.id.viewVideoFragment)
            assertEquals(points - 60, App.server.points(App.userId))
            // The played file in the cache holds exactly the bytes the peer uploaded.
            assertArrayEquals(ChatPeer.VIDEO_BYTES, File(activity.cacheDir, "story.mp4").readBytes())
        }
    }
}
