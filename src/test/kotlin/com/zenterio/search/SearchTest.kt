/*
 * Tests the search settings and search by name, both reached from the home search button in a
 * signed-in session. The choose helper opens a setting's DialogFragment by tag, picks a list row
 * or edits the dialog's views, and confirms. The filter test then starts the search, checks which
 * seeded people home lists, resets the filters and checks again. searchByName types into a field,
 * submits by Enter key events or the IME action and waits for results, which the tests then open
 * or block. A turn of the screen must keep an open setting dialog.
 */
package com.zenterio.search

import android.content.DialogInterface
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.home.HomeScreen
import com.zenterio.home.HomeScreen.KOHARU
import com.zenterio.home.HomeScreen.MEI
import com.zenterio.home.HomeScreen.RIN
import com.zenterio.home.userProfile.UserProfileFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Jobs N1–N3 of shared/docs/jobs.md: search settings and search by name, from the home search button. */
@RunWith(AppTestRunner::class)
class SearchTest {
    private val tsumugi = "60a1c0de0000000000000009" // 34, 広島, voice calls on, showing_face_status 1

    private fun openSearchSettings(activity: MainActivity) {
        activity.findViewById<View>(R.id.search_btn)!!.performClick()
        App.waitForDestination(activity, R.id.searchSettingFragment)
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Opens a setting's dialog, picks the row (or runs [set] on its view), and confirms. */
    private fun choose(activity: MainActivity, setting: Int, tag: String, row: Int? = null, set: (View) -> Unit = {}) {
        activity.findViewById<View>(setting)!!.performClick()
        // Runs the pending fragment transaction so the DialogFragment is added before it is looked
        // up by tag.
        ShadowLooper.idleMainLooper()
        val dialog = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()
        // The dialog may be an AppCompat or a platform AlertDialog, and both are tried. A dialog
        // of another kind leaves list null, so a row may be passed only for list dialogs.
        val list: ListView? = (dialog as? androidx.appcompat.app.AlertDialog)?.listView ?: (dialog as? android.app.AlertDialog)?.listView
        // performItemClick with a null view uses the row as both position and id, which fires the
        // list's item listener.
        row?.let { list!!.performItemClick(null, it, it.toLong()) }
        set(dialog.window!!.decorView)
        val ok = (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        ok.performClick()
        // Idling again lets the confirmed choice reach the settings screen before its texts are
        // read.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun n1_filtersAreSavedAndAppliedToHome() {
        val activity = App.launchSignedIn()
        openSearchSettings(activity)
        choose(activity, R.id.region_setting, "RegionSelectSettingDialog", row = 34) // 広島
        // Rows 0 and 1 are list positions in their dialogs, and the summaries asserted below show
        // what the screen recorded.
        choose(activity, R.id.voice_call_enable_setting, "VoiceCallEnableSettingDialog", row = 0)
        choose(activity, R.id.search_by_age, "SearchByAgeDialog") {
            it.findViewById<NumberPicker>(R.id.lower_age)!!.value = 30
            it.findViewById<NumberPicker>(R.id.upper_age)!!.value = 40
        }
        choose(activity, R.id.search_by_showing_face_status, "SearchByShowingFaceStatusDialog", row = 1)
        assertEquals("広島", activity.text(R.id.current_regions_setting_text))
        assertEquals("30 ~ 40", activity.text(R.id.current_age_setting_text))
        assertEquals("顔出ししない", activity.text(R.id.current_showing_face_status_setting_text))
        activity.findViewById<View>(R.id.search_start_btn)!!.performClick()
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        // The list refreshes asynchronously, so the poll runs until the filtered people arrive.
        // tsumugi, whose profile the field comment lists, must appear and RIN must be gone.
        App.idleUntil(what = "filtered list") { HomeScreen.people(activity).let { tsumugi in it && RIN !in it } }
        assertFalse(HomeScreen.people(activity).any { it == MEI || it == KOHARU })
        // The indicator that filters are active shows now and must be GONE after the reset.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_setting_enable_text)!!.visibility)

        openSearchSettings(activity)
        assertEquals("広島", activity.text(R.id.current_regions_setting_text)) // saved
        // Reset needs no dialog: the region summary shows the unset text at once.
        activity.findViewById<View>(R.id.search_reset)!!.performClick()
        assertEquals(activity.getString(R.string.unset_text), activity.text(R.id.current_regions_setting_text))
        activity.findViewById<View>(R.id.search_start_btn)!!.performClick()
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        // containsAll allows other people as well. Only the four named must be back.
        App.idleUntil(what = "unfiltered list") { HomeScreen.people(activity).containsAll(listOf(RIN, MEI, KOHARU, tsumugi)) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.search_setting_enable_text)!!.visibility)
    }

    /** A dialog made with constructor arguments stays open when the screen turns; the activity is not rebuilt. */
    @Test
    fun aTurnOfTheScreenKeepsAnOpenSettingDialog() {
        val activity = App.launchSignedIn()
        openSearchSettings(activity)
        activity.findViewById<View>(R.id.voice_call_enable_setting)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Builds a landscape configuration with width and height swapped from the current ones and
        // delivers it through the activity controller. The same fragment manager must then still
        // hold the dialog showing.
        App.controller(activity).configurationChange(Configuration(activity.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            screenWidthDp = activity.resources.configuration.screenHeightDp
            screenHeightDp = activity.resources.configuration.screenWidthDp
        })
        ShadowLooper.idleMainLooper()
        assertTrue((activity.supportFragmentManager.findFragmentByTag("VoiceCallEnableSettingDialog") as DialogFragment).requireDialog().isShowing)
    }

    /** Searches with the Enter key, or with the soft keyboard's action key, which sends no key event. */
    private fun searchByName(activity: MainActivity, name: String, byActionKey: Boolean = false): RecyclerView {
        openSearchSettings(activity)
        activity.findViewById<View>(R.id.search_by_name)!!.performClick()
        App.waitForDestination(activity, R.id.searchByNameFragment)
        val field = activity.findViewById<EditText>(R.id.edit_text)!!
        field.setText(name)
        if (byActionKey) {
            // onEditorAction calls the editor action listener directly with the search action. The
            // other branch sends an Enter down and up, so a listener reacting to either event
            // fires.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        } else {
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        }
        val results = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Polls until at least one result row is laid out, so a query with no results times out
        // here.
        App.idleUntil(what = "results for $name") { results.childCount > 0 }
        return results
    }

    @Test
    fun n2_searchByNameAndOpenTheProfile() {
        val activity = App.launchSignedIn()
        val results = searchByName(activity, "りん", byActionKey = true)
        // Exactly one result, whose name matches the query.
        assertEquals(listOf("りん"), (0 until results.childCount).map {
            results.getChildAt(it).findViewById<TextView>(R.id.name)!!.text.toString() })
        results.getChildAt(0).findViewById<View>(R.id.search_by_name_list_item)!!.performClick()
        App.waitForDestination(activity, R.id.userProfileFragment)
        assertEquals(RIN, UserProfileFragmentArgs.fromBundle(App.nav(activity).currentBackStackEntry!!.arguments!!).meetPeople.userId)
    }

    @Test
    fun n3_blockFromTheResults() {
        val activity = App.launchSignedIn()
        val results = searchByName(activity, "りん")
        results.getChildAt(0).findViewById<View>(R.id.menu)!!.performClick()
        // report = false makes HomeScreen.blockOrReport choose blocking in the menu the row's
        // button opened.
        HomeScreen.blockOrReport(report = false)
        App.idleUntil(what = "block toast") { ShadowToast.getTextOfLatestToast() == "りんさんをブロックしました" }
        // The same RecyclerView is watched until it has no rows, so the blocked person must leave
        // the shown results.
        App.idleUntil(what = "results without the blocked person") { results.childCount == 0 }
        // The block must also be recorded, with RIN in HomeScreen.blocked.
        assertTrue(HomeScreen.blocked().contains(RIN))
    }
}
