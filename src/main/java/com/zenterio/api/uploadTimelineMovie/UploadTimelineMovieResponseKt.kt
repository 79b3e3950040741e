/*
 * Builds an upload response from the server's JSON reply: "code" is required and throws if absent,
 * while "movie_url" is read from "data" and defaults to empty.
 */
@file:JvmName("UploadTimelineMovieResponseKt")

package com.zenterio.api.uploadTimelineMovie

import org.json.JSONObject

fun JSONObject.getResponse(): UploadTimelineMovieResponse {
    val result = if (this.has("data")) {
        this
    } else {
        null
    }
    val data = result?.getJSONObject("data")

    return UploadTimelineMovieResponse(
        responseCode = this.getInt("code"),
        movieUrl = if (data?.has("movie_url") == true) data.getString("movie_url") ?: "" else "",
    )
}
