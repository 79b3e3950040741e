/*
 * Builds a URL from the saved token, the current server's static-file base and the file id, then
 * passes it to HttpRequest.loadFile and returns that result unchanged, null included.
 */
package com.zenterio.api.loadFile

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.Server
import java.net.URL

data class LoadFileRequest(val videoFileId: String) {
    suspend fun execute(): LoadFileResponse? = HttpRequest().loadFile(dataToUrl(videoFileId))

    private fun dataToUrl(fileId: String): URL {
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        return URL("${Server.current().staticFile}/api=load_file&token=${token}&file_id=${fileId}")
    }
}
