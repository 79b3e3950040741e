/*
 * Gives audible and vibration feedback for a notification. Each is gated by a boolean preference
 * that counts as on when the preference store or the key is absent.
 */
package com.zenterio.notification

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import com.zenterio.R
import com.zenterio.util.PrefManager

// Notification全体に関わる設定の制御やUtilをクラスにまとめる
object NotificationUtils {
    /**
     * 通知音
     *
     * @param context
     */
    fun playNotificationSound(context: Context?) {
        if (context == null) {
            return
        }

        var is_sound_on = true
        val sp = PrefManager.getPreferences(context)
        if (sp != null) {
            is_sound_on = sp.getBoolean("is_sound_on", true)
        }

        if (!is_sound_on) {
            return
        }

        // Each call creates its own player, and the completion listener stops, resets and releases
        // it.
        val mp: MediaPlayer = MediaPlayer.create(context, R.raw.notice)
        try {
            mp.setOnCompletionListener { player ->
                player!!.stop()
                player.reset()
                player.release()
            }
            mp.start()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    /**
     * プッシュ通知の時に振動させる
     */
    fun vibrateNotification(context: Context) {

        var is_vibrate_on = true
        val sp = PrefManager.getPreferences(context)
        if (sp != null) {
            is_vibrate_on = sp.getBoolean("is_vibrate_on", true)
        }

        if (!is_vibrate_on) {
            return
        }
        val vibe = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Vibrates once for 400 milliseconds.
        vibe.vibrate(400)
    }
}
