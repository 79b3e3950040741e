package com.zenterio.gallery

import com.zenterio.board.Screen
import com.zenterio.util.Server
import org.json.JSONObject
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A seeded user who sends the signed-in user an image or a video over the servers, as another phone would: the
 * file goes up to the file server, then a FILE frame goes over the chat socket.
 */
class Sender(seed: Int) {
    val id = Screen.seedId(seed)
    private val token = Screen.seedToken(seed)

    private fun upload(query: String, bytes: ByteArray): JSONObject {
        val conn = URL(Server.current().staticFile + "/api=$query&token=$token").openConnection() as HttpURLConnection
        conn.doOutput = true
        conn.requestMethod = "POST"
        conn.outputStream.use { it.write(bytes) }
        return JSONObject(conn.inputStream.reader().readText()).getJSONObject("data")
    }

    private fun frame(to: String, body: String) {
        val ts = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        Socket(Server.current().chatAddress, Server.current().chatPort).use { s ->
            val out = DataOutputStream(s.getOutputStream())
            out.writeUTF("{$id&server&$ts;$id;server;AUTH;$token;$ts; }")
            DataInputStream(s.getInputStream()).readUTF()
            out.writeUTF("{$id&$to&$ts;$id;$to;FILE;$ts|$body|;$ts; ; }")
            out.flush()
            Thread.sleep(200)
        }
    }

    private val png = File("stubs/server/avatars/60a1c0de00000000000000a2.png").readBytes()

    /** Sends an image; its file id. */
    fun image(to: String): String = upload("upl_img&img_cat=0", png).getString("image_id").also { frame(to, "p|$it") }

    /** Sends a video; the file id the receiver sees (its thumbnail's). */
    fun video(to: String): String {
        val video = upload("upl_file", ByteArray(2048) { it.toByte() }).getString("file_id")
        return upload("upl_img&img_cat=4&file_id=$video", png).getString("image_id").also { frame(to, "v|$it|12.0") }
    }
}
