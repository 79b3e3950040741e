package com.zenterio

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.zenterio.activity.MainActivity
import com.zenterio.notification.FCMService
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.SignupUserInput
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.Extension
import com.zenterio.util.PrefManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import com.zenterio.util.Server
import stubserver.StubServer
import java.io.File
import java.io.FilterInputStream
import java.net.URI
import java.time.Duration

/**
 * Starts the app as Android would (MyApplication from the manifest, then MainActivity) against the
 * stub server, and runs the main looper while the app's background work goes on.
 */
object App {
    private var started: StubServer? = null

    /** The stub server, on the host that the build pointed the app's Server entry at. */
    val server: StubServer
        get() = started ?: StubServer.start(StubServer.Config().apply {
            host = URI(Server.current().main).host
        }).also { started = it }

    val context: Context get() = InstrumentationRegistry.getInstrumentation().targetContext

    fun launch(): ActivityController<MainActivity> {
        server
        // A new process on a device: the AndroidViewModel factory, kept statically, is made for this test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Earlier tests' activities stop, as they would with their process, and no longer collect app-wide state.
        launched.removeAll { it.get().application !== context.applicationContext && run { it.pause().stop(); true } }
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it }
    }

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Stops this test's activities, as its process would end, before its partners leave: a call or live that ends
     * after the test then reaches no screen while the next test sets up.
     */
    fun stopActivities() { launched.removeAll { it.pause().stop(); true } }

    /** The controller that started [activity], to change its configuration as the system would. */
    fun controller(activity: MainActivity) = launched.first { it.get() === activity }

    /**
     * Signs a new user up through the app's own Repository.signup (which saves the token and
     * credentials as the sign-up screen does), then starts the app: the splash screen's auto-login
     * lands on home.
     */
    fun launchSignedIn(userName: String = "テスト", region: Int = 13, age: Int = 25): MainActivity {
        server
        val result = runBlocking { Repository.signup(SignupUserInput(userName, region, age)) }
        check(result is LoadResult.SUCCESS) { "sign-up failed: $result" }
        val activity = launch().get()
        waitForDestination(activity, R.id.broadcastCollectionFragment)
        return activity
    }

    /** The signed-in user's id, as the app saved it. */
    val userId: String get() = PrefManager.getPreferencesString(context, "user_id")

    fun nav(activity: MainActivity): NavController = Extension.getNavController(activity)

    /** Runs the main looper (advancing its clock) until [condition] holds. */
    fun idleUntil(timeoutMs: Long = 30_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the main looper for [ms], by its clock and by the wall clock: the app's timers fire and what other
     * threads deliver (replies, socket frames) lands meanwhile.
     */
    fun idleFor(ms: Long) {
        val looperEnd = SystemClock.uptimeMillis() + ms
        val end = System.currentTimeMillis() + ms
        idleUntil { SystemClock.uptimeMillis() >= looperEnd && System.currentTimeMillis() >= end }
    }

    /** One request to the stub server as the user with [token], as that user's app would send it; the reply's JSON. */
    fun api(token: String, api: String, vararg values: Pair<String, Any>): JSONObject =
        JSONObject(server.call(JSONObject(mapOf("api" to api, "token" to token, *values)).toString()))

    /** Hands each push the server stored for [userId] to the app's push service, as FCM would; how many. */
    fun deliverPushes(userId: String): Int {
        val pushes = server.takePushes(userId)
        val service = Robolectric.setupService(FCMService::class.java)
        pushes.forEach { service.onMessageReceived(RemoteMessage.Builder("$userId@fcm.example").setData(it).build()) }
        return pushes.size
    }

    fun waitForDestination(activity: MainActivity, id: Int, timeoutMs: Long = 30_000) =
        idleUntil(timeoutMs, "destination ${activity.resources.getResourceEntryName(id)}, at " +
                "${nav(activity).currentDestination?.label}") { nav(activity).currentDestination?.id == id }
}

/**
 * The system's document picker, as far as the app sees it: content:// Uris of files in the app's
 * cache dir, with their MIME type by extension and their bytes as the stream.
 */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true

    override fun getType(uri: Uri): String? = when (uri.lastPathSegment?.substringAfterLast('.')) {
        "png" -> "image/png"
        "mp4" -> "video/mp4"
        else -> null
    }

    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        private const val AUTHORITY = "com.zenterio.test.picked"

        /**
         * Writes [bytes] to the app's cache dir as [name] and returns the picker's Uri for it. With
         * [durationMs] (there is no decoder here), the copy the app is writing while it reads the
         * stream (its newest "image_" file) is given that length.
         */
        fun add(name: String, bytes: ByteArray, durationMs: Long? = null): Uri {
            Robolectric.setupContentProvider(PickedFiles::class.java, AUTHORITY)
            val file = File(App.context.cacheDir, name).apply { writeBytes(bytes) }
            val uri = Uri.parse("content://$AUTHORITY/$name")
            // Robolectric's resolver reads a provider's descriptors poorly; the stream is the file's.
            shadowOf(App.context.contentResolver).registerInputStreamSupplier(uri) {
                if (durationMs == null) file.inputStream() else object : FilterInputStream(file.inputStream()) {
                    private var lengthGiven = false

                    override fun read(b: ByteArray, off: Int, len: Int): Int {
                        if (!lengthGiven) {
                            lengthGiven = true
                            App.context.cacheDir.listFiles()!!.filter { it.name.startsWith("image_") }
                                .maxByOrNull { it.lastModified() }?.let { copy ->
                                    ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(App.context, Uri.fromFile(copy)),
                                        MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
                                }
                        }
                        return super.read(b, off, len)
                    }
                }
            }
            return uri
        }
    }
}
