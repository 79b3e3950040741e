/*
 * Receives Firebase Cloud Messaging data messages and turns them into high-priority vibrating
 * notifications that open MainActivity when tapped. It also hands incoming voice or video call
 * pushes to OneToOneCallManager. When Firebase issues a new push token, the class stores the token
 * locally, registers it with ReproTracker and, if the user has an auth token, posts it to the
 * server. Both onMessageReceived and onNewToken run their work in coroutines launched on one
 * service-wide Job. Each message passes through createNotificationChannel, then showNotification,
 * which may call handleOneToOneCall and loadIconImage.
 */
package com.zenterio.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.call.OneToOneCallManager
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.util.Server
import java.io.IOException
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FCMService : FirebaseMessagingService(), CoroutineScope {
    companion object {
        const val VIBRATE_NOTIFY_CHANNEL_ID = "vibrate_notification"
        const val CHAT_NOTIFY_CHANNEL_ID = "chat_notification"

        const val VOICE_CALL_NOTIFICATION_TYPE = 28
        const val VIDEO_CALL_NOTIFICATION_TYPE = 26

        const val EXTRA_NOTIFICATION_MESSAGE = "extra_notification_message"
    }

    /**
     * The scope's context holds only this Job and no dispatcher, so every launch here runs on
     * Dispatchers.Default unless a block switches with withContext.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The channel is set up before every message, so the notification's channel exists even
        // the first time a message arrives after install or upgrade.
        createNotificationChannel()

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            showNotification(remoteMessage.data)
        }
    }

    override fun onNewToken(notifyToken: String) {
        // Saving the token and sending it to the server are separate coroutines, so the server
        // update does not wait for the local write.
        launch {
            saveNotifyToken(notifyToken)
        }

        ReproTracker.registerPushId(notifyToken)

        // サーバーのFCMトークンを更新（トークン無しなら何もしない）
        val authToken = PrefManager.getPreferencesString(applicationContext, "token")
        if (!authToken.isNullOrBlank()) {
            launch {
                // The server's reply from updateNotifyToken is discarded, so a failed update is
                // not retried here.
                val jsonString = dataJsonString(notifyToken, authToken)
                updateNotifyToken(jsonString)
            }
        }
    }

    /**
     * Builds the upd_noti_token request body for HttpRequest.requestServer, pairing the user's
     * auth token with the new push token.
     */
    private fun dataJsonString(notifyToken: String, authToken: String): String {
        val jsonObject = JSONObject()
        jsonObject.put("api", "upd_noti_token")
        jsonObject.put("token", authToken)
        jsonObject.put("device_type", 1)
        jsonObject.put("notify_token", notifyToken)
        return jsonObject.toString()
    }

    private suspend fun updateNotifyToken(jsonString: String): JSONObject? {
        return withContext(Dispatchers.IO) {
            val httpRequest = HttpRequest()
            httpRequest.requestServer(jsonString)
        }
    }

    /**
     * Stores the token under "notify_token" with apply(), which writes asynchronously. Nothing is
     * written if PrefManager returns no preferences.
     */
    private suspend fun saveNotifyToken(notifyToken: String) {
        withContext(Dispatchers.Default) {
            PrefManager.getPreferences(applicationContext)?.also {
                it.edit().putString("notify_token", notifyToken).apply()
            }
        }
    }

    /**
     * Reads the payload's "aps" JSON string and shows one notification from it. A call-type
     * message also starts the incoming-call flow before the notification is built.
     */
    private fun showNotification(data: Map<String, String>) {
        val aps = data["aps"]
        if (aps.isNullOrBlank()) {
            // 通知本体がなければ終了
            return
        }

        val notiMessage: NotificationMessage = NotificationMessage.newInstance(aps)
        if (notiMessage.notiType == VIDEO_CALL_NOTIFICATION_TYPE || notiMessage.notiType == VOICE_CALL_NOTIFICATION_TYPE) {
            // The raw aps string is passed here instead of notiMessage, because the call needs
            // fields such as tokens and channel id that are parsed separately.
            handleOneToOneCall(aps)
        }

        // タップされた時の処理（アプリ起動）
        val notificationIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 0 with the same intent gives every notification the same PendingIntent, and
        // SINGLE_TOP reuses MainActivity when it is already on top.
        val contentIntent = PendingIntent.getActivity(
            this, 0,
            notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(applicationContext, VIBRATE_NOTIFY_CHANNEL_ID)
            .setSmallIcon(R.drawable.app_icon_notification_text)
            .setColor(ContextCompat.getColor(applicationContext, R.color.notification_icon_color))
            .setContentTitle(notiMessage.title)
            .setContentText(notiMessage.body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(contentIntent)
            .setVibrate(longArrayOf(0, 400, 100, 80, 20, 200))

        // This blocks until the avatar download finishes or fails. If it returns null, the app
        // icon is used as the large icon.
        val iconImage = loadIconImage(notiMessage)
        builder.setLargeIcon(
            iconImage ?: BitmapFactory.decodeResource(resources, R.drawable.app_icon)
        )
            .setAutoCancel(true)

        // 通知を表示すべきでなければ終了
        if (!MyApplication.getInstance().isToShowNotification) {
            return
        }
        // Notification id 0 is fixed, so each new notification replaces the one still shown.
        NotificationManagerCompat.from(this)
            .notify(0, builder.build())
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // バイブレーションさせる通知チャンネル
            NotificationChannel(
                VIBRATE_NOTIFY_CHANNEL_ID,
                "一般通知",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "イベント発生時に通知します"
                vibrationPattern = longArrayOf(0, 400, 100, 80, 20, 200)
                enableVibration(true)
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(this)
            }
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
            // Deleting CHAT_NOTIFY_CHANNEL_ID on every call removes that channel from devices that
            // still have it. All notifications here use the vibrate channel.
            notificationManager.deleteNotificationChannel(CHAT_NOTIFY_CHANNEL_ID)
        }
    }

    private fun handleOneToOneCall(aps: String) {
        // getJSONObject and getString throw JSONException when a key is missing. That exception
        // leaves showNotification before any notification is posted.
        val pushJson = JSONObject(aps)
        val data = pushJson.getJSONObject("data")
        val alert = pushJson.getJSONObject("alert")

        val avatarId = data.getString("avatarId")
        val rtcChannelToken = data.getString("rtc_channel_token")
        val rtmChannelToken = data.getString("rtm_channel_token")
        val channelId = data.getString("channel_id")
        val userId = data.getString("userid")
        val userName = pushJson.getString("handle")
        val locKey = alert.getString("loc-key")
        // Any loc-key containing "voice" gives a voice call. Every other value, including unknown
        // ones, is treated as video.
        val callType = if (locKey.contains("voice")) "voice" else "video"

        val channelInfo = ChannelInfo(
            rtcChannelToken = rtcChannelToken,
            rtmChannelToken = rtmChannelToken,
            channelId = channelId,
            channelType = callType
        )
        OneToOneCallManager.notifyIncomingCallReceived(
            CallingInfo(avatarId, userName, userId, channelInfo)
        )
    }

    /**
     * Downloads the sender's avatar from the static file server using the message's avatarId. It
     * returns null when there is no avatarId, when an IOException occurs, or when decodeStream
     * cannot decode the data.
     */
    private fun loadIconImage(notiMessage: NotificationMessage): Bitmap? {
        notiMessage.avatarId?.let {
            try {
                val urlString =
                    Server.current().staticFile!! + "/api=load_img_web&img_id=" +
                            it + "&img_kind=1"
                val url = URL(urlString)
                var bitmap: Bitmap? = null
                // use() closes the stream even if decoding throws.
                url.openStream().use { stream ->
                    bitmap = BitmapFactory.decodeStream(stream)
                }

                return bitmap
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return null
    }
}
