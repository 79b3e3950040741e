/*
 * Checks the Message tab's inbox under Robolectric: ChatPeers send to the user, then the tests
 * read rows, badges and server counts. All row lookups go through currentPage, which picks the
 * selected page out of the ViewPager2's inner RecyclerView. That means visibleList, rowTexts,
 * rowNames and pullToRefresh only see the tab selected last, and selectTab must finish before they
 * are used. pullToRefresh calls the SwipeRefreshLayout's private listener by reflection, in place
 * of a drag gesture.
 */
package com.zenterio.message

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.viewmodel.MessageIOActivityViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The inbox jobs (D1, D2, D3): the Message tab's lists, mark all as read and the unread badge. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class InboxTest {

    @Test
    fun d1_theInboxPagesRefreshesAndFiltersByTab() {
        val activity = launchOnChat()
        val peers = (1..16).map { ChatPeer("相手%02d".format(it)) }
        // The short sleep spaces the sends apart, so the sixteen messages carry different times.
        peers.forEach { it.sendText(App.userId, "やあ"); Thread.sleep(2) }
        // 相手01 gets an answer (so it is "talking") and 相手02 is bookmarked.
        val io = ViewModelProvider(activity)[MessageIOActivityViewModel::class.java]
        var sent = false
        // sendTextMessage suspends, so it runs on the main scope, and the test polls sent while
        // the looper idles.
        MainScope().launch { sent = io.sendTextMessage(activity, "どうも", peers[0].id) }
        App.idleUntil(what = "the answer") { sent }
        // call sends raw JSON to the stub server with the user's token; 相手02 becomes a bookmark.
        App.server.call("""{"api":"add_bookmark","token":"${App.server.tokenOf(App.userId)}","partner_id":"${peers[1].id}"}""")

        openMessageTab(activity)
        waitForText(activity, "相手01")
        // A page holds 15 rows; scrolling to its end loads the next one.
        val list = visibleList(activity)
        // Sixteen conversations with 15 rows a page: the first page holds 15, and scrolling to
        // index 14, the last row, loads the 16th.
        App.idleUntil(what = "the first page") { list.adapter!!.itemCount == 15 }
        list.scrollToPosition(14)
        App.idleUntil(what = "the second page") { list.adapter!!.itemCount == 16 }
        list.scrollToPosition(15)
        waitForText(activity, "相手02")

        // The newcomer makes seventeen conversations. Refreshing from the top reloads only the
        // first page of 15, with the newcomer in it.
        ChatPeer("新しい人").use { newcomer ->
            newcomer.sendText(App.userId, "はじめまして")
            list.scrollToPosition(0)
            App.idleUntil(what = "the top") { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
            pullToRefresh(activity)
            App.idleUntil(what = "the refreshed list") { list.adapter!!.itemCount == 15 }
            list.scrollToPosition(0)
            waitForText(activity, "新しい人")
        }

        selectTab(activity, 1)
        // Only 相手01 got an answer, so it alone is on the talking tab. Only 相手02 was bookmarked, so
        // it alone is on the third tab.
        App.idleUntil(what = "the talking list") { rowNames(activity) == listOf("相手01") }
        selectTab(activity, 2)
        App.idleUntil(what = "the favourites list") { rowNames(activity) == listOf("相手02") }
        // These peers were opened outside use, so they are closed here.
        peers.forEach { it.close() }
    }

    @Test
    fun d2_d3_theBadgeCountsUnreadMessagesAndMarkAllAsReadClearsIt() {
        val activity = launchOnChat()
        ChatPeer("あいて").use { peer ->
            peer.sendText(App.userId, "こんにちは")
            App.idleUntil(what = "badge 1") { messageBadge(activity) == 1 }
            peer.sendText(App.userId, "元気？")
            App.idleUntil(what = "badge 2") { messageBadge(activity) == 2 }

            openMessageTab(activity)
            waitForText(activity, "あいて")
            // The row badge counts the 2 unread messages from this partner.
            App.idleUntil(what = "the row's unread count") { rowTexts(activity, R.id.badge) == listOf("2") }
            // leftTxt opens a confirmation dialog, and only its button marks all as read.
            activity.findViewById<View>(R.id.leftTxt).performClick()
            App.idleUntil(what = "the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.change_message_list_already_read_button).performClick()
            App.idleUntil(what = "badge 0") { messageBadge(activity) == 0 }
            App.idleUntil(what = "the row's unread count to go") { rowTexts(activity, R.id.badge).isEmpty() }
            // The server's unread total must be zero as well, not just the screen.
            assertEquals(0, appUserApi("""{"api":"total_unread"}""").getJSONObject("data").getInt("unread_num"))
        }
    }

    /** The page of the selected tab (ViewPager2 keeps its neighbours attached too). */
    private fun currentPage(activity: MainActivity): View {
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        // The first child of a ViewPager2 is its inner RecyclerView, which holds one view per
        // page. The final !! throws while the selected page is not laid out yet, which is why
        // selectTab wraps this lookup in runCatching.
        return (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
    }

    private fun visibleList(activity: MainActivity): RecyclerView = currentPage(activity).findViewById(R.id.recycler_view)

    private fun rowTexts(activity: MainActivity, id: Int) =
        views(visibleList(activity)).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    private fun rowNames(activity: MainActivity): List<String> {
        // Under Robolectric a page whose rows came while the pager was settling can miss its layout
        // pass (a device lays it out on the next frame); ask for it again.
        visibleList(activity).run { if (childCount == 0 && (adapter?.itemCount ?: 0) > 0) requestLayout() }
        return rowTexts(activity, R.id.name_text_message_list)
    }

    private fun selectTab(activity: MainActivity, position: Int) {
        // Clicking the tab's own view selects it as a user tap would, which moves the pager.
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.view.performClick()
        App.idleUntil(what = "tab $position") {
            runCatching { currentPage(activity).findViewById<View>(R.id.recycler_view) }.getOrNull() != null
        }
    }

    /** What a pull on the list does: the SwipeRefreshLayout tells its listener. */
    private fun pullToRefresh(activity: MainActivity) {
        val layout = currentPage(activity).findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // mListener is the private field holding the OnRefreshListener. Setting isRefreshing first
        // puts the layout in the state a finished drag leaves before onRefresh runs.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
