/*
 * Single isSuccess flag; the result type used by AddOnceOpenedContent.
 */
package com.zenterio.repository.model

data class AddOnceOpenedContentResult(val isSuccess: Boolean)
