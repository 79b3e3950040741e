/*
 * Carries a message string alongside a boolean favResult flag, both immutable.
 */
package com.zenterio.repository.model

data class AddFavResult(val message: String, val favResult: Boolean)
