package com.jallaza.core.util2

import java.util.Calendar
import java.util.Date

object CommonUtil {

    /**
     * Only true counts: null and false give false.
     */
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    /**
     * Only false counts: null and true give false.
     */
    @JvmStatic
    fun isFalse(value: Boolean?): Boolean = value == false

    /**
     * Keeps the first 3 and the last 4 characters and masks the rest: "13812345678" gives
     * "138****5678". Null gives "", and a text shorter than 8 characters is returned unmasked.
     */
    @JvmStatic
    fun maskPhone(phone: String?): String {
        if (phone == null) return ""
        if (phone.length < 8) return phone
        return phone.substring(0, 3) + "*".repeat(phone.length - 7) + phone.substring(phone.length - 4)
    }

    /**
     * Today gives "HH:mm", yesterday "昨天 HH:mm", any other day "yyyy.MM.dd HH:mm:ss".
     */
    @JvmStatic
    fun formatSmartDate(date: Date): String {
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        return when {
            DateUtil.isSameDay(day, today) -> DateUtil.formatHourMinute(date)
            DateUtil.isSameDay(day, DateUtil.addToCalendar(today, Calendar.DAY_OF_MONTH, -1)) ->
                "昨天 " + DateUtil.formatHourMinute(date)
            else -> DateUtil.formatDottedDateTime(date)
        }
    }
}
