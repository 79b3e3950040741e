package com.zenterio.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.call.OneToOneCallManager
import com.zenterio.call.Partner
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

/** Jobs P1 to P4: pushes shown, the push token, the incoming-call push, the notification permission. */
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
            App.idleUntil(what = "push stored") { App.deliverPushes(me) == 1 }
            assertEquals("メッセージを受信しました", notifications().single().extras.getString(Notification.EXTRA_TITLE))

            manager().cancelAll()
            Taps.tab(activity, R.id.tab_message, R.id.messageListFragment)
            Taps.row(activity, R.id.recycler_view, "ともだち").performClick()
            App.waitForDestination(activity, R.id.messageFragment)
            Taps.settle()
            chat.say(me, "見てる？")
            App.idleUntil(what = "push stored") { App.deliverPushes(me) == 1 }
            assertTrue(notifications().isEmpty())
        }
    }

    @Test
    fun newPushTokenIsRegisteredWithTheServer() {
        App.launchSignedIn()
        Robolectric.setupService(FCMService::class.java).onNewToken("fcm-token-0001")
        App.idleUntil(what = "token on the server") { App.server.notifyTokenOf(App.userId) == "fcm-token-0001" }
        App.idleUntil(what = "token saved") { PrefManager.getPreferencesString(App.context, "notify_token") == "fcm-token-0001" }
    }

    @Test
    fun incomingCallPushOpensTheIncomingCallScreen() {
        val activity = App.launchSignedIn()
        val me = App.userId
        App.api(App.server.tokenOf(me), "set_call_waiting", "video_call_waiting" to true)
        val caller = App.server.createUser("かける")
        val channel = App.api(caller.token, "get_video_chat_channel", "partner_id" to me, "channel_type" to "video")
            .getJSONObject("data").getJSONObject("channel_info").getString("channel_id")
        // The caller's app waits in the call's RTM channel.
        Partner(caller.userId).join(channel)
        assertEquals(1, App.deliverPushes(me))
        App.waitForDestination(activity, R.id.inComingVideoCallFragment)
        Taps.tap(activity, R.id.end_call)
        App.idleUntil(what = "call declined") { OneToOneCallManager.connectionState.value != OneToOneCallManager.ConnectionState.STANDBY }
    }

    @Test
    fun notificationPermissionIsAskedUntilGranted() {
        val first = App.launch().get()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(first).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(first.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val next = App.launch().get()
        assertNull(shadowOf(next).lastRequestedPermission)
    }

    private fun manager() = App.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun notifications(): List<Notification> = shadowOf(manager()).allNotifications
}
