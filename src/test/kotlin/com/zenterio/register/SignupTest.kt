package com.zenterio.register

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.NumberPicker
import com.google.gson.JsonParser
import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.ServerAway
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Signing up from the welcome screen with a generated name, a region and an age; then the tutorial. */
@RunWith(AppTestRunner::class)
class SignupTest {
    @Test
    fun signUpLandsOnTheTutorialThenHome() {
        RtmManager.LoginExecutor.isLoggedIn = false
        val activity = signupScreen()
        val name = Steps.screen(activity).findViewById<EditText>(R.id.register_edit_name).text.toString()
        assertTrue(name, name in RandomName.nickName)

        Steps.tap(activity, R.id.register_edit_region)
        ShadowAlertDialog.getLatestAlertDialog().let {
            shadowOf(it).clickOnItem(1) // 大阪
            Steps.tapButton(it, DialogInterface.BUTTON_POSITIVE)
        }
        Steps.tap(activity, R.id.register_edit_age)
        ShadowAlertDialog.getLatestAlertDialog().let {
            it.findViewById<NumberPicker>(R.id.age_number_picker).value = 31
            Steps.tapButton(it, DialogInterface.BUTTON_POSITIVE)
        }
        assertEquals("大阪", text(activity, R.id.register_edit_region))
        assertEquals("31", text(activity, R.id.register_edit_age))

        Steps.tap(activity, R.id.register_button)
        App.waitForDestination(activity, R.id.afterRegisterHowToPlayFragment)
        assertEquals("http://howto-host.example/contents/howto/index_utage_video.html#1",
            shadowOf(Steps.screen(activity).findViewById<WebView>(R.id.after_register_how_to_play_web)).lastLoadedUrl)
        val me = JsonParser.parseString(App.server.call("""{"api":"get_user_inf","token":"${App.server.tokenOf(App.userId)}"}"""))
            .asJsonObject.getAsJsonObject("data")
        assertEquals(listOf(name, "27", "31"), listOf("user_name", "region", "age").map { me.get(it).asString })
        App.idleUntil(what = "chat socket and RTM login") { App.server.onChatSocket(App.userId) && RtmManager.LoginExecutor.isLoggedIn }

        Steps.tap(activity, R.id.leftImageView)
        App.waitForDestination(activity, R.id.broadcastCollectionFragment)
    }

    @Test
    fun signUpChecksTheName() {
        val activity = signupScreen()
        Steps.type(activity, R.id.register_edit_name, "  ")
        Steps.tap(activity, R.id.register_button)
        Steps.tapButton(Steps.alert("名前を入力してください"), DialogInterface.BUTTON_POSITIVE)
        Steps.type(activity, R.id.register_edit_name, "あ".repeat(21))
        Steps.tap(activity, R.id.register_button)
        Steps.tapButton(Steps.alert("名前は20文字までです!"), DialogInterface.BUTTON_POSITIVE)
        assertEquals("", App.userId)
    }

    @Test
    fun signUpWithoutNetworkSaysSoAndStays() {
        val activity = signupScreen()
        ServerAway.during {
            Steps.tap(activity, R.id.register_button)
            Steps.tapButton(Steps.alert(ResultFailedType.CANNOT_CONNECT.message), DialogInterface.BUTTON_POSITIVE)
        }
        assertEquals(R.id.signupFragment, App.nav(activity).currentDestination?.id)
        assertTrue(Steps.screen(activity).findViewById<View>(R.id.register_button).isEnabled)
    }

    private fun signupScreen(): MainActivity {
        val activity = App.launch().get()
        App.waitForDestination(activity, R.id.firstFragment)
        Steps.tap(activity, R.id.signup_button)
        App.waitForDestination(activity, R.id.signupFragment)
        return activity
    }

    private fun text(activity: MainActivity, id: Int) = Steps.screen(activity).findViewById<EditText>(id).text.toString()
}
