/*
 * Exercises the My page tab against the stub server. Each test signs in, opens the tab, clicks a
 * switch, tile, banner or button, and waits for a destination, a loaded URL or server state.
 * Several tests first seed data through App.api with seed users' tokens (a profile visit,
 * favourites, a bookmark), so that lists have rows to click. Screen finds views, rows and dialogs
 * by their text, and App.idleUntil runs the looper until a condition holds. The last two tests
 * call Repository directly, to check footprint paging and when the incomplete-profile badge hides.
 */
package com.zenterio.mypage

import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.board.Screen
import com.zenterio.board.Screen.seedToken
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.AvatarInfo
import com.zenterio.repository.model.GetFootPrintListInfo
import com.zenterio.repository.model.UserInfoToUpdate
import com.zenterio.repository.repositories.Repository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Jobs I1–I10: the My page tab, its switches, tiles, banners and buttons. */
@RunWith(AppTestRunner::class)
class MyPageTest {

    /**
     * Signs in under the given name, then switches to the My page tab and waits for
     * myPageFragment.
     */
    private fun openMyPage(name: String = "テスト"): MainActivity {
        val activity = App.launchSignedIn(name)
        Screen.tab(activity, R.id.tab_my_page, R.id.myPageFragment)
        return activity
    }

    /**
     * Finds the grid row whose text is the given string resource.
     */
    private fun tile(activity: MainActivity, title: Int): View =
        Screen.row(Screen.view(activity).findViewById(R.id.grid_recycler_view), activity.getString(title))

    private fun list(activity: MainActivity): RecyclerView = Screen.view(activity).findViewById(R.id.recycler_view)

    @Test
    fun myPageShowsNamePointsAndTheIncompleteProfileBadge() {
        val activity = openMyPage("まいぺーじ")
        val page = Screen.view(activity)
        App.idleUntil(what = "my name") { page.findViewById<TextView>(R.id.name_txt).text.toString() == "まいぺーじ" }
        // The shown points must equal the server's balance for this user.
        App.idleUntil(what = "my points") { page.findViewById<TextView>(R.id.point_txt).text.toString() == "${App.server.points(App.userId)}" }
        val badge = page.findViewById<View>(R.id.not_enough_profile_icon_card)
        assertEquals(View.VISIBLE, badge.visibility)
        badge.performClick()
        // The dialog is found by holding a confirm button, and that button leads to the profile.
        Screen.dialog("not-enough-profile dialog") { it.findViewById<View>(R.id.not_enough_confirm_button) != null }
            .findViewById<View>(R.id.not_enough_confirm_button).performClick()
        App.waitForDestination(activity, R.id.myProfileFragment)
    }

    @Test
    fun callWaitingSwitchesTurnWaitingOnAtTheServer() {
        val activity = openMyPage()
        val video = Screen.view(activity).findViewById<CompoundButton>(R.id.video_waiting_switch)
        val voice = Screen.view(activity).findViewById<CompoundButton>(R.id.voice_waiting_switch)
        // isChecked is read only once the switch is enabled and labelled.
        App.idleUntil(what = "switches enabled") { video.isEnabled && video.text.isNotEmpty() }
        assertFalse(video.isChecked)
        video.performClick()
        // Screen.me reads this user's record from the server. The test waits for both the server
        // flag and the switch being enabled again before checking the label.
        App.idleUntil(what = "video waiting on") { Screen.me().getBoolean("video_call_waiting") && video.isEnabled }
        assertTrue(video.isChecked)
        assertEquals(activity.getString(R.string.video_call_wait_on_text), video.text.toString())
        voice.performClick()
        App.idleUntil(what = "voice waiting on") { Screen.me().getBoolean("voice_call_waiting") && voice.isEnabled }
        assertEquals(activity.getString(R.string.voice_call_wait_on_text), voice.text.toString())
    }

