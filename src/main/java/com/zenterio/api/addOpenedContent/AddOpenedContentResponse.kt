/*
 * Wraps the reply's code field; getInt throws when it is missing.
 */
package com.zenterio.api.addOpenedContent

import org.json.JSONObject

data class AddOpenedContentResponse(
        val responseCode: Int
)

fun JSONObject.getResponse(): AddOpenedContentResponse{
    return AddOpenedContentResponse(
            getInt("code")
    )
}
