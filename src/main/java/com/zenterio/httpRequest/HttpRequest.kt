/*
 * Sends HTTP requests to the app's servers and returns each reply as parsed JSON, or, for one
 * method, as a downloaded file described by a LoadFileResponse. Every public method suspends and
 * does its blocking network work on Dispatchers.IO, so callers can use them from the main thread.
 * Most methods post a body, read the reply line by line into one string and parse it with
 * JSONObject. Failures are turned into a null return, so callers must treat null as "no usable
 * answer". The class keeps no state between calls; each call opens and releases its own
 * connection.
 */
package com.zenterio.httpRequest

import com.google.android.gms.common.util.IOUtils
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.client.methods.HttpGet
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.client.DefaultHttpClient
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.util.EntityUtils
import com.zenterio.api.loadFile.LoadFileResponse
import com.zenterio.util.BannerType
import com.zenterio.util.MyApplication
import com.zenterio.util.Server
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * HttpRequest Class
 */
class HttpRequest () {

    /**
     * requestServer request to server
     *
     * @param sendData send data
     * @return received data
     */
    suspend fun requestServer(sendData: String) : JSONObject? {
        // Switching to the IO dispatcher keeps the blocking connection, write and read off the
        // caller's thread; the block's last value becomes the suspended call's result.
        return withContext(Dispatchers.IO) {
            val buf = StringBuffer()
            var conn: HttpURLConnection? = null
            try {
                // The endpoint is looked up from Server.current() on every call, so a server
                // switch takes effect on the next request.
                conn = URL(Server.current().main).openConnection() as HttpURLConnection
                conn.doInput = true
                conn.doOutput = true
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                // The body has to be written before the response is read; closing the writer
                // through use flushes it. The later connect() is ignored because the connection is
                // already open.
                OutputStreamWriter(conn.outputStream)
                    .use { it.write(sendData) }
                conn.connect()
                val responseCode = conn.responseCode
                // Only a 200 reply is read. Any other code, including other 2xx codes, leaves buf
                // empty.
                if (responseCode == 200) {
                    conn.inputStream.use { stream ->
                        BufferedReader(InputStreamReader(stream, "UTF-8"))
                            .use { reader ->
                                var line = reader.readLine()
                                // readLine strips line terminators, so the lines are joined with
                                // no separator; JSON allows this between tokens.
                                while (line != null) {
                                    buf.append(line)
                                    line = reader.readLine()
                                }
                            }
                    }
                } else {
                    println(responseCode)
                }
                // An empty buf, as after a non-200 reply, makes JSONObject("") throw. The catch
                // below turns that into null.
                JSONObject(buf.toString())
            } catch (e: Exception) {
                // Every failure, whether network, HTTP status or parsing, gives the same null, so
                // callers cannot tell them apart.
                null
            } finally {
                // conn stays null if building the URL or opening the connection failed, hence the
                // safe call.
                conn?.disconnect()
            }
        }
    }

