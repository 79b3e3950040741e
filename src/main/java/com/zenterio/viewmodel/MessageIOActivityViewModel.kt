/*
 * Keeps one authenticated chat socket for the activity's screens, writes outgoing frames to it and
 * turns incoming frames into LiveData that the screens observe. startSocketConnection launches
 * openSocket. openSocket connects, sends AUTH, checks the reply, publishes socket and socketOutput
 * under socketLock and then starts readSocketMessage. Sends go through socketWriteMessage, which
 * reconnects once through openSocket when it cannot write. socketLock guards socket, socketOutput
 * and connectJob, and connectMutex keeps two openSocket calls from connecting at the same time.
 * Each received frame is dispatched on the main thread by receivedSocketMessage, which then
 * refreshes the message lists and the unread badge.
 */
package com.zenterio.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.call.OneToOneCallManager
import com.zenterio.database.AppDatabase
import com.zenterio.database.callRequestRecord.CallRequestRecordsEntity
import com.zenterio.database.sticker.StickerEntity
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.message.MessageType
import com.zenterio.model.MediaInfo
import com.zenterio.model.MediaType
import com.zenterio.model.MessageListInfo
import com.zenterio.reportCrash.CrashReporter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.CallReqSuccessInfo
import com.zenterio.repository.model.CallReqUserInfo
import com.zenterio.repository.model.FileUploadInfo
import com.zenterio.repository.model.FileUploadResult
import com.zenterio.repository.model.ImageUploadInfo
import com.zenterio.repository.model.MessageListRequestType
import com.zenterio.repository.model.UploadThumbnailInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.repository.socket.SendMediaInfo
import com.zenterio.repository.socket.SocketFileMessage
import com.zenterio.repository.socket.SocketMessage
import com.zenterio.repository.socket.SocketType
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.Extension
import com.zenterio.util.JsonObjectKey
import com.zenterio.util.MediaUtil
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.Server
import com.zenterio.util.SocketMessageUtil
import com.zenterio.wrapper.Event
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Owns the chat socket to Server.current().chatAddress:chatPort and everything sent or received
 * over it. Scoped to MainActivity, so every fragment shares one connection.
 *
 * Each frame is one DataOutputStream.writeUTF string. The first frame is AUTH with the token,
 * answered by an AUTH frame with the body OK.
 */
class MessageIOActivityViewModel : ViewModel() {

    // -- socket -- \\
    private val socketLock = Any()
    /**
     * Serialises openSocket callers. A caller that waits here while another connects then finds
     * socket set and returns true without connecting again.
     */
    private val connectMutex = Mutex()
    /**
     * Set and cleared together with socketOutput, always under socketLock. Null means there is no
     * authenticated connection.
     */
    private var socket: Socket? = null
    private var socketOutput: DataOutputStream? = null
    /**
     * The connect coroutine launched by startSocketConnection. It is checked so a connect in
     * progress is not started twice, and it is cancelled by endSocketConnection.
     */
    private var connectJob: Job? = null

    // -- received frames -- \\
    private val _receivedSocketMsg = MutableLiveData<SocketMessage?>()
    val receivedSocketMsg: LiveData<SocketMessage?> get() = _receivedSocketMsg

    internal val _receivedSocketFileMsg = MutableLiveData<SocketFileMessage?>()
    val receivedSocketFileMsg: LiveData<SocketFileMessage?> get() = _receivedSocketFileMsg

    /**
     * Only ever cleared here, by receivedCalling.
     */
    private val _callingUserId = MutableLiveData<String?>()
    val callingUserId: LiveData<String?> get() = _callingUserId

    // -- unread badge -- \\
    private val _receivedMessageBadgeNum = MutableLiveData<Int>()
    /**
     * Holds the count from the total_unread reply of unReadNumberRequest, not a local tally.
     */
    val receivedMessageBadgeNum: LiveData<Int> get() = _receivedMessageBadgeNum

    // -- message lists, written by MessageIOActivityViewModelRequestMessageList -- \\
    internal val _allMessageList = MutableLiveData<ArrayList<MessageListInfo>>()
    internal val _conversationMessageList = MutableLiveData<ArrayList<MessageListInfo>>()
    internal val _bookmarkMessageList = MutableLiveData<ArrayList<MessageListInfo>>()

