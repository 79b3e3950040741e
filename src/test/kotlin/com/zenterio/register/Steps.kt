package com.zenterio.register

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.zenterio.App
import com.zenterio.R
import com.zenterio.activity.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.MessageDigest

/** What a user does and sees on the register screens, in the tests of this package. */
object Steps {
    /** The view of the screen now shown. */
    fun screen(activity: MainActivity): View {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    fun tap(activity: MainActivity, id: Int) {
        check(screen(activity).findViewById<View>(id).performClick()) { "nothing happens on a tap" }
        App.idleUntil { true }
    }

    fun type(activity: MainActivity, id: Int, text: String) = screen(activity).findViewById<EditText>(id).setText(text)

    /** Waits for an alert with [message] and returns it (another alert may show after it). */
    fun alert(message: String): AlertDialog {
        var found: AlertDialog? = null
        App.idleUntil(what = "an alert saying $message, shown: ${shownAlerts().map { shadowOf(it).message }}") {
            found = shownAlerts().lastOrNull { it.isShowing && shadowOf(it).message?.toString() == message }
            found != null
        }
        return found!!
    }

    private fun shownAlerts() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()

    fun tapButton(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        App.idleUntil { true }
    }

    fun nextStartedActivity(): Intent? = shadowOf(App.context as Application).nextStartedActivity

    /** The password as the app and the server keep it: SHA-1, in hex. */
    fun sha1(text: String): String =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
