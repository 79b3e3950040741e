/*
 * Wraps the integer "code" field; getInt throws when it is missing.
 */
@file:JvmName("AddBlockResponseKt")

package com.zenterio.api.addBlock

import org.json.JSONObject

fun JSONObject.getResponse() :AddBlockResponse{
    return AddBlockResponse(getInt("code"))
}
