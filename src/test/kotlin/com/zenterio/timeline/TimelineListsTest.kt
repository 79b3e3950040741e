/*
 * Checks the timeline lists of a signed-in user: reactions reached from the feed's bell, the
 * drawer's lists of own posts, own comments and liked posts, and one poster's full list reached
 * from the profile. Each test seeds data for App.userId and two other accounts through Feed, then
 * navigates and looks for rows by their text. shownPost lets a test compare the opened post with
 * the id it created.
 */
package com.zenterio.timeline

import android.view.View
import com.google.android.material.navigation.NavigationView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.model.Timeline
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** G8 to G12: reactions to my posts, the drawer's three lists, one user's posts. */
@RunWith(AppTestRunner::class)
class TimelineListsTest {
    @Test
    fun g8_theBellListsReactionsToMyPostsAndOpensThePost() {
        val activity = App.launchSignedIn()
        val id = Feed.postText(App.userId, "見てください")
        Feed.like(Feed.SAKURA, id)
        Feed.comment(Feed.HINATA, id, "応援してます")
        val feed = Feed.open(activity, "見てください")
        // The like and the comment are reactions to the user's own post, and the bell is tapped
        // only once its mark is visible.
        App.idleUntil(what = "bell mark") { feed.findViewById<View>(R.id.notification_mark).isShown }
        Feed.tap(activity, feed, R.id.bell_card, R.id.timelineReactionListFragment)
        val screen = Feed.current(activity).requireView()
        // The found row is not used; the call serves as the check that the reaction list shows the
        // post that was reacted to.
        Feed.row(screen, "見てください")
        Feed.tap(activity, Feed.row(screen, "応援してます"), destination = R.id.timelineOwnerFragment)
        assertEquals(id, shownPost(activity).timelineId)
    }

    @Test
    fun g9_myPostsOpenFromTheDrawer() {
        val activity = App.launchSignedIn()
        Feed.postText(App.userId, "私のつぶやき")
        drawer(activity, R.id.myTimelineList, R.id.myTimelineListFragment)
        Feed.row(Feed.current(activity).requireView(), "私のつぶやき")
    }

    @Test
    fun g10_myActivityListsMyCommentsAndOpensTheirPost() {
        val activity = App.launchSignedIn()
        val id = Feed.postText(Feed.SAKURA, "話しかけてね")
        Feed.comment(App.userId, id, "話しかけました")
        drawer(activity, R.id.myActionList, R.id.myActionListFragment)
        Feed.tap(activity, Feed.row(Feed.current(activity).requireView(), "話しかけました"),
            destination = R.id.timelineOwnerFragment)
        assertEquals(id, shownPost(activity).timelineId)
    }

    @Test
    fun g11_postsILikedOpenFromTheDrawer() {
        val activity = App.launchSignedIn()
        Feed.postText(Feed.HINATA, "いいねされない投稿")
        // Both posts are by the same account and only the second is liked, so the absence check
        // below shows that the list filters by like, not by poster.
        Feed.like(App.userId, Feed.postText(Feed.HINATA, "いいねした投稿"))
        drawer(activity, R.id.myLikedList, R.id.myLikedListFragment)
        val screen = Feed.current(activity).requireView()
        Feed.row(screen, "いいねした投稿")
        assertEquals(false, "いいねされない投稿" in Feed.allTexts(screen))
    }

    @Test
    fun g12_aPostersProfileListsAllTheirPosts() {
        Feed.postText(Feed.HINATA, "ひなたの投稿")
        Feed.postText(Feed.SAKURA, "さくらの投稿")
        val activity = App.launchSignedIn()
        Feed.tap(activity, Feed.row(Feed.open(activity), "さくらの投稿"), R.id.avatar_image, R.id.userProfileFragment)
        // "See all" works once the profile has its posts.
        App.idleUntil(what = "the user's post list") {
            // Each poll repeats the tap and then reads the destination, so the loop ends with the
            // first tap that actually navigates.
            Feed.tap(activity, Feed.current(activity).requireView(), R.id.show_all_timeline_text)
            App.nav(activity).currentDestination?.id == R.id.timelineListByUserIdFragment
        }
        val screen = Feed.current(activity).requireView()
        Feed.row(screen, "さくらの投稿")
        assertEquals(false, "ひなたの投稿" in Feed.allTexts(screen))
    }

    /** From home: the Timeline tab, the avatar that opens the drawer, then the drawer's item [item]. */
    private fun drawer(activity: MainActivity, item: Int, destination: Int) {
        val feed = Feed.open(activity)
        Feed.tap(activity, feed, R.id.touch_area_avatar_image)
        feed.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(item, 0)
        App.waitForDestination(activity, destination)
    }

    /**
     * Reads the Timeline passed to the current destination under the key timeline. Each !! turns a
     * missing entry, missing arguments or a missing key into a NullPointerException that fails the
     * test.
     */
    private fun shownPost(activity: MainActivity): Timeline =
        App.nav(activity).currentBackStackEntry!!.arguments!!.getParcelable("timeline")!!
}
