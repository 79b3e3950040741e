/*
 * Sends analytics events through the Adjust SDK: re-conversion events by a caller-supplied token,
 * and purchase events chosen by a price string. A purchase price is matched against the
 * AdjustConstants strings, and the matching private helper builds an event with its own token and
 * a revenue amount in yen parsed from the same constant.
 */
package com.zenterio.util.adjust

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

class AdjustTracker {
    companion object {
        /**
         * Currency code attached to the revenue of each of the five purchase events.
         */
        private const val CURRENCY_JPY = "JPY"

        /* Adjust召喚イベントトークン */
        private const val TRACK_PURCHASED_490_TOKEN = "sm8liw"

        private const val TRACK_PURCHASED_980_TOKEN = "btgwsq"

        private const val TRACK_PURCHASED_2940_TOKEN = "vnwwox"

        private const val TRACK_PURCHASED_4900_TOKEN = "w86171"

        private const val TRACK_PURCHASED_10000_TOKEN = "t54hnk"

        /* Adjust再コンバージョンイベントトークン */
        const val TRACK_COMPLETE_FAVORITE = "3iw5ds"

        const val TRACK_COMPLETE_SEND_MESSAGE = "50cjkt"

        const val TRACK_COMPLETE_VIDEO_CALL = "51z3o7"

        const val TRACK_COMPLETE_VOICE_CALL = "hdz0j5"

        /**
         * Sends an event with no revenue or currency for whatever token the caller gives.
         */
        fun trackEvent(token: String) {
            val event = AdjustEvent(token)
            Adjust.trackEvent(event)
        }

        // Unknown prices are not tracked
        fun trackPurchaseEvent(price: String) {
            when (price) {
                AdjustConstants.ITEM_480_VALUE -> trackEvent480Purchased()
                AdjustConstants.ITEM_800_VALUE -> trackEvent800Purchased()
                AdjustConstants.ITEM_2900_VALUE -> trackEvent2900Purchased()
                AdjustConstants.ITEM_4900_VALUE -> trackEvent4900Purchased()
                AdjustConstants.ITEM_10000_VALUE -> trackEvent10000Purchased()
            }
        }

        private fun trackEvent480Purchased() {
            val event = AdjustEvent(TRACK_PURCHASED_490_TOKEN)
            // Revenue is parsed from the same constant that selected this branch, so the matched
            // price and the reported amount stay equal.
            event.setRevenue(AdjustConstants.ITEM_480_VALUE.toDouble(), CURRENCY_JPY)
            Adjust.trackEvent(event)
        }

        private fun trackEvent800Purchased() {
            val event = AdjustEvent(TRACK_PURCHASED_980_TOKEN)
            event.setRevenue(AdjustConstants.ITEM_800_VALUE.toDouble(), CURRENCY_JPY)
            Adjust.trackEvent(event)
        }

        private fun trackEvent2900Purchased() {
            val event = AdjustEvent(TRACK_PURCHASED_2940_TOKEN)
            event.setRevenue(AdjustConstants.ITEM_2900_VALUE.toDouble(), CURRENCY_JPY)
            Adjust.trackEvent(event)
        }

        private fun trackEvent4900Purchased() {
            val event = AdjustEvent(TRACK_PURCHASED_4900_TOKEN)
            event.setRevenue(AdjustConstants.ITEM_4900_VALUE.toDouble(), CURRENCY_JPY)
            Adjust.trackEvent(event)
        }

        private fun trackEvent10000Purchased() {
            val event = AdjustEvent(TRACK_PURCHASED_10000_TOKEN)
            event.setRevenue(AdjustConstants.ITEM_10000_VALUE.toDouble(), CURRENCY_JPY)
            Adjust.trackEvent(event)
        }
    }
}
