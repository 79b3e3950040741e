package com.zenterio.repository.model

/**
 * The message shown after a bookmark is removed.
 */
data class DeleteBookMarkResult(val message: String)
