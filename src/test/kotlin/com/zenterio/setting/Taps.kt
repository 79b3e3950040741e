package com.zenterio.setting

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.R
import com.zenterio.activity.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A user's taps on the app's screens, for the jobs of points, settings and notifications. */
object Taps {
    /** The view of the screen now shown in the navigation host. */
    fun screen(activity: MainActivity): View =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun shown(activity: MainActivity, id: Int): View? =
        runCatching { screen(activity).findViewById<View>(id) }.getOrNull()?.takeIf { it.isShown }

    /** Waits until a view of the current screen shows; failing, tells what the screen showed. */
    private fun await(activity: MainActivity, id: Int) = try {
        App.idleUntil(what = "view ${activity.resources.getResourceEntryName(id)}") { shown(activity, id) != null }
    } catch (e: AssertionError) {
        val screen = runCatching { texts(screen(activity)) }.getOrNull()
        val at = App.nav(activity).currentDestination?.id?.let { activity.resources.getResourceEntryName(it) }
        throw AssertionError("${e.message}; at $at showing $screen")
    }

    /** Taps a view of the current screen once it shows. */
    fun tap(activity: MainActivity, id: Int) {
        await(activity, id)
        shown(activity, id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps a view, then waits for the screen it leads to. */
    fun tap(activity: MainActivity, id: Int, destination: Int) {
        tap(activity, id)
        App.waitForDestination(activity, destination)
    }

    fun type(activity: MainActivity, id: Int, text: String) {
        await(activity, id)
        (shown(activity, id) as EditText).setText(text)
    }

    fun text(activity: MainActivity, id: Int): String = (screen(activity).findViewById<TextView>(id)).text.toString()

    /** Taps a bottom-bar tab (its item view carries the menu item's id) and waits for its screen. */
    fun tab(activity: MainActivity, tabId: Int, destination: Int) {
        activity.findViewById<View>(tabId).performClick()
        App.waitForDestination(activity, destination)
    }

    /** The row of a list on the current screen whose texts include [text], once it is laid out. */
    fun row(activity: MainActivity, listId: Int, text: String): View {
        var found: View? = null
        App.idleUntil(what = "row \"$text\"") {
            val list = runCatching { screen(activity).findViewById<RecyclerView>(listId) }.getOrNull()
            found = list?.children?.firstOrNull { text in texts(it) }
            // Rows further down show as the user scrolls.
            if (found == null) list?.scrollBy(0, list.height / 2)
            found != null
        }
        return found!!
    }

    /** From home: the My page tab, then its tile titled [title]. */
    fun myPageTile(activity: MainActivity, title: String, destination: Int) {
        tab(activity, R.id.tab_my_page, R.id.myPageFragment)
        row(activity, R.id.grid_recycler_view, title).performClick()
        App.waitForDestination(activity, destination)
    }

    /** From home to the settings screen, the way a user goes: My page, then its "Setting" tile. */
    fun settings(activity: MainActivity) =
        myPageTile(activity, activity.getString(R.string.setting), R.id.settingFragment)

    /** Every text shown in a view tree, in order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    fun shownDialogWith(text: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { d ->
        d.isShowing && texts(d.window!!.decorView).any { text in it }
    }

    /** The texts of the latest showing dialog that has [text], once there is one. */
    fun dialogWith(text: String): List<String> {
        App.idleUntil(what = "dialog \"$text\"") {
            shownDialogWith(text) != null
        }
        return texts(shownDialogWith(text)!!.window!!.decorView)
    }
}
