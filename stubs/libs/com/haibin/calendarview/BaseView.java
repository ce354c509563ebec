// Stand-in for haibin CalendarView 3.x, which no registry serves: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of days, seven a row, that a subclass draws through its hooks. A tap reports the day; a
 * horizontal swipe turns to the next or previous page.
 */
public abstract class BaseView extends View {
    protected CalendarViewDelegate mDelegate;
    protected int mItemWidth;
    protected int mItemHeight;
    /** Text baseline from the top of a cell. */
    protected float mTextBaseLine;
    protected Paint mCurMonthTextPaint;
    protected Paint mOtherMonthTextPaint;
    protected Paint mCurDayTextPaint;
    protected Paint mSelectTextPaint;
    protected Paint mSelectedPaint;
    final List<Calendar> mItems = new ArrayList<>();
    private CalendarView mCalendarView;
    private float mDownX;
    private float mDownY;

    public BaseView(Context context) {
        super(context);
        // Colors and text size are fixed in this stub; the library takes them from the
        // CalendarView's XML attributes.
        mCurMonthTextPaint = textPaint(0xFF333333);
        mOtherMonthTextPaint = textPaint(0xFFBBBBBB);
        mCurDayTextPaint = textPaint(0xFFE53935);
        mSelectTextPaint = textPaint(0xFFFFFFFF);
        mSelectedPaint = fillPaint(0xFF3F51B5);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    void setup(CalendarView calendarView, CalendarViewDelegate delegate) {
        mCalendarView = calendarView;
        mDelegate = delegate;
        mItemHeight = delegate.calendarItemHeight;
    }

    void setItems(List<Calendar> items) {
        mItems.clear();
        mItems.addAll(items);
        invalidate();
    }

    /** Called before each draw, after the cell sizes are set, to change them or what they draw with. */
    protected void onPreviewHook() {
    }

    /** Whether the app's intercept listener blocks this day. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mDelegate != null && mDelegate.isIntercepted(calendar);
    }

    /** Draws one cell through the subclass's hooks. */
    abstract void drawItem(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    /** Shows the next (1) or previous (-1) page. */
    abstract void turnPage(CalendarView calendarView, int direction);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDelegate == null || mItems.isEmpty()) return;
        int padding = mDelegate.calendarPadding;
        mItemWidth = (getWidth() - 2 * padding) / 7;
        mItemHeight = mDelegate.calendarItemHeight;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth + padding;
            int y = (i / 7) * mItemHeight;
            drawItem(canvas, calendar, x, y, calendar.isSameDay(mDelegate.selectedCalendar));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDelegate == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The swipe threshold is a fifth of the width, and the swipe must be more
                // horizontal than vertical; a leftward swipe turns forward. The library turns
                // months in a ViewPager that follows the finger, rather than on release like this
                // stub.
                if (Math.abs(dx) > getWidth() / 5f && Math.abs(dx) > Math.abs(dy)) {
                    turnPage(mCalendarView, dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    Calendar calendar = itemAt(event.getX(), event.getY());
                    if (calendar != null) mCalendarView.onItemClick(calendar);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private Calendar itemAt(float x, float y) {
        int padding = mDelegate.calendarPadding;
        if (mItemWidth <= 0 || mItemHeight <= 0 || x < padding || y < 0) return null;
        int column = (int) ((x - padding) / mItemWidth);
        int index = (int) (y / mItemHeight) * 7 + column;
        return column < 7 && index < mItems.size() ? mItems.get(index) : null;
    }
}
