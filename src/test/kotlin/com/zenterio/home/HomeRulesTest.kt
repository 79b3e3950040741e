/*
 * Checks the rules under home and the profile against the test server: the JSON of the home
 * request with and without saved search filters, loading the next page at the end of the list, the
 * alert for blocking someone already blocked, and the banner pager stopping once home is left.
 * HomeScreen supplies the seeded ids and the list helpers. alerts gathers the messages of shown
 * platform AlertDialogs, so a test can wait for a given error text.
 */
package com.zenterio.home

import android.os.SystemClock
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.home.HomeScreen.KOHARU
import com.zenterio.home.HomeScreen.RIN
import com.zenterio.home.broadcastCollection.MeetPeopleViewModel
import com.zenterio.repository.ResultFailedType
import com.zenterio.util.PrefManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The rules that home and the profile rest on: filters sent, paging, blocks. */
@RunWith(AppTestRunner::class)
class HomeRulesTest {
    private fun token() = App.server.tokenOf(App.userId)

    /**
     * Keeps only android.app.AlertDialog instances; a dialog without a message gives null.
     */
    private fun alerts() = ShadowAlertDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
        .map { shadowOf(it).message?.toString() }

    @Test
    fun homeRequestCarriesTheSavedFiltersOrNone() {
        App.server
        // With no saved filters and a null login time, region and last_login_time come out as JSON
        // null.
        val none = JSONObject(MeetPeopleViewModel().unBroadcastDataJson(null))
        assertEquals("get_utage_meet_people_exclude_video_call_channeler", none.getString("api"))
        assertTrue(none.isNull("region") && none.isNull("last_login_time"))
        // With nothing saved, both waiting flags are false, both ages are 0 and
        // showing_face_status is -1.
        assertEquals(listOf(false, false, 0, 0, -1), listOf(none.getBoolean("video_call_waiting"),
            none.getBoolean("voice_call_waiting"), none.getInt("lower_age"), none.getInt("upper_age"), none.getInt("showing_face_status")))

        // saved as the search-setting dialogs save them
        PrefManager.saveSearchSettingRegions(hashSetOf("34", "13"))
        // Only video waiting is saved, so voice waiting must stay false.
        PrefManager.saveSearchSettingVideoCallEnable(true)
        PrefManager.saveSearchSettingLowerAge(30)
        PrefManager.saveSearchSettingUpperAge(40)
        PrefManager.saveSearchSettingShowingFace(2)
        // The argument is sent back unchanged as last_login_time.
        val set = JSONObject(MeetPeopleViewModel().unBroadcastDataJson("20260101000000"))
        // Saved region strings come back as integers in no fixed order, so they are compared as a
        // set: {"34", "13"} gives {13, 34}.
        assertEquals(setOf(13, 34), (0 until set.getJSONArray("region").length()).map { set.getJSONArray("region").getInt(it) }.toSet())
        assertEquals(listOf(true, false, 30, 40, 2, "20260101000000"), listOf(set.getBoolean("video_call_waiting"),
            set.getBoolean("voice_call_waiting"), set.getInt("lower_age"), set.getInt("upper_age"),
            set.getInt("showing_face_status"), set.getString("last_login_time")))
    }

    @Test
    fun theEndOfTheListLoadsOlderPeople() {
        // more women than one page (30) who signed up just now, so the seeded people are on the next page
        val women = (1..32).map { Regex("\"token\":\"([0-9a-f]+)\"").find(App.server.call(
            """{"api":"reg","user_name":"ページ$it","gender":1,"age":28,"region":13}"""))!!.groupValues[1] }
        // The finally block deactivates each made-up user with de_act even if an assertion fails,
        // so none of them is left on later tests' home lists.
        try {
            val activity = App.launchSignedIn()
            val firstPage = HomeScreen.people(activity)
            assertFalse(firstPage.contains(RIN))
            // Rows are offset by 2 from people indexes, as tapPerson shows. With 30 people, index
            // 29 sits at row 31, which is firstPage.size + 1.
            HomeScreen.row(activity, firstPage.size + 1) // scroll to the last person
            // Waits until the older page, which holds RIN and KOHARU, is added to the list.
            App.idleUntil(what = "next page") { HomeScreen.people(activity).containsAll(listOf(RIN, KOHARU)) }
            val all = HomeScreen.people(activity)
            // No person appears twice after the pages are joined.
            assertEquals(all.size, all.toSet().size)
        } finally {
            women.forEach { App.server.call("""{"api":"de_act","token":"$it"}""") }
        }
    }

    @Test
    fun blockingSomeoneAlreadyBlockedSaysSoAndStaysOnTheProfile() {
        val activity = App.launchSignedIn()
        HomeScreen.tapPerson(activity, RIN)
        App.waitForDestination(activity, R.id.userProfileFragment)
        // The block is added on the server without the app knowing, so the app's own block request
        // meets an existing block.
        App.server.call("""{"api":"add_blk","token":"${token()}","req_user_id":"$RIN"}""")
        activity.findViewById<View>(R.id.menu)!!.performClick()
        HomeScreen.blockOrReport(report = false)
        // Waits for an alert showing the BLOCKED failure message.
        App.idleUntil(what = "blocked alert") { alerts().contains(ResultFailedType.BLOCKED.message) }
        assertEquals(R.id.userProfileFragment, App.nav(activity).currentDestination?.id)
    }

    @Test
    fun theBannerTurnsOnlyWhileHomeIsShown() {
        val activity = App.launchSignedIn()
        // Row 0 holds the banner pager.
        val pager = HomeScreen.row(activity, 0).findViewById<ViewPager2>(R.id.view_pager2)!!
        // Waits for the automatic turn to item 1 before leaving home.
        App.idleUntil(what = "second banner") { pager.currentItem == 1 }
        activity.findViewById<View>(R.id.tab_timeline)!!.performClick()
        App.waitForDestination(activity, R.id.timelineFragment)
        App.idleFor(4_500) // a turn already due when home was left may still land
        val seen = mutableSetOf<Int>()
        val end = SystemClock.uptimeMillis() + 8_000
        // Records each pager item seen during 8 s of uptime. Any turn while home is hidden would
        // add a second value.
        App.idleUntil(what = "8 s on the timeline") { seen += pager.currentItem; SystemClock.uptimeMillis() >= end }
        assertEquals("the banner left behind stays as it was", 1, seen.size)
    }

}