    // -- results shown by the screens -- \\
    internal val _errorMessage = MutableLiveData<Event<String>>()
    /**
     * Values are wrapped in Event, so a screen that subscribes again handles each error only once
     * through getContentIfNotHandled.
     */
    val errorMessage: LiveData<Event<String>> get() = _errorMessage

    internal val _callReqSuccess = MutableLiveData<Event<CallReqSuccessInfo>>()
    val callReqSuccess: LiveData<Event<CallReqSuccessInfo>> get() = _callReqSuccess

    internal val _editingMessage = MutableLiveData<Event<String>>()
    val editingMessage: LiveData<Event<String>> get() = _editingMessage

    private val _sendMediaSuccess = MutableLiveData<Event<SendMediaInfo>>()
    /**
     * Posted by proceedSendMedia only after the upload succeeded and the final media frame was
     * written.
     */
    val sendMediaSuccess: LiveData<Event<SendMediaInfo>> get() = _sendMediaSuccess

    private val _viewToast = MutableLiveData<Event<String>>()
    /**
     * Set with postValue because openSocket and readSocketMessage post it from IO threads.
     */
    val viewToast: LiveData<Event<String>> get() = _viewToast

    // region Connection
    /**
     * Opens the socket unless it is already open or being opened.
     */
    fun startSocketConnection() {
        // The check and the launch sit in one synchronized block, so two quick calls cannot both
        // see no socket and no job and start two connects.
        synchronized(socketLock) {
            if (socket != null || connectJob?.isActive == true) return
            // Dispatchers.IO because connect and readUTF block. The Boolean from openSocket is
            // dropped here, because a failure already posts a toast.
            connectJob = viewModelScope.launch(Dispatchers.IO) {
                openSocket()
            }
        }
    }

