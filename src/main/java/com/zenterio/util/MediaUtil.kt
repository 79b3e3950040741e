/*
 * Turns a content Uri the user picked into a local cache copy and a MediaInfo for sending.
 * createMediaInfo copies the content with getFileFromUri and classifies it by the resolver's MIME
 * type from getFileType. For video it also reads the duration from that copy. saveThumbnailFile
 * writes a separate JPEG thumbnail. Every method reads MyApplication.appContext, so that must be
 * set before any call.
 */
package com.zenterio.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import com.zenterio.model.MediaInfo
import com.zenterio.model.MediaType
import java.io.File
import java.io.FileOutputStream
import org.apache.commons.io.FileUtils

class MediaUtil {
    companion object{
        const val TIME_OVER_LIMIT_CHAT_VIDEO = 30
        const val TIME_OVER_LIMIT_TIMELINE_VIDEO = 15
        /**
         * ユーザが選択したStorageのUriを一時ディレクトリのFileに変換
         */
        fun getFileFromUri(uri: Uri) : File?{
            return try {
                val stream = MyApplication.appContext.contentResolver.openInputStream(uri)
                // Every copy gets a .jpg suffix, video included, and is written to the cache
                // directory. Any exception while opening or copying is printed and turns into a
                // null result.
                val file = File.createTempFile("image_${System.currentTimeMillis()}", ".jpg" , MyApplication.appContext.cacheDir)
                FileUtils.copyInputStreamToFile(stream, file)
                file
            }catch (ex: Exception){
                ex.printStackTrace()
                null
            }
        }

        /**
         * サムネイルを一時ファイルに保存する。例外時は渡されたfileを返す
         */
        fun saveThumbnailFile(uri: Uri, file: File): File? {
            return try {
                var thumbnail: Bitmap? = null
                // From API 29 the resolver builds a 120x120 thumbnail from the Uri. Older versions
                // decode a micro thumbnail from the file path, so there the passed file must be a
                // local copy of the media.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    thumbnail = MyApplication.appContext.contentResolver.loadThumbnail(uri, Size(120, 120), null)
                } else {
                    thumbnail = ThumbnailUtils.createVideoThumbnail(
                            file.path,
                            MediaStore.Video.Thumbnails.MICRO_KIND);
                }

                // This new file shadows the parameter, so the catch below still returns the
                // caller's original file.
                val file = File.createTempFile("image_${System.currentTimeMillis()}", ".jpg" , MyApplication.appContext.cacheDir)
                // A null bitmap deletes the empty file and returns null, not the passed file.
                FileOutputStream(file).use { thumbnail?.compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: run {
                    file.delete()
                    return null
                }

                file
            }catch (ex: java.lang.Exception){
                file
            }
        }

        /**
         * ユーザが選択したUriから送信するMediaInfoを作成する
         */
        fun createMediaInfo(uri: Uri, senderUserId: String, receiverUserId: String) : MediaInfo{
            val file = getFileFromUri(uri)
            val timeStamp = Extension.getMicroGMTTime()
            // With sender "a", receiver "b" and timestamp T, the key is "a&b&T".
            val key = "${senderUserId}&${receiverUserId}&${timeStamp}"
            val mimeType = getFileType(uri)
            val timeDuration: Double?
            val mediaType: MediaType?
            val fileType: String
            // Matching uses contains, and image is checked first. "video/mp4" gives VIDEO with
            // "v", while an unknown or empty type gives a null mediaType and an empty fileType.
            when{
                mimeType.contains("image") -> {
                    mediaType = MediaType.IMAGE
                    fileType = "p"
                    timeDuration = null
                }
                mimeType.contains("video") -> {
                    mediaType = MediaType.VIDEO
                    // Nothing here catches a failure to read the duration, so it propagates out of
                    // createMediaInfo.
                    timeDuration = getVideoTimeDuration(file)
                    fileType = "v"
                }
                else -> {
                    fileType = ""
                    mediaType = null
                    timeDuration = null
                }
            }
            return MediaInfo(
                key,
                senderUserId,
                receiverUserId,
                mediaType,
                file,
                fileType,
                timeStamp,
                timeDuration,
                uri
            )
        }

        /**
         * VideoのTimeDurationを取得する関数
         */
        fun getVideoTimeDuration(file: File?): Double? {
            val file = file?: return null
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(MyApplication.appContext, Uri.fromFile(file))
                // A missing duration makes !! throw a NullPointerException, and the finally block
                // still releases the retriever.
                val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                val timeInMilliseconds: Long = time.toLong()
                // Milliseconds become seconds; for example, "15500" gives 15.5.
                return  timeInMilliseconds / 1000.0
            } finally {
                retriever.release()
            }
        }

        /**
         * UriからMediaのタイプを取得する
         */
        fun getFileType(uri: Uri): String{
            val mimeType = MyApplication.appContext.contentResolver.getType(uri)
            return mimeType?: ""
        }

    }
}
