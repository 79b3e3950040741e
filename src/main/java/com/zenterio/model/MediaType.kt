/*
 * Lists the two media kinds, each paired with a display string.
 */
package com.zenterio.model

enum class MediaType(val string: String) {
    IMAGE("画像"), VIDEO("動画")
}
