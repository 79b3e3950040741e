/*
 * Turns a push-notification JSON string into a serializable holder. newInstance keeps the raw
 * string, then reads an optional root avatarId, an "alert" object (loc-key, title, body, loc-args)
 * and a "data" object (noti_type, ids, story url). It then derives a title from loc-key when the
 * alert gave none. A JSONException at any step is printed and ends parsing, so fields read before
 * it stay set and the instance is still returned.
 */
package com.zenterio.notification

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class NotificationMessage : Serializable {

    /**
     * getter method.
     */
    var message: String = ""  // 受け取ったnotification JSONを保持
        /**
         * Only newInstance assigns this, so it always holds the exact input string, even when
         * parsing fails.
         */
        private set

    /**
     * Stays 0 unless data carries noti_type; generateTitle only produces text when this is 11.
     */
    @SerializedName("noti_type")
    var notiType: Int = 0
    // ユーザID
    @SerializedName("userid")
    var userid: String? = null
    // バズID
    @SerializedName("buzzid")
    var buzzid: String? = null
    // 画像ID
    var imageId: String? = null
    // 画像オーナーID
    var ownerId: String? = null
    // このデータのロケーションキー
    @SerializedName("loc-key")
    var lockey: String? = null
    // アバターID
    var avatarId: String? = null

    @SerializedName("loc-args")
    var logArgs: Array<String> = arrayOf("")
    var title: String? = null
    var body: String? = null

    var messageValue: String? = null

    /**
     * Filled from the data object's story_url key.
     */
    private var mStoryThumbnailUrl: String? = null

    fun setStoryThumbnailUrl(storyThumbnailUrl: String?) {
        mStoryThumbnailUrl = storyThumbnailUrl
    }

    companion object {

        /**
         * Keys are matched case-sensitively: avatarId is read from the root, the loc/title/body
         * keys from alert, and the rest from data.
         */
        private val TAG_ALERT = "alert"
        private val TAG_TITLE = "title"
        private val TAG_BODY = "body"
        private val TAG_LOC_KEY = "loc-key"
        private val TAG_LOC_ARGS = "loc-args"
        private val TAG_DATA = "data"
        private val TAG_NOTI_TYPE = "noti_type"
        private val TAG_IMAGE_ID = "imageid"
        private val TAG_USER_ID = "userid"
        private val TAG_OWNER_ID = "ownerid"
        private val TAG_AVATAR_ID = "avatarId"
        private val TAG_STORY_ID = "story_url"
        private val TAG_BUZZ_ID = "buzzid"

        /**
         * @param message 通知のJSON文字列
         * 任意項目：avatarId,alert,data
         *
         * @return JSONの解析に失敗した場合も生成済みのインスタンスを返す
         */
        fun newInstance(message: String): NotificationMessage {
            val notificationMessage = NotificationMessage()
            // 受け取った文字列(JSON)をそのまま保持しとく
            notificationMessage.message = message
            try {

                // Input that is not a JSON object throws here, leaving only message and the
                // defaults.
                val root = JSONObject(message)
                // TODO これgetStringをつかうと「null」文字列で返される
                if (root.has(TAG_AVATAR_ID)) {
                    notificationMessage.avatarId = root.getString(TAG_AVATAR_ID)
                }

                if (root.has(TAG_ALERT)) {
                    NotificationMessage.injectAlertParams(notificationMessage, root)
                }

                if (root.has(TAG_DATA)) {
                    NotificationMessage.injectDataParams(notificationMessage, root)
                }
                // Runs after both inject steps, because generateTitle needs lockey from alert and
                // notiType from data.
                if (notificationMessage.title == null) {
                    notificationMessage.title = NotificationMessage.generateTitle(notificationMessage)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return notificationMessage
        }

        @Throws(JSONException::class)
        private fun injectAlertParams(notificationMessage: NotificationMessage, jsonObject: JSONObject) {
            // The value is read as a string and parsed again. An embedded object or a JSON-encoded
            // string both work, but plain text throws, which also skips data parsing.
            val alert = JSONObject(jsonObject.getString(TAG_ALERT))
            val obj = JSONObject(alert.toString())

            if (obj.has(TAG_LOC_KEY)) {
                notificationMessage.lockey = alert.getString(TAG_LOC_KEY)
            }

            if (obj.has(TAG_TITLE)) {
                notificationMessage.title = alert.getString(TAG_TITLE)
            }

            if (obj.has(TAG_BODY)) {
                notificationMessage.body = alert.getString(TAG_BODY)
            }

            if (obj.has(TAG_LOC_ARGS)) {
                val args: JSONArray = alert.getJSONArray(TAG_LOC_ARGS)
                var logArgs = arrayOf<String>()
                // For example, ["Ann","3"] gives logArgs ["Ann","3"], while an empty array gives
                // two empty strings.
                if (args.length() > 0) {
                    logArgs = Array(args.length()) { ""
                    }
                    for (i in logArgs.indices) {
                        logArgs[i] = args.getString(i)
                    }
                    notificationMessage.logArgs = logArgs
                } else {
                    notificationMessage.logArgs = arrayOf("", "")
                }
            }
        }

        @Throws(JSONException::class)
        private fun injectDataParams(notificationMessage: NotificationMessage, jsonObject: JSONObject) {
            val data = JSONObject(jsonObject.getString(TAG_DATA))
            val obj = JSONObject(data.toString())
            if (obj.has(TAG_NOTI_TYPE)) {
                // getInt also accepts a numeric string such as "11"; a non-numeric value throws
                // and aborts the remaining data fields.
                notificationMessage.notiType = data.getInt(TAG_NOTI_TYPE)
            }
            if (obj.has(TAG_USER_ID)) {
                notificationMessage.userid = data.getString(TAG_USER_ID)
            }
            if (obj.has(TAG_OWNER_ID)) {
                notificationMessage.ownerId = data.getString(TAG_OWNER_ID)
            }
            if (obj.has(TAG_BUZZ_ID)) {
                notificationMessage.buzzid = data.getString(TAG_BUZZ_ID)
            }
            if (obj.has(TAG_IMAGE_ID)) {
                notificationMessage.imageId = data.getString(TAG_IMAGE_ID)
            }
            if (obj.has(TAG_STORY_ID)) {
                notificationMessage.setStoryThumbnailUrl(data.getString(TAG_STORY_ID))
            }
        }

        /**
         * Returns "" unless lockey is set and notiType is 11. For example, type 11 with
         * "noti_gave_gift" yields the gift title, and any unlisted key yields "".
         */
        private fun generateTitle(notificationMessage: NotificationMessage): String {

            if (notificationMessage.lockey == null) {
                return ""
            } else if (notificationMessage.notiType == 11) {
                val title: String
                if (notificationMessage.lockey == null) {
                    return ""
                }
                when (notificationMessage.lockey) {
                    "noti_new_chat_msg_text" -> title = "メッセージを受信しました"
                    "noti_new_chat_msg_photo" -> title = "写真を受け取りました"
                    "noti_new_chat_msg_sticker" -> title = "スタンプを受け取りました"
                    "noti_gave_gift" -> title = "ギフトを受け取りました"
                    "noti_new_chat_msg_audio" -> title = "音声メッセージを受け取りました"
                    "noti_new_chat_msg_video" -> title = "ビデオを受け取りました"
                    else -> title = ""
                }
                return title
            } else {
                return ""
            }
        }
    }
}
