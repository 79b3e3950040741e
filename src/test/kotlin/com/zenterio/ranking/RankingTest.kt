/*
 * Drives the ranking screen end to end under Robolectric. Each test signs in, taps the "see all"
 * link on the home ranking strip and waits for the ranking destination. Helpers then find the list
 * of whichever tab the pager shows, read the names of its first rows, or scroll through the
 * adapter to find one row by name. The tests check the order on three tabs, the profile a row
 * opens, and what a row's action button opens.
 */
package com.zenterio.ranking

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.home.HomeScreen
import com.zenterio.home.userProfile.UserProfileFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs O1–O3 of shared/docs/jobs.md: the rankings, opened by "see all" on the home ranking strip. */
@RunWith(AppTestRunner::class)
class RankingTest {
    /**
     * Assumes home row 1 holds the ranking strip. Waiting for the destination ensures callers only
     * look up fragments after navigation has finished.
     */
    private fun openRankings(): MainActivity {
        val activity = App.launchSignedIn()
        HomeScreen.row(activity, 1).findViewById<View>(R.id.ranking_see_all_text)!!.performClick()
        App.waitForDestination(activity, R.id.rankingFragment)
        return activity
    }

    /** The list on the ranking tab now showing, once it has rows. */
    private fun shownList(activity: MainActivity): RecyclerView {
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)!!
        lateinit var list: RecyclerView
        // A FragmentStateAdapter tags each page "f" plus its item id, which is the position for a
        // default adapter. The poll succeeds only once that page has a laid-out list with at least
        // one child, so an empty ranking times out here instead of returning.
        App.idleUntil(what = "ranking tab ${pager.currentItem}") {
            val page = rankingScreen(activity).childFragmentManager.findFragmentByTag("f${pager.currentItem}")
            // The lambda is true only when the list was found and assigned, so reading the
            // lateinit after the wait cannot fail.
            page?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.childCount > 0 }?.also { list = it } != null
        }
        return list
    }

    /**
     * The ranking screen is the nav host's primary navigation fragment. Its child fragment manager
     * holds both the tab pages and dialogs such as the call dialog.
     */
    private fun rankingScreen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Reads attached children in layout order, so only rows already laid out count. An n above
     * childCount makes getChildAt return null and fail.
     */
    private fun names(list: RecyclerView, n: Int) =
        (0 until n).map { list.getChildAt(it).findViewById<TextView>(R.id.name_txt)!!.text.toString() }

    /**
     * Off-screen rows are recycled, so each position is scrolled into view and waited for before
     * its holder is read. A name absent from all itemCount rows ends in AssertionError.
     */
    private fun row(list: RecyclerView, name: String): View {
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            App.idleUntil { list.findViewHolderForAdapterPosition(i) != null }
            val v = list.findViewHolderForAdapterPosition(i)!!.itemView
            if (v.findViewById<TextView>(R.id.name_txt)!!.text.toString() == name) return v
        }
        throw AssertionError("$name is not ranked")
    }

    @Test
    fun o1_rankingsInThreeTabs() {
        val activity = openRankings()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        // Tab 0 is read at once, but tabs 1 and 2 are polled because a selected tab loads its list
        // asynchronously.
        assertEquals(listOf("つむぎ", "ひなた"), names(shownList(activity), 2)) // video: 3500, 3100
        tabs.getTabAt(1)!!.select()
        App.idleUntil(what = "voice ranking") { names(shownList(activity), 2) == listOf("つむぎ", "りん") } // 2600, 1500
        tabs.getTabAt(2)!!.select()
        App.idleUntil(what = "message ranking") { names(shownList(activity), 2) == listOf("つむぎ", "ゆい") } // 500, 300
    }

    @Test
    fun o2_openARankedUser() {
        val activity = openRankings()
        // Child 1 is the second row, checked below by its user name in the navigation arguments.
        shownList(activity).getChildAt(1).performClick()
        App.waitForDestination(activity, R.id.userProfileFragment)
        assertEquals("ひなた", UserProfileFragmentArgs.fromBundle(App.nav(activity).currentBackStackEntry!!.arguments!!).meetPeople.userName)
    }

    @Test
    fun o3_callOrMessageARankedUser() {
        val activity = openRankings()
        // つむぎ takes video and voice calls: the button offers both
        shownList(activity).getChildAt(0).findViewById<View>(R.id.touch_area_action_btn)!!.performClick()
        // The dialog is looked up by the tag "CallDialog" in the ranking screen's child manager.
        // Back closes it so the next step starts from the plain list.
        App.idleUntil(what = "call dialog") {
            rankingScreen(activity).childFragmentManager.findFragmentByTag("CallDialog") != null
        }
        (rankingScreen(activity).childFragmentManager.findFragmentByTag("CallDialog") as DialogFragment).requireDialog().onBackPressed()
        // こはる takes no calls: the button opens the chat
        activity.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(2)!!.select()
        // Waiting for the message tab's first row ensures its list has replaced the previous tab's
        // before the row search runs.
        App.idleUntil(what = "message ranking") { names(shownList(activity), 1) == listOf("つむぎ") }
        // row scrolls the whole adapter, so the wanted user may sit below the visible rows.
        row(shownList(activity), "こはる").findViewById<View>(R.id.touch_area_action_btn)!!.performClick()
        App.waitForDestination(activity, R.id.messageFragment)
    }
}
