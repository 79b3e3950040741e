/*
 * Handles two kinds of files: a log file path, and sticker packs that arrive as Base64 zip data.
 * saveStickerFile decodes the payload into a temporary file in the cache and writes the order
 * value into the category folder. It then passes the temporary file to unzip, which extracts the
 * entries and then deletes it. Each path built from outside data is compared after
 * canonicalization with its target folder, so names that lead outside that folder are rejected or
 * skipped.
 */
package com.zenterio.util

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Base64

import com.zenterio.repository.model.GetStickersResult

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtil {
    private const val LOG_FOLDER_NAME = "log"
    private const val LOG_FILE_NAME = "agora-rtc.log"

    /**
     * Returns the absolute path of the log file inside a log folder, creating the folder but not
     * the file. An empty string means a folder could not be created. API 29 and later use the
     * app's own documents directory; older releases use a folder named after the package at the
     * root of shared external storage.
     */
    fun initializeLogFile(context: Context): String {
        var fileFolder: File? = null
        //create folder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fileFolder = File(context
                .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                LOG_FOLDER_NAME)
        } else {
            val fileFolderStr = Environment
                .getExternalStorageDirectory().absolutePath+File.separator+context.packageName+File.separator+LOG_FOLDER_NAME
            fileFolder = File(fileFolderStr)
            if (!fileFolder.exists()) {
                if (!fileFolder.mkdirs()) {
                    return ""
                }
            }
        }

        //create file
        if (fileFolder != null) {
            // mkdir creates only the last level, so on API 29 and later this relies on the
            // documents directory already existing.
            if (!fileFolder.exists()) {
                if (!fileFolder.mkdir()) {
                    return ""
                }
            }
        }

        return File(fileFolder, LOG_FILE_NAME).absolutePath
    }

    /**
     * Any failure inside the IO block reaches the caller as a plain Exception with no message or
     * cause.
     */
    suspend fun saveStickerFile(stickerFileInfo: GetStickersResult) {
        try {
            withContext(Dispatchers.IO) {
                val tmpFile = File.createTempFile("stickers", "sticker_tmp", MyApplication.appContext.cacheDir)
                val stickerDir = File("${MyApplication.appContext.filesDir}/stickers")
                if (!stickerDir.exists()) {
                    stickerDir.mkdirs()
                }
                val rootDir = File(stickerDir, stickerFileInfo.categoryId)
                // The category folder must lie strictly below the stickers folder after
                // canonicalization. An id such as ".." or "../x" is rejected after the temporary
                // file is removed.
                if (!rootDir.canonicalPath.startsWith(stickerDir.canonicalPath + File.separator)) {
                    tmpFile.delete()
                    throw IllegalArgumentException()
                }
                if (!rootDir.exists()) {
                    rootDir.mkdir()
                }

                val decodedStickerZipImage = decodeFile(stickerFileInfo.data)

                FileOutputStream(tmpFile).apply {
                    write(decodedStickerZipImage)
                    flush()
                    close()
                }

                //order save
                FileOutputStream("$rootDir${File.separator}index").apply {
                    write(stickerFileInfo.order.toByteArray())
                    flush()
                    close()
                }

                unzip(tmpFile.path, rootDir.path)
            }
        } catch (exception: Exception) {
            throw Exception()
        }
    }

    /**
     * Extracts only the entries that name files into unZipFilePath. Errors are printed rather than
     * thrown, and the zip file is deleted in both cases.
     */
    internal fun unzip(zipFilePath: String, unZipFilePath: String) {
        try {
            ZipInputStream(FileInputStream(zipFilePath)).use { zipFile ->

                var nextEntry: ZipEntry?
                while (zipFile.nextEntry.also { nextEntry = it } != null) {
                    nextEntry?.let { entry ->
                        if (!entry.isDirectory) {
                            val outputPath = "$unZipFilePath${File.separator}${entry.name}"
                            // Skip entries whose name would place them outside the target folder
                            if (File(outputPath).canonicalPath.startsWith(File(unZipFilePath).canonicalPath + File.separator)) {
                                FileOutputStream(outputPath).use { fileOutputStream ->
                                    val buffer = ByteArray(1024)
                                    var count = 0

                                    // read returns -1 at the end of the current entry, so this
                                    // loop copies one entry in chunks of 1024 bytes.
                                    while (zipFile.read(buffer).also { count = it } != -1) {
                                        fileOutputStream.write(buffer, 0, count)
                                    }

                                    zipFile.closeEntry()
                                    fileOutputStream.flush()
                                }
                            }
                        } else {
                            // Only explicit directory entries create folders here; file entries
                            // rely on their parent folder already existing.
                            dirChecker(entry.name, unZipFilePath)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val file = File(zipFilePath)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Ignores without error any directory name that resolves outside the target folder.
     */
    private fun dirChecker(dir: String, unZipFilePath: String) {
        val file = File(unZipFilePath + File.separator + dir)
        if (!file.canonicalPath.startsWith(File(unZipFilePath).canonicalPath + File.separator)) {
            return
        }
        if (file.isDirectory.not()) {
            file.mkdirs()
        }
    }

    /**
     * Base64.DEFAULT accepts line breaks in the input. Malformed data throws
     * IllegalArgumentException, which saveStickerFile turns into a plain Exception.
     */
    @Throws(IllegalArgumentException::class)
    internal fun decodeFile(dataString: String): ByteArray {
        return Base64.decode(dataString, Base64.DEFAULT)
    }
}
