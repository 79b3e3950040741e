/*
 * Holds a reply code and the file ids listed in that reply.
 */
package com.zenterio.api.getOpenedContent

data class GetOpenedVideoResponse(
    val responseCode: Int,
    val openedImageList: List<String>
)
