/*
 * Covers what a user does on the Timeline feed: paging, new-post refresh, reactions, likes,
 * full-screen media and avatars. Each test seeds posts through Feed straight on the stub server,
 * launches signed in, and drives the feed with Feed's tap and row helpers. Rows are bound by
 * scrolling to each position, which also triggers the feed's paging. Results are checked on the
 * views, on navigation arguments, or by asking the server as a given viewer.
 */
package com.zenterio.timeline

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.model.MeetPeople
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.timeline.timelineList.TimelineBannerHolder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/** G1, G2, G7 and G13: what a user does on the feed (Timeline tab). G14 (block from the feed) is home/SafetyTest. */
@RunWith(AppTestRunner::class)
class TimelineFeedTest {
    @Test
    fun g1_feedShowsTextImageAndMoviePostsUnderTheBannerAndPagesOn() {
        Feed.postImage(Feed.HINATA, "写真です")
        Feed.postMovie(Feed.HINATA, "動画です")
        // Pages follow the posting time, which counts whole seconds.
        Thread.sleep(1100)
        repeat(20) { Feed.postText(Feed.SAKURA, "ページ$it") }
        // The newest text post is found first, so the first page is on screen.
        val screen = Feed.open(App.launchSignedIn(), "ページ19")
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        assertTrue(Feed.bound(list, 0) is TimelineBannerHolder)
        // One banner plus 20 posts: the first page holds the 20 newer text posts and nothing else.
        assertEquals(1 + 20, list.adapter!!.itemCount)
        // The image and the movie are on the second page, fetched when the list's end shows.
        Feed.row(screen, "写真です")
        Feed.row(screen, "動画です")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.no_data).visibility)
    }

    @Test
    fun g1_newPostsCardAndPullToRefreshBringNewPosts() {
        Feed.postText(Feed.SAKURA, "最初の投稿")
        val activity = App.launchSignedIn()
        var screen = Feed.open(activity, "最初の投稿")
        Feed.postText(Feed.SAKURA, "新しい投稿")
        // Back on the feed from a post, the newer post is offered on the card.
        Feed.tap(activity, Feed.row(screen, "最初の投稿"), destination = R.id.timelineOwnerFragment)
        App.nav(activity).popBackStack()
        App.waitForDestination(activity, R.id.timelineFragment)
        screen = Feed.current(activity).requireView()
        App.idleUntil(what = "new-posts card") { screen.findViewById<View>(R.id.new_post_card).isShown }
        Feed.tap(activity, screen, R.id.new_post_card)
        Feed.row(screen, "新しい投稿")
        // The card hides once its posts have been loaded.
        assertFalse(screen.findViewById<View>(R.id.new_post_card).isShown)

        Feed.postText(Feed.HINATA, "引っぱって更新")
        val pull = screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        pull.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Feed.row(screen, "引っぱって更新")
        // The screen ends the refresh itself once the new posts arrive.
        assertFalse(pull.isRefreshing)
    }

    @Test
    fun g1_aReactionToMyPostLightsTheBellAndTheTabBadge() {
        val activity = App.launchSignedIn()
        // Another user likes the signed-in user's post, which is the reaction the bell reports.
        Feed.like(Feed.SAKURA, Feed.postText(App.userId, "私の投稿"))
        val screen = Feed.open(activity, "私の投稿")
        App.idleUntil(what = "bell mark") { screen.findViewById<View>(R.id.notification_mark).isShown }
        assertTrue(activity.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.tab_timeline)!!.isVisible)
    }

    @Test
    fun g2_likeButtonLikesAndUnlikesAPost() {
        val id = Feed.postText(Feed.SAKURA, "いいねしてね")
        val activity = App.launchSignedIn()
        val row = Feed.row(Feed.open(activity), "いいねしてね")
        Feed.tap(activity, row, R.id.touch_area_like_btn)
        // The count shows "1" right after the tap, and the server is then polled separately.
        assertEquals("1", Feed.text(row, R.id.like_count))
        App.idleUntil(what = "like on the server") { Feed.post(App.userId, id)!!.getBoolean("is_liked") }
        Feed.tap(activity, row, R.id.touch_area_like_btn)
        // With no likes, the count shows an empty string rather than "0".
        assertEquals("", Feed.text(row, R.id.like_count))
        // The removal is checked from the poster's view, which sees the total count.
        App.idleUntil(what = "like removed on the server") { Feed.post(Feed.SAKURA, id)!!.getInt("like_count") == 0 }
    }

    @Test
    fun g7_imageAndMovieOpenFullScreen() {
        val imagePost = Feed.postImage(Feed.HINATA, "大きな写真")
        Feed.postMovie(Feed.SAKURA, "大きな動画")
        val activity = App.launchSignedIn()
        val screen = Feed.open(activity)
        Feed.tap(activity, Feed.row(screen, "大きな写真"), R.id.image_contents, R.id.viewImageFragment)
        val image = App.nav(activity).currentBackStackEntry!!.arguments!!.getParcelable<ViewImageInfo>("viewImageInfo")!!
        // The full-screen image receives the server's image_id for the post.
        assertEquals(Feed.post(Feed.HINATA, imagePost)!!.getString("image_id"), image.fileId)

        App.nav(activity).popBackStack()
        App.waitForDestination(activity, R.id.timelineFragment)
        // The movie is fetched for the row's preview; a tap on it opens the downloaded file full screen.
        val movieRow = Feed.row(Feed.current(activity).requireView(), "大きな動画")
        // The tap is repeated because it leads to the video screen only after the movie has been
        // downloaded.
        App.idleUntil(what = "movie downloaded") {
            Feed.tap(activity, movieRow, R.id.story_view)
            App.nav(activity).currentDestination?.id == R.id.viewVideoFragment
        }
        val video = App.nav(activity).currentBackStackEntry!!.arguments!!.getParcelable<ViewVideoInfo>("viewVideoInfo")!!
        // The opened file holds exactly the bytes that were uploaded.
        assertArrayEquals(Feed.MP4, File(video.path).readBytes())
    }

    @Test
    fun g13_avatarOpensThePostersProfileAndTheDrawerHeaderMine() {
        Feed.postText(Feed.SAKURA, "プロフィールを見てね")
        // The name given here is the one the drawer header must show.
        val activity = App.launchSignedIn("わたし")
        val screen = Feed.open(activity)
        Feed.tap(activity, Feed.row(screen, "プロフィールを見てね"), R.id.avatar_image, R.id.userProfileFragment)
        // The profile screen receives the poster's user id, not the viewer's.
        assertEquals(Feed.SAKURA,
            App.nav(activity).currentBackStackEntry!!.arguments!!.getParcelable<MeetPeople>("meetPeople")!!.userId)

        App.nav(activity).popBackStack()
        App.waitForDestination(activity, R.id.timelineFragment)
        val header = Feed.current(activity).requireView().findViewById<NavigationView>(R.id.navView).getHeaderView(0)
        App.idleUntil(what = "my name in the drawer") { Feed.text(header, R.id.name) == "わたし" }
        // Tapping the header opens the signed-in user's own profile.
        Feed.tap(activity, header, destination = R.id.myProfileFragment)
    }
}
