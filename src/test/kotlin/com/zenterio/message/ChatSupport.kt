package com.zenterio.message

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenterio.App
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.database.AppDatabase
import com.zenterio.util.Server
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking

/**
 * The second user of the chat tests: an account made on the stub server and a plain socket client
 * that speaks the chat socket contract (writeUTF frames, AUTH with its token first).
 */
class ChatPeer(name: String) : Closeable {
    private val account = App.server.createUser(name)
    val id: String = account.userId
    val token: String = account.token
    private val host = URI(Server.current().main).host
    private val socket = Socket().apply { connect(InetSocketAddress(host, App.server.chatPort()), 5_000) }
    private val output = DataOutputStream(socket.getOutputStream())
    private val input = DataInputStream(socket.getInputStream())
    private val frames = LinkedBlockingQueue<String>()

    init {
        val ts = ts17()
        output.writeUTF("{$id&server&$ts;$id;server;AUTH;$token;$ts; }")
        output.flush()
        check(input.readUTF().contains(";AUTH;OK;")) { "AUTH refused" }
        Thread {
            try {
                while (true) frames.put(input.readUTF())
            } catch (e: Exception) {
                // the socket closed
            }
        }.apply { isDaemon = true }.start()
    }

    fun sendText(to: String, text: String) = write("{$id&$to&${ts17()};$id;$to;PP;$text;${ts17()}; }")

    fun sendSticker(to: String, categoryId: String, stickerId: String) {
        val ts = ts17()
        write("{$id&$to&$ts;$id;$to;STK;${categoryId}_$stickerId;$ts;$ts; }")
    }

    fun sendAbsenceCall(to: String, body: String) {
        val ts = ts17()
        write("{$id&$to&$ts;$id;$to;ABSENCECALL;$body;$ts; ; }")
    }

    /** Runs one API request as this user (the token is added). */
    fun api(json: String): JSONObject =
        JSONObject(App.server.call(JSONObject(json).put("token", token).toString()))

    /** Uploads a PNG as a chat image and sends its FILE frame; returns the image id. */
    fun sendImage(to: String): String {
        val imageId = upload("upl_img", png(0x3366CC)).getString("image_id")
        val ts = ts17()
        val msgId = "$id&$to&$ts"
        write("{$msgId;$id;$to;FILE;p;$ts; ; }")
        write("{$msgId;$id;$to;FILE;$msgId|p|$imageId|;$ts; ; }")
        return imageId
    }

    /** Uploads a video and its thumbnail and sends the FILE frame; returns the thumbnail's id. */
    fun sendVideo(to: String): String {
        val fileId = upload("upl_file", VIDEO_BYTES).getString("file_id")
        val thumbnailId = upload("upl_img&img_cat=4&file_id=$fileId", png(0xCC6633)).getString("image_id")
        val ts = ts17()
        val msgId = "$id&$to&$ts"
        write("{$msgId;$id;$to;FILE;$msgId|v|$thumbnailId|12.5|;$ts; ; }")
        return thumbnailId
    }

    /** The next frame relayed to this client, or null after [timeoutMs]; the app runs meanwhile. */
    fun nextFrame(timeoutMs: Long = 10_000): String? {
        var frame: String? = null
        try {
            App.idleUntil(timeoutMs) { frames.poll()?.also { frame = it } != null }
        } catch (e: AssertionError) {
            // none came
        }
        return frame
    }

    /** This user's chat history with [partnerId], as the stub server answers get_chat_history. */
    fun history(partnerId: String): JSONObject = JSONObject(App.server.call(
        JSONObject().put("api", "get_chat_history").put("token", token).put("frd_id", partnerId)
            .put("time_stamp", "").put("take", 100).toString()))

    /** Writes a frame and waits until the stub server has stored it. */
    private fun write(frame: String) {
        synchronized(output) {
            output.writeUTF(frame)
            output.flush()
        }
        val fields = frame.removePrefix("{").split(';')
        val (msgId, body) = fields[0] to fields[4]
        val to = msgId.split('&')[1]
        val end = System.currentTimeMillis() + 10_000
        fun stored() = history(to).getJSONArray("data").let { data ->
            (0 until data.length()).any { data.getJSONObject(it).run { getString("msg_id") == msgId && getString("content") == body } }
        }
        while (!stored()) {
            check(System.currentTimeMillis() < end) { "frame not stored: $frame" }
            Thread.sleep(5)
        }
    }

    private fun upload(api: String, bytes: ByteArray): JSONObject {
        val url = URL("http://$host:${App.server.staticPort()}/api=$api&token=$token")
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.outputStream.use { it.write(bytes) }
        val reply = JSONObject(conn.inputStream.bufferedReader().readText())
        check(reply.getInt("code") == 0) { "upload failed: $reply" }
        return reply.getJSONObject("data")
    }

    override fun close() = socket.close()

    companion object {
        /** What the second user uploads as a chat video (the stub server stores bytes as they are). */
        val VIDEO_BYTES = "a chat video".toByteArray()

        fun ts17(): String = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date())

