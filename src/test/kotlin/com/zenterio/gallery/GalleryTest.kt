/*
 * Drives the gallery end to end against the test server. A Sender sends media, which are then
 * bought at the server or through the UI, and then found, opened, deleted, listed or used to reach
 * a profile. openGallery signs in, runs the setup lambda, then opens the gallery from the My page
 * tile. page taps a pager tab and waits for the list of the wanted child fragment type, and item
 * lays that list out at a fixed size and waits for a cell that passes a predicate. A cell counts
 * as bought when it shows an image or video setting button, and its sender is matched by the shown
 * name. Points, gallery items and board posts are checked on the server through App.api with the
 * signed-in user's token.
 */
package com.zenterio.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.board.Screen
import com.zenterio.gallery.galleryImage.GalleryImageListFragment
import com.zenterio.gallery.galleryVideo.GalleryVideoListFragment
import com.zenterio.gallery.unOpenedContent.image.UnOpenedContentImageListFragment
import com.zenterio.repository.ResultFailedType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs K1–K7: the gallery (from the My page tile). */
@RunWith(AppTestRunner::class)
class GalleryTest {
    /**
     * One sender shared by each test in the class; its id is also what the block test blocks.
     */
    private val rin = Sender(6)
    /**
     * A getter, so the token is looked up for whoever is signed in at each use, not when the test
     * object is built.
     */
    private val myToken get() = App.server.tokenOf(App.userId)

    /** Buys and opens a received file at the server, as an earlier purchase would have. */
    private fun bought(fileId: String, image: Boolean) {
        // The endpoint and id key follow the kind: view_img with img_id for images, view_video
        // with video_id for videos. add_opened_content then marks the same file opened.
        App.api(myToken, if (image) "view_img" else "view_video", (if (image) "img_id" else "video_id") to fileId)
        App.api(myToken, "add_opened_content", "file_id" to fileId, "is_image" to image)
    }

    /** Signs in, lets [before] run (others send media), then opens the gallery from the My page tile. */
    private fun openGallery(before: () -> Unit = {}): MainActivity {
        val activity = App.launchSignedIn()
        // Runs after sign-in but before the gallery is opened, so what it sends or changes is
        // already on the server when the gallery loads.
        before()
        Screen.tab(activity, R.id.tab_my_page, R.id.myPageFragment)
        // Taps the My page grid row titled with the gallery string.
        Screen.row(Screen.view(activity).findViewById(R.id.grid_recycler_view), activity.getString(R.string.gallery)).performClick()
        App.waitForDestination(activity, R.id.galleryFragment)
        return activity
    }

    /** Taps the tab [index] of the current pager screen and gives the list of that page's fragment. */
    private inline fun <reified T> page(activity: MainActivity, index: Int): RecyclerView {
        val screen = Screen.fragment(activity)
        // The tab is tapped through its view, as a user would, rather than by setting the pager
        // position.
        screen.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.view.performClick()
        var list: RecyclerView? = null
        App.idleUntil(what = "page $index") {
            // Takes the first child fragment of type T that has a view, then that fragment's
            // recycler_view. A fragment of type T without a view yet is skipped.
            list = screen.childFragmentManager.fragments.firstOrNull { it is T && it.view != null }
                ?.requireView()?.findViewById(R.id.recycler_view)
            list != null
        }
        return list!!
    }

    /** The shown items (opened or not) of [list] and its inner strips that pass [test], waiting for one. */
    private fun item(list: RecyclerView, what: String, test: (View) -> Boolean): View {
        var found: View? = null
        App.idleUntil(what = what) {
            // Measures and lays out the list at 480 by 4000 px on every poll, so rows loaded since
            // the last poll are bound and the search can see them.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            // Each cell is reached through its user_info_layout and taken as that view's parent,
            // so the predicates look at the whole cell.
            found = Screen.all(list, R.id.user_info_layout).map { it.parent as View }.firstOrNull(test)
            found != null
        }
        return found!!
    }

    /**
     * A bought cell shows one of the two setting buttons, and an unopened cell shows neither.
     */
    private fun opened(v: View) = v.findViewById<View>(R.id.image_setting_btn) != null || v.findViewById<View>(R.id.video_setting_btn) != null
    private fun from(v: View, name: String) = v.findViewById<TextView>(R.id.item_user_name).text.toString() == name

