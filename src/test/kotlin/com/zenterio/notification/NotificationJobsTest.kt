/*
 * Checks that pushes appear as notifications, that a new push token is registered with the server
 * and saved, and that launch asks for the notification permission until it is granted. Each test
 * starts with RTM marked logged out. A peer's chat client sends messages, App.deliverPushes hands
 * the stored pushes to the app, and the shadow of NotificationManager lists what was posted.
 */
package com.zenterio.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.setting.Taps
import com.zenterio.util.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs P1, P2 and P4: pushes shown, the push token, the notification permission (P3 is call/CallJobsTest e4). */
@RunWith(AppTestRunner::class)
class NotificationJobsTest {
    @Before
    fun freshProcess() {
        // A new process has not logged in to RTM yet.
        RtmManager.LoginExecutor.isLoggedIn = false
    }

    @Test
    fun chatPushIsShownUnlessAChatIsOpen() {
        val activity = App.launchSignedIn()
        val me = App.userId
        val friend = App.server.createUser("ともだち")
        Peers.Chat(friend).use { chat ->
            chat.say(me, "こんにちは")
            // Waits until exactly one stored push has been delivered for this user before the
            // notification is read.
            App.idleUntil(what = "push stored") { App.deliverPushes(me) == 1 }
            assertEquals("メッセージを受信しました", notifications().single().extras.getString(Notification.EXTRA_TITLE))

            // Clears the first notification so the later check sees only what arrives while the
            // chat is open.
            manager().cancelAll()
            Taps.tab(activity, R.id.tab_message, R.id.messageListFragment)
            Taps.row(activity, R.id.recycler_view, "ともだち").performClick()
            App.waitForDestination(activity, R.id.messageFragment)
            // Gives the chat screen time to settle before the friend writes again.
            App.idleFor(1_500)
            chat.say(me, "見てる？")
            App.idleUntil(what = "push stored") { App.deliverPushes(me) == 1 }
            // The push is still delivered, but with that friend's chat open no notification is
            // posted.
            assertTrue(notifications().isEmpty())
        }
    }

    @Test
    fun newPushTokenIsRegisteredWithTheServer() {
        App.launchSignedIn()
        // Starts the service directly and hands it a new token, as the messaging library would.
        Robolectric.setupService(FCMService::class.java).onNewToken("fcm-token-0001")
        App.idleUntil(what = "token on the server") { App.server.notifyTokenOf(App.userId) == "fcm-token-0001" }
        App.idleUntil(what = "token saved") { PrefManager.getPreferencesString(App.context, "notify_token") == "fcm-token-0001" }
    }

    @Test
    fun notificationPermissionIsAskedUntilGranted() {
        val first = App.launch().get()
        // The first launch requests POST_NOTIFICATIONS and nothing else.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(first).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(first.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val next = App.launch().get()
        // Once the permission is granted, a new launch requests none.
        assertNull(shadowOf(next).lastRequestedPermission)
    }

    private fun manager() = App.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun notifications(): List<Notification> = shadowOf(manager()).allNotifications
}
