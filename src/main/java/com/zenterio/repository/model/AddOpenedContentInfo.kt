/*
 * Immutable file id plus an isImage flag; the command type for AddOpenedContent.
 */
package com.zenterio.repository.model

data class AddOpenedContentInfo(val fileId: String, val isImage: Boolean)
