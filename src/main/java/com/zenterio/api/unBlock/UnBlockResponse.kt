/*
 * Holds the reply code; UnBlockHelper treats only 0 as success.
 */
package com.zenterio.api.unBlock

data class UnBlockResponse(
    val responseCode: Int
)