    @Test
    fun dailyBonusTileOpensTheBonusPageAndItsBadgeClears() {
        val activity = openMyPage()
        val tile = tile(activity, R.string.dairy_bonus)
        // The tile is looked up again on each poll instead of reusing the view found above.
        App.idleUntil(what = "daily bonus badge") { tile(activity, R.string.dairy_bonus).findViewById<View>(R.id.badge).isShown }
        tile.performClick()
        App.waitForDestination(activity, R.id.dailyBonusFragment)
        val web = Screen.view(activity).findViewById<WebView>(R.id.daily_bonus_web)
        App.idleUntil(what = "bonus page") { shadowOf(web).lastLoadedUrl != null }
        // The bonus page is loaded with this user's token as sid.
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("sid=" + App.server.tokenOf(App.userId)))
        activity.onBackPressedDispatcher.onBackPressed()
        App.waitForDestination(activity, R.id.myPageFragment)
        // After going back, the tile's badge is no longer shown.
        assertFalse(tile(activity, R.string.dairy_bonus).findViewById<View>(R.id.badge).isShown)
    }

    @Test
    fun footprintsListVisitorsWhoseRowsCallAndOpenProfiles() {
        val activity = openMyPage()
        // Seed user 1 viewing this user's profile leaves the footprint that the row さくら stands
        // for.
        App.api(seedToken(1), "get_user_inf", "req_user_id" to App.userId)
        tile(activity, R.string.footprints).performClick()
        App.waitForDestination(activity, R.id.footprintsFragment)
        // The row's action button opens a dialog naming the visitor; dismissing it keeps the list
        // open for the next tap.
        Screen.row(list(activity), "さくら").findViewById<View>(R.id.touch_area_action_btn).performClick()
        Screen.dialogWith("さくら").dismiss()
        Screen.row(list(activity), "さくら").performClick()
        App.waitForDestination(activity, R.id.userProfileFragment)
    }

    @Test
    fun favouritesShowWhoLikesMeAndWhomILike() {
        val activity = openMyPage()
        // Seed 2 favourites this user (ひなた on the first tab), and this user favourites seed 3 (みお
        // on the second tab).
        App.api(seedToken(2), "add_fav", "req_user_id" to App.userId)
        App.api(App.server.tokenOf(App.userId), "add_fav", "req_user_id" to Screen.seedId(3))
        tile(activity, R.string.favorite).performClick()
        App.waitForDestination(activity, R.id.favoriteListFragment)
        val page = Screen.view(activity)
        // Screen.all collects every recycler_view in the page, since the pager keeps more than one
        // page attached.
        App.idleUntil(what = "first favourites page") { Screen.all(page, R.id.recycler_view).isNotEmpty() }
        Screen.row(Screen.all(page, R.id.recycler_view).first() as RecyclerView, "ひなた")
        val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(1)!!.view.performClick()
        var mine: View? = null
        // The second tab's list is taken to be the one whose texts contain みお.
        App.idleUntil(what = "my favourites page") {
            mine = Screen.all(page, R.id.recycler_view).map { it as RecyclerView }
                .firstOrNull { l -> Screen.texts(l).any { "みお" in it } }
            mine != null
        }
        Screen.row(mine as RecyclerView, "みお").performClick()
        App.waitForDestination(activity, R.id.userProfileFragment)
    }

    @Test
    fun bookmarksListBookmarkedUsers() {
        val activity = openMyPage()
        App.api(App.server.tokenOf(App.userId), "add_bookmark", "partner_id" to Screen.seedId(5))
        tile(activity, R.string.bookmark).performClick()
        App.waitForDestination(activity, R.id.bookmarkListFragment)
        Screen.row(list(activity), "あおい").performClick()
        App.waitForDestination(activity, R.id.userProfileFragment)
    }

    @Test
    fun galleryRankingAndSettingTilesOpenTheirScreens() {
        val activity = openMyPage()
        // Each pair is a tile title and the destination it opens; popBackStack returns to My page
        // before the next tile.
        for ((title, destination) in listOf(R.string.gallery to R.id.galleryFragment,
                R.string.ranking to R.id.rankingFragment, R.string.setting to R.id.settingFragment)) {
            tile(activity, title).performClick()
            App.waitForDestination(activity, destination)
            App.nav(activity).popBackStack()
            App.waitForDestination(activity, R.id.myPageFragment)
        }
    }

    @Test
    fun footerBannerOpensItsWebPage() {
        val activity = openMyPage()
        val banners = Screen.view(activity).findViewById<RecyclerView>(R.id.footer_banner_recycler_view)
        // A predicate that is always true takes the first banner row.
        Screen.row(banners, "a footer banner") { true }.findViewById<View>(R.id.footer_banner_image).performClick()
        App.waitForDestination(activity, R.id.webBannerFragment)
        val web = Screen.all(Screen.view(activity), R.id.web_view).first() as WebView
        App.idleUntil(what = "banner page") { shadowOf(web).lastLoadedUrl != null }
        // The banner must load this exact URL from the stub server's banner data.
        assertEquals("http://news.example/news/male/app.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun addPointButtonOpensTheBuyPage() {
        val activity = openMyPage()
        Screen.view(activity).findViewById<View>(R.id.add_point_button).performClick()
        App.waitForDestination(activity, R.id.buyPointFragment)
    }

    @Test
    fun profileLinkOpensMyProfile() {
        val activity = openMyPage("ぷろふ")
        val link = Screen.view(activity).findViewById<View>(R.id.profile_confirm_txt)
        App.idleUntil(what = "profile loaded") { link.isEnabled && Screen.view(activity).findViewById<TextView>(R.id.name_txt).text == "ぷろふ" }
        link.performClick()
        App.waitForDestination(activity, R.id.myProfileFragment)
        App.idleUntil(what = "my name on my profile") { Screen.texts(Screen.view(activity)).contains("ぷろふ") }
    }

    @Test
    fun footprintsComeThirtyAPageNewestFirst() {
        App.launchSignedIn()
        // 31 visitors, created in order, each view this user's profile once.
        val visitors = (1..31).map { App.server.createUser("訪問者$it") }
        for (v in visitors) App.api(v.token, "get_user_inf", "req_user_id" to App.userId)
        fun page(skip: Int) = runBlocking {
            (Repository.getFootPrintList(GetFootPrintListInfo(skip)) as LoadResult.SUCCESS).content.list.map { it.userId }
        }
        // A page holds 30 and the newest comes first: skip 0 gives visitors 31 down to 2, and skip
        // 30 gives only visitor 1.
        assertEquals(visitors.drop(1).reversed().map { it.userId }, page(0))
        assertEquals(listOf(visitors.first().userId), page(30))
    }

    @Test
    fun incompleteProfileBadgeHidesOnceAboutInterestsAvatarAndAgeAreSet() {
        App.launchSignedIn()
        val avatar = File(App.context.cacheDir, "avatar.png")
        // A stub avatar image is copied into the cache for the later upload.
        File("stubs/server/avatars/60a1c0de00000000000000a3.png").copyTo(avatar, overwrite = true)
        // About, interests and age are set but no avatar, three of the four parts this test's
        // badge wait counts.
        runBlocking {
            Repository.updateUserInfo(UserInfoToUpdate(userName = "テスト", age = 25, region = 13, abt = "よろしく", job = "",
                inters = listOf(2), oftenVisitTime = "", looks = "", housemate = "", holidays = "", hometown = "",
                bloodType = "", alcohol = "", bodyType = 0, marriageHistory = -1, showingFace = -1, talkTheme = -1,
                stepToCall = -1, personalities = listOf()))
        }
        // The app is launched again and opens on the broadcast list before the tab is switched.
        val activity = App.launch().get()
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        Screen.tab(activity, R.id.tab_my_page, R.id.myPageFragment)
        val badge = Screen.view(activity).findViewById<View>(R.id.not_enough_profile_icon_card)
        App.idleUntil(what = "badge shown with three of four bonuses") { badge.visibility == View.VISIBLE }
        // Uploading the avatar completes the fourth part.
        runBlocking { Repository.updateAvatar(AvatarInfo(avatar.path)) }
        // Going back and reopening the tab builds My page again, so the badge is looked up afresh
        // below.
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.tab(activity, R.id.tab_my_page, R.id.myPageFragment)
        val again = Screen.view(activity).findViewById<View>(R.id.not_enough_profile_icon_card)
        // The badge hides as INVISIBLE, not GONE.
        App.idleUntil(what = "badge hidden") { again.visibility == View.INVISIBLE }
    }
}
