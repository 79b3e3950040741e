/*
 * Robolectric tests that drive the live-viewing screens against Partner clients on a channel and
 * check when the app ends a live or keeps it. Each test records its Partners in the shared list,
 * starts the app through CallKit, and then waits on navigation destinations or on server point
 * balances. After each test the activities are stopped first, and then every recorded Partner is
 * closed.
 */
package com.zenterio.live

import android.view.View
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.call.CallKit
import com.zenterio.call.Partner
import com.zenterio.live.audience.AudienceFragment
import com.zenterio.timeline.Feed
import io.agora.rtc.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * The rules the live jobs rest on: the waiting room's timeout, the first acceptance, running out of points, a
 * short freeze of the stream, leaving at once.
 */
@RunWith(AppTestRunner::class)
class LiveRulesTest {
    /**
     * Every Partner a test creates is added here, so closePartners closes it even when the test
     * fails partway.
     */
    private val partners = mutableListOf<Partner>()

    @After
    fun closePartners() {
        App.stopActivities()
        partners.forEach { it.close() }
    }

    @Test
    fun aRoomWithoutTheStreamersVideoSendsTheViewerHome() {
        // The partner joins only the signalling channel and never RTC, so the room has no video
        // from the streamer; the app must show its dialog and fall back to the collection screen.
        partners += Partner(CallKit.SAKURA).join(LiveKit.SAKURA_CHANNEL)
        val activity = CallKit.start()
        CallKit.tapOnHome(activity, CallKit.SAKURA)
        App.waitForDestination(activity, R.id.broadcastUserFragment)
        CallKit.dialogWith("さくらさんは配信中です")
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
    }

    @Test
    fun aLiveAcceptedForAnotherViewerSendsThisOneHome() {
        val sakura = Partner(CallKit.SAKURA).also { partners += it }.join(LiveKit.SAKURA_CHANNEL)
        sakura.joinRtc(LiveKit.SAKURA_CHANNEL, live = true)
        val activity = CallKit.start()
        CallKit.tapOnHome(activity, CallKit.SAKURA)
        App.waitForDestination(activity, R.id.broadcastUserFragment)
        App.idleUntil(what = "the live card") { activity.findViewById<View>(R.id.video_call_card).isShown }
        // The acceptance names a user id that is not this app's user, so it counts as another
        // viewer being let in.
        sakura.send(LiveKit.callAccepted(CallKit.SAKURA, "60a1c0de0000000000000009"))
        CallKit.dialogWith("他のユーザーが視聴を開始しました")
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
    }

    @Test
    fun runningOutOfPointsEndsTheLive() {
        val sakura = Partner(CallKit.SAKURA).also { partners += it }.join(LiveKit.SAKURA_CHANNEL)
        sakura.joinRtc(LiveKit.SAKURA_CHANNEL, live = true)
        val activity = CallKit.start()
        // Worked numbers from the trailing comment: 140 after the debit, 90 after the charge on
        // entry, and 40 after the charge at 30 s, which is too little for the live to go on.
        App.server.creditPoints(App.userId, -160) // 140: enough to ask, gone after the charge at 30 s
        LiveKit.askForLive(activity, sakura)
        App.waitForDestination(activity, R.id.audienceFragment)
        App.idleUntil(what = "the charge at 0 s") { App.server.points(App.userId) == 90 }
        App.idleUntil(timeoutMs = 60_000, what = "the charge at 30 s") { App.server.points(App.userId) == 40 }
        App.waitForDestination(activity, R.id.broadcastCollectionFragment, timeoutMs = 60_000)
        assertEquals(40, App.server.points(App.userId))
    }

    /** Sakura streams, and the user asks for her live and is let in. */
    private fun watchSakura(): MainActivity {
        val sakura = Partner(CallKit.SAKURA).also { partners += it }.join(LiveKit.SAKURA_CHANNEL)
        sakura.joinRtc(LiveKit.SAKURA_CHANNEL, live = true)
        val activity = CallKit.start()
        LiveKit.askForLive(activity, sakura)
        App.waitForDestination(activity, R.id.audienceFragment)
        return activity
    }

    @Test
    fun aStreamThatFreezesBrieflyKeepsTheLive() {
        val activity = watchSakura()
        // Calling the fragment's RTC handler directly plays the engine's remote video state
        // callbacks without a real stream.
        val handler = (Feed.current(activity) as AudienceFragment).mHandler
        handler.onRemoteVideoStateChanged(4242, Constants.REMOTE_VIDEO_STATE_FROZEN, 0, 0)
        App.idleFor(1_000)
        handler.onRemoteVideoStateChanged(4242, Constants.REMOTE_VIDEO_STATE_DECODING, 0, 0)
        // Six seconds after the stream decodes again, the viewer must still be on the audience
        // screen, so a one-second freeze alone does not end the live.
        App.idleFor(6_000)
        assertEquals(R.id.audienceFragment, App.nav(activity).currentDestination?.id)
    }

    @Test
    fun aLiveLeftAtOnceSendsNoEntryMessageAfterwards() {
        // Leaving right after being let in and then idling five seconds gives any delayed entry
        // message time to be sent and to fail with the send-error toast.
        LiveKit.leave(watchSakura())
        App.idleFor(5_000)
        assertFalse(ShadowToast.showedToast("メッセージ送信エラー"))
    }
}