    fun endSocketConnection() {
        synchronized(socketLock) {
            // Cancelling the job makes a connect still in progress discard its socket, because
            // openSocket checks its Job under socketLock. Closing makes the reader's readUTF
            // throw, and the reader ends quietly because its socket is no longer current.
            connectJob?.cancel()
            closeSocket()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled when the view model is cleared, but a blocked readUTF is not
        // interrupted by cancellation, so the socket is closed explicitly.
        endSocketConnection()
    }

    /**
     * Connects and authenticates, then starts the reader. True when a socket is open afterwards.
     */
    private suspend fun openSocket(): Boolean = connectMutex.withLock {
        // A caller that waited on the mutex while another connected returns true here.
        synchronized(socketLock) {
            if (socket != null) return@withLock true
        }
        val userId = PrefManager.getPreferencesString(MyApplication.appContext, "user_id")
        val token = PrefManager.token
        // Without a saved user id and token no AUTH can be built, so nothing is opened and no
        // toast is posted.
        if (userId.isEmpty() || token.isEmpty()) return@withLock false

        val server = Server.current()
        val newSocket = Socket()
        val input: DataInputStream
        val output: DataOutputStream
        try {
            // CONNECT_TIMEOUT bounds only the connect call.
            newSocket.connect(InetSocketAddress(server.chatAddress, server.chatPort), CONNECT_TIMEOUT)
            input = DataInputStream(newSocket.getInputStream())
            output = DataOutputStream(newSocket.getOutputStream())
            val gmtBaseTime = Extension.getMicroGMTTime()
            // Uses the same field layout as a sent message: msgId, sender, receiver, type, body,
            // time. The receiver is server and the body is the token.
            output.writeUTF("{$userId&server&$gmtBaseTime;$userId;server;${SocketType.AUTH};$token;$gmtBaseTime; }")
            output.flush()
            // The server closes the socket on a bad token, so readUTF then throws.
            val reply = socketFields(input.readUTF())
            // For a reply such as {x;7;server;AUTH;OK;99; }, field 3 is AUTH and field 4 is OK.
            // getOrNull turns a short or brace-less reply (an empty list) into a refusal instead
            // of an index error.
            if (reply.getOrNull(3) != SocketType.AUTH.name || reply.getOrNull(4) != "OK") {
                throw IOException("AUTH refused")
            }
        } catch (e: Exception) {
            // Any failure, including the refusal thrown above, closes the unpublished socket.
            // socket stays null, so a later call can try again.
            closeQuietly(newSocket)
            CrashReporter.reportFailedToSocketConnect("SocketConnectException : ${e.message}")
            reportSocketErrorLog(e, "openSocket", "${server.chatAddress}:${server.chatPort}")
            _viewToast.postValue(Event(ResultFailedType.CANNOT_CONNECT.message))
            return@withLock false
        }

        // This is connectJob when the call came from startSocketConnection, or the sending
        // coroutine when it came from socketWriteMessage. Only that caller's cancellation is seen
        // here.
        val job = currentCoroutineContext()[Job]
        synchronized(socketLock) {
            // endSocketConnection ran while connecting: the new socket is not kept.
            if (job?.isActive == false) {
                closeQuietly(newSocket)
                return@withLock false
            }
            // Published only after AUTH succeeded, so socketWriteMessage never writes to a socket
            // that has not authenticated.
            socket = newSocket
            socketOutput = output
        }
        // The reader runs in its own coroutine so openSocket can return. It receives newSocket so
        // it can tell later whether that socket is still the current one.
        viewModelScope.launch(Dispatchers.IO) {
            readSocketMessage(newSocket, input)
        }
        // Messages that came while the socket was closed count on the badge too.
        unReadNumberRequest()
        true
    }

    /**
     * Reads frames until the socket closes. Each frame is handled on the main thread, in order.
     */
    private suspend fun readSocketMessage(readingSocket: Socket, input: DataInputStream) {
        // The loop ends only through the IOException that readUTF throws once the socket closes.
        try {
            while (true) {
                val data = input.readUTF()
                // withContext suspends the reader until the frame is handled. Frames are therefore
                // processed one at a time in arrival order, and the handlers can set LiveData with
                // value.
                withContext(Dispatchers.Main) {
                    receivedSocketMessage(data)
                }
            }
        } catch (e: IOException) {
            // A socket closed by endSocketConnection is no longer the current one and ends quietly.
            val isLost = synchronized(socketLock) {
                (socket === readingSocket).also { if (it) closeSocket() }
            }
            // Only the socket that was still current counts as lost. Its state was cleared above,
            // so the next send reconnects.
            if (isLost) {
                reportSocketErrorLog(e, "readSocketMessage", "connection lost")
                _viewToast.postValue(Event(ResultFailedType.CANNOT_CONNECT.message))
            }
        }
    }

    // The caller holds socketLock.
    private fun closeSocket() {
        // Closing makes a pending readUTF in readSocketMessage throw, which ends that reader.
        socket?.let { closeQuietly(it) }
        socket = null
        socketOutput = null
    }

    private fun closeQuietly(target: Socket) {
        try {
            target.close()
        } catch (e: IOException) {
            // already closed
        }
    }

    /**
     * Takes the text between the first { and the last } and splits it on semicolons, trimming each
     * part. For example, "{a;b; c }" gives [a, b, c], and the closing "; }" of a sent frame adds
     * an empty last field. A frame without both braces in order gives an empty list.
     */
    private fun socketFields(frame: String): List<String> {
        val start = frame.indexOf("{")
        val end = frame.lastIndexOf("}")
        if (start < 0 || end <= start) return emptyList()
        return frame.substring(start + 1, end).split(";").map { it.trim() }
    }

    private suspend fun reportSocketErrorLog(exception: Exception, errorLocation: String, errorMessage: String) {
        MessageIOActivityViewModelReportSocketErrorLog(exception, errorLocation, errorMessage)()
    }
    // endregion

    // region Send
    /**
     * Writes one frame. When there is no open socket or the write fails, reconnects once and
     * retries. False means the frame was not sent.
     */
    internal suspend fun socketWriteMessage(message: String): Boolean = withContext(Dispatchers.IO) {
        // The output is read under the lock but written outside it, so a slow write does not hold
        // up connecting or closing.
        val output = synchronized(socketLock) { socketOutput }
        if (output != null) {
            // A null result from writeFrame means the frame was written.
            val e = writeFrame(output, message) ?: return@withContext true
            CrashReporter.reportFailedToSendMessage("SocketWriteException : ${e.message}")
            reportSocketErrorLog(e, "socketWriteMessage", "write failed")
        }

        // Reached when there was no socket or the first write failed, in which case writeFrame
        // already dropped the socket. openSocket returns true at once if another caller has
        // reconnected meanwhile.
        if (!openSocket()) {
            CrashReporter.reportFailedToSendRetryMessage("SocketReconnectFailed")
            return@withContext false
        }
        // The socket may be closed again between openSocket and this read, which also counts as
        // not sent. There is at most one reconnect and one retry per frame.
        val retryOutput = synchronized(socketLock) { socketOutput } ?: return@withContext false
        val e = writeFrame(retryOutput, message) ?: return@withContext true
        CrashReporter.reportFailedToSendRetryMessage("SocketRetryWriteException : ${e.message}")
        reportSocketErrorLog(e, "socketWriteMessage", "retry failed")
        false
    }

    /**
     * Writes one frame to [output]; on failure closes the socket it belongs to, if still current,
     * and returns the exception.
     */
    private fun writeFrame(output: DataOutputStream, message: String): IOException? = try {
        // Locking the stream keeps concurrent senders from interleaving the bytes of two frames.
        synchronized(output) {
            output.writeUTF(message)
            output.flush()
        }
        null
    } catch (e: IOException) {
        synchronized(socketLock) {
            // The identity check leaves a socket alone if a reconnect has already replaced the one
            // this stream belongs to.
            if (socketOutput === output) closeSocket()
        }
        e
    }

    /**
     * Sends a PP frame, {msgId;from;to;PP;text;ts; }, with msgId from&to&ts.
     */
    suspend fun sendTextMessage(context: Context, text: String, receiverUserId: String): Boolean {
        val myUserId = PrefManager.getPreferencesString(context, "user_id")
        // Returns false without writing anything when no user id is saved.
        if (myUserId.isEmpty()) return false
        // The same time value appears in the msgId and in the last field.
        val gmtBaseTime = Extension.getMicroGMTTime()
        val message =
            "{$myUserId&$receiverUserId&$gmtBaseTime;$myUserId;$receiverUserId;${SocketType.PP};$text;$gmtBaseTime; }"
        return socketWriteMessage(message)
    }

    suspend fun sendStickerMessage(sticker: StickerEntity, receiverUserId: String): Boolean {
        val message = SocketMessageUtil.createSendStickerMessage(sticker, receiverUserId)
        return isStickerMessageSent(this, message)
    }

    fun sendAbsenceCallMessage(context: Context, partnerUserId: String) {
        viewModelScope.launch {
            // The result of sendAbsenceCall is not passed back to the caller.
            sendAbsenceCall(context, partnerUserId, this@MessageIOActivityViewModel)
        }
    }

    fun sendCallHistoryMessage(
        context: Context,
        partnerUserId: String,
        calledTime: String,
        callType: OneToOneCallManager.CallType
    ) {
        viewModelScope.launch {
            sendCallHistory(context, callType, partnerUserId, calledTime, this@MessageIOActivityViewModel)
        }
    }

    fun proceedSendCallRequest(callReqUserInfo: CallReqUserInfo) {
        viewModelScope.launch {
            MessageIOActivityViewModelProceedSendCallRequest(callReqUserInfo, this@MessageIOActivityViewModel)()
        }
    }

    internal suspend fun sendCallRequestMessage(callReqUserInfo: CallReqUserInfo) {
        sendCallRequest(this, callReqUserInfo)
    }

    // The time read by CallRequestRecordsDao.isCallRequestAvailable.
    internal suspend fun saveRecordCallReqTime(userId: String) {
        // Date().time is milliseconds since the epoch.
        AppDatabase.getInstance().callRequestRecordsDao()
            .insert(CallRequestRecordsEntity(userId, Date().time))
    }

    fun updateVideoCallWaiting() {
        viewModelScope.launch {
            // Fully qualified so that it calls the package-level function; an unqualified name
            // would resolve to this member and recurse.
            com.zenterio.viewmodel.updateVideoCallWaiting()
        }
    }

    fun updateVoiceCallWaiting() {
        viewModelScope.launch {
            com.zenterio.viewmodel.updateVoiceCallWaiting()
        }
    }

    /**
     * Sends the placeholder frame, uploads the media (a video with its thumbnail), then sends the
     * FILE frame. Success posts sendMediaSuccess; any failure posts errorMessage.
     */
    fun proceedSendMedia(mediaUri: Uri, senderUserId: String, receiverUserId: String) {
        viewModelScope.launch {
            // createMediaInfo reads the Uri's content, so it runs on IO. The rest of the coroutine
            // runs on the main thread, so LiveData is set with value.
            val mediaInfo = withContext(Dispatchers.IO) {
                MediaUtil.createMediaInfo(mediaUri, senderUserId, receiverUserId)
            }
            val file = mediaInfo.file
            val messageType = when (mediaInfo.mediaType) {
                MediaType.IMAGE -> MessageType.IMAGE
                MediaType.VIDEO -> MessageType.VIDEO
                null -> null
            }
            // Missing file data or a media type with no mapping ends the send before anything is
            // written.
            if (file == null || messageType == null) {
                _errorMessage.value = Event(ResultFailedType.CRASH.message)
                return@launch
            }
            // The placeholder frame is written before the upload. If it cannot be written, nothing
            // is uploaded.
            if (!socketWriteMessage(SocketMessageUtil.createBeforeSendMediaMessage(mediaInfo))) {
                _errorMessage.value = Event(ResultFailedType.CANNOT_CONNECT.message)
                return@launch
            }
            // Only IMAGE and VIDEO can reach here, so the else branch handles only videos.
            val result = when (messageType) {
                MessageType.IMAGE -> Repository.imageUpload(ImageUploadInfo(file))
                else -> uploadVideo(mediaInfo, file)
            }
            when (result) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
                is LoadResult.SUCCESS -> {
                    // For a video, this id comes from the uploadThumbnail result returned by
                    // uploadVideo.
                    val fileId = result.content.fileId
                    val message = SocketMessageUtil.createSendMediaMessage(mediaInfo, fileId, messageType)
                    if (!socketWriteMessage(message)) {
                        _errorMessage.value = Event(ResultFailedType.CANNOT_CONNECT.message)
                        return@launch
                    }
                    MessageType.trackReproEventSendMedia(messageType)
                    // A null duration leaves videoTimeLength null.
                    val videoTimeLength = mediaInfo.duration?.let { DateFormatUtil.parseSecondFormat(it.toInt()) }
                    _sendMediaSuccess.value =
                        Event(SendMediaInfo(fileId, result.content.url, messageType, videoTimeLength))
                }
            }
        }
    }

