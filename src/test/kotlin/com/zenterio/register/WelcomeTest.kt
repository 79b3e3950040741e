/*
 * Tests the welcome screen of a fresh launch. Its background VideoView plays a raw resource and
 * restarts on completion, with the sign-in and sign-up buttons showing over it. The clickable
 * spans in its rule text open the terms and privacy pages in web views, and the back button
 * returns to the welcome screen.
 */
package com.zenterio.register

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import android.widget.VideoView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

/** The welcome screen of a new install, and the terms and privacy pages its links open. */
@RunWith(AppTestRunner::class)
class WelcomeTest {
    @Test
    fun welcomeScreenLoopsItsVideoBehindTheButtons() {
        val activity = welcome()
        val view = Steps.screen(activity).findViewById<VideoView>(R.id.background_video)
        val video = shadowOf(view)
        assertEquals("android.resource://com.zenterio/${R.raw.first_video}", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // At its end (played out, here paused) the video starts again.
        view.pause()
        // The video never plays to its end under Robolectric, so completion is triggered by
        // calling the registered listener directly.
        video.onCompletionListener.onCompletion(null)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        assertTrue(Steps.screen(activity).findViewById<TextView>(R.id.signin_button).isShown)
        assertTrue(Steps.screen(activity).findViewById<TextView>(R.id.signup_button).isShown)
    }

    @Test
    fun termsAndPrivacyLinksOpenTheirPages() {
        val activity = welcome()
        tapLink(activity, "利用規約")
        App.waitForDestination(activity, R.id.termsAndConditionsFragment)
        // lastLoadedUrl is read from the web view's shadow, so the page URL is checked without any
        // network load.
        assertEquals("http://terms-host.example/terms/tos.html", page(activity, R.id.terms_and_conditions_web))
        Steps.tap(activity, R.id.leftImageView)
        App.waitForDestination(activity, R.id.firstFragment)

        tapLink(activity, "プライバシーポリシー")
        App.waitForDestination(activity, R.id.privacyPolicyFragment)
        assertEquals("http://policy.example/privacy.html", page(activity, R.id.privacy_policy__web))
        Steps.tap(activity, R.id.leftImageView)
        App.waitForDestination(activity, R.id.firstFragment)
    }

    private fun welcome(): MainActivity = App.launch().get().also { App.waitForDestination(it, R.id.firstFragment) }

    private fun tapLink(activity: MainActivity, words: String) {
        val text = Steps.screen(activity).findViewById<TextView>(R.id.rule_text)
        val spanned = text.text as Spanned
        // single fails unless exactly one span covers exactly these words. Its onClick is called
        // directly with the text view, since clicking the TextView would not target a span.
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .single { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == words }
            .onClick(text)
        // An always-true condition just runs pending main-looper work, so the navigation triggered
        // by the span takes place.
        App.idleUntil { true }
    }

    private fun page(activity: MainActivity, webId: Int): String? =
        shadowOf(Steps.screen(activity).findViewById<WebView>(webId)).lastLoadedUrl
}
