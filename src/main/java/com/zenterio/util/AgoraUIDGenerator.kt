/*
 * Derives an Int id from the stored "user_id" preference. Non-digits become letter positions, then
 * the digits at indexes 5 to 7 and the last six digits are joined and parsed.
 */
package com.zenterio.util

class AgoraUIDGenerator {
    companion object {
        private const val NUMBER_OF_MONGODB_COUNTER_DIGITS = 6
        private val LAST_THREE_DIGIT_RANGE_OF_MONGODB_UNIX_TIME = 5 until 8

        fun generate() = convertToAgoraUidFrom(
            PrefManager.getPreferencesString(
                MyApplication.appContext,
                "user_id"
            )
        )

        private fun convertToAgoraUidFrom(userId: String): Int {
            // Each non-digit character is replaced by its 1-based position in A..Z
            val firstThreeDigitString = userId.replace("\\D".toRegex()) {
                ('A'..'Z').indexOf(it.value.uppercase().single()).inc().toString()
            }

            // For "1234567890123456", indexes 5..7 give "678" and takeLast(6) gives "123456", so
            // the result is 678123456. At most nine digits always fit in an Int. A string shorter
            // than eight characters after replacement throws.
            return (firstThreeDigitString.substring(LAST_THREE_DIGIT_RANGE_OF_MONGODB_UNIX_TIME) + firstThreeDigitString.takeLast(
                NUMBER_OF_MONGODB_COUNTER_DIGITS
            )).toInt()
        }
    }
}
