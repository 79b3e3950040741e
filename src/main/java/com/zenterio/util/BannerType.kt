/*
 * Two banner positions, HEADER and FOOTER, kept as a closed enum.
 */
package com.zenterio.util

enum class BannerType {
    HEADER, FOOTER
}
