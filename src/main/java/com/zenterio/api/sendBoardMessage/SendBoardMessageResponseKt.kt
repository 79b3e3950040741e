package com.zenterio.api.sendBoardMessage

import org.json.JSONObject

/** Jsonから構造体に変換する */
fun JSONObject.getResponse() = SendBoardMessageResponse(
        getInt("code")
)
