/*
 * Gathers named integer codes for checking server response results, nested in the Server object so
 * call sites read as ResponseCode.Server.NAME. As const vals, the numbers are copied into callers
 * at compile time, so changing a value means recompiling every user.
 */
package com.zenterio.util

class ResponseCode {
    object Server {
        /**
         * Zero is the only success value; each other code here names a distinct non-success
         * outcome.
         */
        const val SUCCESS                                 = 0
        const val UNKNOWN_ERROR                           = 1
        const val WRONG_DATA_FORMAT                       = 2
        const val INVALID_TOKEN                           = 3
        const val FAILED_SEND_EMAIL                       = 16
        const val FAILED_ADD_REGISTER_MAIL_BONUS          = 17
        const val INCORRECT_PASSWORD                      = 20
        const val INVALID_PASSWORD                        = 21
        const val REPORTED                                = 60
        const val NOT_ENOUGH_POINT                        = 70
        const val FAILED_COMMENT_MY_POST                  = 72
        const val VIDEO_CALL_SETTING_IS_UN_PERMITTED      = 82
        const val VOICE_CALL_SETTING_IS_UN_PERMITTED      = 84
        const val DURING_THE_CALL                         = 85
        const val INVALID_PURCHASE                        = 2799
        const val ALREADY_PURCHASED                       = 99
        const val SERVER_ALREADY_ADDED_FAVORITE           = 3117
    }
}
