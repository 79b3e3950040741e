/*
 * Drives the profile screen, reached from the My page tab, and checks that each edit reaches the
 * server's record of the signed-in user, read back through Screen.me(). openMyProfile launches a
 * signed-in app and opens the profile screen. row resolves a view by its resource name, so the
 * edit steps can be listed as strings. open taps a row and returns the dialog that tap showed, and
 * choose picks a list entry and confirms it. Tests wait with App.idleUntil on server state or
 * views, and the last test calls the repository directly without the UI.
 */
package com.zenterio.mypage

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import com.canhub.cropper.CropImage
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.board.Screen
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.UserInfoToUpdate
import com.zenterio.repository.repositories.Repository
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs J1–J4 (my profile, reached from My page) and the profile rules they rest on. */
@RunWith(AppTestRunner::class)
class MyProfileTest {

    /**
     * The wait holds until My page shows this name in name_txt and the confirm link is enabled, so
     * the click does not land on a page still loading; a test that renames the user passes its old
     * name here.
     */
    private fun openMyProfile(name: String = "テスト"): MainActivity {
        val activity = App.launchSignedIn(name)
        Screen.tab(activity, R.id.tab_my_page, R.id.myPageFragment)
        val link = Screen.view(activity).findViewById<View>(R.id.profile_confirm_txt)
        App.idleUntil(what = "my page loaded") { link.isEnabled && Screen.view(activity).findViewById<TextView>(R.id.name_txt).text == name }
        link.performClick()
        App.waitForDestination(activity, R.id.myProfileFragment)
        return activity
    }

