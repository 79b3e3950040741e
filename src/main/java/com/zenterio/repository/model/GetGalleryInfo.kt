/*
 * Carries one Boolean flag, isImage; as a data class, two instances are equal when the flags
 * match.
 */
package com.zenterio.repository.model

data class GetGalleryInfo(val isImage: Boolean)
