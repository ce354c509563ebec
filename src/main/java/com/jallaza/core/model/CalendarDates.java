package com.jallaza.core.model;

import com.haibin.calendarview.Calendar;

public final class CalendarDates {

    private CalendarDates() {
    }

    /**
     * Yesterday as a day of the calendar view, with the month counted from 1 as the view counts
     * it: on 1 March 2020 this gives 2020, 2, 29.
     */
    public static Calendar getYesterday() {
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        Calendar day = new Calendar();
        day.setYear(yesterday.get(java.util.Calendar.YEAR));
        day.setMonth(yesterday.get(java.util.Calendar.MONTH) + 1);
        day.setDay(yesterday.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }
}
