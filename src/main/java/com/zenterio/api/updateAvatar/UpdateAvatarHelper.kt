/*
 * Uploads the image file at the given path to the avatar URL from MediaUrlBuilder and maps the
 * outcome to a LoadResult. On success it passes the reply's bonus flag through.
 */
package com.zenterio.api.updateAvatar

import com.zenterio.api.Parameter
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultFailedType
import com.zenterio.repository.model.AvatarInfo
import com.zenterio.repository.model.UpdateAvatar
import com.zenterio.repository.model.UpdateAvatarResult
import java.io.File

class UpdateAvatarHelper: UpdateAvatar {
    override suspend fun getResult(command: AvatarInfo): LoadResult<UpdateAvatarResult> {
        try {
            val avatarPhotoRequest = UpdateAvatarRequest(
                url = Parameter.Url(getUrl()),
                avatarFile = Parameter.AvatarFile(File(command.filePath))
            )
            val response = avatarPhotoRequest.execute()

            return when {
                response == null -> {
                    LoadResult.FAILED(ResultFailedType.CANNOT_CONNECT)
                }

                // isSuccess is true only when the reply code was 0.
                !response.isSuccess -> {
                    LoadResult.FAILED(ResultFailedType.SERVER_ERROR)
                }

                else -> {
                    LoadResult.SUCCESS(UpdateAvatarResult(bonusFlag = response.bonusFlag))
                }
            }
        } catch (e: Exception) {
            // any failure is reported as CRASH below
        }

        // Any exception from building the URL, uploading or parsing the reply ends up here as
        // CRASH.
        return LoadResult.FAILED(ResultFailedType.CRASH)
    }

    private fun getUrl() = MediaUrlBuilder().avatarUrlString()
}
