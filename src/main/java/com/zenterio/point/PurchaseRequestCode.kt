/*
 * Holds distinct integer codes for purchase-flow outcomes, numbered 1 to 21 without gaps so each
 * value identifies exactly one case.
 */
package com.zenterio.point

class PurchaseRequestCode {

    companion object {

        const val PURCHASE_DATA_NULL = 1
        const val PURCHASES_NULL = 2
        const val PACKAGE_ID_NULL = 3
        const val INVALID_TOKEN = 4
        const val ACKNOWLEDGE_FAILURE = 5
        const val BACKGROUND_TASK_ERROR = 6
        const val CONSUME_FAILURE = 7
        const val SERVICE_UNAVAILABLE = 8
        const val PURCHASE_DATA_NULL_ACKNOWLEDGE = 9
        const val PURCHASE_PENDING = 10
        const val PURCHASE_UNSPECIFIED_STATE = 11
        const val EXCEPTION_OCCURRED = 12
        const val PARAMS_NULL = 13

        /**
         * The checkpoint codes continue the same sequence, from 14 to 19, so they never collide
         * with the error codes above.
         */
        const val PURCHASE_CHECK_POINT_ONE = 14
        const val PURCHASE_CHECK_POINT_TWO = 15
        const val PURCHASE_CHECK_POINT_THREE = 16
        const val PURCHASE_CHECK_POINT_FOUR = 17
        const val PURCHASE_CHECK_POINT_FIVE = 18
        const val PURCHASE_CHECK_POINT_SIX = 19
        const val PURCHASE_TOKEN_NULL = 20
        const val PURCHASED_CONSUME = 21

    }
}