        fun png(rgb: Int): ByteArray {
            val image = BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 32) for (y in 0 until 32) image.setRGB(x, y, rgb)
            return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}

/** What the device tells the app about its default network (Robolectric reports nothing by itself). */
object DefaultNetwork {
    private val cm get() = App.context.getSystemService(ConnectivityManager::class.java)

    fun available() = shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(cm.activeNetwork!!) }

    fun lost() = shadowOf(cm).networkCallbacks.toList().forEach { it.onLost(cm.activeNetwork!!) }
}

/** Signs a new user in, reports the network so the chat socket opens, and waits until it is on. */
fun launchOnChat(name: String = "わたし"): MainActivity {
    val activity = App.launchSignedIn(name)
    DefaultNetwork.available()
    App.idleUntil(what = "the chat socket") { App.server.isOnChat(App.userId) }
    return activity
}

/** Taps the Message tab of the bottom navigation. */
fun openMessageTab(activity: MainActivity) {
    activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.tab_message
    App.waitForDestination(activity, R.id.messageListFragment)
}

/** Opens the chat with a partner the way a user does: the Message tab, then the partner's row. */
fun openChatWith(activity: MainActivity, partnerName: String): MessageFragment {
    openMessageTab(activity)
    waitForText(activity, partnerName)
    clickRowWithText(activity, partnerName)
    App.waitForDestination(activity, R.id.messageFragment)
    // The screen shows the partner's name once their profile (MeetPeople) has come.
    App.idleUntil(what = "the partner's profile") { activity.findViewById<TextView>(R.id.titleTxt).text.toString() == partnerName }
    return currentFragment(activity) as MessageFragment
}

/** Taps the list row (a RecyclerView child) that shows [text]. */
fun clickRowWithText(activity: MainActivity, text: String) {
    var view: View = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
    while (view.parent !is RecyclerView) view = view.parent as View
    view.performClick()
}

/** The fragment of the current navigation destination. */
fun currentFragment(activity: MainActivity): Fragment =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** [view] and every view under it. */
fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** The shown views with [id] inside the rows of the RecyclerView [listId]. */
fun rowViews(activity: MainActivity, listId: Int, id: Int): List<View> =
    views(activity.findViewById(listId)).filter { it.id == id && it.isShown }

/**
 * Asserts that each of the [count] sent media rows (the rows whose avatar is hidden) shows its
 * image in the right half of the list and its time on screen.
 */
fun assertSentMediaAtTheRight(activity: MainActivity, count: Int) {
    val list = activity.findViewById<View>(R.id.messages_list)
    val sent = views(list).filter {
        it.parent === list && it.findViewById<View>(R.id.image) != null &&
            it.findViewById<View>(R.id.messageUserAvatar).visibility == View.GONE
    }
    assertEquals(count, sent.size)
    fun x(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[0]
    for (row in sent) {
        val image = row.findViewById<View>(R.id.image)
        assertTrue("sent image at x=${x(image)}", x(image) + image.width / 2 > x(list) + list.width / 2)
        assertTrue("sent time at x=${x(row.findViewById(R.id.messageTime))}", x(row.findViewById(R.id.messageTime)) >= 0)
    }
}

/** Waits until the stickers of the stub server's packs are in Room (the sync that home starts). */
fun waitForStickers() = App.idleUntil(what = "the sticker sync") {
    runBlocking { AppDatabase.getInstance().stickerDao().getAll() }.orEmpty().map { it.categoryId }.toSet() == setOf("101", "102", "103")
}

/** The number on the Message tab's badge, 0 when it is hidden. */
fun messageBadge(activity: MainActivity): Int =
    activity.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.tab_message)
        ?.let { if (it.isVisible) it.number else 0 } ?: 0

/** The texts of the visible TextViews under [view]. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun screenTexts(activity: MainActivity) = texts(activity.window.decorView)

/** The message of the alert dialog shown last, if it still shows. */
fun latestAlert(): String? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
    ?.let { shadowOf(it).message?.toString() }

/** Waits until a visible text of the screen contains [text]. */
fun waitForText(activity: MainActivity, text: String) =
    App.idleUntil(what = "\"$text\" on screen, showing ${screenTexts(activity)} ${latestAlert()}") {
        screenTexts(activity).any { it.contains(text) }
    }

/** Runs one API request as the app's signed-in user (the token is added). */
fun appUserApi(json: String): JSONObject =
    JSONObject(App.server.call(JSONObject(json).put("token", App.server.tokenOf(App.userId)).toString()))

/** The dialog of the DialogFragment shown with [tag] over the current screen, once it shows. */
fun shownDialog(activity: MainActivity, tag: String): android.app.Dialog {
    var dialog: android.app.Dialog? = null
    App.idleUntil(what = "dialog $tag") {
        val fragment = currentFragment(activity).parentFragmentManager.findFragmentByTag(tag)
            ?: activity.supportFragmentManager.findFragmentByTag(tag)
        dialog = (fragment as? androidx.fragment.app.DialogFragment)?.dialog?.takeIf { it.isShowing }
        dialog != null
    }
    return dialog!!
}
