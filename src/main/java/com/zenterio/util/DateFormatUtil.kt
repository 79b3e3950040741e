/*
 * Converts server timestamp strings to Date and Calendar values and back, and formats dates for
 * on-screen display. All work goes through SimpleDateFormat instances held in the companion and
 * shared by every caller. Server times are treated as nine hours behind local display time, and
 * the shift is made by adding or subtracting hours on a Calendar. convertDateFormat instead sets a
 * time zone on a shared parser, and that change persists for later calls.
 */
package com.zenterio.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateFormatUtil {
    companion object {
        /**
         *サーバーから帰ってくるYYYYMMDDHHMMssxxxの形式を変換
         */
        private val responseDateFormat = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN)
        /**
         * Shared by parseDateToStringAddNineHour, parseDateToString and convertDateFormat, so the
         * zone set in convertDateFormat carries into the other two.
         */
        private val dateFormatToSecond = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
        val commonDateFormat = SimpleDateFormat("MM/dd HH:mm", Locale.JAPAN)
        private val commonDateFormatToSecond = SimpleDateFormat("yyyy/MM/dd/HH:mm", Locale.JAPAN)
        private val commonTimeOnlyFormat = SimpleDateFormat("HH:mm", Locale.JAPAN)
        private val commonDateOnlyFormat = SimpleDateFormat("MM/dd", Locale.JAPAN)
        private val commonSecondOnlyFormat = SimpleDateFormat("mm:ss", Locale.JAPAN)

        /**
         * Any parse failure falls back to the current time, and the nine hours are still added, so
         * bad input yields now plus nine hours.
         */
        fun calculateTimeMilliSec(timeStamp: String): Calendar {
            val calendar = Calendar.getInstance()
            try {
                val date = responseDateFormat.parse(timeStamp)
                calendar.time = date!!
            } catch (e: Exception) {
                calendar.time = Date()
            }
            //時間を9時間プラス、タイムスタンプがUTCのため
            calendar.add(Calendar.HOUR_OF_DAY, 9)
            return calendar
        }

        /**
         *日付から9時間と1秒を引いて文字列に変換する
         */
        fun parseDateToStringAddNineHour(date: Date): String {
            // Shifts the other way with one extra second: 12:00:00 becomes 02:59:59, printed as
            // yyyyMMddHHmmss.
            val calendar = Calendar.getInstance()
            calendar.time = date
            //時間を9時間マイナス
            calendar.add(Calendar.HOUR_OF_DAY, -9)
            calendar.add(Calendar.SECOND, -1)
            return dateFormatToSecond.format(calendar.time)
        }

        /**
         *タイムスタンプを9時間加算した日付に変換する
         */
        fun parseStringToDateAddNineHour(timeStamp: String): Date {
            // Inherits the fallback above, so it never throws and returns now plus nine hours for
            // unparsable input.
            val calendar = calculateTimeMilliSec(timeStamp)
            return calendar.time
        }

        fun parseDateToString(timeStamp: Date): String {
            return dateFormatToSecond.format(timeStamp)
        }

        /**
         *一般的なテンプレート
         */
        fun parseStringToDate(timeStamp: String): Date? {
            // Builds a new formatter on each call; unparsable input throws ParseException.
            return SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).parse(timeStamp)
        }

        /**
         *一般的なテンプレート、0:05とか本日分のみ表示用
         */
        fun decisionTodayOrBeforeToday(timeStamp: Date): String{
            val dateString = commonDateOnlyFormat.format(timeStamp)
            val today = commonDateOnlyFormat.format(Date())
            // Compares zero-padded MM/dd strings as text: "03/05" sorts before "03/06", so an
            // earlier day shows its date, and today shows HH:mm.
            val result = if (dateString < today) {
                commonDateOnlyFormat.format(
                    timeStamp
                )
            } else {
                commonTimeOnlyFormat.format(timeStamp)
            }
            return result
        }

        fun parseSecondFormat(time: Int): String{
            // The seconds count is read as epoch milliseconds, and only minutes and seconds print:
            // 125 gives 02:05.
            return commonSecondOnlyFormat.format(time * 1000)
        }

        fun convertDateFormat(input: String): String {
            // JST is set on the shared parser, but output uses the device zone, so the printed
            // time is the JST wall time converted to local time; unparsable input throws.
            dateFormatToSecond.timeZone = TimeZone.getTimeZone("JST")
            val date = dateFormatToSecond.parse(input)
            val calendar = Calendar.getInstance()
            calendar.time = date!!
            return commonDateFormatToSecond.format(calendar.time)
        }
    }
}
