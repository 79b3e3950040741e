/*
 * Maps numeric purchase and billing error codes to string resource IDs. Callers get back an ID to
 * resolve into text, not the text itself.
 */
package com.zenterio.util

import com.zenterio.R

object ErrorString {
    fun getDescriptionOfErrorCode(code: Int): Int {
        // Codes 4 and 6, zero, negatives and anything above 21 all fall through to R.string.alert,
        // so any code still yields a displayable string.
        return when (code) {
            1 -> R.string.purchase_data_null
            2 -> R.string.purchases_null
            3 -> R.string.package_id_null
            5 -> R.string.acknowledgment_failure
            7 -> R.string.consume_failure
            8 -> R.string.service_unavailable
            9 -> R.string.purchase_data_null_acknowledge
            10 -> R.string.purchase_pending
            11 -> R.string.purchase_unspecified_state
            12 -> R.string.exception_occurred
            13 -> R.string.params_null
            14 -> R.string.purchase_check_point_one
            15 -> R.string.purchase_check_point_two
            16 -> R.string.purchase_check_point_three
            17 -> R.string.purchase_check_point_four
            18 -> R.string.purchase_check_point_five
            19 -> R.string.purchase_check_point_six
            20 -> R.string.purchase_token_null
            21 -> R.string.purchased_consume
            else -> R.string.alert
        }
    }
}