    // The FILE frame of a video carries the thumbnail's image id, so its result is returned.
    private suspend fun uploadVideo(mediaInfo: MediaInfo, file: java.io.File): LoadResult<FileUploadResult> {
        // A failed file upload is returned unchanged. A thumbnail that cannot be saved becomes
        // SEND_VIDEO_FAILURE without calling uploadThumbnail.
        return when (val fileResult = Repository.fileUpload(FileUploadInfo(file))) {
            is LoadResult.FAILED -> fileResult
            is LoadResult.SUCCESS -> {
                val thumbnail = withContext(Dispatchers.IO) {
                    MediaUtil.saveThumbnailFile(mediaInfo.uri, file)
                } ?: return LoadResult.FAILED(ResultFailedType.SEND_VIDEO_FAILURE)
                Repository.uploadThumbnail(UploadThumbnailInfo(fileResult.content.fileId, thumbnail))
            }
        }
    }
    // endregion

    // region Receive
    /**
     * Clears the last received messages, so a screen that starts observing does not add them again.
     */
    fun initializeReceivedSocketMsg() {
        // Uses value, so it must be called on the main thread.
        _receivedSocketMsg.value = null
        _receivedSocketFileMsg.value = null
    }

    private suspend fun receivedSocketMessage(data: String) {
        try {
            // The checks run in this order and the first match wins, so a frame that passes two of
            // them is handled by the earlier one.
            when {
                SocketMessageUtil.isCallMessage(data) -> {
                    _receivedSocketMsg.value = SocketMessageUtil.createAbsenceCallSocketMessage(data)
                }
                SocketMessageUtil.isStickerMessage(data) -> {
                    MessageIOActivityViewModelReceiveStickerHandling(data, this)()
                    unReadNumberRequest()
                    // Stickers return early, so only the badge is refreshed; the message lists are
                    // not reloaded here.
                    return
                }
                SocketMessageUtil.isImage(data) -> {
                    _receivedSocketFileMsg.value = SocketMessageUtil.createImageSocketMessage(data)
                }
                SocketMessageUtil.isVideo(data) -> {
                    _receivedSocketFileMsg.value = SocketMessageUtil.createVideoSocketMessage(data)
                }
                SocketMessageUtil.isMessage(data) -> {
                    val socketMessage = SocketMessageUtil.createTextSocketMessage(data)
                    SocketMessageUtil.selectMessageType(socketMessage)
                    SocketMessageUtil.editMessageFromMessageType(socketMessage)
                    _receivedSocketMsg.value = socketMessage
                }
                else -> {
                    // A call request is shown as text, as the chat history shows it.
                    val fields = socketFields(data)
                    // Any other frame whose type field is not CALLREQ_UTAGEMIU is dropped without
                    // refreshing the lists or the badge.
                    if (fields.getOrNull(3) != MessageType.CALLREQ_UTAGEMIU.name) return
                    // Takes fields 4, 5 and 1. A frame with fewer than six fields throws
                    // IndexOutOfBoundsException, which the catch below logs.
                    val socketMessage = SocketMessage(fields[4], fields[5], fields[1], MessageType.TEXT, "")
                    SocketMessageUtil.selectMessageType(socketMessage)
                    SocketMessageUtil.editMessageFromMessageType(socketMessage)
                    _receivedSocketMsg.value = socketMessage
                }
            }
            // Every handled frame reloads every list.
            updateMessageListHistory()
            unReadNumberRequest()
        } catch (e: Exception) {
            // A frame that fails to parse or handle is logged, and the reader goes on with the
            // next frame.
            reportSocketErrorLog(e, "receivedSocketMessage", data)
        }
    }

