/*
 * Drives the home screen of a signed-in user under Robolectric, one test per job, each starting
 * from App.launchSignedIn and steering through views found by id, HomeScreen helpers and the
 * navigation controller. Asynchronous loads are awaited with App.idleUntil or
 * App.waitForDestination, and only a few fixed idles let a first load land. State outside the
 * activity lives on the stub server reached through App.server: b1 signs up a new person there and
 * b5 compares the point chip with the server's balance. b4 launches the app a second time within
 * the same test and expects the news dialog to stay away then.
 */
package com.zenterio.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.dialog.WebViewDialog
import com.zenterio.home.HomeScreen.HINATA
import com.zenterio.home.HomeScreen.MIO
import com.zenterio.home.HomeScreen.RIN
import com.zenterio.home.HomeScreen.SAKURA
import com.zenterio.home.HomeScreen.YUI
import com.zenterio.home.headerBanner.HeaderBannerFragment
import com.zenterio.model.Banner
import com.zenterio.home.userProfile.UserProfileFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** Jobs B1–B11 of shared/docs/jobs.md, from home as a signed-in user reaches it. */
@RunWith(AppTestRunner::class)
class HomeTest {
    @Test
    fun b1_browsePeopleAndRefresh() {
        val activity = App.launchSignedIn()
        val people = HomeScreen.people(activity)
        // live channels first, then video channels, then people without a channel
        assertEquals(listOf(SAKURA, HINATA, MIO, YUI), people.take(4))
        // The remaining seeded people are checked only for presence, since their order after the
        // channel holders is not asserted.
        assertTrue(people.containsAll(listOf(RIN, HomeScreen.MEI, HomeScreen.KOHARU)))
        // The new person is created on the server after the list was first read, so they can show
        // up only once the list reloads.
        val newcomer = newWoman("みさき")
        // Tapping the home tab again reloads the list and scrolls to the top. (A pull on the list does the same, but
        // its spinner starts the reload at the end of an animation that runs only while frames are drawn, and
        // Robolectric draws none.)
        activity.findViewById<View>(R.id.tab_home)!!.performClick()
        // idleUntil reads the list again on each check, so the wait ends as soon as the reload has
        // bound the new user id.
        App.idleUntil(what = "newcomer after refresh") { HomeScreen.people(activity).contains(newcomer) }
    }

    @Test
    fun b2_headerBannerOpensTheWebBanner() {
        val activity = App.launchSignedIn()
        // HomeScreen.row is asked for row 0, the header banner row, before the banner's pages are
        // looked up; its result is not used here.
        HomeScreen.row(activity, 0)
        // The banner pager may hold several HeaderBannerFragment instances, so bannerPage waits
        // for one whose view has been created.
        App.idleUntil(what = "banner page") { bannerPage(activity) != null }
        bannerPage(activity)!!.requireView().findViewById<View>(R.id.banner_image)!!.performClick()
        App.waitForDestination(activity, R.id.webBannerFragment)
        // The web banner screen receives its Banner as the parcelable nav argument named banner,
        // read here from the current back stack entry.
        val banner = App.nav(activity).currentBackStackEntry!!.arguments!!.getParcelable<Banner>("banner")!!
        // The URL doubles as the failure message, so a wrong scheme shows the URL that was
        // received.
        assertTrue(banner.targetUrl, banner.targetUrl.startsWith("http://"))
    }

    @Test
    fun b3_rankingStripOpensAProfileOrTheRankings() {
        val activity = App.launchSignedIn()
        // Row 1 of the home list holds the ranking strip, whose RecyclerView gets children only
        // once the rankings have loaded.
        val strip = HomeScreen.row(activity, 1).findViewById<RecyclerView>(R.id.home_ranking_recycle_view)!!
        App.idleUntil(what = "ranking strip") { strip.childCount > 0 }
        strip.getChildAt(0).performClick() // the top video-call ranker: つむぎ (score_video 3500)
        App.waitForDestination(activity, R.id.userProfileFragment)
        val args = UserProfileFragmentArgs.fromBundle(App.nav(activity).currentBackStackEntry!!.arguments!!)
        assertEquals("つむぎ", args.meetPeople.userName)
        // Back returns from the profile to home, where the same row's see-all text must open the
        // full rankings.
        activity.onBackPressed()
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        HomeScreen.row(activity, 1).findViewById<View>(R.id.ranking_see_all_text)!!.performClick()
        App.waitForDestination(activity, R.id.rankingFragment)
    }

