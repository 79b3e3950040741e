package com.zenterio.repository.model

/**
 * The message shown after a block.
 */
data class AddBlockResult(val message: String)
