package com.zenterio.timeline

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.App
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.util.Server
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Posts by seeded users made straight on the stub server, and the ways a test reaches the timeline screens. */
object Feed {
    const val SAKURA = "60a1c0de0000000000000001"
    const val HINATA = "60a1c0de0000000000000002"

    /** One request to the main API as [userId] (seeded or the signed-in user); fails on a non-zero code. */
    fun call(userId: String, vararg pairs: Pair<String, Any>): JSONObject {
        val body = JSONObject().put("token", App.server.tokenOf(userId))
        pairs.forEach { body.put(it.first, it.second) }
        val reply = JSONObject(App.server.call(body.toString()))
        check(reply.getInt("code") == 0) { "$body -> $reply" }
        return reply
    }

    /** Uploads [bytes] to the static file server as the app does; returns the id that create_timeline takes. */
    private fun upload(userId: String, api: String, key: String, bytes: ByteArray): String {
        val c = URL("${Server.current().staticFile}/api=$api&token=${App.server.tokenOf(userId)}").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(bytes) }
        return JSONObject(c.inputStream.bufferedReader().readText()).getJSONObject("data").getString(key)
    }

    private fun create(userId: String, type: String, text: String, vararg media: Pair<String, Any>): String =
        call(userId, "api" to "second_apps_create_timeline", "type" to type, "poster_comment" to text, *media)
            .getJSONObject("data").getString("timeline_id")

    fun postText(userId: String, text: String): String = create(userId, "post_text", text)

    fun postImage(userId: String, text: String): String =
        create(userId, "post_image", text, "image_id" to upload(userId, "upl_second_apps_timeline_post_image", "image_id", PNG))

    fun postMovie(userId: String, text: String): String =
        create(userId, "post_movie", text, "movie_url" to upload(userId, "upl_second_apps_timeline_post_movie", "movie_url", MP4))

    fun like(userId: String, timelineId: String) =
        call(userId, "api" to "second_apps_update_timeline_like", "timeline_id" to timelineId)

    fun comment(userId: String, timelineId: String, text: String): String =
        call(userId, "api" to "second_apps_add_timeline_comment", "timeline_id" to timelineId, "comment_text" to text,
            "type" to "comment").getJSONObject("data").getString("comment_id")

    /** A post as [viewer] sees it (S4 object), or null when the server does not show it to them. */
    fun post(viewer: String, timelineId: String): JSONObject? {
        val body = JSONObject().put("token", App.server.tokenOf(viewer)).put("api", "second_apps_get_timeline_by_timeline_id")
            .put("timeline_id", timelineId)
        val reply = JSONObject(App.server.call(body.toString()))
        return if (reply.getInt("code") == 0) reply.getJSONObject("data") else null
    }

    /** The comments on a post as [viewer] sees them. */
    fun comments(viewer: String, timelineId: String): JSONArray =
        call(viewer, "api" to "second_apps_get_timeline_comment_list", "timeline_id" to timelineId).getJSONArray("data")

    /** The posts of [poster], newest first. */
    fun postsOf(poster: String): JSONArray =
        call(poster, "api" to "second_apps_get_timeline_list_by_user_id", "poster_user_id" to poster, "fetch_type" to "all")
            .getJSONArray("data")

    /** The fragment the nav host shows now. */
    fun current(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** Taps the Timeline bottom tab from home and waits until the feed shows [text] (if given). */
    fun open(activity: MainActivity, text: String? = null): View {
        activity.findViewById<View>(R.id.tab_timeline).performClick()
        App.waitForDestination(activity, R.id.timelineFragment)
        val root = current(activity).requireView()
        if (text != null) row(root, text)
        return root
    }

    /** Taps [id] in [view] and runs the main looper; then waits for [destination] if given. */
    fun tap(activity: MainActivity, view: View, id: Int = View.NO_ID, destination: Int? = null) {
        (if (id == View.NO_ID) view else view.findViewById<View>(id)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        if (destination != null) App.waitForDestination(activity, destination)
    }

    /** The row of list [list] inside [screen] whose text views show [text], laid out as if scrolled to. */
    fun row(screen: View, text: String, list: Int = R.id.recycler_view): View {
        var found: View? = null
        App.idleUntil(what = "a row showing \"$text\"") {
            val recycler = screen.findViewById<RecyclerView>(list) ?: return@idleUntil false
            for (i in 0 until (recycler.adapter?.itemCount ?: 0)) {
                val holder = bound(recycler, i) ?: continue
                if (text in texts(holder.itemView)) {
                    found = holder.itemView
                    return@idleUntil true
                }
            }
            false
        }
        return found!!
    }

    /** The view holder at [position] of [recycler], bound as when the user scrolls it into view. */
    fun bound(recycler: RecyclerView, position: Int): RecyclerView.ViewHolder? {
        recycler.scrollToPosition(position)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return recycler.findViewHolderForAdapterPosition(position)
    }

    /** The texts of every row of [list] inside [screen], each row bound in turn. */
    fun allTexts(screen: View, list: Int = R.id.recycler_view): List<String> {
        val recycler = screen.findViewById<RecyclerView>(list)
        return (0 until (recycler.adapter?.itemCount ?: 0)).flatMap { i -> bound(recycler, i)?.let { texts(it.itemView) } ?: emptyList() }
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    /** The latest showing dialog (alert or sheet) that shows [text], once there is one. */
    fun dialogWith(text: String): Dialog {
        var found: Dialog? = null
        App.idleUntil(what = "a dialog showing \"$text\"") {
            found = ShadowDialog.getShownDialogs().lastOrNull { d ->
                d.isShowing && texts(d.window!!.decorView).any { text in it }
            }
            found != null
        }
        return found!!
    }

    /** A 4x4 PNG and the first bytes of an MP4, enough for the server to keep and hand back. */
    val PNG: ByteArray = java.io.ByteArrayOutputStream().also {
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()
    val MP4: ByteArray = byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray() + ByteArray(12)
}
