/*
 * Collects stateless helpers in a companion object, so callers use them without an instance. They
 * cover screen size in pixels, navigation through the host fragment's NavController, and timestamp
 * formatting and parsing. They also cover version lookup for the package, the soft keyboard,
 * snackbars, store and web links, relative-time text, runtime permission checks and a blinking
 * animation. Several helpers come as a pair: a Kotlin extension and a plain function. The plain
 * function has a @JvmName so that the two compiled signatures do not clash, and it delegates to
 * the other's body.
 */
package com.zenterio.util

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.zenterio.R
import com.zenterio.activity.MainActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class Extension {
    companion object {
        /**
         * Returns the window width in pixels. On API 30 and later it reads the bounds of the
         * current window metrics; on older releases it reads the real size of the default display.
         */
        fun getScreenWidth(activity: Activity): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                windowMetrics.bounds.width()
            } else {
                val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                val size = Point()
                display.getRealSize(size)
                size.x
            }
        }
        /**
         * Height counterpart of getScreenWidth, with the same split on API level.
         */
        fun getScreenHeight(activity: Activity): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                windowMetrics.bounds.height()
            } else {
                val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                val size = Point()
                display.getRealSize(size)
                size.y
            }
        }

        /**
         * Finds the fragment with id nav_host_fragment in this activity. The cast throws if that
         * fragment is absent or is not a NavHostFragment, so call this only once the activity's
         * layout holds it.
         */
        fun getNavController(activity: AppCompatActivity): NavController {
            val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            return navHostFragment.navController
        }

        /**
         * Navigates only if the current destination defines the direction's action id. Otherwise,
         * or when there is no current destination, nothing happens, which avoids the exception
         * navigate throws for an action unknown where the controller now is. A second tap that
         * arrives after the first navigation has already moved on is one such case.
         */
        fun NavController.safeNavigate(direction: NavDirections) {
            currentDestination?.getAction(direction.actionId)?.run {
                navigate(direction)
            }
        }

        /**
         * Plain-call form for callers that cannot use the extension. The JVM rename is needed
         * because the extension compiles to the same parameter list.
         */
        @JvmName("safeNavigateWith")
        fun safeNavigate(navController: NavController, direction: NavDirections) =
            navController.safeNavigate(direction)

        /**
         * Extension form of getNavController. It is renamed on the JVM because it would otherwise
         * share the signature getNavController(AppCompatActivity).
         */
        @JvmName("getNavControllerOf")
        fun AppCompatActivity.getNavController(): NavController = getNavController(this)

        /**
         * Repeats the fragment lookup on every read; nothing is cached.
         */
        val AppCompatActivity.navController: NavController
            @JvmName("navControllerOf") get() = getNavController(this)

        /**
         * Formats the current moment in the device's default time zone as 14 digits. For example,
         * 14:05:09 on 3 March 2024 gives 20240303140509.
         */
        fun getLoginTime(): String {
            val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
            val date: Date = calendar.time
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            return dateFormat.format(date)
        }

        /**
         * Uses the same layout as getLoginTime plus three millisecond digits, but rendered in GMT.
         * For example, 23:00:00.123 local time on a device at UTC+9 gives 20240303140000123 for
         * that same day.
         */
        fun getMicroGMTTime(): String {
            val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
            val date: Date = calendar.time
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            return dateFormat.format(date)
        }

        /**
         * Reads this app's own version code, using the long value on API 28 and later and widening
         * the int field before that. Any failure in the lookup is printed and reported as 0.
         */
        fun getVersionCode(): Long {
            try {
                val pInfo: PackageInfo =
                    MyApplication.appContext.packageManager.getPackageInfo(
                        MyApplication.appContext.packageName, 0)
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    pInfo.versionCode.toLong()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

        /**
         * Returns this package's versionName, or an empty string when the lookup throws.
         */
        fun getVersionName(): String {
            try {
                val pInfo: PackageInfo =
                    MyApplication.appContext.packageManager.getPackageInfo(
                        MyApplication.appContext.packageName, 0)
                return pInfo.versionName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Focuses the view before asking for the keyboard. SHOW_IMPLICIT marks the request as not
         * explicit, so the system may decline it.
         */
        fun showKeyBoard(mainActivity: MainActivity, v: View) {
            v.run {
                requestFocus()
                val imm = mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        /**
         * Hides by the view's window token, so any view attached to the same window works.
         * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED in place.
         */
        fun hideKeyBoard(mainActivity: MainActivity, v: View) {
            v.run {
                val imm = mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        /**
         * Extension variant that takes the input method service from the field's own context
         * instead of a passed activity.
         */
        fun EditText.showKeyboard() {
            requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }

        fun EditText.hideKeyboard() {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        /**
         * Plain form of the EditText extension, renamed on the JVM to avoid a signature clash.
         */
        @JvmName("hideKeyboardOf")
        fun hideKeyboard(editText: EditText) = editText.hideKeyboard()

        /**
         * Shows a short snackbar attached to the given view, with its background set to the app's
         * default color resource.
         */
        fun showSnackBar(view: View, text: String) {
            val snackBar = Snackbar.make(
                view,
                text,
                Snackbar.LENGTH_SHORT
            )
            snackBar.view.run {
                setBackgroundResource(R.color.default_app_color)
            }
            snackBar.show()
        }

        /**
         * Works like showSnackBar, but runs callback once the bar is dismissed for any reason:
         * timeout, swipe, or replacement by another bar. The event code is not checked.
         */
        fun callbackSnackBar(view: View, text: String, callback: () -> Unit) {
            val snackBar = Snackbar.make(
                view,
                text,
                Snackbar.LENGTH_SHORT
            )
            snackBar.view.run {
                setBackgroundResource(R.color.default_app_color)
            }
            snackBar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    callback()
                }
            })
            snackBar.show()
        }

        /**
         * Tries the market: scheme first, which needs a store app to handle it. If no activity
         * handles it, the method retries with the web address of the same listing. The fallback
         * call is not wrapped, so it throws if nothing handles that either.
         */
        fun openPlayStore(context: Context) {
            val appPackageName = "com.zenterio"
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }

        @JvmName("openPlayStoreFrom")
        fun Context.openPlayStore() = openPlayStore(this)

        @JvmName("openWebPageFrom")
        fun Context.openWebPage(url: String) = openWebPage(this, url)

        /**
         * Starts a VIEW intent for any URI string given. If no activity handles it,
         * ActivityNotFoundException reaches the caller.
         */
        fun openWebPage(context: Context, url: String) {
            val webPage: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webPage)
            context.startActivity(intent)
        }

        /**
         * Both times are in milliseconds. The gap is cut to whole seconds, then minutes, hours and
         * days by integer division, and the first unit that comes out zero selects the unit before
         * it. For example, 90 000 ms gives 90 s and 1 min, so the minutes text 1分前 is returned. A
         * gap of 3 h 59 min truncates to 3時間前. Days are the top unit, with no weeks or months.
         */
        fun timeAgoSinceDate(time: Long, currentTime: Long): String {
            val timeDiff = (currentTime - time) / 1000
            val timeDiffMin = timeDiff / 60
            if (timeDiffMin == 0L) {
                return "${timeDiff}秒前"
            }
            val timeDiffHour = timeDiffMin / 60
            if (timeDiffHour == 0L) {
                return "${timeDiffMin}分前"
            }
            val timeDiffDay = timeDiffHour / 24
            if (timeDiffDay == 0L) {
                return "${timeDiffHour}時間前"
            }
            return "${timeDiffDay}日前"
        }

        /**
         * Uses the same thresholds and truncation as timeAgoSinceDate, with an added suffix
         * marking the last time online.
         */
        fun timeAgoSinceDateOnlineString(time: Long, currentTime: Long): String {
            val timeDiff = (currentTime - time) / 1000
            val timeDiffMin = timeDiff / 60
            if (timeDiffMin == 0L) {
                return "${timeDiff}秒前オンライン"
            }
            val timeDiffHour = timeDiffMin / 60
            if (timeDiffHour == 0L) {
                return "${timeDiffMin}分前オンライン"
            }
            val timeDiffDay = timeDiffHour / 24
            if (timeDiffDay == 0L) {
                return "${timeDiffHour}時間前オンライン"
            }
            return "${timeDiffDay}日前オンライン"
        }

        /**
         * Parses the 14-digit yyyyMMddHHmmss layout into epoch milliseconds, read in the default
         * time zone. If parsing fails, the result is the current time rather than an exception.
         */
        fun convertDateStringToDateLong(dateString: String): Long {
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
            val parsedFrom = try {
                dateFormat.parse(dateString)!!
            } catch (e :Exception) {
                Date()
            }
            return parsedFrom.time
        }

        /**
         * True only when both the camera and the microphone permissions are granted.
         */
        fun isPermittedVideoCall(context: Context) : Boolean {
            return (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) ==
                    PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) ==
                    PackageManager.PERMISSION_GRANTED)
        }

        /**
         * A voice call needs only the microphone permission.
         */
        fun isPermittedVoiceCall(context: Context) : Boolean {
            return (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) ==
                    PackageManager.PERMISSION_GRANTED)
        }

        /**
         * Fades the view from transparent to opaque over duration ms, then back, with no end.
         * offset delays the start. The animation runs until it is cleared or replaced on the view.
         */
        fun View.blinking(duration: Long, offset: Long) {
            val anim = AlphaAnimation(0.0f, 1.0f)
            anim.duration = duration
            anim.startOffset = offset
            anim.repeatMode = Animation.REVERSE
            anim.repeatCount = Animation.INFINITE

            startAnimation(anim)
        }

        @JvmName("blinkingOf")
        fun blinking(view: View, duration: Long, offset: Long) = view.blinking(duration, offset)
    }
}
