/*
 * Lists the fetch modes, each carrying its lowercase string in value.
 */
package com.zenterio.repository.model

// fetchTypeの値
enum class FetchType(val value: String) {
    ALL("all"),
    POST_ONLY("post_only"),
    AUTO_ONLY("auto_only"),
}
