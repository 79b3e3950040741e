/*
 * Parses brace-wrapped, semicolon-separated socket frames into SocketMessage and SocketFileMessage
 * models, and builds outgoing frames in the same layout. For incoming data, the public is* checks
 * classify a raw frame, and a create*SocketMessage method then assembles the model. Each private
 * extractor strips the braces with trimData and slices by a marker or a fixed offset. Every slice
 * goes through substringOrEmpty, so a missing marker gives "" instead of an exception. The sticker
 * path also reads the sticker table and may trigger a download. The type helpers change a
 * SocketMessage in place and must run in order.
 */
package com.zenterio.util

import com.zenterio.R
import com.zenterio.database.AppDatabase
import com.zenterio.database.sticker.StickerEntity
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.message.MessageType
import com.zenterio.model.MediaInfo
import com.zenterio.register.GetStickerJob
import com.zenterio.repository.socket.SocketFileMessage
import com.zenterio.repository.socket.SocketMessage
import com.zenterio.repository.socket.SocketType

class SocketMessageUtil {

    companion object {
        /**
         * チャットルーム内の通話メッセージ作成
         *
         * @return SocketMessage
         */
        fun createAbsenceCallSocketMessage(data: String): SocketMessage {
            val senderUserId = extractSenderUserId(data)
            val sendDate = extractTimeStamp(data)
            val messageType = MessageType.ABSENCECALL

            var message = ""
            // The call time is read before the branch, but only the finished-call message carries
            // it; a cancelled call gets "" as its last argument.
            val absenceCallTime = extractAbsenceCallTime(data)
            // A frame counts as cancelled whenever "通話終了|" is absent, so any frame routed here
            // without that marker is shown as a cancellation.
            if(isCallCancel(data)){
                message = "キャンセル"
                return SocketMessage(message, sendDate, senderUserId , messageType , "")

            }else{
                message = "ビデオ通話が終了しました"
                return SocketMessage(message, sendDate, senderUserId , messageType, absenceCallTime )
            }
        }

        /**
         * チャットルーム内のテキストメッセージ作成
         *
         * @return SocketMessage
         */
        fun createTextSocketMessage(data: String): SocketMessage {
            val senderUserId = extractSenderUserId(data)
            val sendDate = extractTimeStamp(data)
            // The body is the text between "PP;" and the next ";", so a message containing ";"
            // ends at that character.
            val message = convertPPDataToMessage(data)
            val messageType = MessageType.TEXT
            return SocketMessage(message, sendDate, senderUserId , messageType, "")
        }

        fun createImageSocketMessage(data: String): SocketFileMessage {
            val senderUserId = extractSenderUserId(data)
            val sendTime = extractTimeStamp(data)
            val fileImage = extractImageFileId(data)
            val fileImageUrl = MediaUrlBuilder().urlString(fileImage, 3)

            val messageType = MessageType.IMAGE
            return SocketFileMessage(sendTime, senderUserId, messageType, fileImageUrl, fileImage, "","")
        }

        fun createVideoSocketMessage(data: String): SocketFileMessage {
            val senderUserId = extractSenderUserId(data)
            val sendTime = extractTimeStamp(data)

            // The file id comes from the slot after "|v|", the same position
            // createSendMediaMessage writes fileId into.
            val fileImage = extractVideoThumbnailFileId(data)
            val fileImageUrl = MediaUrlBuilder().urlString(fileImage, 3)

            val videoTimeLength = extractVideoTimeLength(data)
            // The whole-second part of the duration is parsed; an empty or non-numeric value
            // becomes 0 before formatting. For example, "12.5" is read as "12" and passed on as
            // 12.
            val fileTimeLengthStr = DateFormatUtil.parseSecondFormat(videoTimeLength.toIntOrNull() ?: 0)

            val messageType = MessageType.VIDEO
            return SocketFileMessage(sendTime, senderUserId, messageType, fileImageUrl, fileImage, fileTimeLengthStr,"")
        }

        /*
            スタンプメッセージ作成
            引数：スタンプメッセージ配列
            返却値：スタンプメッセージモデル
        */
        suspend fun createStickerSocketMessage(data: String): SocketFileMessage {
            val sender: String = extractSenderUserId(data)

            val sendTime = extractTimeStamp(data)
            val stampCategory = extractStickerFileId(data)
            val stampCommand = extractStickerId(data)
            // The first lookup returns at once if the sticker's stored value is already present;
            // otherwise saveSticker is asked for the category and the table is read a second time.
            try {
                val stickerDatabaseDao = AppDatabase.getInstance().stickerDao()
                //スタンプが存在するかをデータベースに問い合わせ
                val buf = stickerDatabaseDao.getSticker(stampCategory, stampCommand)
                if (!buf.isNullOrEmpty()) {
                    //画像の保存場所をもとにスタンプモデル作成
                    return SocketFileMessage(sendTime, sender, MessageType.STK ,"", stampCategory,"", buf)
                } else {
                    //スタンプが存在しない場合は新規取得
                    GetStickerJob.saveSticker(stampCategory)
                }
            } catch (e: Exception) {
                // Any exception from the DAO or from saveSticker ends here, giving a sticker
                // message with an empty final field.
                return SocketFileMessage(sendTime, sender, MessageType.STK ,"", stampCategory,"", "")
            }

            // スタンプをダウンロードふぁいるの保存場所を取得
            try {
                val stickerDatabaseDao = AppDatabase.getInstance().stickerDao()
                // This reads whatever the table holds once saveSticker has returned, and that
                // value is used as the final field.
                val buf = stickerDatabaseDao.getSticker(stampCategory, stampCommand)
                //画像の保存場所をもとにスタンプモデル作成
                return SocketFileMessage(sendTime, sender, MessageType.STK ,"", stampCategory, "",buf)
            } catch (e: Exception) {
                return SocketFileMessage(sendTime, sender, MessageType.STK ,"", stampCategory, "" , "")
            }
        }

        /**
         * Returns "" instead of throwing when start is negative, end is past the text, or start
         * exceeds end. For example, an end index of -1 from a failed indexOf yields "".
         */
        private fun substringOrEmpty(text: String, startIndex: Int, endIndex: Int): String {
            if (startIndex < 0 || endIndex > text.length || startIndex > endIndex) {
                return ""
            }
            return text.substring(startIndex, endIndex)
        }

        //必要な文字以外を切り取り
        private fun trimData(data: String):String{
            // Keeps the text after the first "{" and drops the two characters before the last "}"
            // as well, so "{abc; }" becomes "abc". With no "}" the end index goes negative and the
            // result is "".
            return substringOrEmpty(
                data,
                data.indexOf("{") + 1,
                data.lastIndexOf("}") - 2
            )
        }

        fun isCallMessage(data: String): Boolean {
            // Unlike trimData, this cuts at the first "}", so only the text before the first "}"
            // is searched. A frame without "}" is never a call.
            val startIndex = data.indexOf("{")
            val endIndex = data.indexOf("}")
            var trimData = ""
            if (endIndex != -1) {
                trimData = substringOrEmpty(data, startIndex + 1, endIndex - 2)
            } else {
                return false
            }
            if (trimData.contains(SocketType.ABSENCECALL.toString())) {
                return true
            }
            return false
        }

        fun isStickerMessage(data: String): Boolean {
            // This uses the same slicing as isCallMessage and matches the SocketType.STK text that
            // createSendStickerMessage writes.
            val startIndex = data.indexOf("{")
            val endIndex = data.indexOf("}")
            var trimData = ""
            if (endIndex != -1) {
                trimData = substringOrEmpty(data, startIndex + 1, endIndex - 2)
            } else {
                return false
            }
            if (trimData.contains(SocketType.STK.toString())) {
                return true
            }
            return false
        }

        fun isMessage(data: String): Boolean {
            // This uses the same slicing as isCallMessage and looks for the SocketType.PP text
            // anywhere in the trimmed part.
            val startIndex = data.indexOf("{")
            val endIndex = data.indexOf("}")
            var trimData = ""
            if (endIndex != -1) {
                trimData = substringOrEmpty(data, startIndex + 1, endIndex - 2)
            } else {
                return false
            }
            if (trimData.contains(SocketType.PP.toString())) {
                return true
            }
            return false
        }

        fun isImage(data: String): Boolean {
            // The raw frame is searched as a whole, so "|p|" anywhere in it, even inside a text
            // body, makes this true.
            if (data.contains("|p|")) {
                return true
            }
            return false
        }

        fun isVideo(data: String): Boolean {
            // Like isImage, this searches the whole raw frame, here for "|v|".
            if (data.contains("|v|")) {
                return true
            }
            return false
        }

        //senderuserId を取得
        private fun extractSenderUserId(data: String): String {
            val trimData = trimData(data)
            // The id is read as the 24 characters at fixed offsets 68 to 92 of the trimmed frame;
            // a shorter frame gives "".
            return substringOrEmpty(trimData, 68, 92)
        }

        //時刻取得
        private fun extractTimeStamp(data: String): String {
            // Frames ending "<ts>; ; }" (FILE, ABSENCECALL) keep "; " after trimData; it is dropped.
            val trimData = trimData(data).trimEnd(';', ' ')
            // The timestamp is taken as the last 17 characters. For a sticker frame ending "…;T;T;
            // }", trimData leaves "…;T;T", and T is read if it is 17 characters long; a shorter
            // remainder gives "".
            return substringOrEmpty(trimData, trimData.length - 17, trimData.length)
        }

        private fun convertPPDataToMessage(data: String): String {
            val trimData = trimData(data)
            val startIndex = trimData.indexOf("PP;") + 3
            val endIndex = trimData.indexOf(";",startIndex)
            return substringOrEmpty(trimData, startIndex, endIndex)
        }

        private fun extractAbsenceCallTime(data: String): String {
            val trimData = trimData(data)
            // "通話終了|" is five characters, so +5 starts just after the "|". For example, "通話終了|12;"
            // gives "12".
            val startIndex = trimData.indexOf("通話終了|") + 5
            val endIndex = trimData.indexOf(";",  startIndex)
            return substringOrEmpty(trimData, startIndex, endIndex)
        }

        private fun isCallCancel(data: String): Boolean {
            val trimData = trimData(data)
            return !trimData.contains("通話終了|")
        }

        private fun extractImageFileId(data: String): String {
            val trimData = trimData(data)
            // For example, "m|p|abc|;" gives "abc": the text after "|p|" up to the next "|".
            val startIndex = trimData.indexOf("|p|") + 3
            val endIndex = trimData.indexOf("|",startIndex)
            return substringOrEmpty(trimData, startIndex, endIndex)
        }

        private fun extractVideoThumbnailFileId(data: String): String {
            val trimData = trimData(data)
            val startIndex = trimData.indexOf("|v|") + 3
            val endIndex = trimData.indexOf("|",startIndex)
            return substringOrEmpty(trimData, startIndex, endIndex)
        }

        private fun extractVideoTimeLength(data: String): String {
            val trimData = trimData(data)
            val v = trimData.indexOf("|v|")
            // This skips the file id after "|v|" and reads up to the next "." For example,
            // "|v|abc|12.5|" gives "12". With no "." later, the end is -1 and the result is "".
            val startIndex = trimData.indexOf("|",v + 3) + 1
            val endIndex = trimData.indexOf(".",startIndex)
            return substringOrEmpty(trimData, startIndex, endIndex)
        }

        private fun extractStickerFileId(data: String): String {
            val trimData = trimData(data)
            // The +4 skips "STK" and the one separator after it. With the layout "STK;cat_7;" from
            // createSendStickerMessage, this yields "cat".
            val startIndex = trimData.indexOf("STK") + 4
            val endIndex = trimData.indexOf("_",startIndex)
            return substringOrEmpty(trimData, startIndex, endIndex)
        }

        private fun extractStickerId(data: String): String {
            val trimData = trimData(data)
            val s = trimData.indexOf("STK")
            // In the same layout "STK;cat_7;", the id runs from the "_" after STK to the next ";",
            // giving "7".
            val startIndex = trimData.indexOf("_",s + 3) + 1
            val endIndex = trimData.indexOf(";",startIndex)
            return substringOrEmpty(trimData, startIndex, endIndex)
        }

        fun selectMessageType(socketMessage: SocketMessage) {
            // The video check runs before the voice check, so a message containing both "ビデオ" and
            // "音声" ends up as CALLREQ_VOICE. Text without either marker keeps its type.
            if (socketMessage.message.contains("通話リクエストをしました🎀")) {
                if (socketMessage.message.contains("ビデオ")) {
                    socketMessage.messageType = MessageType.CALLREQ_VIDEO
                }
                if(socketMessage.message.contains("音声")) {
                    socketMessage.messageType = MessageType.CALLREQ_VOICE
                }
            } else if (socketMessage.message.contains("いいねしました💕")) {
                socketMessage.messageType = MessageType.FAVORITE
            }
        }

        fun editMessageFromMessageType(socketMessage: SocketMessage) {
            // This acts on messageType, so a plain text frame only gets a suffix after
            // selectMessageType has reassigned its type. Calling it twice appends the suffix
            // twice.
            when (socketMessage.messageType) {
                MessageType.FAVORITE -> addFavoriteString(socketMessage)
                MessageType.CALLREQ_VIDEO -> addVideoCallReqStr(socketMessage)
                MessageType.CALLREQ_VOICE -> addVoiceCallReqStr(socketMessage)
                else -> {
                    //通常メッセージの編集
                }
            }
        }

        private fun addVideoCallReqStr(socketMessage: SocketMessage){
            // The suffix comes from a string resource read through the application context.
            socketMessage.message = socketMessage.message +
                    MyApplication.appContext.getString(R.string.start_video_call_text)
        }

        private fun addVoiceCallReqStr(socketMessage: SocketMessage){
            socketMessage.message = socketMessage.message +
                    MyApplication.appContext.getString(R.string.start_voice_call_text)
        }

        private fun addFavoriteString(socketMessage: SocketMessage){
            socketMessage.message = socketMessage.message +
                    MyApplication.appContext.getString(R.string.send_favorite_text)
        }

        fun createSendMediaMessage(mediaInfo: MediaInfo,fileId: String?,messageType: MessageType):String{
            // The layout is
            // "{messageId;sender;receiver;FILE;messageId|type|fileId|[duration|];date; ; }". The
            // trailing "; " before "}" is what trimData and extractTimeStamp drop. Any other type
            // gives "".
            return when(messageType){
                MessageType.IMAGE -> "{" + mediaInfo.messageId + ";" + mediaInfo.senderUserId + ";"+mediaInfo.receiverUserId + ";" +
                        SocketType.FILE + ";" + mediaInfo.messageId + "|" +mediaInfo.mediaTypeStr+"|"+fileId+"|" + ";" +
                        mediaInfo.dateStr +"; ; }"
                MessageType.VIDEO -> "{" + mediaInfo.messageId + ";" + mediaInfo.senderUserId + ";"+mediaInfo.receiverUserId + ";" +
                        SocketType.FILE + ";" + mediaInfo.messageId + "|" +mediaInfo.mediaTypeStr+"|"+fileId+"|"+mediaInfo.duration + "|" + ";" +
                        mediaInfo.dateStr +"; ; }"
                else -> ""
            }
        }
        /**
         * The content field here holds only mediaTypeStr, with no messageId|…|fileId| segment.
         */
        fun createBeforeSendMediaMessage(mediaInfo: MediaInfo):String{
            return "{" + mediaInfo.messageId + ";" + mediaInfo.senderUserId + ";"+mediaInfo.receiverUserId + ";" +
                    SocketType.FILE + ";"+mediaInfo.mediaTypeStr+";" + mediaInfo.dateStr +"; ; }"
        }

        //スタンプデータ作成
        suspend fun createSendStickerMessage(sticker: StickerEntity , receiverUserId: String):String {
            //自身のID取得
            val fromUserId = PrefManager.getUserIdFromStore()
            // The same sendTime value is used in the message id and twice in the frame body.
            val sendTime = Extension.getMicroGMTTime()
            //メッセージID
            val messageId = fromUserId + '&' + receiverUserId + '&' + sendTime
            // The closing "; }" lets trimData remove "; ", leaving the last sendTime at the end
            // where extractTimeStamp reads it.
            val messageData = "{" + messageId + ';' + fromUserId + ';' + receiverUserId + ';' +
                    SocketType.STK + ';' + sticker.categoryId + '_' + sticker.id + ';' + sendTime + ';' + sendTime + "; }"

            return messageData
        }
    }
}