    /**
     * Resolving ids by entry name lets the steps name rows as strings, including one with a
     * full-width underscore in its name.
     */
    private fun row(activity: MainActivity, name: String): View =
        Screen.view(activity).findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))

    /** Taps row [index] of a list dialog (single or multiple choice) and its positive button. */
    private fun choose(dialog: Dialog, index: Int) {
        // Framework and AppCompat alert dialogs both expose their list; any other dialog fails the
        // test rather than being tapped blindly.
        val list: ListView = when (dialog) {
            is android.app.AlertDialog -> dialog.listView
            is androidx.appcompat.app.AlertDialog -> dialog.listView!!
            else -> throw AssertionError("not a list dialog: $dialog")
        }
        // No view is passed; the position and id are enough to record the choice before the
        // positive button confirms it.
        list.performItemClick(null, index, index.toLong())
        Screen.positive(dialog)
    }

    /** Taps [view] and waits for the dialog it opens. */
    private fun open(view: View): Dialog {
        // Dialogs already showing are remembered, so the one returned is the dialog this tap
        // opened, not an earlier one still on screen.
        val before = ShadowDialog.getShownDialogs().filter { it.isShowing }.toSet()
        view.performClick()
        return Screen.dialog("a dialog from ${view.resources.getResourceEntryName(view.id)}") { it !in before }
    }

    @Test
    fun everyProfileAttributeIsEditedThroughItsDialog() {
        val activity = openMyProfile()
        // Each pair names a row and how to answer its dialog: the age picker is set to 31
        // directly, list dialogs take a row index, and the interests dialog is answered by tag
        // text.
        val steps: List<Pair<String, (Dialog) -> Unit>> = listOf(
            "age_content" to { d -> d.findViewById<NumberPicker>(R.id.age_number_picker).value = 31; Screen.positive(d) },
            "region_content" to { d -> choose(d, 1) },
            "job_content" to { d -> choose(d, 1) },
            "looks_content" to { d -> choose(d, 1) },
            "days_off_content" to { d -> choose(d, 1) },
            "hometown_content" to { d -> choose(d, 2) },
            "blood＿type_content" to { d -> choose(d, 1) },
            "alcohol_content" to { d -> choose(d, 1) },
            "personality_content" to { d -> choose(d, 2) },
            "frequent_time_of_day_content" to { d -> choose(d, 1) },
            "marriage_history_content" to { d -> choose(d, 1) },
            "housemate_content" to { d -> choose(d, 1) },
            "style_content" to { d -> choose(d, 2) },
            "showing_face_content" to { d -> choose(d, 1) },
            "talk_theme_content" to { d -> choose(d, 1) },
            "step_to_call_content" to { d -> choose(d, 1) },
            "inters_text" to { d ->
                val tag = Screen.all(d.window!!.decorView, R.id.interesting_tag_text).first { (it as TextView).text == "音楽" }
                // The tag is found by its shown text, so the step does not depend on where the tag
                // sits in the picker.
                tag.performClick()
                d.findViewById<View>(R.id.interesting_picker_ok).performClick()
            })
        // Server field names in the same order as steps: keys[i] belongs to steps[i], so a new row
        // needs its key at the same position.
        val keys = listOf("age", "region", "job", "looks", "holidays", "hometown", "blood_type", "alcohol", "personalities",
            "often_visit_time", "marriage_history", "housemate", "bdy_tpe", "showing_face_status", "talk_theme",
            "step_to_call", "inters")
        for ((i, step) in steps.withIndex()) {
            // opt gives null for a missing field, so a first value written by the save still
            // counts as a change.
            val before = Screen.me().opt(keys[i])?.toString()
            step.second(open(row(activity, step.first)))
            // Waiting for both the field change and the hidden progress bar keeps the next row's
            // tap from landing while this save still runs.
            App.idleUntil(what = "${keys[i]} saved") {
                Screen.me().opt(keys[i])?.toString() != before && !Screen.view(activity).findViewById<View>(R.id.progress_bar).isShown
            }
        }
        val me = Screen.me()
        assertEquals(31, me.getInt("age"))
        // The interests step picked 音楽, which the server stores as id 3.
        assertEquals("[3]", me.getJSONArray("inters").toString())
        // choose(d, 2) for personality and style is stored as [2] and choose(d, 1) for marriage
        // history as 1, so for these dialogs the list position is the value sent.
        assertEquals("[2]", me.getJSONArray("personalities").toString())
        assertEquals("[2]", me.getJSONArray("bdy_tpe").toString())
        assertEquals(1, me.getInt("marriage_history"))
        // Each row except interests, whose value is shown in a grid instead, must show text other
        // than 未設定 after its edit.
        for ((name, _) in steps.dropLast(1)) assertNotEquals(name, "未設定", (row(activity, name) as TextView).text.toString())
        assertEquals(listOf("音楽"), Screen.texts(Screen.view(activity).findViewById(R.id.inters_grid_view)))
    }

    @Test
    fun changingTheAvatarUploadsTheCroppedImage() {
        val activity = openMyProfile()
        // The avatar opens a dialog that is recognized by its next_button, and that button starts
        // the crop screen for a result.
        Screen.view(activity).findViewById<View>(R.id.profile_avatar).performClick()
        Screen.dialog("change-image dialog") { it.findViewById<View>(R.id.next_button) != null }
            .findViewById<View>(R.id.next_button).performClick()
        App.idleUntil(what = "the cropper started") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.canhub.cropper.CropImageActivity", started.intent.component!!.className)
        // The crop screen (another library's activity) answers with a cropped square image.
        val cropped = File(activity.cacheDir, "cropped.png")
        // Copies an existing image file from the stub server's avatars into the cache, so the
        // result URI points at a readable file.
        File("stubs/server/avatars/60a1c0de00000000000000a1.png").copyTo(cropped, overwrite = true)
        // Only the result URI is set; the original URI and the error are null and the crop
        // geometry is empty.
        val answer = Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(null, Uri.fromFile(cropped), null, floatArrayOf(), Rect(), 0, Rect(), 1))
        // The result is delivered for the same intent the cropper was started with, which routes
        // it back to the fragment that asked.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer)
        Screen.dialogWith("プロフィール画像は投稿されました")
        assertTrue(Screen.me().getString("ava_id").isNotEmpty())
        // After the upload the avatar's bonus hint is GONE, while the self-introduction's hint
        // below becomes INVISIBLE.
        assertEquals(View.GONE, row(activity, "profile_avatar_bonus_point").visibility)
    }

    @Test
    fun nicknameIsEditedOnItsOwnScreen() {
        // A distinct starting name lets the wait in openMyProfile and the final check tell the old
        // name from the new one.
        val activity = openMyProfile("まえのなまえ")
        row(activity, "nickname_content").performClick()
        App.waitForDestination(activity, R.id.editNicknameFragment)
        // The edit screen's field shares the id nickname_content with the profile row; the lookup
        // runs on the current screen after navigation, so it finds the EditText.
        Screen.view(activity).findViewById<EditText>(R.id.nickname_content).setText("あたらしいなまえ")
        Screen.view(activity).findViewById<View>(R.id.edit_completed_text).performClick()
        App.waitForDestination(activity, R.id.myProfileFragment)
        // The row is refreshed only after the save completes, so the test waits for the new text
        // before reading user_name on the server.
        App.idleUntil(what = "new name shown") { (row(activity, "nickname_content") as TextView).text == "あたらしいなまえ" }
        assertEquals("あたらしいなまえ", Screen.me().getString("user_name"))
    }

    @Test
    fun selfIntroductionIsEditedOnItsOwnScreen() {
        val activity = openMyProfile()
        row(activity, "self_introduction_content").performClick()
        App.waitForDestination(activity, R.id.editSelfIntroductionFragment)
        Screen.view(activity).findViewById<EditText>(R.id.self_introduction_content).setText("映画が好きです")
        Screen.view(activity).findViewById<View>(R.id.edit_completed_text).performClick()
        App.waitForDestination(activity, R.id.myProfileFragment)
        App.idleUntil(what = "new text shown") { (row(activity, "self_introduction_content") as TextView).text == "映画が好きです" }
        // The self-introduction is stored under abt.
        assertEquals("映画が好きです", Screen.me().getString("abt"))
        assertEquals(View.INVISIBLE, row(activity, "self_introduction_bonus_point").visibility)
    }

    @Test
    fun interestPickerSendsSortedPicksAndDropsDeselectedOnes() {
        val activity = openMyProfile()
        // Opens the picker, taps each named tag and confirms; tapping a tag that is already picked
        // removes it, as the second call shows.
        fun pick(vararg names: String) {
            row(activity, "inters_text").performClick()
            val d = Screen.dialog("interest picker") { it.findViewById<View>(R.id.interesting_picker_ok) != null }
            for (n in names) Screen.all(d.window!!.decorView, R.id.interesting_tag_text).first { (it as TextView).text == n }.performClick()
            d.findViewById<View>(R.id.interesting_picker_ok).performClick()
        }
        pick("音楽", "映画")
        // Picked as 音楽 then 映画, yet sent as [0,3], so ids go out sorted ascending: 映画 is 0 and 音楽
        // is 3.
        App.idleUntil(what = "two interests saved") { Screen.me().getJSONArray("inters").toString() == "[0,3]" }
        App.idleUntil(what = "both shown") {
            Screen.texts(Screen.view(activity).findViewById(R.id.inters_grid_view)).containsAll(listOf("映画", "音楽"))
        }
        // Tapping 音楽 again deselects it, and the update carries only [0].
        pick("音楽")
        App.idleUntil(what = "one interest left") { Screen.me().getJSONArray("inters").toString() == "[0]" }
    }

    @Test
    fun aZeroMarriageHistoryAndBodyTypeAreSent() {
        App.launchSignedIn()
        // Calls the repository directly to send a marriage history and body type of 0, with -1 for
        // the three step fields.
        val update = runBlocking {
            Repository.updateUserInfo(UserInfoToUpdate(userName = "テスト", age = 25, region = 13, abt = "", job = "",
                inters = listOf(), oftenVisitTime = "", looks = "", housemate = "", holidays = "", hometown = "",
                bloodType = "", alcohol = "", bodyType = 0, marriageHistory = 0, showingFace = -1, talkTheme = -1,
                stepToCall = -1, personalities = listOf()))
        }
        assertTrue(update is LoadResult.SUCCESS)
        val me = Screen.me()
        // Both zeros must arrive: marriage_history reads back as 0, and bodyType 0 as the
        // one-element array [0], so zero is not dropped as unset.
        assertEquals(0, me.getInt("marriage_history"))
        assertEquals(JSONArray(listOf(0)).toString(), me.getJSONArray("bdy_tpe").toString())
    }
}
