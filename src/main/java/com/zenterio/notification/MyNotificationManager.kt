/*
 * Turns an incoming push NotificationMessage into a posted Android status-bar notification.
 * generateNotification picks the title and body, wraps a MainActivity intent that carries the
 * message, and hands off to confirmNotification. confirmNotification builds the notification,
 * swaps in a downloaded avatar when one loads, chooses a sound from preferences, registers the
 * channel on Android O and later, vibrates and posts it. confirmMessage derives the default body
 * from the notification type and the first two log arguments, and getMsgResourceIdFromLocKey maps
 * chat location keys to string resources. Because the post id is the channel's ordinal, each new
 * notification replaces the previous one on the same channel.
 */
package com.zenterio.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.util.PrefManager
import com.zenterio.util.Server
import java.io.File
import java.io.IOException
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

class MyNotificationManager(private val context: Context) {
    /**
     * System service fetched once in init and used both to register channels and to post
     * notifications.
     */
    private val mNotificationManager: NotificationManager

    init {
        mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The suffix forms the channel id, usage becomes the user-visible channel name and importance
     * is passed to NotificationChannel. The ordinal doubles as the notification id, so GENERAL
     * posts as 0 and INCOMING_CALL as 1.
     */
    enum class Channel constructor(val suffix: String, val usage: String, var importance: Int) {
        GENERAL(".general", "一般通知", NotificationManager.IMPORTANCE_HIGH),
        INCOMING_CALL(".incoming_call", "着信", NotificationManager.IMPORTANCE_HIGH),
    }

    /**
     * プッシュ通知に登録してある通知メッセージ(機械語)からステータスバー表示用文字列(人間語)を作成する。
     * @param notiMessage 受け取りたい通知メッセージ
     * @param channel 通知のチャンネル
     */
    fun generateNotification(notiMessage: NotificationMessage, channel: Channel) {
        // Title precedence, lowest to highest: the app name, then the fixed chat-text title when
        // lockey matches ignoring case, then notiMessage.title whenever it is non-null.
        var title = context.getString(R.string.app_name)
        // テキストチャットの場合はタイトルを固定文言にする
        notiMessage.lockey?.run {
            if (equals(NotiConstants.LockKey.CHAT_LOC_MESSAGE_TEXT, ignoreCase = true)) {
                title = "メッセージを受信しました"
            }
        }
        if (notiMessage.title != null) title = notiMessage.title!!
        // titleは通知タイトル、messageは通知の詳細
        var message = confirmMessage(notiMessage)
        // The server-supplied body wins over the type-derived text. confirmMessage still runs
        // first, so its lookups and non-null assertions are evaluated even when body is set.
        if (notiMessage.body != null) message = notiMessage.body!!
        // Unlike the other key checks this comparison is case-sensitive. It overrides both earlier
        // sources and reads logArgs[0], so a VoIP message with empty logArgs throws.
        if (notiMessage.lockey != null && notiMessage.lockey!!.equals(NotiConstants.LockKey.VOIP_CALLING, ignoreCase = false)) {
            message = context.resources.getString(R.string.noti_voip_calling, notiMessage.logArgs[0])
        }
        val mainIntent = Intent(context, MainActivity::class.java)
        mainIntent.putExtra("extra_notification_message", notiMessage)
        mainIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Request code 0 with FLAG_CANCEL_CURRENT means every call cancels the previously issued
        // PendingIntent and creates a new one that holds this message's extra.
        val pendingMainIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        confirmNotification(notiMessage, channel, message, title, pendingMainIntent)
    }

    /**
     * 通知タイプによって表示するメッセージを判定する
     * @param notiMessage 通知情報を含んだクラスの変数
     * @return ステータスバーに表す人間が読む文字列
     */
    private fun confirmMessage(notiMessage: NotificationMessage): String {
        var message = ""
        var str0_ = ""
        var str0 = ""
        // Missing arguments leave the names empty, so the format strings below receive empty
        // strings instead of failing.
        if (notiMessage.logArgs.isNotEmpty()) {
            str0_ = notiMessage.logArgs[0]!!
            if (notiMessage.logArgs.size > 1) {
                str0 = notiMessage.logArgs[1]!!
            }
        }
        // 12文字より長い名前は省略する
        if (str0_.length > NotiConstants.MAX_LENGTH_NAME) {
            // For example, a 15-character name keeps its first 12 characters and gains "...",
            // giving 15 characters again. A name of exactly 12 is left untouched.
            val str = str0_.substring(0, NotiConstants.MAX_LENGTH_NAME)
            str0_ = "$str..."
        }
        if (str0.length > NotiConstants.MAX_LENGTH_NAME) {
            val str = str0.substring(0, NotiConstants.MAX_LENGTH_NAME)
            str0 = "$str..."
        }
        // Only CHECK_OUT_UNLOCK, the FAVORITED_UNLOCK fallback and the LIKE and COMMENT types use
        // the shortened names. Any type without a branch, such as FRIEND, falls through to the
        // JSON branch.
        when (notiMessage.notiType) {
            NotiConstants.Type.CHECK_OUT -> message = context.resources.getString(R.string.checkout_lock_notification)
            NotiConstants.Type.CHECK_OUT_UNLOCK -> message = String.format(context.resources.getString(R.string.checkout_unlock_notification), str0_)
            NotiConstants.Type.FAVORISTED -> message = context.resources.getString(R.string.favorite_lock_notification)
            // The server's alert.body is tried first. The formatted favourite string with the
            // shortened name is used only when parsing or either key lookup throws JSONException.
            NotiConstants.Type.FAVORITED_UNLOCK -> {
                try {
                    val json = JSONObject(notiMessage.message)
                    message = json.getJSONObject("alert").getString("body")
                } catch (e: JSONException) {
                    // 文字に失敗したら単純にお気に入り登録された旨の文字列を表示する
                    message = String.format(context.resources.getString(R.string.favorite_unlock_notification), str0_)
                    Log.d(TAG, "サーバーからメッセージの取得に失敗のため、デフォルトの表示")
                }

            }
            NotiConstants.Type.LIKE_BUZZ -> message = String.format(context.resources.getString(R.string.buzz_liked_to_notification), str0_)
            NotiConstants.Type.LIKE_OTHER_BUZZ -> message = String.format(context.resources.getString(R.string.buzz_also_liked_notification), str0_, str0)
            NotiConstants.Type.COMMENT_BUZZ -> message = String.format(context.resources.getString(R.string.buzz_responded_to_notification), str0_)
            NotiConstants.Type.COMMENT_OTHER_BUZZ -> message = String.format(context.resources.getString(R.string.buzz_also_responded_to_notification), str0_, str0)
            // Uses the raw first argument rather than the shortened name, and throws if logArgs is
            // empty.
            NotiConstants.Type.DAILY_BONUS -> message = String.format(context.resources.getString(R.string.earned_point_notification), notiMessage.logArgs[0])
            NotiConstants.Type.BUZZ_APPROVED -> message = context.resources.getString(R.string.image_approved)
            // With a lockey, media keys get their generic resource text and the text key gets
            // messageValue instead. With no lockey the message title is used, and a null title
            // there throws.
            NotiConstants.Type.CHAT_TEXT -> notiMessage.lockey?.run {
                // テキストチャットの場合はメッセージ内容を本文にする
                val locationMessageResourceId = getMsgResourceIdFromLocKey(notiMessage)
                message = context.resources.getString(locationMessageResourceId)
                if (equals(NotiConstants.LockKey.CHAT_LOC_MESSAGE_TEXT, ignoreCase = true)) {
                    message = notiMessage.messageValue!!
                }
            } ?: run {
                message = notiMessage.title!!
            }
            // The raw message is passed through without any JSON parsing.
            NotiConstants.Type.PUSH_TT5 -> message = notiMessage.message
            NotiConstants.Type.CALL_REQUEST ->//因数のない文字列を取得
                message = context.resources.getString(R.string.msg_call_request)
            else -> {
                // その他の通知タイプはサーバーから送られたメッセージ本文を表示する
                try {
                    // Same alert.body extraction as FAVORITED_UNLOCK, but the fallback is a
                    // generic text with no names.
                    val json = JSONObject(notiMessage.message)
                    message = json.getJSONObject("alert").getString("body")
                } catch (e: JSONException) {
                    // 取得に失敗したら通知が送られたことのみ案内する
                    message = context.resources.getString(R.string.server_connect_failure_substitute_message)
                    Log.d(TAG, "サーバーからメッセージの取得に失敗のため、通知が送られたことのみ案内する")
                }
            }
        }
        return message
    }

    /**
     * 通知を作成するメソッド
     */
    private fun confirmNotification(notiMessage: NotificationMessage, channel: Channel, message: String, title: String, pendingMainIntent: PendingIntent) {
        // 通知を作成する
        val mBuilder = NotificationCompat.Builder(context)
                .setTicker(message)
                .setOngoing(false) // このフラグが立っている→ユーザーが明示的に消さない限り、この通知は消えない
                .setUsesChronometer(false) // タイマーの表示有無
                .setContentText(message.replace("&nl", " "))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle(title)
                .setAutoCancel(true)
                // 出力時の小アイコンの設定
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.app_icon))
                .setContentIntent(pendingMainIntent)
        // ユーザーのアイコン画像が取得できれば大きいアイコンに設定する
        val iconPath = loadIconImage(notiMessage)
        // Replaces the app-icon large icon set above only when a bitmap was decoded, so a failed
        // download keeps the default.
        if (iconPath != null) {
            mBuilder.setLargeIcon(iconPath)
        }
        // サイレントかどうかチェックする
        val preferences = PrefManager.getPreferences(context)
        // Silence is chosen only when preferences exist and is_sound_on is explicitly false. A
        // missing key or missing preferences default to the notice sound.
        val soundId = if (preferences != null && !preferences.getBoolean("is_sound_on", true)) {
            // 音声をなくす
            R.raw.silent
        } else {
            R.raw.notice
        }
        val uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + File.separator + soundId)
        mBuilder.setSound(uri)
        // Android O以降は通知チャンネルを作成して設定する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For example, GENERAL becomes "com.zenterio.general". Recreating an existing
            // channel does not change the importance the user already has.
            val channelId = "com.zenterio" + channel.suffix
            mNotificationManager.createNotificationChannel(NotificationChannel(channelId, channel.usage, channel.importance))
            mBuilder.setChannelId(channelId)
        }
        // バイブレーションして通知を発行する(IDはチャンネルの序数)
        NotificationUtils.vibrateNotification(context)
        // Vibration runs before posting whatever the sound setting is. Reusing the ordinal as the
        // id replaces the visible notification of that channel instead of stacking a new one.
        mNotificationManager.notify(channel.ordinal, mBuilder.build())
    }

    /**
     * アイコン画像はユーザーサムネイルを読み込んで使用する
     * @param notiMessage 通知情報を含んだクラスの変数
     */
    private fun loadIconImage(notiMessage: NotificationMessage): Bitmap? {
        // A message without an avatar id makes no network request at all.
        val imageId = notiMessage.avatarId ?: return null
        var iconBitmap: Bitmap? = null
        try {
            val url = "${Server.current().staticFile!!}/api=load_img_web&img_id=$imageId&img_kind=1"
            // The download runs synchronously on the calling thread and use closes the stream.
            // Only IOException is caught, and decodeStream can also return null for undecodable
            // data, which keeps the default icon.
            iconBitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return iconBitmap
    }

    /**
     * Maps a chat lockey, ignoring case, to the string resource that describes the kind of
     * message. A null key and any unlisted key fall back to the text-message resource set as the
     * default.
     */
    private fun getMsgResourceIdFromLocKey(notiMessage: NotificationMessage): Int {
        val locKey = notiMessage.lockey
        var resourceId = R.string.noti_new_chat_msg_text
        if (locKey == null) {
            return resourceId
        }
        if (locKey.equals(NotiConstants.LockKey.CHAT_LOC_MESSAGE_TEXT, ignoreCase = true)) {
            resourceId = R.string.noti_new_chat_msg_text
        } else if (locKey.equals(NotiConstants.LockKey.CHAT_LOC_MESSAGE_PHOTO, ignoreCase = true)) {
            resourceId = R.string.noti_new_chat_msg_photo
        } else if (locKey.equals(NotiConstants.LockKey.CHAT_LOC_MESSAGE_AUDIO, ignoreCase = true)) {
            resourceId = R.string.noti_new_chat_msg_audio
        } else if (locKey.equals(NotiConstants.LockKey.CHAT_LOC_MESSAGE_VIDEO, ignoreCase = true)) {
            resourceId = R.string.noti_new_chat_msg_video
        } else if (locKey.equals(NotiConstants.LockKey.CHAT_LOC_MESSAGE_GIFT, ignoreCase = true)) {
            resourceId = R.string.noti_gave_gift
        } else if (locKey.equals(NotiConstants.LockKey.CHAT_LOC_MESSAGE_STICKER, ignoreCase = true)) {
            resourceId = R.string.noti_new_chat_msg_sticker
        } else if (locKey.equals(NotiConstants.LockKey.CHAT_LOC_MESSAGE_LOCATION, ignoreCase = true)) {
            resourceId = R.string.noti_new_chat_msg_location
        }
        return resourceId
    }

    companion object {

        private const val TAG = "MyNotificationManager"
    }
}
