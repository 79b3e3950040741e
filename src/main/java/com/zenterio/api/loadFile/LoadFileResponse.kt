/*
 * Holds a server result code and a video path; getResponse only constructs one.
 */
package com.zenterio.api.loadFile

data class LoadFileResponse(val responseCode: Int, val videoPath: String)

fun getResponse(responseCode: Int, path: String) = LoadFileResponse(responseCode, path)
