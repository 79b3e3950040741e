/*
 * Checks three kinds of work a session does in the background: the last-login time written when
 * the app resumes, content opened on another device kept after sign-in, and analytics and crash
 * reports. Each test starts with RTM marked logged out. It then waits with App.idleUntil on the
 * server's answers, preferences, logs or Crashlytics files. The helpers sign in through the UI,
 * list the connectivity callbacks the app registered, and upload a chat image over HTTP to the
 * stub server's static port.
 */
package com.zenterio.notification

import android.net.ConnectivityManager
import com.google.firebase.FirebaseApp
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.repository.model.SignupUserInput
import com.zenterio.repository.repositories.Repository
import com.zenterio.setting.Taps
import com.zenterio.util.PrefManager
import com.zenterio.util.Server
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/** Jobs T3 to T5: the work the app does in the background of a session (T1 is register/SigninTest, T2 message/ChatSocketTest, T6 the tab badges' screens). */
@RunWith(AppTestRunner::class)
class BackgroundJobsTest {
    @Before
    fun freshProcess() {
        // A new process has not logged in to RTM yet.
        RtmManager.LoginExecutor.isLoggedIn = false
    }

    @Test
    fun resumingTheAppUpdatesTheLastLogin() {
        App.server
        // The account is signed up through the repository before launch, so the app opens straight
        // on the broadcast list.
        runBlocking { Repository.signup(SignupUserInput("とき", 13, 25)) }
        val controller = App.launch()
        App.waitForDestination(controller.get(), R.id.broadcastCollectionFragment)
        App.idleFor(1_500)
        // A second account reads the user's record, since last_login_time is read through
        // get_user_inf with that account's token.
        val viewer = App.server.createUser("みるひと")
        // Takes the 14 digits after last_login_time, with or without an opening quote; digit
        // strings of equal length compare with > the same way numbers do.
        val lastLogin = {
            Regex("\"last_login_time\":\"?(\\d{14})").find(
                App.api(viewer.token, "get_user_inf", "req_user_id" to App.userId).toString()
            )!!.groupValues[1]
        }
        val before = lastLogin()
        // Sleeps past a full second so the value written on resume can differ from the one read
        // before.
        Thread.sleep(1100)
        // Pausing and resuming the same activity is what must write the new login time.
        controller.pause().resume()
        App.idleUntil(what = "last login after $before") { lastLogin() > before }
    }

    @Test
    fun contentOpenedOnAnEarlierDeviceIsKeptAfterSignIn() {
        // The account set its mail and password on its own, so signing in here acts as a sign-in
        // on a new device.
        val (account, email, password) = Peers.accountWithMail("まえの端末")
        val imageId = uploadChatImage(App.server.createUser("おくるひと").token)
        // The account opens the image on the server before this device signs in.
        App.api(account.token, "view_img", "img_id" to imageId)
        signIn(email, password)
        App.idleUntil(what = "opened image kept") { PrefManager.getFilePurchasedHashSet()?.contains(imageId) == true }
    }

    @Test
    fun analyticsAndCrashReportsReachTheirLibraries() {
        App.launchSignedIn()
        // Analytics show up as a log line under the Repro tag that names the open profile list
        // page event.
        assertTrue(ShadowLog.getLogsForTag("Repro").any { "Track event" in it.msg && "Open profile list page" in it.msg })
        // The account was closed on another device: the chat server refuses the socket, and Crashlytics keeps a report.
        val since = System.currentTimeMillis() - 1000
        App.api(App.server.tokenOf(App.userId), "de_act", "cmt" to "別の端末から")
        // Calling onAvailable on each registered callback makes the app reconnect its chat socket,
        // which the server now refuses.
        networkCallbacks().forEach { it.onAvailable(ShadowNetwork.newInstance(8)) }
        App.idleUntil(what = "crash report") { socketCrashReports(since) > 0 }
    }

    /** Crashlytics' events about the chat socket stored since a time (with the context Firebase was started with). */
    private fun socketCrashReports(since: Long) = FirebaseApp.getInstance().applicationContext.filesDir.resolve(".crashlytics.v3")
        .walkTopDown().count { it.isFile && it.lastModified() >= since && "SocketConnectException" in it.readText(Charsets.ISO_8859_1) }

    /**
     * Walks from the first screen through sign-in; each tap waits for its destination and the walk
     * ends on the broadcast list.
     */
    private fun signIn(email: String, password: String): MainActivity {
        val activity = App.launch().get()
        App.waitForDestination(activity, R.id.firstFragment)
        Taps.tap(activity, R.id.signin_button, R.id.signinFragment)
        Taps.type(activity, R.id.edit_email, email)
        Taps.type(activity, R.id.edit_password, password)
        Taps.tap(activity, R.id.login_button, R.id.broadcastCollectionFragment)
        return activity
    }

    private fun networkCallbacks() =
        shadowOf(App.context.getSystemService(ConnectivityManager::class.java)).networkCallbacks.toList()

    private fun uploadChatImage(token: String): String {
        // The upload goes straight to the stub server's static port on the main server's host,
        // with the token and image category in the path.
        val url = URL("http://${URI(Server.current().main).host}:${App.server.staticPort()}/api=upl_img&token=$token&img_cat=0")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Sends a fixed eight-byte body; the id comes back as data.image_id in the JSON reply.
        connection.outputStream.use { it.write(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)) }
        return JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data").getString("image_id")
    }
}
