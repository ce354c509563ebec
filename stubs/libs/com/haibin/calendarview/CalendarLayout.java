// Stand-in for haibin CalendarView 3.x, which no registry serves: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A vertical layout around a CalendarView that shows its whole month (expanded) or one week (shrunk). */
public class CalendarLayout extends LinearLayout {
    private boolean mExpand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return mExpand;
    }

    public boolean expand() {
        return setExpand(true);
    }

    public boolean shrink() {
        return setExpand(false);
    }

    private boolean setExpand(boolean expand) {
        CalendarView calendarView = findCalendarView(this);
        if (calendarView == null) return false;
        mExpand = expand;
        if (expand) {
            calendarView.showMonthView();
        } else {
            calendarView.showWeekView();
        }
        return true;
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) return (CalendarView) child;
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
