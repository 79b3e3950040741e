/*
 * Puts three timeline posts per person on the stub server as the poster's app would. Media is
 * first uploaded over HTTP to the server's static port, and the id or URL from the reply then goes
 * into a post created through the JSON API with that person's token. Seed is an object, so its
 * done set spans every call made through it.
 */
package com.zenterio.home

import com.zenterio.App
import com.zenterio.util.Server
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import javax.imageio.ImageIO

/** Posts of a seeded person, put on the stub server the way a poster's app does (upload, then create). */
object Seed {
    private val done = mutableSetOf<String>()

    /** A text post, a photo post and a movie post by [userId], once per server. */
    fun posts(userId: String) {
        // add returns false for an id already seeded, so a repeat call does nothing.
        if (!done.add(userId)) return
        val token = App.server.tokenOf(userId)
        post(token, "post_text", "今日はいい天気", "", "")
        post(token, "post_image", "写真です", upload(token, "upl_second_apps_timeline_post_image", photo()), "")
        // The movie is 2048 bytes whose values count up from 0 and wrap every 256 through toByte.
        post(token, "post_movie", "動画です", "", upload(token, "upl_second_apps_timeline_post_movie", ByteArray(2048) { it.toByte() }))
    }

    private fun post(token: String, type: String, comment: String, imageId: String, movieUrl: String) {
        val reply = App.server.call("""{"api":"second_apps_create_timeline","token":"$token","type":"$type",
            "poster_comment":"$comment","image_id":"$imageId","movie_url":"$movieUrl"}""")
        // A reply without code 0 fails with the reply itself as the message.
        check(reply.contains("\"code\":0")) { reply }
    }

    private fun upload(token: String, api: String, bytes: ByteArray): String {
        val host = URI(Server.current().main).host
        // The api name and token travel in the URL path; the raw bytes form the POST body.
        val c = URL("http://$host:${App.server.staticPort()}/api=$api&token=$token").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(bytes) }
        val reply = c.inputStream.readBytes().toString(Charsets.UTF_8)
        // An upload reply carries either image_id or movie_url, and group 2 is its value.
        return Regex("\"(image_id|movie_url)\":\"([^\"]+)\"").find(reply)!!.groupValues[2]
    }

    private fun photo(): ByteArray {
        // A 64 by 64 image filled with a single colour, then encoded as PNG.
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, 0x22AA44)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