    @Test
    fun b4_dailyNewsShowsOnceADay() {
        val activity = App.launchSignedIn()
        App.idleUntil(what = "news dialog") { newsDialog(activity) != null }
        val dialog = newsDialog(activity)!!.requireDialog()
        assertEquals("NEWS", dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        // A second activity from App.launch, without signing in again, opens the app anew; once
        // home has loaded and a further second has passed, no news dialog may be attached.
        val again = App.launch().get()
        App.waitForDestination(again, R.id.broadcastCollectionFragment)
        HomeScreen.people(again)
        App.idleFor(1_000)
        assertEquals(null, newsDialog(again))
    }

    @Test
    fun b5_pointChipShowsTheBalanceAndOpensTheShop() {
        val activity = App.launchSignedIn()
        val chip = activity.findViewById<TextView>(R.id.point_text)!!
        // The chip must show the server's balance as plain digits, so any grouping or suffix in
        // the chip's text would fail this wait.
        App.idleUntil(what = "balance") { chip.text.toString() == App.server.points(App.userId).toString() }
        activity.findViewById<View>(R.id.point_view)!!.performClick()
        App.waitForDestination(activity, R.id.buyPointFragment)
    }

    @Test
    fun b6_searchButtonOpensSearchSettings() {
        val activity = App.launchSignedIn()
        activity.findViewById<View>(R.id.search_btn)!!.performClick()
        App.waitForDestination(activity, R.id.searchSettingFragment)
    }

    @Test
    fun b7_tappingAPlainPersonOpensTheProfile() {
        val activity = App.launchSignedIn()
        HomeScreen.tapPerson(activity, RIN)
        App.waitForDestination(activity, R.id.userProfileFragment)
        // texts gathers the strings shown under the decor view, so the check passes when the name
        // appears anywhere on the profile.
        assertTrue(HomeScreen.texts(activity.window.decorView).contains("りん"))
    }

    @Test
    fun b8_tappingAWaitingStreamerOpensTheWaitingRoom() {
        val activity = App.launchSignedIn()
        HomeScreen.tapPerson(activity, SAKURA)
        App.waitForDestination(activity, R.id.broadcastUserFragment)
    }

    @Test
    fun b9_tappingALiveStreamerOpensTheStreamerProfile() {
        val activity = App.launchSignedIn()
        HomeScreen.tapPerson(activity, HINATA)
        App.waitForDestination(activity, R.id.liveStreamerProfileFragment)
    }

    @Test
    fun b10_tappingAStandbyPersonOpensTheStandbyScreen() {
        val activity = App.launchSignedIn()
        // MIO and YUI are both on standby yet lead to different screens: MIO to the standby live
        // screen and YUI to the standby video-call screen.
        HomeScreen.tapPerson(activity, MIO)
        App.waitForDestination(activity, R.id.standbyLiverFragment)
        // Popping the nav stack returns home directly, without the back press the other tests use.
        App.nav(activity).popBackStack()
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        HomeScreen.tapPerson(activity, YUI)
        App.waitForDestination(activity, R.id.standbyVideoCallerFragment)
    }

    @Test
    fun b11_bottomTabsAndExitConfirm() {
        val activity = App.launchSignedIn()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!
        // Each pair maps a bottom tab to the screen it must open; every one of these screens is
        // left with a back press that must land on home.
        for ((tab, screen) in listOf(R.id.tab_timeline to R.id.timelineFragment, R.id.tab_message to R.id.messageListFragment,
                R.id.tab_board_message to R.id.boardMessageFragment)) {
            tabs.findViewById<View>(tab)!!.performClick()
            App.waitForDestination(activity, screen)
            App.idleFor(2_000) // the screen's first load lands before the user goes back
            activity.onBackPressed()
            App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        }
        // My page is left by popping the nav stack rather than by a back press.
        tabs.findViewById<View>(R.id.tab_my_page)!!.performClick()
        App.waitForDestination(activity, R.id.myPageFragment)
        App.nav(activity).popBackStack()
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        // A back press on home itself asks for confirmation before exiting, so the latest
        // AlertDialog is the exit prompt.
        activity.onBackPressed()
        val alert = ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(alert.isShowing)
        // Pressing the positive button and then running the main looper lets the button's handler
        // run, after which the activity must be finishing.
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    /**
     * Returns the first banner page whose view exists, skipping pages whose view is null because
     * they are not yet created or already destroyed; null while no page is ready.
     */
    private fun bannerPage(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<HeaderBannerFragment>().firstOrNull { it.view != null }

    /**
     * Looks the news dialog up by its fragment tag in the activity's fragment manager; null when
     * it was never shown or has been removed.
     */
    private fun newsDialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("WebViewDialog") as WebViewDialog?

    /** A woman who signs up now (the home list shows gender 1), by the server's own sign-up. */
    private fun newWoman(name: String): String {
        // The sign-up goes straight to the server's reg API, with the name put into the JSON body
        // as it stands.
        val reply = App.server.call("""{"api":"reg","user_name":"$name","gender":1,"age":30,"region":13}""")
        // Takes the first user_id in the reply made of lowercase hex digits; a reply without one
        // fails the test through the null assertion.
        return Regex("\"user_id\":\"([0-9a-f]+)\"").find(reply)!!.groupValues[1]
    }
}
