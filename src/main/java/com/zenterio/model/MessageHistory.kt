/*
 * Parses a server chat-history JSON payload into a list of MessageHistory rows and works out
 * display data for each row. jsonToNewInstance walks the "data" array and uses the receiver's own
 * properties as scratch state for each element. It classifies the row by msg_type and content
 * markers, then slices out the call time, media ids, video length or sticker ids at fixed
 * delimiters. The values are copied into a fresh instance, which the phrase checks may still
 * retype.
 */
package com.zenterio.model

import com.zenterio.R
import com.zenterio.database.sticker.StickerSearchInfo
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.message.MessageType
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.MyApplication
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every property is mutable because jsonToNewInstance and the phrase checks write into instances
 * after they are built.
 */
data class MessageHistory(
    var content: String = "",
    var timeStamp: String = "",
    var readTime: String = "",
    var isOwn: Boolean = false,
    var messageType: MessageType = MessageType.TEXT,
    var messageId: String = "",
    var callTime: String = "",
    var fileUrl: String = "",
    var fileId: String = "",
    var videoTimeLength: String = "",
    var stickerSearchInfo: StickerSearchInfo? = null
) {

    fun jsonToNewInstance(targetJsonObj: JSONObject): ArrayList<MessageHistory> {
        val returnValue: ArrayList<MessageHistory> = ArrayList<MessageHistory>()
        try {
            val jsonArray: JSONArray = targetJsonObj.getJSONArray("data")
            for(i: Int in 0 until jsonArray.length()) {
                val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                // The optional fields are set only inside type branches, so they are cleared for
                // each element to keep the previous row's values out; the receiver keeps the last
                // element's values.
                callTime = ""
                fileUrl = ""
                fileId = ""
                videoTimeLength = ""
                stickerSearchInfo = null
                timeStamp = jsonObject.getString("time_stamp")
                readTime = jsonObject.getString("read_time")
                isOwn = jsonObject.getBoolean("is_own")
                messageId = jsonObject.getString("msg_id")
                content = jsonObject.getString("content")
                val messageTypeName: String = jsonObject.getString("msg_type")
                messageType = selectMessageType(messageTypeName, content)
                if(messageType == MessageType.ABSENCECALL) {
                    //不在着信の時
                    callTime = extractCallTime(jsonObject)
                    content = extractContent(jsonObject)
                }
                if (messageType == MessageType.IMAGE) {
                    //画像の時
                    fileId = extractImageFileId(content)
                    fileUrl = MediaUrlBuilder().urlString(fileId, 3)
                }
                if(messageType == MessageType.VIDEO) {
                    //ビデオの時
                    fileId = extractVideoThumbnailFileId(content)
                    fileUrl = MediaUrlBuilder().urlString(fileId, 3)
                    videoTimeLength = extractVideoTimeLength(content)
                }
                if(messageType == MessageType.STK) {
                    //スタンプの時
                    val categoryId: String = extractStickerCategoryId(content)
                    val stickerId: String = extractStickerId(content)
                    stickerSearchInfo = StickerSearchInfo(categoryId, stickerId)
                }
                val newInstance = MessageHistory(content, timeStamp, readTime, isOwn, messageType, messageId, callTime, fileUrl, fileId, videoTimeLength, stickerSearchInfo)
                // Rows whose final content is exactly "p" or "v" are dropped before the phrase
                // checks run.
                if(newInstance.content != "p" && newInstance.content != "v"){
                    checkCallRequest(newInstance)
                    // Runs second, so a row matching both phrases ends as FAVORITE.
                    checkFavoriteMessage(newInstance)
                    returnValue.add(newInstance)
                }
            }
        } catch (e: Exception) {
            // On any parse error, the entries built so far are kept.
        }
        // Flips the order of the server array, for a full or a cut-short history alike.
        returnValue.reverse()
        return returnValue
    }

    private fun extractContent(jsonObject: JSONObject): String {
        val targetContent: String = jsonObject.getString("content")
        val isOwn: Boolean = jsonObject.getBoolean("is_own")
        var newContent = ""
        // With a "|", own rows keep the text before it, e.g. "abc|90" gives "abc", while the other
        // party's rows get a fixed ended-call text; without one, own and other rows get two
        // different fixed texts.
        if (targetContent.contains("|")) {
            let{
                newContent = targetContent.substring(0, targetContent.indexOf("|"))
                if (!isOwn) newContent = "ビデオ通話が終了しました"
            }
        } else {
            newContent = if(isOwn) {
                "キャンセル"
            } else {
                "不在着信"
            }
        }
        return newContent
    }

    /**
     * Any server name other than FILE, ABSENCECALL or STK falls back to TEXT.
     */
    private fun selectMessageType(messageTypeName: String, content: String): MessageType {
        if(messageTypeName == MessageType.FILE.toString()) {
            return fileDiscrimination(content)
        } else if (messageTypeName == MessageType.ABSENCECALL.toString()) {
            return MessageType.ABSENCECALL
        } else if (messageTypeName == MessageType.STK.toString()) {
            return MessageType.STK
        } else {
            return MessageType.TEXT
        }
    }

    private fun fileDiscrimination(content: String) :MessageType {
        // The image marker is tested first, so content holding both markers is IMAGE; a FILE row
        // with neither stays TEXT.
        if (content.contains("|p|")) return MessageType.IMAGE
        if (content.contains("|v|")) return MessageType.VIDEO
        return MessageType.TEXT
    }

    private fun extractImageFileId(content: String): String {
        // The id runs from after "|p|" to the next "|": "a|p|123|b" gives start 4, end 7, id
        // "123". With no closing "|", substring throws and parsing stops through the catch in
        // jsonToNewInstance.
        val fileIdStartIndex: Int = content.indexOf("|p|") + 3
        val fileIdEndIndex: Int = content.indexOf("|", fileIdStartIndex)
        return content.substring(fileIdStartIndex, fileIdEndIndex)
    }

    private fun extractVideoThumbnailFileId(content: String) :String {
        val fileIdStartIndex: Int = content.indexOf("|v|") + 3
        val fileIdEndIndex: Int = content.indexOf("|", fileIdStartIndex)
        return content.substring(fileIdStartIndex, fileIdEndIndex)
    }

    private fun extractVideoTimeLength(content: String) :String {
        // Skips the thumbnail id and reads up to the next ".": in "x|v|77|12.5" the start is 7,
        // the "." is at 9, giving "12".
        val video_time_length_start: Int = content.indexOf("|", content.indexOf("|v|") + 3) + 1
        val video_time_length_end: Int = content.indexOf(".", video_time_length_start)
        return content.substring(video_time_length_start, video_time_length_end)
    }

    private fun extractStickerCategoryId(content: String): String {
        // "cat_stk" gives "cat" here and "stk" from extractStickerId; content without "_" makes
        // this substring throw.
        return content.substring(0, content.indexOf("_"))
    }

    private fun extractStickerId(content: String): String {
        return content.substring(content.indexOf("_") + 1)
    }

    private fun extractCallTime(jsonObject: JSONObject): String {
        val targetContent: String = jsonObject.getString("content")
        var callTime = ""
        // The part after the first "|" is kept if it looks like "3:05"; otherwise it must be whole
        // seconds such as "90", or toInt throws.
        if (targetContent.contains("|")) {
            val startIndex = targetContent.indexOf("|")
            callTime = targetContent.substring(startIndex + 1)
            if(!isCorrectCallTimeFormat(callTime)) {
                val second = callTime.toInt()
                callTime = DateFormatUtil.parseSecondFormat(second)
            }
        }
        return callTime
    }

    private fun isCorrectCallTimeFormat(callTime: String): Boolean {
        val pattern: Pattern = Pattern.compile("(0?[0-9]|[12345][0-9]):(0?[0-9]|[12345][0-9])")
        // find() accepts a match anywhere, so "1:2" and longer strings containing one pass.
        return pattern.matcher(callTime).find()
    }

    private fun checkCallRequest(messageHistory: MessageHistory) {
        if(messageHistory.isOwn) return
        val regex = Regex("通話リクエストをしました🎀")
        if(regex.containsMatchIn(messageHistory.content)) {
            // The checks are independent: content naming both video and voice gets both texts and
            // ends as CALLREQ_VOICE.
            if(messageHistory.content.contains("ビデオ")) {
                messageHistory.messageType = MessageType.CALLREQ_VIDEO
                messageHistory.content += MyApplication.appContext.getString(R.string.start_video_call_text)
            }
            if(messageHistory.content.contains("音声")) {
                messageHistory.messageType = MessageType.CALLREQ_VOICE
                messageHistory.content += MyApplication.appContext.getString(R.string.start_voice_call_text)
            }
        }
    }

    private fun checkFavoriteMessage(messageHistory: MessageHistory) {
        if(messageHistory.isOwn) return
        val regex = Regex("いいねしました💕")
        if(regex.containsMatchIn(messageHistory.content)) {
            messageHistory.content += MyApplication.appContext.getString(R.string.send_favorite_text)
            messageHistory.messageType = MessageType.FAVORITE
        }
    }

}
