/*
 * Holds the integer code from an add-once-opened-content reply; AddOnceOpenedContentHelper treats
 * only zero as success.
 */
package com.zenterio.api.addOnceOpenedContent

data class AddOnceOpenedContentResponse(val responseCode: Int)
