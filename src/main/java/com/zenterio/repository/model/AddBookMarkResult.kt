package com.zenterio.repository.model

/**
 * The message shown after a bookmark is added.
 */
data class AddBookMarkResult(val message: String)
