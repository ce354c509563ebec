/*
 * Tells the calendar view which dates to intercept by comparing each date against a reference
 * Calendar fixed at construction.
 */
package com.jallaza.owner.ui.activity;

import com.haibin.calendarview.CalendarView;

import java.util.Calendar;

public final class ChargeRecordActivity$CalendarInterceptor implements CalendarView.OnCalendarInterceptListener {
    final Calendar current;
    
    ChargeRecordActivity$CalendarInterceptor(final Calendar current) {
        this.current = current;
    }
    
    @Override
    public void onCalendarInterceptClick(final com.haibin.calendarview.Calendar calendar, final boolean isClick) {
    }
    
    // 与当前时刻同一时间点比较,今天及以后的日期返回 true
    @Override
    public boolean onCalendarIntercept(final com.haibin.calendarview.Calendar calendar) {
        final Calendar instance = Calendar.getInstance();
        // Calendar-view months are 1-based and java.util.Calendar months are 0-based, hence the
        // minus one. Copying the reference's hour, minute, second and (next line) millisecond
        // makes only the day count: the reference day maps to exactly the reference instant and
        // passes the >=, while the day before lands a day earlier and fails.
        instance.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay(), this.current.get(11), this.current.get(12), this.current.get(13));
        instance.set(14, this.current.get(14));
        final long timeInMillis = instance.getTimeInMillis();
        final Calendar current = this.current;
        return timeInMillis >= current.getTimeInMillis();
    }
}