    @Test
    fun galleryShowsBoughtAndUnopenedMediaOnTwoTabs() {
        // Three sends: one image bought at once, plus one image and one video left unopened.
        val activity = openGallery {
            bought(rin.image(App.userId), true)
            rin.image(App.userId)
            rin.video(App.userId)
        }
        // Tab 0 holds the videos and tab 1 the images.
        val videos = page<GalleryVideoListFragment>(activity, 0)
        item(videos, "an unopened video") { !opened(it) && from(it, "りん") }
        val images = page<GalleryImageListFragment>(activity, 1)
        item(images, "an unopened image") { !opened(it) && from(it, "りん") }
        // Bought and unopened images from the same sender sit in the same images list.
        val mine = item(images, "a bought image") { opened(it) && from(it, "りん") }
        // The age label ends with the age suffix.
        assertTrue(mine.findViewById<TextView>(R.id.item_user_age).text.endsWith("歳"))
    }

    @Test
    fun unopenedImageIsBoughtAndOpened() {
        var id = ""
        val activity = openGallery { id = rin.image(App.userId) }
        // The balance is read after the gallery opens, so only the purchase below changes it.
        val before = App.server.points(App.userId)
        val images = page<GalleryImageListFragment>(activity, 1)
        item(images, "an unopened image") { !opened(it) }.findViewById<View>(R.id.imageView).performClick()
        // Accepts the purchase dialog, which is found by its question text.
        Screen.positive(Screen.dialogWith("この画像を購入しますか？"))
        App.waitForDestination(activity, R.id.viewImageFragment)
        // Buying an unopened image costs 30 points. For example, a balance of 500 before gives 470
        // after.
        assertEquals(before - 30, App.server.points(App.userId))
        // The bought image's id must now be among the server's gallery items.
        assertTrue(App.api(myToken, "get_gallery_items", "is_image" to true).toString().contains(id))
    }

    @Test
    fun unopenedImageWithTooFewPointsOffersPointsInstead() {
        val activity = openGallery {
            rin.image(App.userId)
            // Credits the difference so the balance is exactly 10. For example, with 100 points it
            // credits -90.
            App.server.creditPoints(App.userId, 10 - App.server.points(App.userId))
        }
        val images = page<GalleryImageListFragment>(activity, 1)
        item(images, "an unopened image") { !opened(it) }.findViewById<View>(R.id.imageView).performClick()
        Screen.positive(Screen.dialogWith("この画像を購入しますか？"))
        // The not-enough-points message appears instead of the image screen. The balance and the
        // destination stay as they were.
        Screen.dialogWith(ResultFailedType.PURCHASE_IMAGE_NOT_ENOUGH_POINT.message)
        assertEquals(10, App.server.points(App.userId))
        assertEquals(R.id.galleryFragment, App.nav(activity).currentDestination?.id)
    }

    @Test
    fun boughtImageAndVideoOpenFullScreen() {
        val activity = openGallery {
            bought(rin.image(App.userId), true)
            bought(rin.video(App.userId), false)
        }
        val images = page<GalleryImageListFragment>(activity, 1)
        item(images, "a bought image") { opened(it) }.findViewById<View>(R.id.imageView).performClick()
        App.waitForDestination(activity, R.id.viewImageFragment)
        // Back on the gallery before the video tab is checked on the same screen.
        App.nav(activity).popBackStack()
        App.waitForDestination(activity, R.id.galleryFragment)
        val videos = page<GalleryVideoListFragment>(activity, 0)
        item(videos, "a bought video") { opened(it) }.findViewById<View>(R.id.imageView).performClick()
        App.waitForDestination(activity, R.id.viewVideoFragment)
    }

    @Test
    fun boughtImageIsDeletedFromItsSettingMenu() {
        var id = ""
        // The id is kept so the server can be checked after the delete.
        val activity = openGallery { id = rin.image(App.userId).also { bought(it, true) } }
        val images = page<GalleryImageListFragment>(activity, 1)
        item(images, "a bought image") { opened(it) }.findViewById<View>(R.id.image_setting_btn).performClick()
        // The setting menu is the shown AlertDialog. Its first item (position 0) is the delete,
        // which is then confirmed.
        val menu = Screen.dialog("setting menu") { it is androidx.appcompat.app.AlertDialog } as androidx.appcompat.app.AlertDialog
        menu.listView!!.performItemClick(null, 0, 0)
        Screen.positive(Screen.dialogWith(activity.getString(R.string.delete_gallery_confirm_text)))
        Screen.dialogWith("画像を削除しました")
        assertFalse(App.api(myToken, "get_gallery_items", "is_image" to true).toString().contains(id))
        // Waits until the list shows no setting button, since this was the only bought image.
        App.idleUntil(what = "the item gone") { Screen.all(images, R.id.image_setting_btn).isEmpty() }
    }

