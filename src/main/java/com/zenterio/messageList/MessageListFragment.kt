/*
 * Hosts the message screen: a three-page pager of message lists with matching tabs, an action bar
 * whose left text opens a mark-all-read confirmation, and a bottom-navigation listener that routes
 * tab taps through the nav controller. onViewCreated runs every setup step after onCreateView has
 * inflated the binding, because each step reads it. The pager adapter stores each page fragment in
 * a lateinit field as it builds it. The click handler and scrollToTop read those fields, checking
 * isInitialized first, because pages are only created on demand. The binding is valid only from
 * onCreateView until onDestroyView.
 */
package com.zenterio.messageList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayoutMediator
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentMessageListBinding
import com.zenterio.dialog.ConfirmChangeMessageListAlreadyReadDialog
import com.zenterio.messageList.allMessageList.AllMessageListFragment
import com.zenterio.messageList.bookmarkMessageList.BookmarkMessageListFragment
import com.zenterio.messageList.conversationMessageList.ConversationMessageListFragment
import com.zenterio.util.Extension.Companion.getNavController

class MessageListFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentMessageListBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned by the pager adapter when it builds the page, so each stays uninitialized until its
     * page is first created and readers must check isInitialized.
     */
    lateinit var allMessageListFragment: AllMessageListFragment
    lateinit var bookmarkMessageListFragment: BookmarkMessageListFragment
    lateinit var conversationMessageListFragment: ConversationMessageListFragment


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessageListBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        setBottomNavigation()
        // setViewPager must run before setTabLayout, because TabLayoutMediator.attach needs the
        // pager to already have an adapter.
        setViewPager()
        setTabLayout()
        setClick()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties everything written into outState, including whatever super put there, so nothing
        // from this bundle is available when the fragment is recreated.
        outState.clear()
    }

    private fun setViewPager() {
        val viewPagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Page order is 0 all, 1 conversation, 2 bookmark; the tab titles in setTabLayout
                // and the branches in scrollToTop rely on the same order. Each call stores a fresh
                // instance in the matching field, replacing any earlier one.
                return when (position) {
                    0 -> {
                        allMessageListFragment = AllMessageListFragment()
                        allMessageListFragment
                    }
                    1 -> {
                        conversationMessageListFragment = ConversationMessageListFragment()
                        conversationMessageListFragment
                    }
                    2 -> {
                        bookmarkMessageListFragment = BookmarkMessageListFragment()
                        bookmarkMessageListFragment
                    }
                    else -> throw Exception("Unknown error")
                }
            }

            override fun getItemCount(): Int = 3
        }
        binding.pager.adapter = viewPagerAdapter
    }

    private fun setClick() {
        binding.actionBar.leftTxt.setOnClickListener {
            // The field can be unassigned when the page came from the fragment manager rather than
            // createFragment; the handler then looks for an existing AllMessageListFragment among
            // the child fragments and does nothing if there is none.
            if (!::allMessageListFragment.isInitialized) {
                allMessageListFragment = childFragmentManager.fragments
                    .filterIsInstance<AllMessageListFragment>().firstOrNull()
                    ?: return@setOnClickListener
            }
            // The dialog is handed the all-messages page and shown through the parent fragment
            // manager under a fixed tag.
            val changeMessageListAlreadyReadDialog =
                ConfirmChangeMessageListAlreadyReadDialog(
                    allMessageListFragment
                )
            changeMessageListAlreadyReadDialog.show(
                parentFragmentManager,
                "ConfirmChangeMessageListAlreadyReadDialog"
            )
        }
    }

    private fun setTabLayout() {
        // Titles follow the adapter's page order; a position outside 0..2 would leave the tab text
        // unset.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = "すべて"
                }
                1 -> {
                    tab.text = "やりとり中"
                }
                2 -> {
                    tab.text = "お気に入り"
                }
            }
        }.attach()
    }

    /**
     * Acts only on the currently shown page and skips it silently if that page's fragment was
     * never built through the adapter.
     */
    private fun scrollToTop() {
        when (binding.pager.currentItem) {
            0 -> {
                if (::allMessageListFragment.isInitialized) allMessageListFragment.scrollToTop()
            }
            1 -> {
                if (::conversationMessageListFragment.isInitialized) conversationMessageListFragment.scrollToTop()
            }
            2 -> {
                if (::bookmarkMessageListFragment.isInitialized) bookmarkMessageListFragment.scrollToTop()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // itself lives on.
        _binding = null
    }

    private fun setActionbar() {
        binding.actionBar.apply {
            titleTxt.text = "メッセージ"
            // Both icons are hidden and the left text is shown, which setClick turns into the
            // mark-all-read button.
            rightImageView.visibility = View.INVISIBLE
            leftImageView.visibility = View.INVISIBLE
            linearLayout.visibility = View.VISIBLE
            leftTxt.visibility = View.VISIBLE
            leftTxt.text = "全て既読"
        }
    }

    private fun setBottomNavigation() {
        // Uses the host activity's shared bottom navigation view and replaces any selection
        // listener set on it earlier.
        val bottomNavigationView = mMainActivity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val navController = (mMainActivity as AppCompatActivity).getNavController()

        // Returning true shows the tapped item as selected; returning false leaves the selection
        // as it was. Each navigating branch acts only when the current destination is the message
        // list node, so taps that arrive while another destination is on top are refused.
        bottomNavigationView.setOnItemSelectedListener { item ->
            when (item.itemId) {

                R.id.tab_timeline -> {
                    val currentDestination = navController.currentDestination
                    val navGraph = navController.graph
                    // Throws if the graph has no message list destination, so a graph without that
                    // node crashes on the first tap.
                    val messageListFragment =
                        navGraph.findNode(R.id.messageListFragment) ?: throw IllegalArgumentException(
                            "No destination for ${R.id.messageListFragment} was found in $navGraph"
                        )

                    if (currentDestination != messageListFragment) return@setOnItemSelectedListener false

                    navController.navigate(MessageListFragmentDirections.actionMessageListFragmentToTimelineFragment())
                    true
                }

                R.id.tab_board_message -> {
                    // If a board message destination is already on the back stack, popping back to
                    // it (inclusive false keeps it) is enough, and no new navigation is made.
                    if (navController.popBackStack(R.id.boardMessageFragment, false)) return@setOnItemSelectedListener true

                    val currentDestination = navController.currentDestination
                    val navGraph = navController.graph
                    val messageListFragment =
                        navGraph.findNode(R.id.messageListFragment) ?: throw IllegalArgumentException(
                            "No destination for ${R.id.messageListFragment} was found in $navGraph"
                        )
                    if (currentDestination != messageListFragment) return@setOnItemSelectedListener false

                    navController.navigate(MessageListFragmentDirections.actionMessageListFragmentToBoardMessageFragment())
                    true
                }

                R.id.tab_home -> {
                    // Same shortcut for the broadcast collection destination: popping back to an
                    // existing entry replaces navigating to a new one.
                    if (navController.popBackStack(R.id.broadcastCollectionFragment, false)) return@setOnItemSelectedListener true

                    val currentDestination = navController.currentDestination

                    val navGraph = navController.graph
                    val messageListFragment =
                        navGraph.findNode(R.id.messageListFragment) ?: throw IllegalArgumentException(
                            "No destination for ${R.id.messageListFragment} was found in $navGraph"
                        )
                    if (currentDestination != messageListFragment) return@setOnItemSelectedListener false

                    // Called without login info, so the action's argument falls back to its
                    // default of null.
                    navController.navigate(MessageListFragmentDirections.actionMessageListFragmentToBroadcastCollectionFragment())
                    true
                }

                R.id.tab_message -> {
                    // A tap on the already active message tab scrolls the visible page to the top;
                    // the comparison below keeps the item selected only when the message list is
                    // the current destination.
                    scrollToTop()
                    val currentDestination = navController.currentDestination
                    val navGraph = navController.graph
                    val messageListFragment =
                        navGraph.findNode(R.id.messageListFragment) ?: throw IllegalArgumentException(
                            "No destination for ${R.id.messageListFragment} was found in $navGraph"
                        )
                    currentDestination == messageListFragment
                }

                R.id.tab_my_page -> {
                    val currentDestination = navController.currentDestination
                    val navGraph = navController.graph
                    val messageListFragment =
                        navGraph.findNode(R.id.messageListFragment) ?: throw IllegalArgumentException(
                            "No destination for ${R.id.messageListFragment} was found in $navGraph"
                        )
                    if (currentDestination != messageListFragment) return@setOnItemSelectedListener false

                    navController.navigate(MessageListFragmentDirections.actionMessageListFragmentToMyPageFragment())
                    true
                }

                else -> false
            }
        }
    }
}
