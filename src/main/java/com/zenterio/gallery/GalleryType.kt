/*
 * Lists the four values a GalleryListItem can report as its type.
 */
package com.zenterio.gallery

enum class GalleryType {
    OPENED_CONTENT,
    UN_OPENED_CONTENT,
    OPENED_CONTENT_TITLE,
    UN_OPENED_CONTENT_TITLE,
}
