package com.zenterio.api.sendReport

import org.json.JSONObject

/** Jsonから構造体に変換する */
fun JSONObject.getResponse() = SendReportResponse(
        getInt("code")
)
