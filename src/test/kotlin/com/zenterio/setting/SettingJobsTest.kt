/*
 * Drives each settings job as a user would, starting from a signed-in launch and reaching the
 * settings screen through My page's tile, then checks the outcome against the stub server's own
 * answers or the app's preferences. The companion object holds helpers that SettingRulesTest
 * reuses. `server` sends requests with the signed-in account's token, and `login` hashes passwords
 * itself, so the checks do not depend on the app's own code. `registerMail` ends back on the
 * settings screen, so later taps can start from there.
 */
package com.zenterio.setting

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Checkable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.dialog.WebViewDialog
import com.zenterio.util.PrefManager
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs M1 to M11, each from the settings screen, reached from My page's "Setting" tile. */
@RunWith(AppTestRunner::class)
class SettingJobsTest {
    @Test
    fun notificationSettingsAreReadAndSaved() {
        val activity = App.launchSignedIn()
        Taps.settings(activity)
        Taps.tap(activity, R.id.notification_text, R.id.notificationSettingFragment)
        // The screen reads the saved settings after it opens, so the test waits until both boxes
        // show checked before it taps them; tapping earlier would act on the unloaded state.
        App.idleUntil(what = "settings read") { checked(activity, R.id.chb_alert) && checked(activity, R.id.chb_fav) }
        assertTrue(checked(activity, R.id.chb_checkout))
        Taps.tap(activity, R.id.chb_alert)
        Taps.tap(activity, R.id.chb_fav)
        Taps.tap(activity, R.id.submit_notify_setting, R.id.settingFragment)
        val saved = server("get_noti_set").getJSONObject("data").getJSONObject("setting")
        // Each box maps to one field: alert to andg_alt, checkout to noti_chk_out, fav to
        // noti_like. The two tapped boxes go from 1 to 0, and the untouched checkout box stays 1,
        // giving 0, 1, 0.
        assertEquals(listOf(0, 1, 0), listOf(saved.getInt("andg_alt"), saved.getInt("noti_chk_out"), saved.getInt("noti_like")))
    }

    @Test
    fun registeringMailAndPasswordLetsTheAccountSignInWithThem() {
        val activity = App.launchSignedIn()
        val email = registerMail(activity, "himitsu1")
        // A code of 0 is the server accepting the sign-in.
        assertEquals(0, login(email, "himitsu1").getInt("code"))
        assertEquals(email, PrefManager.getPreferencesString(activity, "email"))
    }

    @Test
    fun changingTheMailAddressMovesTheSignIn() {
        val activity = App.launchSignedIn()
        registerMail(activity, "himitsu1")
        Taps.tap(activity, R.id.mail_text, R.id.alreadyRegisteredMailAddressFragment)
        Taps.tap(activity, R.id.change_mail_title, R.id.changeMailAddressFragment)
        // Building the address from the user id keeps it different from the one registerMail set.
        val newEmail = "new-${App.userId}@mail.example"
        Taps.type(activity, R.id.new_email, newEmail)
        Taps.type(activity, R.id.confirm_new_email, newEmail)
        Taps.tap(activity, R.id.button_submit)
        // The change goes through the same confirmation text that registration shows.
        Taps.dialogWith("メールアドレスを変更しました。")
        assertEquals(0, login(newEmail, "himitsu1").getInt("code"))
        assertEquals(newEmail, PrefManager.getPreferencesString(activity, "email"))
    }

    @Test
    fun changingThePasswordTellsAWrongOldPasswordApart() {
        val activity = App.launchSignedIn()
        val email = registerMail(activity, "himitsu1")
        Taps.tap(activity, R.id.mail_text, R.id.alreadyRegisteredMailAddressFragment)
        Taps.tap(activity, R.id.change_pass_title, R.id.changePasswordFragment)
        Taps.type(activity, R.id.old_password, "machigai")
        Taps.type(activity, R.id.new_password, "atarashii2")
        Taps.type(activity, R.id.confirm_new_password, "atarashii2")
        Taps.tap(activity, R.id.button_submit)
        // The wrong old password is refused with its own message, and the form stays open, so only
        // the old password is typed again.
        Taps.dialogWith("パスワードが間違っています。")
        Taps.type(activity, R.id.old_password, "himitsu1")
        Taps.tap(activity, R.id.button_submit)
        Taps.dialogWith("パスワードを変更しました。")
        assertEquals(0, login(email, "atarashii2").getInt("code"))
        // The old password now gets code 20 rather than 0, which shows it no longer signs in.
        assertEquals(20, login(email, "himitsu1").getInt("code"))
    }

    @Test
    fun blockedUserIsListedAndUnblocked() {
        val activity = App.launchSignedIn()
        val mei = "60a1c0de0000000000000007"
        server("add_blk", "req_user_id" to mei)
        Taps.settings(activity)
        Taps.tap(activity, R.id.blocked_text, R.id.blockedUserListFragment)
        // The row is picked by the user's shown name, so the test clicks that user's own unblock
        // button rather than the first row's.
        Taps.row(activity, R.id.blocked_recycler_view, "めい").findViewById<View>(R.id.unblock_button).performClick()
        Taps.dialogWith("めいさんのブロックを解除しますか？")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Taps.dialogWith("ブロック解除しました")
        // Once the last blocked user is gone, the screen swaps the list for its empty-list label.
        App.idleUntil(what = "empty list") { Taps.screen(activity).findViewById<View>(R.id.not_block_user_list_txt).isShown }
        assertEquals(0, server("lst_blk").getJSONArray("data").length())
    }

