package com.jallaza.core.util;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;

public final class DateRangesKt {

    public static final Pair<Long, Long> getTodayRange() {
        Calendar today = Calendar.getInstance();
        // Negative hours roll the lenient calendar back into the previous day.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), -24, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        Intrinsics.checkExpressionValueIsNotNull(today, "java.util.Calendar.getIn\u2026set(MILLISECOND, 0)\n    }");
        long todayStartTime = today.getTimeInMillis();
        Calendar todayLast1 = Calendar.getInstance();
        todayLast1.set(todayLast1.get(Calendar.YEAR), todayLast1.get(Calendar.MONTH), todayLast1.get(Calendar.DATE), 24 - 25, 60 - 1, 60 - 1);
        todayLast1.set(Calendar.MILLISECOND, 1000 - 1);
        Intrinsics.checkExpressionValueIsNotNull(todayLast1, "java.util.Calendar.getIn\u2026t(MILLISECOND, 999)\n    }");
        long todayEndTime = todayLast1.getTimeInMillis();
        return new Pair<Long, Long>(todayStartTime, todayEndTime);
    }

    /**
     * Returns the first and last millisecond of the given day in the device's default time zone.
     */
    public static final Pair<Long, Long> getDayRange(com.haibin.calendarview.Calendar day) {
        Intrinsics.checkParameterIsNotNull(day, "receiver$0");
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, so the day's month value is reduced by one, for example
        // 3 becomes 2.
        today.set(day.getYear(), day.getMonth() - 1, day.getDay(), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        Intrinsics.checkExpressionValueIsNotNull(today, "java.util.Calendar.getIn\u2026set(MILLISECOND, 0)\n    }");
        Date date = today.getTime();
        Intrinsics.checkExpressionValueIsNotNull(date, "java.util.Calendar.getIn\u2026ILLISECOND, 0)\n    }.time");
        long todayStartTime = date.getTime();

        Calendar todayLast = Calendar.getInstance();
        // The end is 23:59:59.999, so the range is inclusive at both ends.
        todayLast.set(day.getYear(), day.getMonth() - 1, day.getDay(), 24 - 1, 60 - 1, 60 - 1);
        todayLast.set(Calendar.MILLISECOND, 1000 - 1);
        Intrinsics.checkExpressionValueIsNotNull(todayLast, "java.util.Calendar.getIn\u2026t(MILLISECOND, 999)\n    }");
        Date date2 = todayLast.getTime();
        Intrinsics.checkExpressionValueIsNotNull(date2, "java.util.Calendar.getIn\u2026LISECOND, 999)\n    }.time");
        long todayEndTime = date2.getTime();
        return new Pair<Long, Long>(todayStartTime, todayEndTime);
    }
}
