/*
 * Wraps the integer "code" field; getInt throws when it is missing.
 */
@file:JvmName("AddBookMarkResponseKt")

package com.zenterio.api.addBookMark

import org.json.JSONObject

fun JSONObject.getResponse():AddBookMarkResponse{
    return AddBookMarkResponse(
        getInt("code")
    )
}
