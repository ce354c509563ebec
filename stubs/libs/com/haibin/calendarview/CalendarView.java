// Stand-in for haibin CalendarView 3.x, which no registry serves: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A week bar over a month of days (or one week, when a CalendarLayout has shrunk it). The month
 * view and week view are the classes the layout names in month_view and week_view, the week bar
 * the one in week_bar_view (each with a Context constructor). Today is selected at first; a tap
 * selects a day and reports it, a swipe turns the month or week.
 */
public class CalendarView extends FrameLayout {
    private final CalendarViewDelegate mDelegate;
    private final WeekBar mWeekBar;
    private final MonthView mMonthView;
    private final WeekView mWeekView;
    private int mShowYear;
    private int mShowMonth;
    /** A day of the week the week view shows. */
    private Calendar mWeekDay;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new CalendarViewDelegate(context, attrs);
        WeekBar weekBar = create(mDelegate.weekBarClass, WeekBar.class, context);
        mWeekBar = weekBar != null ? weekBar : new WeekBar(context);
        mMonthView = create(mDelegate.monthViewClass, MonthView.class, context);
        mWeekView = create(mDelegate.weekViewClass, WeekView.class, context);
        if (mMonthView == null || mWeekView == null) {
            throw new IllegalArgumentException("CalendarView needs month_view and week_view class names");
        }
        mWeekBar.setup(mDelegate);
        mMonthView.setup(this, mDelegate);
        mWeekView.setup(this, mDelegate);
        mWeekView.setVisibility(GONE);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(mWeekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDelegate.weekBarHeight));
        column.addView(mMonthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 6 * mDelegate.calendarItemHeight));
        column.addView(mWeekView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDelegate.calendarItemHeight));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mShowYear = mDelegate.currentDate.getYear();
        mShowMonth = mDelegate.currentDate.getMonth();
        mWeekDay = mDelegate.currentDate;
        refreshItems();
    }

    private static <T> T create(String className, Class<T> type, Context context) {
        if (className == null) return null;
        try {
            return type.cast(Class.forName(className).getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("CalendarView cannot create " + className, e);
        }
    }

    // ---- what is on show ----

    private void refreshItems() {
        mMonthView.setItems(items(mDelegate.dayOf(mShowYear, mShowMonth, 1, true), 42));
        mWeekView.setItems(items(mWeekDay, 7));
    }

    /** count days from the Sunday on or before day; those of day's month are the current month. */
    private List<Calendar> items(Calendar day, int count) {
        java.util.Calendar cursor = day.toJavaCalendar();
        cursor.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - cursor.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int month = cursor.get(java.util.Calendar.MONTH) + 1;
            items.add(mDelegate.dayOf(cursor.get(java.util.Calendar.YEAR), month,
                    cursor.get(java.util.Calendar.DAY_OF_MONTH), month == day.getMonth()));
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    void turnMonth(int direction) {
        java.util.Calendar first = mDelegate.dayOf(mShowYear, mShowMonth, 1, true).toJavaCalendar();
        first.add(java.util.Calendar.MONTH, direction);
        mShowYear = first.get(java.util.Calendar.YEAR);
        mShowMonth = first.get(java.util.Calendar.MONTH) + 1;
        refreshItems();
    }

    void turnWeek(int direction) {
        java.util.Calendar day = mWeekDay.toJavaCalendar();
        day.add(java.util.Calendar.DAY_OF_MONTH, 7 * direction);
        mWeekDay = mDelegate.dayOf(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1,
                day.get(java.util.Calendar.DAY_OF_MONTH), true);
        mShowYear = mWeekDay.getYear();
        mShowMonth = mWeekDay.getMonth();
        refreshItems();
    }

    /** For CalendarLayout: the whole month, or only the week of the selected day. */
    void showMonthView() {
        mMonthView.setVisibility(VISIBLE);
        mWeekView.setVisibility(GONE);
    }

    void showWeekView() {
        mWeekDay = mDelegate.selectedCalendar;
        refreshItems();
        mWeekView.setVisibility(VISIBLE);
        mMonthView.setVisibility(GONE);
    }

    // ---- selection ----

    void onItemClick(Calendar calendar) {
        if (mDelegate.isIntercepted(calendar)) {
            mDelegate.interceptListener.onCalendarInterceptClick(calendar, true);
        } else {
            select(calendar, true);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        Calendar selected = mDelegate.dayOf(calendar.getYear(), calendar.getMonth(), calendar.getDay(), true);
        mDelegate.selectedCalendar = selected;
        mWeekDay = selected;
        mShowYear = selected.getYear();
        mShowMonth = selected.getMonth();
        refreshItems();
        if (mDelegate.selectListener != null) mDelegate.selectListener.onCalendarSelect(selected, isClick);
    }

    public Calendar getSelectedCalendar() {
        return mDelegate.selectedCalendar;
    }

    /** Shows the day's month and selects the day, unless the intercept listener blocks it. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = mDelegate.dayOf(year, month, day, true);
        if (mDelegate.isIntercepted(calendar)) {
            mDelegate.interceptListener.onCalendarInterceptClick(calendar, false);
        } else {
            select(calendar, false);
        }
    }

    /** No range is set here, so onCalendarOutOfRange is not called. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mDelegate.interceptListener = listener;
        mMonthView.invalidate();
        mWeekView.invalidate();
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        /** True blocks the day: it cannot be selected. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }
}
