/*
 * Fetches a video path for a file id and turns the request's outcome into a LoadResult. No
 * response gives CANNOT_CONNECT, a nonzero code gives SERVER_ERROR, and any thrown exception gives
 * CRASH.
 */
package com.zenterio.api.loadFile

import com.zenterio.model.ViewVideoInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.LoadFile
import com.zenterio.repository.model.LoadFileInfo

class LoadFileHelper : LoadFile {

    override suspend fun getResult(command: LoadFileInfo): LoadResult<ViewVideoInfo> {
        try {
            val response = LoadFileRequest(command.fileId).execute()
            if (response == null) {
                return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            }
            // Only code 0 counts as success. A code of 3, for example, returns SERVER_ERROR and
            // the video path is never read.
            if (response.responseCode != 0) {
                return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            }
            return LoadResult.SUCCESS(ViewVideoInfo(response.videoPath))
        } catch (e: Exception) {
        }
        return LoadResult.FAILED(ResultFailedType.CRASH)
    }
}
