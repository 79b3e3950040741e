/*
 * Holds the server's result code; 0 means the delete succeeded.
 */
package com.zenterio.api.deleteBookMark

data class DeleteBookMarkResponse(val responseCode: Int)
