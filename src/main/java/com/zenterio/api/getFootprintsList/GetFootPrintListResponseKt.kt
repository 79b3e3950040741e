/*
 * Reads the status from "code" and hands the whole JSON object to FootPrint to build the list; a
 * missing "code" key makes getInt throw.
 */
@file:JvmName("GetFootPrintListResponseKt")

package com.zenterio.api.getFootprintsList

import com.zenterio.model.FootPrint
import org.json.JSONObject

fun JSONObject.getResponse(): GetFootPrintListResponse {
    val responseCode = getInt("code")
    val footPrintList = FootPrint().jsonToInstance(this)
    return GetFootPrintListResponse(responseCode, footPrintList)
}
