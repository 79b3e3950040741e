/*
 * Single isSuccess flag; the result type used by AddOpenedContent.
 */
package com.zenterio.repository.model

data class AddOpenedContentResult(val isSuccess: Boolean)
