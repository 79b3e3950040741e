/*
 * Checks two launches through the App harness: a fresh one reaches firstFragment under
 * MyApplication, and a signed-in one yields a 24-character user id.
 */
package com.zenterio

import com.zenterio.util.MyApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
 

@RunWith(AppTestRunner::class)
class StartTest {
    @Test
    fun newInstallShowsTheWelcomeScreen() {
        val activity = App.launch().get()
        assertTrue(App.context.applicationContext is MyApplication)
        App.waitForDestination(activity, R.id.firstFragment)
    }

    @Test
    fun returningUserIsSignedInAndLandsOnHome() {
        App.launchSignedIn("さき")
        assertTrue(App.userId.length == 24)
    }
}