    @Test
    fun deactivatingTheAccountLeavesForTheWelcomeFlow() {
        val activity = App.launchSignedIn()
        // The id is kept first, because the server's token for it is checked after the app has
        // signed out.
        val userId = App.userId
        Taps.settings(activity)
        Taps.tap(activity, R.id.withdrawal_text, R.id.deactivateConfirmFragment)
        Taps.tap(activity, R.id.deactivate_button, R.id.deactivateAccountFragment)
        Taps.type(activity, R.id.deactivate_comment_edit_text, "ありがとうございました")
        Taps.tap(activity, R.id.deactivate_button)
        // The snackbar tells of it; when it closes, the app closes.
        App.idleUntil(what = "app closed") { activity.isFinishing }
        assertNull(App.server.tokenOf(userId))
        // The app clears the stored token to an empty string rather than removing the key.
        assertEquals("", PrefManager.getPreferencesString(activity, "token"))
        // A fresh launch after deactivation starts at firstFragment, not at home.
        App.waitForDestination(App.launch().get(), R.id.firstFragment)
    }

    @Test
    fun rateTheAppOpensItsStorePage() {
        val activity = App.launchSignedIn()
        Taps.settings(activity)
        Taps.tap(activity, R.id.review_text)
        // Robolectric records started intents instead of running them, so the store link is read
        // from the recorded intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.zenterio", intent.dataString)
    }

    @Test
    fun contactUsWritesAMailWithTheAccountsId() {
        val activity = App.launchSignedIn()
        Taps.settings(activity)
        Taps.tap(activity, R.id.inquiry_text)
        // The contact dialog shows after the tap has been handled, so the test waits for its mail
        // button before clicking.
        App.idleUntil(what = "contact dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.contact_us_mail_button) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.contact_us_mail_button).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertArrayEquals(arrayOf("support@contact.example"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The mail body must carry the account's id in the "id : " form, so support can tell which
        // account wrote.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id : ${App.userId}"))
    }

    @Test
    fun termsAndPrivacyPagesOpen() {
        val activity = App.launchSignedIn()
        Taps.settings(activity)
        Taps.tap(activity, R.id.terms_text, R.id.termsAndConditionsFragment)
        assertEquals("http://terms-host.example/terms/tos.html", loaded(activity, R.id.terms_and_conditions_web))
        // Going back returns to the settings screen, where the privacy row can be tapped.
        activity.onBackPressedDispatcher.onBackPressed()
        Taps.tap(activity, R.id.privacy_policy_text, R.id.privacyPolicyFragment)
        assertEquals("http://policy.example/privacy.html", loaded(activity, R.id.privacy_policy__web))
    }

    @Test
    fun newsOpensInADialog() {
        val activity = App.launchSignedIn()
        Taps.settings(activity)
        Taps.tap(activity, R.id.news_text)
        // The news dialog is a fragment rather than a destination, so it is found among the
        // activity's fragments; last() takes the newest.
        val news = activity.supportFragmentManager.fragments.filterIsInstance<WebViewDialog>().last()
        val dialog = news.requireDialog()
        assertEquals("NEWS", dialog.findViewById<TextView>(R.id.title).text)
        assertEquals("http://news.example/news/male/utage.html", shadowOf(dialog.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun howToPlayOpens() {
        val activity = App.launchSignedIn()
        Taps.settings(activity)
        Taps.tap(activity, R.id.how_to_play_text, R.id.howToPlayFragment)
        assertEquals("http://app.example/contents/howto/index_utage_video.html#1", loaded(activity, R.id.how_to_play_web))
    }

    /**
     * Shared helpers; SettingRulesTest calls checked and server from here.
     */
    companion object {
        /** From home: Settings, then the mail row's registration form; returns the address registered. */
        fun registerMail(activity: MainActivity, password: String): String {
            // The address comes from the user id, so each test account registers a different one.
            val email = "${App.userId}@mail.example"
            Taps.settings(activity)
            Taps.tap(activity, R.id.mail_text, R.id.registerMailAddressFragment)
            Taps.type(activity, R.id.edit_email_register, email)
            Taps.type(activity, R.id.edit_password_register, password)
            Taps.tap(activity, R.id.register_email_button)
            Taps.dialogWith("メールアドレスを変更しました。")
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            App.waitForDestination(activity, R.id.settingFragment)
            return email
        }

        /**
         * Throws ClassCastException when the view is not Checkable.
         */
        fun checked(activity: MainActivity, id: Int) = (Taps.screen(activity).findViewById<View>(id) as Checkable).isChecked

        fun loaded(activity: MainActivity, webId: Int): String? =
            shadowOf(Taps.screen(activity).findViewById<WebView>(webId)).lastLoadedUrl

        /** A request to the server as the signed-in account, as the app would send it. */
        fun server(api: String, vararg values: Pair<String, Any>): JSONObject {
            // Pairs are added after api and token, so a pair with either key would replace it. The
            // reply is returned whatever its code.
            val body = JSONObject().put("api", api).put("token", App.server.tokenOf(App.userId))
            values.forEach { (k, v) -> body.put(k, v) }
            return JSONObject(App.server.call(body.toString()))
        }

        /** The server's answer to a sign-in with this address and password, hashed as the app does. */
        fun login(email: String, password: String): JSONObject {
            // SHA-1 digest of the password's bytes, each byte written as two lower-case hex
            // digits: a 20-byte digest gives 40 characters, and byte 0x0a becomes "0a".
            val hash = java.security.MessageDigest.getInstance("SHA-1").digest(password.toByteArray())
                .joinToString("") { "%02x".format(it) }
            return JSONObject(App.server.call(JSONObject().put("api", "login").put("email", email).put("pwd", hash).toString()))
        }
    }
}
