package com.zenterio

import android.content.Context
import android.os.Looper
import androidx.navigation.NavController
import androidx.test.platform.app.InstrumentationRegistry
import com.zenterio.activity.MainActivity
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.SignupUserInput
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.Extension
import com.zenterio.util.PrefManager
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.zenterio.util.Server
import stubserver.StubServer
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
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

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
    fun idleUntil(timeoutMs: Long = 15_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun waitForDestination(activity: MainActivity, id: Int, timeoutMs: Long = 15_000) =
        idleUntil(timeoutMs, "destination ${activity.resources.getResourceEntryName(id)}, at " +
                "${nav(activity).currentDestination?.label}") { nav(activity).currentDestination?.id == id }
}
