/*
 * Holds the reply's code value, and callers treat only 0 as success.
 */
package com.zenterio.api.sendBoardMessage

data class SendBoardMessageResponse(val responseCode: Int)
