/*
 * Reports a file as opened to the server. It sends an AddOpenedContentRequest built from the
 * command's file id and image flag, then maps the outcome onto a LoadResult.
 */
package com.zenterio.api.addOpenedContent

import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AddOpenedContent
import com.zenterio.repository.model.AddOpenedContentInfo
import com.zenterio.repository.model.AddOpenedContentResult

class AddOpenedContentHelper : AddOpenedContent{
    override suspend fun getResult(command: AddOpenedContentInfo):LoadResult<AddOpenedContentResult> {
        try{
            val request = AddOpenedContentRequest(command.fileId, command.isImage)
            // A null from execute means no JSON came back, which is reported as CANNOT_CONNECT.
            val result = request.execute() ?: return LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
            // Any nonzero code is treated as SERVER_ERROR, so only code 0 yields a success
            // carrying true.
            if(result.responseCode != 0) return LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
            return LoadResult.SUCCESS(AddOpenedContentResult(true))
        }catch (e : Exception){
            return LoadResult.FAILED(ResultFailedType.CRASH)
        }
    }
}
