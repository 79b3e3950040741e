/*
 * Data class holding one message's media record: sender, receiver, media type, optional file and
 * duration, and a Uri.
 */
package com.zenterio.model

import android.net.Uri
import java.io.File

data class MediaInfo(
    val messageId: String,
    val senderUserId: String,
    val receiverUserId: String,
    val mediaType: MediaType?,
    val file: File?,
    val mediaTypeStr: String,
    val dateStr: String,
    val duration: Double?,
    val uri: Uri
)
