// Stand-in for haibin CalendarView 3.x, which no registry serves: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * What a CalendarView and its week bar, month view and week view share: the sizes and view
 * classes from the layout, today, the selection and the listeners. Layout attributes read, by
 * name: month_view, week_view, week_bar_view (class names), calendar_padding, calendar_height,
 * week_bar_height, week_text_size (dimensions) and week_text_color.
 */
public final class CalendarViewDelegate {
    final String monthViewClass;
    final String weekViewClass;
    final String weekBarClass;
    final int calendarPadding;
    final int calendarItemHeight;
    final int weekBarHeight;
    final int weekTextSize;
    final int weekTextColor;
    final Calendar currentDate;
    Calendar selectedCalendar;
    CalendarView.OnCalendarSelectListener selectListener;
    CalendarView.OnCalendarInterceptListener interceptListener;

    CalendarViewDelegate(Context context, AttributeSet attrs) {
        monthViewClass = string(attrs, "month_view");
        weekViewClass = string(attrs, "week_view");
        weekBarClass = string(attrs, "week_bar_view");
        float density = context.getResources().getDisplayMetrics().density;
        calendarPadding = dimension(context, attrs, "calendar_padding", 0);
        calendarItemHeight = dimension(context, attrs, "calendar_height", Math.round(56 * density));
        weekBarHeight = dimension(context, attrs, "week_bar_height", Math.round(40 * density));
        weekTextSize = dimension(context, attrs, "week_text_size",
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics())));
        TypedArray a = obtain(context, attrs, "week_text_color");
        weekTextColor = a == null ? 0xFF333333 : a.getColor(0, 0xFF333333);
        if (a != null) a.recycle();
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = new Calendar();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setCurrentMonth(true);
        today.setCurrentDay(true);
        currentDate = today;
        selectedCalendar = today;
    }

    /** Padding in px at both sides of the day grid. */
    public int getCalendarPadding() {
        return calendarPadding;
    }

    /** A day of the grid, marked as today or not and as in the month on show or not. */
    Calendar dayOf(int year, int month, int day, boolean inShownMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(inShownMonth);
        calendar.setCurrentDay(calendar.isSameDay(currentDate));
        return calendar;
    }

    boolean isIntercepted(Calendar calendar) {
        return interceptListener != null && interceptListener.onCalendarIntercept(calendar);
    }

    private static int index(AttributeSet attrs, String name) {
        if (attrs == null) return -1;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return i;
        }
        return -1;
    }

    private static String string(AttributeSet attrs, String name) {
        int i = index(attrs, name);
        return i < 0 ? null : attrs.getAttributeValue(i);
    }

    /** The attribute resolved through the theme, or null when the layout does not set it. */
    private static TypedArray obtain(Context context, AttributeSet attrs, String name) {
        int i = index(attrs, name);
        if (i < 0 || attrs.getAttributeNameResource(i) == 0) return null;
        return context.obtainStyledAttributes(attrs, new int[]{attrs.getAttributeNameResource(i)});
    }

    private static int dimension(Context context, AttributeSet attrs, String name, int fallback) {
        TypedArray a = obtain(context, attrs, name);
        if (a == null) return fallback;
        int value = a.getDimensionPixelSize(0, fallback);
        a.recycle();
        return value;
    }
}
