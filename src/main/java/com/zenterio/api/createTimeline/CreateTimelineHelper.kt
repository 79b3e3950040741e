/*
 * Turns a create-timeline command into a LoadResult by building a CreateTimelineRequest, running
 * it and mapping the outcome. No reply, a non-zero server code, a zero code and a thrown exception
 * each give a different result.
 */
package com.zenterio.api.createTimeline

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.CreateTimeline
import com.zenterio.repository.model.CreateTimelineInfo
import com.zenterio.repository.model.CreateTimelineResult

internal class CreateTimelineHelper() : CreateTimeline {

    override suspend fun getResult(command: CreateTimelineInfo): LoadResult<CreateTimelineResult> = try {
        val createTimelineRequest = CreateTimelineRequest(
            posterComment = command.posterComment,
            imageId = command.imageId,
            movieUrl = command.movieUrl,
            type = command.type
        )
        val result = createTimelineRequest.execute()
        // Only code 0 counts as success, and any other value, such as 3, becomes SERVER_ERROR.
        when {
            result == null -> LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            result.responseCode != 0 -> LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            else -> LoadResult.SUCCESS(CreateTimelineResult(true))
        }
    } catch (e: Exception) {
        // This also catches the JSONException that getResponse throws when the reply lacks an
        // integer code.
        LoadResult.FAILED(ResultFailedType.CRASH)
    }
}
