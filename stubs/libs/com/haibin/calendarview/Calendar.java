// Stand-in for haibin CalendarView 3.x, which no registry serves: only the members this app calls.
package com.haibin.calendarview;

import java.io.Serializable;

/** One day: year, month (1 to 12) and day, with its place in the grid on show. */
public class Calendar implements Serializable {
    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Whether the day belongs to the month (or, in the week view, the selected day's month) on show. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    java.util.Calendar toJavaCalendar() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    boolean isSameDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }
}
