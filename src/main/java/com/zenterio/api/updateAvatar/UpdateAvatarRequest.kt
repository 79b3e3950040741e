/*
 * Uploads one file to one URL with HttpRequest and parses the JSON reply; null means no JSON came
 * back.
 */
package com.zenterio.api.updateAvatar

import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest

data class UpdateAvatarRequest(
    val url: Parameter.Url,
    val avatarFile: Parameter.AvatarFile
) {
    suspend fun execute(): UpdateAvatarResponse? {
        val request = HttpRequest()
        val json = request.uploadFile(url.value, avatarFile.value)

        return json?.getResponse()
    }
}
