/*
 * Turns a JSON response holding a "data" array into MessageListInfo rows for a message list, and
 * passes those rows between Android components as Parcelables. jsonToNewInstance reads each array
 * element into the receiver's own properties, classifies it with selectMessageType, extracts a
 * call duration for absence-call entries, rewrites lastMessage into display text, and then copies
 * the receiver into a new instance. The receiver acts as shared scratch state and keeps the values
 * of the last element parsed. writeToParcel and CREATOR must handle the same seventeen values in
 * the same order.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable
import com.zenterio.message.MessageType
import com.zenterio.util.DateFormatUtil
import java.util.ArrayList
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

/**
 * Constructor defaults describe an empty row; gender defaults to 1 here, while a missing "gender"
 * key during JSON parsing yields 0.
 */
data class MessageListInfo(
    var userId: String = "",
    var userName: String = "",
    var isOnline: Boolean = false,
    var lastMessage: String = "",
    var isOwn: Boolean = false,
    var sentTime: String = "",
    var unreadNum: Int = 0,
    var long: Long = 0,
    var lat: Long = 0,
    var avatarId: String = "",
    var gender: Int = 1,
    var isOfflineCall: Boolean = false,
    var isTimeOutUser: Boolean = false,
    var messageType: MessageType = MessageType.TEXT,
    var callTime: String = "",
    var isVoiceCallWaiting: Boolean = false,
    var isVideoCallWaiting: Boolean = false
) : Parcelable {

    /**
     * Builds one MessageListInfo per element of the "data" array. Any exception stops parsing and
     * returns the rows added so far, so a malformed third element still yields the first two.
     */
    fun jsonToNewInstance(targetJsonObj: JSONObject): ArrayList<MessageListInfo> {

        val messageArray: ArrayList<MessageListInfo> = arrayListOf()
        try {
            // A missing "data" key or a non-array value throws here, so the caller gets an empty
            // list.
            val dataArray: JSONArray = targetJsonObj.getJSONArray("data")
            val jsonObjectNum: Int = dataArray.length()

            if (jsonObjectNum > 0) {
                for (i in 0 until jsonObjectNum) {
                    val objectIndex: JSONObject = dataArray.getJSONObject(i)
                    // Each field follows the same rule: an absent key gives the default in the
                    // else branch, while a key present with the wrong type makes the getter throw
                    // and ends the whole loop.
                    this.userId = if (objectIndex.has("frd_id")) {
                        objectIndex.getString("frd_id")
                    } else {
                        ""
                    }
                    this.userName = if (objectIndex.has("frd_name")) {
                        objectIndex.getString("frd_name")
                    } else {
                        ""
                    }
                    this.isOnline = if (objectIndex.has("is_online")) {
                        objectIndex.getBoolean("is_online")
                    } else {
                        false
                    }
                    this.lastMessage = if (objectIndex.has("last_msg")) {
                        objectIndex.getString("last_msg")
                    } else {
                        ""
                    }
                    this.isOwn = if (objectIndex.has("is_own")) {
                        objectIndex.getBoolean("is_own")
                    } else {
                        false
                    }
                    this.sentTime = if (objectIndex.has("sent_time")) {
                        objectIndex.getString("sent_time")
                    } else {
                        ""
                    }
                    this.unreadNum = if (objectIndex.has("unread_num")) {
                        objectIndex.getInt("unread_num")
                    } else {
                        0
                    }
                    this.long = if (objectIndex.has("long")) {
                        objectIndex.getLong("long")
                    } else {
                        0
                    }
                    this.lat = if (objectIndex.has("lat")) {
                        objectIndex.getLong("lat")
                    } else {
                        0
                    }
                    this.avatarId = if (objectIndex.has("ava_id")) {
                        objectIndex.getString("ava_id")
                    } else {
                        ""
                    }
                    // A missing gender becomes 0, not the constructor default of 1.
                    this.gender = if (objectIndex.has("gender")) {
                        objectIndex.getInt("gender")
                    } else {
                        0
                    }
                    this.isOfflineCall = if (objectIndex.has("offline_call")) {
                        objectIndex.getBoolean("offline_call")
                    } else {
                        false
                    }
                    this.isTimeOutUser = if (objectIndex.has("time_out_user")) {
                        objectIndex.getBoolean("time_out_user")
                    } else {
                        false
                    }
                    this.isVoiceCallWaiting = if (objectIndex.has("voice_call_waiting")) {
                        objectIndex.getBoolean("voice_call_waiting")
                    } else {
                        false
                    }
                    this.isVideoCallWaiting = if (objectIndex.has("video_call_waiting")) {
                        objectIndex.getBoolean("video_call_waiting")
                    } else {
                        false
                    }

                    this.messageType = selectMessageType(this.lastMessage, objectIndex)
                    if (this.messageType == MessageType.ABSENCECALL) {
                        // Only absence calls carry a call time; every other type clears it so no
                        // value is left over from the previous element.
                        this.callTime = extractCallTime(this.lastMessage)
                    } else {
                        this.callTime = ""
                    }
                    // For IMAGE, VIDEO, STK and ABSENCECALL the raw text is replaced by a fixed or
                    // composed string; TEXT keeps the raw message.
                    this.lastMessage = decideLastMessageFromMessageType(this.messageType, this.lastMessage, this.isOwn, this.callTime)

                    // A fresh instance is added for each element, so list entries do not share the
                    // receiver that is reused as scratch.
                    messageArray.add(
                        MessageListInfo(
                            this.userId,
                            this.userName,
                            this.isOnline,
                            this.lastMessage,
                            this.isOwn,
                            this.sentTime,
                            this.unreadNum,
                            this.long,
                            this.lat,
                            this.avatarId,
                            this.gender,
                            this.isOfflineCall,
                            this.isTimeOutUser,
                            this.messageType,
                            this.callTime,
                            this.isVoiceCallWaiting,
                            this.isVideoCallWaiting
                        )
                    )
                }
            }
        } catch (e: Exception) {

        }
        return messageArray
    }

    /**
     * An explicit "msg_type" of ABSENCECALL or STK takes priority over markers in the text;
     * otherwise "|p|" is checked before "|v|", so "a|p|b|v|" is classed as IMAGE.
     */
    private fun selectMessageType(lastMessage: String, jsonObject: JSONObject): MessageType {
        // When the key is absent the enum constant itself is stored, and it never equals a String,
        // so the code falls through to the text markers.
        val msgType: Any = if (jsonObject.has("msg_type")) jsonObject.getString("msg_type") else MessageType.TEXT
        if(msgType == MessageType.ABSENCECALL.toString()) {
            return MessageType.ABSENCECALL
        } else if (msgType == MessageType.STK.toString()) {
            return MessageType.STK
        } else if (lastMessage.contains("|p|") ) {
            return MessageType.IMAGE
        } else if (lastMessage.contains("|v|") ) {
            return MessageType.VIDEO
        }
        return MessageType.TEXT
    }

    /**
     * Picks a fixed sent or received text for IMAGE, VIDEO and STK based on isOwn, and delegates
     * absence calls to selectAbsenceCallText.
     */
    private fun decideLastMessageFromMessageType(messageType: MessageType, lastMsg: String, isOwn: Boolean, callTime: String): String {
        when(messageType) {
            MessageType.IMAGE -> {
                return if(isOwn) {
                    "\uD83D\uDCF7 \u753B\u50CF\u3092\u9001\u4FE1\u3057\u307E\u3057\u305F"
                } else {
                    "\uD83D\uDCF7 \u753B\u50CF\u3092\u53D7\u4FE1\u3057\u307E\u3057\u305F"
                }
            }
            MessageType.VIDEO -> {
                return if(isOwn) {
                    "\uD83C\uDFA5 \u52D5\u753B\u3092\u9001\u4FE1\u3057\u307E\u3057\u305F"
                } else {
                    "\uD83C\uDFA5 \u52D5\u753B\u3092\u53D7\u4FE1\u3057\u307E\u3057\u305F"
                }
            }
            MessageType.ABSENCECALL -> {
                return selectAbsenceCallText(lastMsg, isOwn, callTime)
            }
            MessageType.STK -> {
                return if(isOwn) {
                    "\u30B9\u30BF\u30F3\u30D7\u3092\u9001\u4FE1\u3057\u307E\u3057\u305F"
                } else {
                    "\u30B9\u30BF\u30F3\u30D7\u3092\u53D7\u4FE1\u3057\u307E\u3057\u305F"
                }
            }
            else -> {
                // TEXT and any other type keep the original message.
                return lastMsg
            }
        }
    }

    /**
     * Returns the text after the first "|", normalised to a clock-style duration; with no "|"
     * present it returns an empty string.
     */
    private fun extractCallTime(lastMessage: String): String {
        var returnCallTime = ""
        if (lastMessage.contains("|")) {
            // Only the first "|" is used as the split point, so "a|b|03:00" yields "b|03:00".
            returnCallTime = lastMessage.substring(lastMessage.indexOf("|") + 1, lastMessage.length)
            // For example "x|125" gives "125", which fails the pattern and is converted by
            // DateFormatUtil.parseSecondFormat; a non-numeric remainder makes parseInt throw,
            // which jsonToNewInstance catches, ending the parse.
            if (!isCorrectCallTimeFormat(returnCallTime)) {
                // A call time given in seconds instead of mm:ss is converted to the call time format
                returnCallTime = DateFormatUtil.parseSecondFormat(Integer.parseInt(returnCallTime))
            }
        }
        return returnCallTime
    }

    private fun isCorrectCallTimeFormat(callTime: String?): Boolean {
        // Matches one or two digit minutes and seconds in the range 0 to 59 separated by a colon.
        val pattern = Pattern.compile("(0?[0-9]|[12345][0-9]):(0?[0-9]|[12345][0-9])")
        val matcher = pattern.matcher(callTime.toString())
        // find() is unanchored, so "b|03:00" still counts as valid because it contains "03:00".
        return matcher.find()
    }

    /**
     * Builds absence-call display text: with a call time it joins a fixed prefix, an ended-call
     * phrase and the duration, separated by spaces.
     */
    private fun selectAbsenceCallText(lastMsg: String, isOwn: Boolean, callTime: String): String {
        // Otherwise, when the entry is not the user's own and the receiver's stored lastMessage
        // equals a fixed string, a fixed text is returned; every remaining case is the prefix plus
        // lastMsg.
        if (callTime.length > 0) {
            return "\uD83D\uDCDE " + selectAbsenceCallTextFromLastMsg(lastMsg) + " " + callTime
        } else if (isOwn.not() && lastMessage == "\u30AD\u30E3\u30F3\u30BB\u30EB") {
            return "\uD83D\uDCDE \u4E0D\u5728\u7740\u4FE1"
        }
        return "\uD83D\uDCDE " + lastMsg
    }

    /**
     * Chooses one of three fixed phrases by checking lastMsg for two fixed substrings, and the
     * first match wins.
     */
    private fun selectAbsenceCallTextFromLastMsg(lastMsg: String): String {
        return when {
            lastMsg.contains("\u97F3\u58F0\u901A\u8A71") -> {
                "\u97F3\u58F0\u901A\u8A71\u304C\u7D42\u4E86\u3057\u307E\u3057\u305F"
            }
            lastMsg.contains("\u30D3\u30C7\u30AA\u901A\u8A71") -> {
                "\u30D3\u30C7\u30AA\u901A\u8A71\u304C\u7D42\u4E86\u3057\u307E\u3057\u305F"
            }
            else -> {
                "\u901A\u8A71\u304C\u7D42\u4E86\u3057\u307E\u3057\u305F"
            }
        }
    }

    /**
     * Booleans are written as 1 or 0 and messageType as its enum name; this order must match
     * createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(lastMessage)
        parcel.writeInt(if (isOwn) 1 else 0)
        parcel.writeString(sentTime)
        parcel.writeInt(unreadNum)
        parcel.writeLong(long)
        parcel.writeLong(lat)
        parcel.writeString(avatarId)
        parcel.writeInt(gender)
        parcel.writeInt(if (isOfflineCall) 1 else 0)
        parcel.writeInt(if (isTimeOutUser) 1 else 0)
        parcel.writeString(messageType.name)
        parcel.writeString(callTime)
        parcel.writeInt(if (isVoiceCallWaiting) 1 else 0)
        parcel.writeInt(if (isVideoCallWaiting) 1 else 0)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up by
         * name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageListInfo> {
            override fun createFromParcel(parcel: Parcel): MessageListInfo {
                // Reads back in write order; the non-null assertions hold because every String
                // field written is non-null, and valueOf turns the stored name back into a
                // MessageType.
                return MessageListInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    MessageType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            // Supplies an empty typed array of the requested size for bulk unparcelling.
            override fun newArray(size: Int): Array<MessageListInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