    internal suspend fun updateMessageListHistory() {
        // The requests run one after another, in the order of the enum entries.
        MessageListRequestType.entries.forEach {
            MessageIOActivityViewModelRequestMessageList(it, this)()
        }
    }

    /**
     * Marks the incoming call of callingUserId as handled.
     */
    fun receivedCalling() {
        _callingUserId.value = null
    }
    // endregion

    // region Unread
    fun unReadNumberRequest() {
        viewModelScope.launch {
            val jsonObj = HttpRequest().requestServer(unReadNumberJson()) ?: return@launch
            // A null reply, a code other than 0 or a missing data object leaves the badge
            // unchanged. A missing count field sets it to 0.
            if (jsonObj.optInt("code", -1) != 0) return@launch
            val data = jsonObj.optJSONObject("data") ?: return@launch
            _receivedMessageBadgeNum.value = data.optInt(JsonObjectKey.Unread.UNREAD_NUM, 0)
        }
    }

    private fun unReadNumberJson(): String {
        val jsonObj = JSONObject()
        jsonObj.put("api", "total_unread")
        jsonObj.put("token", PrefManager.token)
        return jsonObj.toString()
    }
    // endregion

    // region EditingText
    fun getEditingText(userId: String) {
        viewModelScope.launch {
            MessageIOActivityViewModelGetEditingText(userId, this@MessageIOActivityViewModel)()
        }
    }

    fun saveEditingText(userId: String, text: String) {
        viewModelScope.launch {
            // A failed save is reported and swallowed, so the exception does not escape the
            // launched coroutine.
            try {
                MessageIOActivityViewModelSaveEditingText(userId, text)()
            } catch (e: Exception) {
                CrashReporter.reportFailedToSaveEditingText("SaveEditingTextException : ${e.message}")
            }
        }
    }
    // endregion

    companion object {
        /**
         * Milliseconds, the unit that Socket.connect takes.
         */
        private const val CONNECT_TIMEOUT = 10000
    }
}
