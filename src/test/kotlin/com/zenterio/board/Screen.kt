package com.zenterio.board

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.R
import com.zenterio.activity.MainActivity
import org.json.JSONObject
import org.robolectric.shadows.ShadowDialog

/** What a user of these tests' screens sees and taps: the current screen, its rows and dialogs. */
object Screen {
    /** Seeded users (stubs/server/seed.json): id and token by number 1..10. */
    fun seedId(n: Int) = "60a1c0de%016d".format(n)
    fun seedToken(n: Int) = "5eed%028d".format(n)

    /** The signed-in user's own profile as the server holds it. */
    fun me(): JSONObject = App.api(App.server.tokenOf(App.userId), "get_user_inf").getJSONObject("data")

    /** Every view with [id] under [root] (pages of a pager included). */
    fun all(root: View, id: Int): List<View> =
        (if (root.id == id) listOf(root) else emptyList()) +
            (if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it), id) } else emptyList())

    /** Taps a bottom-bar tab and waits for its screen. */
    fun tab(activity: MainActivity, tabId: Int, destination: Int) {
        activity.findViewById<View>(tabId).performClick()
        App.waitForDestination(activity, destination)
    }

    fun fragment(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    fun view(activity: MainActivity): View = fragment(activity).requireView()

    fun texts(root: View): List<String> = when (root) {
        is TextView -> if (root.isShown) listOf(root.text.toString()) else emptyList()
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown row of [list] that holds [text], waiting for it. */
    fun row(list: RecyclerView, text: String): View = row(list, "a row with \"$text\"") { texts(it).any { t -> text in t } }

    /** The shown row of [list] that passes [test], waiting for it. */
    fun row(list: RecyclerView, what: String, test: (View) -> Boolean): View {
        var found: View? = null
        App.idleUntil(what = what) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull(test)
            found != null
        }
        return found!!
    }

    /** Waits for a shown dialog (the newest) that passes [test]. */
    fun dialog(what: String = "dialog", test: (Dialog) -> Boolean = { true }): Dialog {
        var found: Dialog? = null
        App.idleUntil(what = what) {
            found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && test(it) }
            found != null
        }
        return found!!
    }

    /** Taps the positive button of an alert (framework or AppCompat). */
    fun positive(dialog: Dialog) {
        when (dialog) {
            is android.app.AlertDialog -> dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
            else -> (dialog as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        }
    }

    /** Waits for a shown dialog that holds [text]. */
    fun dialogWith(text: String): Dialog =
        dialog("a dialog with \"$text\"") { d -> d.window?.decorView?.let { v -> texts(v).any { text in it } } == true }
}
