/*
 * A week-day header whose inflated expand button toggles the enclosing CalendarLayout between
 * expanded and shrunk. The layout is found by walking up the parents once the bar is attached.
 * Until then, or if no CalendarLayout encloses the bar, the button does nothing. Text colour and
 * size calls are applied to its direct TextView children.
 */
package com.jallaza.core.widget.calendar;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.jallaza.core.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarViewDelegate;

@Keep
public class WeekBar extends com.haibin.calendarview.WeekBar {

    private CalendarLayout calendarLayout;

    public WeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_week_bar, this);
        findViewById(R.id.expand_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarLayout != null) {
                    if (calendarLayout.isExpand()) {
                        calendarLayout.shrink();
                    } else {
                        calendarLayout.expand();
                    }
                }
            }
        });
    }

    @Override
    protected void setup(CalendarViewDelegate delegate) {
        super.setup(delegate);
    }

    private void findCalendarLayout(ViewParent parent) {
        if (parent == null) return;

        // Stops at the nearest CalendarLayout ancestor; reaching a null parent leaves
        // calendarLayout unchanged.
        if (parent instanceof CalendarLayout) {
            calendarLayout = (CalendarLayout) parent;
        } else {
            findCalendarLayout(parent.getParent());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findCalendarLayout(getParent());
    }

    @Override
    protected void setTextColor(int color) {
        // Only direct TextView children are changed; TextViews nested inside other children are
        // not reached.
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                tv.setTextColor(color);
            }
        }
    }

    @Override
    protected void setTextSize(int size) {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                // The size is applied as raw pixels; TextView.setTextSize without a unit would
                // treat the number as sp.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }
}
