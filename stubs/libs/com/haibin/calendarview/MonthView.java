// Stand-in for haibin CalendarView 3.x, which no registry serves: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Six weeks around a month; a subclass draws each day through the hooks, cells given by x and y.
 * No day carries a scheme here (the app marks none), so hasScheme is false and onDrawScheme is not
 * called.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Draws the selection; the result tells whether a scheme may be drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawItem(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        if (isSelected) onDrawSelected(canvas, calendar, x, y, false);
        onDrawText(canvas, calendar, x, y, false, isSelected);
    }

    @Override
    void turnPage(CalendarView calendarView, int direction) {
        calendarView.turnMonth(direction);
    }
}
