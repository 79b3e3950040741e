/*
 * Tests what the splash screen does at start when something fails or the server's version check
 * asks for action. Most tests first sign up through Repository so that the token and credentials
 * sit in preferences, as for a returning user. They then launch the app and wait for the splash's
 * alert. noUpdateNeeded resets the update settings pushed to the stub server after each test.
 */
package com.zenterio.register

import android.content.DialogInterface
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.repository.ServerAway
import com.zenterio.repository.model.SignupUserInput
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.PrefManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Settings

/**
 * The start of a returning user when it goes wrong (the sign-in refused, no network), and the update prompts that
 * the server's version check brings up at the start and after sign-up. (The start itself: StartTest.)
 */
@RunWith(AppTestRunner::class)
class SplashTest {
    @After
    fun noUpdateNeeded() = App.server.setAppUpdate(Settings.MIN_APP_VERSION, "", "", "")

    @Test
    fun refusedAutoLoginSaysSoAndCloses() {
        signedUp()
        // The password was changed on another device.
        val pwd = PrefManager.getPreferencesString(App.context, "pwd")
        // The saved password hash is sent as old_pwd. Afterwards the saved credentials no longer
        // match, and the automatic sign-in at launch is refused.
        App.server.call("""{"api":"chg_pwd","token":"${PrefManager.getPreferencesString(App.context, "token")}","old_pwd":"$pwd","new_pwd":"${Steps.sha1("another1")}"}""")
        val activity = App.launch().get()
        Steps.tapButton(Steps.alert("ログインできませんでした"), DialogInterface.BUTTON_POSITIVE)
        // Dismissing the refusal alert finishes the activity without leaving the splash
        // destination.
        assertTrue(activity.isFinishing)
        assertEquals(R.id.splashFragment, App.nav(activity).currentDestination?.id)
    }

    @Test
    fun startWithoutNetworkSaysSo() {
        signedUp()
        ServerAway.during {
            val activity = App.launch().get()
            // The alert is awaited inside during, while the address is still unreachable.
            Steps.alert("ネットワークに接続できませんでした")
            assertEquals(R.id.splashFragment, App.nav(activity).currentDestination?.id)
        }
    }

    @Test
    fun anOldVersionIsSentToTheStore() {
        signedUp()
        // Asking for 0.1 above the minimum makes the version check demand an update. With no page
        // given, confirming starts an intent for the store listing.
        App.server.setAppUpdate(Settings.MIN_APP_VERSION + 0.1, "", "", "")
        val activity = App.launch().get()
        val dialog = Steps.alert("アプリをプレイするにはアップデートが必要となります")
        assertEquals("アップデートのお願い", shadowOf(dialog).title)
        Steps.tapButton(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("market://details?id=com.zenterio", Steps.nextStartedActivity()!!.dataString)
        assertEquals(R.id.splashFragment, App.nav(activity).currentDestination?.id)
    }

    @Test
    fun anEmergencyAfterSignUpSendsToItsPage() {
        // Here a page, title and message are set. On a fresh install the alert appears only when
        // register is tapped, and confirming opens the page while the screen stays on sign-up.
        App.server.setAppUpdate(Settings.MIN_APP_VERSION + 0.1, "https://status.example/now", "メンテナンス", "ただいまメンテナンス中です")
        val activity = App.launch().get()
        App.waitForDestination(activity, R.id.firstFragment)
        Steps.tap(activity, R.id.signup_button)
        App.waitForDestination(activity, R.id.signupFragment)
        Steps.tap(activity, R.id.register_button)
        val dialog = Steps.alert("ただいまメンテナンス中です")
        assertEquals("メンテナンス", shadowOf(dialog).title)
        Steps.tapButton(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("https://status.example/now", Steps.nextStartedActivity()!!.dataString)
        assertEquals(R.id.signupFragment, App.nav(activity).currentDestination?.id)
    }

    /** A user who signed up before: the token and credentials are saved, as the sign-up screen saves them. */
    private fun signedUp() = runBlocking { App.server; Repository.signup(SignupUserInput("あおい", 13, 25)) }
}
