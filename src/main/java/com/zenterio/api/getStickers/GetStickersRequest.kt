/*
 * Loads the URL through HttpRequest.loadSticker and parses a non-null JSON reply with getResponse.
 */
package com.zenterio.api.getStickers

import com.zenterio.httpRequest.HttpRequest

import org.json.JSONObject

class GetStickersRequest(private val url: String) {
    suspend fun execute(): GetStickersResponse? {
        val json = HttpRequest().loadSticker(url) as JSONObject?
        return json?.getResponse()
    }
}
