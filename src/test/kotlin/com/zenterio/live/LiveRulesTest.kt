package com.zenterio.live

import android.view.View
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.call.CallKit
import com.zenterio.call.Partner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The rules the live jobs rest on: the waiting room's timeout, the first acceptance, running out of points. */
@RunWith(AppTestRunner::class)
class LiveRulesTest {
    private val partners = mutableListOf<Partner>()

    @After
    fun closePartners() = partners.forEach { it.close() }

    @Test
    fun aRoomWithoutTheStreamersVideoSendsTheViewerHome() {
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
        sakura.send(LiveKit.callAccepted(CallKit.SAKURA, "60a1c0de0000000000000009"))
        CallKit.dialogWith("他のユーザーが視聴を開始しました")
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
    }

    @Test
    fun runningOutOfPointsEndsTheLive() {
        val sakura = Partner(CallKit.SAKURA).also { partners += it }.join(LiveKit.SAKURA_CHANNEL)
        sakura.joinRtc(LiveKit.SAKURA_CHANNEL, live = true)
        val activity = CallKit.start()
        App.server.creditPoints(App.userId, -160) // 140: enough to ask, gone after the charge at 30 s
        LiveKit.askForLive(activity, sakura)
        App.waitForDestination(activity, R.id.audienceFragment)
        App.idleUntil(what = "the charge at 0 s") { App.server.points(App.userId) == 90 }
        App.idleUntil(timeoutMs = 60_000, what = "the charge at 30 s") { App.server.points(App.userId) == 40 }
        App.waitForDestination(activity, R.id.broadcastCollectionFragment, timeoutMs = 60_000)
        assertEquals(40, App.server.points(App.userId))
    }
}
