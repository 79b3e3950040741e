package com.zenterio.home

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.home.broadcastCollection.DataItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** What a user sees and taps on the home screen (BroadcastCollectionFragment). */
object HomeScreen {
    /** Seeded people (stubs/server/seed.json) by the part they play on home. */
    const val SAKURA = "60a1c0de0000000000000001"   // live channel, waiting
    const val HINATA = "60a1c0de0000000000000002"   // live channel, streaming
    const val MIO = "60a1c0de0000000000000003"      // live channel, standby
    const val YUI = "60a1c0de0000000000000004"      // video channel, standby
    const val RIN = "60a1c0de0000000000000006"      // no channel, identity approved, voice only
    const val MEI = "60a1c0de0000000000000007"      // no channel, in a call
    const val KOHARU = "60a1c0de0000000000000008"   // no channel, identity not approved

    fun list(activity: MainActivity): RecyclerView = activity.findViewById(R.id.recyclerView)!!

    /** The people the home list holds, in order, once it has loaded. */
    fun people(activity: MainActivity): List<String> {
        val rv = list(activity)
        App.idleUntil(what = "home list") { (rv.adapter?.itemCount ?: 0) > 2 }
        @Suppress("UNCHECKED_CAST")
        return (rv.adapter as ListAdapter<DataItem, *>).currentList
            .filterIsInstance<DataItem.MeetPeopleItem>().map { it.meetPeople.userId }
    }

    /** Scrolls the home list to the adapter position and returns the row's view. */
    fun row(activity: MainActivity, position: Int): View {
        val rv = list(activity)
        rv.scrollToPosition(position)
        App.idleUntil(what = "row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the person's cell on the home list. */
    fun tapPerson(activity: MainActivity, userId: String) {
        val index = people(activity).indexOf(userId)
        check(index >= 0) { "$userId is not on home" }
        row(activity, index + 2).performClick()
    }

    /** On the ⋮ sheet just opened: taps block (or report) and confirms it. */
    fun blockOrReport(report: Boolean) {
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(if (report) R.id.report_layout else R.id.block_layout)!!.performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The people the signed-in user has blocked, as the server holds them. */
    fun blocked(): String = App.server.call("""{"api":"lst_blk","token":"${App.server.tokenOf(App.userId)}"}""")

    fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v.visibility != View.VISIBLE) return out
        if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }
}
