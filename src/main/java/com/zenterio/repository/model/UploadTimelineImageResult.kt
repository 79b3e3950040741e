/*
 * Wraps one image ID string as an immutable result value.
 */
package com.zenterio.repository.model

data class UploadTimelineImageResult(
    val imageId: String
)
