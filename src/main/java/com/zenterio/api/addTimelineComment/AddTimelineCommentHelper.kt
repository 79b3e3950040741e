/*
 * Turns an add-timeline-comment command into a LoadResult. It runs AddTimelineCommentRequest, maps
 * the server's numeric response code to a success or a specific failure type, and on success
 * builds a message naming the poster. Any exception thrown along the way, including JSON parsing
 * errors, becomes a CRASH failure.
 */
package com.zenterio.api.addTimelineComment

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddTimelineComment
import com.zenterio.repository.model.AddTimelineCommentInfo
import com.zenterio.repository.model.AddTimelineCommentResult
import com.zenterio.repository.model.TimelineCommentType

class AddTimelineCommentHelper : AddTimelineComment {

    override suspend fun getResult(command: AddTimelineCommentInfo): LoadResult<AddTimelineCommentResult> {
        return try {
            // A null response comes from the request when the HTTP call returns no JSON, and is
            // reported as a connection failure.
            val response = AddTimelineCommentRequest(command).execute()
                ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)

            when (response.responseCode) {
                70 ->
                    LoadResult.FAILED(ResultFailedType.ADD_TIMELINE_COMMENT_NOT_ENOUGH_POINT)
                72 -> LoadResult.FAILED(ResultFailedType.COMMENT_MY_POST_FAILURE)
                0 ->
                    LoadResult.SUCCESS(AddTimelineCommentResult(selectSuccessText(command)))
                else -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }
        } catch (e: Exception) {
            LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }

    private fun selectSuccessText(command: AddTimelineCommentInfo): String {
        return when (command.commentType) {
            TimelineCommentType.COMMENT -> command.posterUserName + "さんの投稿にコメントしました"
            TimelineCommentType.REPLY -> command.posterUserName + "さんの投稿に返信しました"
        }
    }
}
