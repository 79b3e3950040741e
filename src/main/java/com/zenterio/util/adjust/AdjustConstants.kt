/*
 * Holds purchase price strings that AdjustTracker matches exactly against incoming prices and
 * converts into revenue amounts.
 */
package com.zenterio.util.adjust

class AdjustConstants {
    companion object {
        /* Adjust 召喚金額定数 */
        const val ITEM_480_VALUE = "480.0"

        const val ITEM_800_VALUE = "800.0"

        const val ITEM_2900_VALUE = "2900.0"

        const val ITEM_4900_VALUE = "4900.0"

        const val ITEM_10000_VALUE = "10000.0"
    }
}
