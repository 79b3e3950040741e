package com.zenterio.register

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.repository.ServerAway
import com.zenterio.util.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** Signing in with a mail address and a password, from the welcome screen; and contacting support from there. */
@RunWith(AppTestRunner::class)
class SigninTest {
    private lateinit var userId: String
    private lateinit var email: String

    @Before
    fun accountWithMailAddress() {
        val account = App.server.createUser("みさき")
        userId = account.userId
        email = "misaki.$userId@mail.example"
        App.server.call("""{"api":"change_email_version_2","token":"${account.token}","email":"$email","new_pwd":"${Steps.sha1("himitsu123")}"}""")
        // As in a new process: no RTM login yet.
        RtmManager.LoginExecutor.isLoggedIn = false
    }

    @Test
    fun signInLandsOnHomeAndStartsChatAndRtm() {
        val activity = signinScreen()
        signIn(activity, email, "himitsu123")
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
        assertEquals(userId, App.userId)
        assertEquals(App.server.tokenOf(userId), PrefManager.getPreferencesString(App.context, "token"))
        App.idleUntil(what = "chat socket and RTM login") { App.server.onChatSocket(userId) && RtmManager.LoginExecutor.isLoggedIn }
    }

    @Test
    fun signInChecksTheInputBeforeAsking() {
        val activity = signinScreen()
        signIn(activity, "", "")
        Steps.tapButton(Steps.alert("ユーザー情報を入力してください"), DialogInterface.BUTTON_POSITIVE)
        signIn(activity, "misaki-at-mail.example", "himitsu123")
        Steps.tapButton(Steps.alert("メールアドレスの形式が無効です"), DialogInterface.BUTTON_POSITIVE)
        assertEquals(R.id.signinFragment, App.nav(activity).currentDestination?.id)
    }

    @Test
    fun signInReportsAWrongPasswordAndNoNetwork() {
        val activity = signinScreen()
        signIn(activity, email, "himitsu999")
        Steps.tapButton(Steps.alert("ログインできませんでした"), DialogInterface.BUTTON_POSITIVE)

        ServerAway.during {
            signIn(activity, email, "himitsu123")
            Steps.tapButton(Steps.alert("ネットワークに接続できませんでした"), DialogInterface.BUTTON_POSITIVE)
        }
        assertEquals(R.id.signinFragment, App.nav(activity).currentDestination?.id)
        assertEquals("", App.userId)
        assertTrue(Steps.screen(activity).findViewById<View>(R.id.login_button).isEnabled)
    }

    @Test
    fun contactUsOpensMailOrLine() {
        val activity = signinScreen()
        Steps.tap(activity, R.id.contact_us_is_here_text)
        contactDialog().findViewById<View>(R.id.contact_us_mail_button).performClick()
        val mail = Steps.nextStartedActivity()!!
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:", "お問い合わせ"),
            listOf(mail.action, mail.dataString, mail.getStringExtra(Intent.EXTRA_SUBJECT)))
        assertEquals(listOf("support@contact.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        Steps.tap(activity, R.id.contact_us_is_here_text)
        contactDialog().findViewById<View>(R.id.contact_us_line_button).performClick()
        val line = Steps.nextStartedActivity()!!
        assertEquals(Intent.ACTION_VIEW, line.action)
        assertTrue(line.dataString!!, line.dataString!!.startsWith("https://line.me/R/oaMessage/"))
    }

    private fun signinScreen(): MainActivity {
        val activity = App.launch().get()
        App.waitForDestination(activity, R.id.firstFragment)
        Steps.tap(activity, R.id.signin_button)
        App.waitForDestination(activity, R.id.signinFragment)
        return activity
    }

    private fun signIn(activity: MainActivity, email: String, password: String) {
        Steps.type(activity, R.id.edit_email, email)
        Steps.type(activity, R.id.edit_password, password)
        Steps.tap(activity, R.id.login_button)
    }

    private fun contactDialog(): Dialog {
        App.idleUntil(what = "the contact dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }
}
