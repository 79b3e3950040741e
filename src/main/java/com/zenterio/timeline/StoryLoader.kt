/*
 * Downloads a story movie through the server's static-file API into the app's cache directory and
 * returns its local path, reusing a file that already exists. getMoviePath derives the path from
 * the unique id, checks for the file and calls load only when the file is missing. load runs the
 * blocking request on the IO dispatcher. Because load deletes a file whose write failed, the
 * file's existence alone is taken as a finished download.
 */
package com.zenterio.timeline

import com.google.android.gms.common.util.IOUtils
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.Server
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoryLoader{
    companion object {

        /**
         * Returns null only when load fails. Each uniqueId maps to one file, so a later call skips
         * the network even when it passes another movieUrl.
         */
        suspend fun getMoviePath(uniqueId: String, movieUrl: String): String?{
            val filePath = createMoviePath(uniqueId = uniqueId)

            // キャッシュ済みの場合はダウンロードしない
            if(isMovieCached(filePath)) {
                return filePath
            }

            // 動画ファイルの読み込み
            val ret = load(
                    movieUrl = movieUrl,
                    filePath = filePath
            )
            if(!ret){
                return null
            }

            return filePath
        }

        private fun createMoviePath(uniqueId: String): String{
            // Example: uniqueId 42 gives <cacheDir>/story42.mp4.
            return MyApplication.appContext.cacheDir.absolutePath + "/story" + uniqueId + ".mp4"
        }

        private fun isMovieCached(filePath: String): Boolean{
            return File(filePath).exists()
        }

        /**
         * Returns false on any IOException. With HttpURLConnection, this includes connection
         * errors and an error status, which surfaces when inputStream is read.
         */
        suspend fun load(movieUrl: String, filePath: String): Boolean {
            return withContext(Dispatchers.IO){
                var conn: HttpURLConnection? = null
                try {
                    // 接続先をURLから生成
                    val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
                    val url = URL(
                            "${Server.current().staticFile}/api=load_second_apps_timeline_movie&token=${token}&story_url=${movieUrl}")
                    conn = url.openConnection() as HttpURLConnection

                    // HTTP-Methodを指定
                    conn.requestMethod = "GET"

                    // キャッシュ防止
                    conn.useCaches = false

                    // ダウンロードモードとする
                    conn.doOutput = false

                    // 接続
                    conn.connect()

                    // レスポンスコードを取得
                    conn.responseCode

                    // The whole body is read into memory before the file is opened, so a failed
                    // read leaves no file behind.
                    conn.inputStream.use {
                        val movieByteArr = IOUtils.toByteArray(it)
                        try {
                            FileOutputStream(filePath).use { fos ->
                                fos.write(movieByteArr)
                            }
                        } catch (e: IOException) {
                            // Deleting the file stops isMovieCached from taking a partial file as
                            // finished. Rethrowing lands in the outer catch, so the result is
                            // false.
                            File(filePath).delete()
                            throw e
                        }
                    }

                    return@withContext true
                }catch (e: IOException){
                    return@withContext false
                }finally {
                    conn?.disconnect()
                }
            }
        }
    }
}
