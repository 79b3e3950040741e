/*
 * Checks the rules the settings jobs rely on. It covers how the chat switch maps to the server's
 * stored value, that passwords are hashed to SHA-1 hex of their UTF-8 bytes, and that the stored
 * token survives when the server refuses a deactivation. It reuses SettingJobsTest's helpers to
 * talk to the stub server as the signed-in account.
 */
package com.zenterio.setting

import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.R
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.DeactivateAccountInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.PrefManager
import com.zenterio.util.userMailInfo.UserMailInfoManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The rules the settings jobs rest on: the chat switch's value, password hashing, the token on deactivation. */
@RunWith(AppTestRunner::class)
class SettingRulesTest {
    @Test
    fun chatSwitchIsOneAboveTheServersValue() {
        val activity = App.launchSignedIn()
        Taps.settings(activity)
        // The server keeps chat notifications on as 0 and off as -1.
        Taps.tap(activity, R.id.notification_text, R.id.notificationSettingFragment)
        // A new account starts with chat on, so the box should read checked once the settings are
        // loaded.
        App.idleUntil(what = "chat on") { SettingJobsTest.checked(activity, R.id.chb_chat_message) }
        Taps.tap(activity, R.id.chb_chat_message)
        Taps.tap(activity, R.id.submit_notify_setting, R.id.settingFragment)
        // Unchecking saves -1, one below the checked value of 0.
        assertEquals(-1, chat())
        Taps.tap(activity, R.id.notification_text, R.id.notificationSettingFragment)
        // A fixed wait replaces a condition wait here, since waiting for unchecked could pass
        // before the settings are read.
        App.idleFor(1_500)
        // The box reads -1 back as unchecked.
        assertFalse(SettingJobsTest.checked(activity, R.id.chb_chat_message))
        Taps.tap(activity, R.id.chb_chat_message)
        Taps.tap(activity, R.id.submit_notify_setting, R.id.settingFragment)
        assertEquals(0, chat())
    }

    @Test
    fun passwordsAreHashedAsSha1HexOfTheirUtf8() {
        // Known digests of fixed inputs. The second input mixes multi-byte UTF-8 characters with
        // ASCII digits, so it would catch hashing of a different encoding.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", UserMailInfoManager.encrypted("abc"))
        assertEquals("0e3996a15461ac08c6ab6330ad7baa4fba37d860", UserMailInfoManager.encrypted("ひみつ2024"))
    }

    @Test
    fun deactivationDeletesTheTokenOnlyWhenTheServerAgrees() {
        App.launchSignedIn()
        val token = PrefManager.token
        // Ended on the server first (as from another device): the server refuses, and the token stays.
        SettingJobsTest.server("de_act", "cmt" to "別の端末から")
        val refused = runBlocking { Repository.deactivateAccount(DeactivateAccountInfo("もう一度")) }
        // The cast fails unless the result is SUCCESS; a SUCCESS whose content is false is the
        // server's refusal.
        assertEquals(false, (refused as LoadResult.SUCCESS).content)
        assertEquals(token, PrefManager.token)
        // This rules out both tokens being empty, which would make the equality above pass
        // trivially.
        assertTrue(token.isNotEmpty())
    }

    /**
     * Reads the chat value from the server's saved notification settings for the signed-in
     * account.
     */
    private fun chat() = SettingJobsTest.server("get_noti_set").getJSONObject("data").getJSONObject("setting").getInt("chat")
}
