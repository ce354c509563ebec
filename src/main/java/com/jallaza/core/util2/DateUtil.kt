/*
 * Turns dates, calendars and millisecond durations into display strings with Chinese unit and
 * weekday labels, and compares or shifts calendars. The formatters are shared patterns created
 * once and reused on every call, so output follows the default locale and time zone. Methods that
 * take a nullable Date format the current time when given null.
 */
package com.jallaza.core.util2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {

    @JvmStatic
    fun getWeekdayName(dayOfWeek: Int): String {
        // Takes the Calendar.SUNDAY..SATURDAY constants (1..7); any other value throws
        // IllegalArgumentException with an empty message.
        return when (dayOfWeek) {
            Calendar.SUNDAY -> "星期日"
            Calendar.MONDAY -> "星期一"
            Calendar.TUESDAY -> "星期二"
            Calendar.WEDNESDAY -> "星期三"
            Calendar.THURSDAY -> "星期四"
            Calendar.FRIDAY -> "星期五"
            Calendar.SATURDAY -> "星期六"
            else -> throw IllegalArgumentException("")
        }
    }

    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val yearMonthFormat = SimpleDateFormat("yyyy-MM")
    private val timeFormat = SimpleDateFormat("HH:mm:ss")
    private val hourMinuteFormat = SimpleDateFormat("HH:mm")
    private val dottedDateTimeFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
    private val monthDayHourMinuteFormat = SimpleDateFormat("MM.dd HH:mm")
    private val chineseMonthDayFormat = SimpleDateFormat("MM月dd日")
    private val monthDayHourMinuteDashFormat = SimpleDateFormat("MM-dd:HH:mm")

    @JvmStatic
    fun formatDuration(millis: Long): String {
        val sb = StringBuilder()
        // The Int product 86400000 fits in Int and is widened to Long for the division.
        val d = millis / (1000 * 60 * 60 * 24)
        if (d > 0) {
            sb.append(d)
                .append("天")
        }
        val remain = millis % (1000 * 60 * 60 * 24)
        val h = remain / (1000 * 60 * 60)
        if (h > 0) {
            sb.append(h)
                .append("小时")
        }
        val remain2 = remain % (1000 * 60 * 60)
        val m = remain2 / (1000 * 60)
        if (m > 0) {
            sb.append(m)
                .append("分")
        }
        val remain3 = remain2 % (1000 * 60)
        val s = remain3 / 1000
        if (s > 0) {
            sb.append(s)
                .append("秒")
        }
        return sb.toString()
    }

    @JvmStatic
    fun formatDottedDateTime(date: Date): String = dottedDateTimeFormat.format(date)

    @JvmStatic
    fun formatMonthDayHourMinute(date: Date): String = monthDayHourMinuteFormat.format(date)

    @JvmStatic
    fun addToCalendar(calendar: Calendar, field: Int, amount: Int): Calendar {
        // Works on a clone, so the caller's calendar is left unchanged.
        val result = calendar.clone() as Calendar
        result.add(field, amount)
        return result
    }

    @JvmStatic
    fun isSameDay(day1: Calendar, day2: Calendar): Boolean {
        // Clones keep the callers' calendars intact while the time of day is cleared to midnight.
        val d1 = day1.clone() as Calendar
        val d2 = day2.clone() as Calendar
        d1.set(Calendar.HOUR_OF_DAY, 0)
        d1.set(Calendar.MINUTE, 0)
        d1.set(Calendar.SECOND, 0)
        d1.set(Calendar.MILLISECOND, 0)
        d2.set(Calendar.HOUR_OF_DAY, 0)
        d2.set(Calendar.MINUTE, 0)
        d2.set(Calendar.SECOND, 0)
        d2.set(Calendar.MILLISECOND, 0)

        // Each midnight is taken in its own calendar's time zone, so calendars in different zones
        // can compare unequal even on the same date.
        return d1.timeInMillis == d2.timeInMillis
    }

    @JvmStatic
    fun formatDateTime(date: Date?): String = dateTimeFormat.format(date ?: Date())

    @JvmStatic
    fun formatMonthDayHourMinuteDash(date: Date?): String {
        // Pattern "MM-dd:HH:mm", for example "03-07:09:05".
        var formatDate = monthDayHourMinuteDashFormat.format(date ?: Date()).trim()
        // Only the month's leading zero is dropped, so "03-07:09:05" becomes "3-07:09:05"; zeros
        // in the day, hour and minute stay.
        if (formatDate[0] == '0') {
            formatDate = formatDate.substring(1, formatDate.length)
        }
        return formatDate
    }

    @JvmStatic
    fun formatTime(date: Date?): String = timeFormat.format(date ?: Date())

    @JvmStatic
    fun formatHourMinute(date: Date?): String = hourMinuteFormat.format(date ?: Date())
}
