/*
 * Computes inclusive millisecond bounds of one calendar day in the default time zone: yesterday
 * relative to now, or a day picked in a calendar view. Each range runs from 00:00:00.000 to
 * 23:59:59.999 of that day and is returned as a start/end pair. Both methods rely on the lenient
 * Calendar to carry out-of-range fields into neighbouring days.
 */
package com.jallaza.core.util;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;

public final class DateRangesKt {

    public static final Pair<Long, Long> getYesterdayRange() {
        Calendar yesterday = Calendar.getInstance();
        // Negative hours roll the lenient calendar back into the previous day.
        yesterday.set(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE), -24, 0, 0);
        // getInstance carries the current milliseconds, which set(year, ..., second) leaves
        // untouched, so they must be cleared here.
        yesterday.set(Calendar.MILLISECOND, 0);
        Intrinsics.checkExpressionValueIsNotNull(yesterday, "java.util.Calendar.getIn\u2026set(MILLISECOND, 0)\n    }");
        long yesterdayStartTime = yesterday.getTimeInMillis();
        Calendar yesterdayEnd = Calendar.getInstance();
        // Hour -1 with 59:59 on today's date lands at 23:59:59 of the previous day, so for 10
        // March the end becomes 9 March 23:59:59.999, exactly 1 ms before today's midnight.
        yesterdayEnd.set(yesterdayEnd.get(Calendar.YEAR), yesterdayEnd.get(Calendar.MONTH), yesterdayEnd.get(Calendar.DATE), 24 - 25, 60 - 1, 60 - 1);
        yesterdayEnd.set(Calendar.MILLISECOND, 1000 - 1);
        Intrinsics.checkExpressionValueIsNotNull(yesterdayEnd, "java.util.Calendar.getIn\u2026t(MILLISECOND, 999)\n    }");
        long yesterdayEndTime = yesterdayEnd.getTimeInMillis();
        return new Pair<Long, Long>(yesterdayStartTime, yesterdayEndTime);
    }

    public static final Pair<Long, Long> getDayRange(com.haibin.calendarview.Calendar day) {
        Intrinsics.checkParameterIsNotNull(day, "receiver$0");
        Calendar today = Calendar.getInstance();
        // The calendar view's month is 1-based while Calendar.MONTH is 0-based, so March (3)
        // becomes 2.
        today.set(day.getYear(), day.getMonth() - 1, day.getDay(), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        Intrinsics.checkExpressionValueIsNotNull(today, "java.util.Calendar.getIn\u2026set(MILLISECOND, 0)\n    }");
        Date date = today.getTime();
        Intrinsics.checkExpressionValueIsNotNull(date, "java.util.Calendar.getIn\u2026ILLISECOND, 0)\n    }.time");
        long todayStartTime = date.getTime();

        Calendar todayLast = Calendar.getInstance();
        // The end is 23:59:59.999 of the same date, so start and end differ by one day minus 1 ms
        // on days without a clock change.
        todayLast.set(day.getYear(), day.getMonth() - 1, day.getDay(), 24 - 1, 60 - 1, 60 - 1);
        todayLast.set(Calendar.MILLISECOND, 1000 - 1);
        Intrinsics.checkExpressionValueIsNotNull(todayLast, "java.util.Calendar.getIn\u2026t(MILLISECOND, 999)\n    }");
        Date date2 = todayLast.getTime();
        Intrinsics.checkExpressionValueIsNotNull(date2, "java.util.Calendar.getIn\u2026LISECOND, 999)\n    }.time");
        long todayEndTime = date2.getTime();
        return new Pair<Long, Long>(todayStartTime, todayEndTime);
    }
}
