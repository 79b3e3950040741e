/*
 * Builds the JSON body for adding a comment or reply to a timeline post, sends it, and parses the
 * server's JSON into a response code. When no JSON comes back, execute returns null. The token is
 * read from preferences on every call.
 */
package com.zenterio.api.addTimelineComment

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.AddTimelineCommentInfo
import com.zenterio.repository.model.TimelineCommentType
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class AddTimelineCommentRequest(private val commentInfo: AddTimelineCommentInfo) {

    suspend fun execute(): AddTimelineCommentResponse? {
        val apiJsonObject = addTimelineCommentRequest()
        return apiJsonObject?.getResponse()
    }

    private suspend fun addTimelineCommentRequest(): JSONObject? {
        val dataJsonString = dataJsonString()
        return HttpRequest().requestServer(dataJsonString)
    }

    private fun dataJsonString(): String {
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        val json = JSONObject()
        json.put("api", "second_apps_add_timeline_comment")
        json.put("token", token)
        json.put("timeline_id", commentInfo.timelineId)
        json.put("comment_text", extractComment(commentInfo))
        json.put("type", commentInfo.commentType.string)
        json.put("parent_comment_id", commentInfo.parentCommentId)
        return json.toString()
    }

    // Replies drop everything up to and including the first space of the text.
    private fun extractComment(commentInfo: AddTimelineCommentInfo): String {
        // With no space, indexOf gives -1, so index is 0 and the whole text is kept. For "ab cd",
        // index is 3 and the reply sends "cd". Empty text yields "".
        val index = commentInfo.commentText.indexOf(" ") + 1
        return if (commentInfo.commentType == TimelineCommentType.COMMENT) {
            commentInfo.commentText
        } else {
            commentInfo.commentText.substring(index, commentInfo.commentText.lastIndex + 1)
        }
    }

}
