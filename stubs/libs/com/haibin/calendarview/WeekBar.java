// Stand-in for haibin CalendarView 3.x, which no registry serves: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The row above the days. A subclass brings its children; setup styles their texts. */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Applies the calendar's week text size and color. */
    protected void setup(CalendarViewDelegate delegate) {
        setTextSize(delegate.weekTextSize);
        setTextColor(delegate.weekTextColor);
    }

    protected void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextColor(color);
        }
    }

    /** The size is in px. */
    protected void setTextSize(int size) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