    /**
     * uploadFile Upload file using Server's API
     *
     * @param url URL of Server's API
     * @param file File to be upladed
     * @return server response
     */
    suspend fun uploadFile(url: String, file: File) : JSONObject? {
        return withContext(Dispatchers.IO) {
            val builder = StringBuilder()
            try {
                val u = URL(url)
                val conn = u.openConnection() as HttpURLConnection
                conn.doOutput = true
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Language", "en-US")
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                // The whole file is read into one array sized from available(), then sent as the
                // raw request body.
                FileInputStream(file).use { inputStream ->
                    val buffer = ByteArray(inputStream.available()).also {
                        inputStream.read(it, 0, it.size)
                    }
                    try {
                        // An IOException while writing is only printed. The method still goes on
                        // to read the response.
                        conn.outputStream.use { outputStream ->
                            outputStream.write(buffer)
                            outputStream.close()
                        }
                    } catch ( e: IOException) {
                        e.printStackTrace()
                    }
                }
                // Reading inputStream makes the request complete. An error status shows up here as
                // an IOException, and the method returns null.
                InputStreamReader(conn.inputStream).use { isr ->
                    BufferedReader(isr).use { br ->
                        var line = br.readLine()
                        while (line != null) {
                            builder.append(line)
                            line = br.readLine()
                        }
                    }
                }
                JSONObject(builder.toString())
            } catch (e: FileNotFoundException) {
                println(e.toString())
                null
            } catch (e: IOException) {
                println(e.toString())
                null
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * requestBanner Request Dinamic banner from Server.
     *
     * @param jsonString JSON data
     * @param type It changes depending on the type of banner to be acquired.
     * @return received data
     */
    suspend fun requestBanner(jsonString: String, type: BannerType) : JSONObject? {
        // The when is used as an expression, so it must cover every BannerType. Adding a type will
        // not compile until a path is mapped here.
        val api = when(type){
            BannerType.HEADER -> "/personalized_Utage_banner_links"
            BannerType.FOOTER -> "/personalized_Utage_footer_banner_links"
        }

        return withContext(Dispatchers.IO) {
            val buf = StringBuffer()
            var conn: HttpURLConnection? = null
            try {
                // For example, HEADER posts to Server.current().api followed by
                // "/personalized_Utage_banner_links".
                conn = URL(Server.current().api + api).openConnection() as HttpURLConnection
                conn.doInput = true
                conn.doOutput = true
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                OutputStreamWriter(conn.outputStream)
                    .use { it.write(jsonString) }
                conn.connect()
                val responseCode = conn.responseCode
                if (responseCode == 200) {
                    conn.inputStream.use { stream ->
                        BufferedReader(InputStreamReader(stream, "UTF-8"))
                            .use { reader ->
                                var line = reader.readLine()
                                while (line != null) {
                                    buf.append(line)
                                    line = reader.readLine()
                                }
                            }
                    }
                } else {
                    println(responseCode)
                }
                // As in requestServer, a non-200 reply leaves buf empty and the method returns
                // null.
                JSONObject(buf.toString())
            } catch (e: Exception) {
                null
            } finally {
                conn?.disconnect()
            }
        }
    }

    /**
     * loadFile Load File from server
     *
     * @param movieFileUrl File's URL
     * @return Server response
     */
    suspend fun loadFile(movieFileUrl: URL): LoadFileResponse? {
        return withContext(Dispatchers.IO) {
            val buf = StringBuffer()
            // Every call saves to the same cache file, so a new download replaces the previous
            // one.
            val destinationPath = "${MyApplication.appContext.cacheDir}/story.mp4"
            var conn: HttpURLConnection? = null
            try {
                conn = movieFileUrl.openConnection() as HttpURLConnection
                conn.doInput = true
                conn.doOutput = true
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                // The writer is closed at once, so the POST is sent with an empty body.
                OutputStreamWriter(conn.outputStream)
                    .close()
                conn.connect()
                val responseCode = conn.responseCode
                // A 200 reply writes the file and yields code 0. Any other status yields code 1
                // without writing, though the path is still reported and may hold an earlier
                // download.
                val response = if (responseCode == 200) {
                    conn.inputStream.use { stream ->
                        conn.contentEncoding
                        // The whole body is held in memory before it is written to disk.
                        val byteArray = IOUtils.toByteArray(stream)
                        FileOutputStream("${MyApplication.appContext.cacheDir}/story.mp4").use {
                            it.write(byteArray)
                            buf.append(stream)
                        }
                        LoadFileResponse(0,destinationPath)
                    }
                } else {
                    println(responseCode)
                    LoadFileResponse(1,destinationPath)
                }
               response
            } catch (e: Exception) {
                // null means an exception occurred, which is different from the code 1 returned
                // for a non-200 status.
                null
            } finally {
                conn?.disconnect()
            }
        }
    }

    /**
     * loadSticker Load all stickers from URL
     *
     * @param url Load URL
     * @return received data
     */
    suspend fun loadSticker(url: String) : JSONObject? {
        // A POST with no body is sent. The request goes out when inputStream is first read below.
        return withContext(Dispatchers.IO) {
            val builder = StringBuilder()
            try {
                val u = URL(url)
                val conn = u.openConnection() as HttpURLConnection
                conn.doOutput = true
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Language", "en-US")
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                InputStreamReader(conn.inputStream).use { isr ->
                    BufferedReader(isr).use { br ->
                        var line = br.readLine()
                        while (line != null) {
                            builder.append(line)
                            line = br.readLine()
                        }
                    }
                }
                // The joined lines must form one JSON object. A JSON array or empty text throws
                // JSONException, and the method returns null.
                JSONObject(builder.toString())
            } catch (e: FileNotFoundException) {
                println(e.toString())
                null
            } catch (e: IOException) {
                println(e.toString())
                null
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * requestTitaniaServer request to Titania server
     *
     * @param sendData send data
     * @return received data
     */
    suspend fun requestTitaniaServer(sendData: String): JSONObject? {
        return withContext(Dispatchers.IO) {
            try {
                // sendData is used as the full request URL of a GET, not as a body.
                val httpGet = HttpGet(sendData)
                val httpClient = DefaultHttpClient()
                try {
                    val response = httpClient.execute(httpGet)
                    // The reply entity is decoded as UTF-8 before it is parsed.
                    val responseString = EntityUtils.toString(response?.entity, "UTF-8")
                    JSONObject(responseString)
                } finally {
                    // A new client is created for each call, so its connection manager is shut
                    // down in finally whether or not the request succeeded.
                    httpClient.connectionManager.shutdown()
                }
            } catch (e: Exception) {
                // Any failure, from a bad URL through to unparsable JSON, gives null.
                null
            }
        }
    }
}