    @Test
    fun viewAllListsEveryUnopenedImage() {
        val activity = openGallery {
            rin.image(App.userId)
            // A second sender's image, so the view-all list must show both senders.
            Sender(7).image(App.userId)
        }
        val images = page<GalleryImageListFragment>(activity, 1)
        item(images, "an unopened image") { !opened(it) }
        // Taps the first view-all area in the images list, which opens the list of unopened
        // content.
        Screen.all(images, R.id.touch_area_view_all).first().performClick()
        App.waitForDestination(activity, R.id.unOpenedContentListFragment)
        // The view-all screen is a pager too, and tab 1 is its image page.
        val all = page<UnOpenedContentImageListFragment>(activity, 1)
        item(all, "りん's image") { from(it, "りん") }
        item(all, "めい's image") { from(it, "めい") }
    }

    @Test
    fun oneTapPostFromTheGalleryAsksForImagesOnTheBoard() {
        val activity = openGallery()
        val images = page<GalleryImageListFragment>(activity, 1)
        (images.parent.parent as ViewGroup).findViewById<View>(R.id.one_tap_posting_btn).performClick()
        Screen.dialogWith("掲示板投稿しました")
        val board = App.api(myToken, "get_session_board_message").getJSONArray("data")
        // Finds the signed-in user's post on the session board. first throws if no such post
        // arrived.
        val mine = (0 until board.length()).map { board.getJSONObject(it) }.first { it.getString("user_id") == App.userId }
        // The post text is the app's please-send-image string.
        assertEquals(activity.getString(R.string.please_send_image_text), mine.getString("message"))
    }

    @Test
    fun sendersNameOpensTheirProfile() {
        val activity = openGallery { bought(rin.image(App.userId), true) }
        val images = page<GalleryImageListFragment>(activity, 1)
        // Tapping the sender's info area opens that sender's profile.
        item(images, "a bought image") { opened(it) }.findViewById<View>(R.id.user_info_layout).performClick()
        App.waitForDestination(activity, R.id.userProfileFragment)
    }

    @Test
    fun blockedSendersProfileIsNotOpened() {
        val activity = openGallery {
            bought(rin.image(App.userId), true)
            // The block is added on the server after the purchase and before the gallery opens.
            App.api(myToken, "add_blk", "req_user_id" to rin.id)
        }
        val images = page<GalleryImageListFragment>(activity, 1)
        item(images, "a bought image") { opened(it) }.findViewById<View>(R.id.user_info_layout).performClick()
        Screen.dialogWith("こちらのユーザーは表示できません")
        // For a blocked sender a dialog refuses the profile, and the gallery stays shown.
        assertEquals(R.id.galleryFragment, App.nav(activity).currentDestination?.id)
    }

    @Test
    fun galleryTileBadgeShowsAfterAPurchaseUntilTheGalleryIsOpenedAgain() {
        val activity = openGallery { rin.image(App.userId) }
        val images = page<GalleryImageListFragment>(activity, 1)
        item(images, "an unopened image") { !opened(it) }.findViewById<View>(R.id.imageView).performClick()
        Screen.positive(Screen.dialogWith("この画像を購入しますか？"))
        App.waitForDestination(activity, R.id.viewImageFragment)
        // Pops back to My page itself, not just one step, so the gallery tile and its badge are
        // shown.
        App.nav(activity).popBackStack(R.id.myPageFragment, false)
        App.waitForDestination(activity, R.id.myPageFragment)
        // The tile is found again on every call rather than kept in a variable.
        fun badge() = Screen.row(Screen.view(activity).findViewById(R.id.grid_recycler_view), activity.getString(R.string.gallery))
        App.idleUntil(what = "gallery badge") { badge().findViewById<View>(R.id.badge).isShown }
        badge().performClick()
        App.waitForDestination(activity, R.id.galleryFragment)
        App.nav(activity).popBackStack()
        App.waitForDestination(activity, R.id.myPageFragment)
        // Opening the gallery once clears the badge that the purchase set.
        App.idleUntil(what = "gallery badge gone") { !badge().findViewById<View>(R.id.badge).isShown }
    }
}
