/*
 * Keeps the wheel's position as one pixel offset, at rest on row i when offset equals i *
 * itemHeight; onDraw places every row from that offset. A drag moves the offset directly, and an
 * OverScroller moves it during a fling or settle while computeScroll copies its position each
 * frame. When the scroller stops, scrollState decides the next step: a finished fling becomes a
 * settle, and a finished settle ends in pick. Only pick changes pickedIndex from user input and
 * calls the listener; the two setters set pickedIndex and offset directly with no callback.
 */
package com.jallaza.core.widget.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A wheel of text values, five rows high, with the picked value in the middle row between two
 * lines. Dragging or flinging turns it and it settles on the nearest value; tapping a row turns
 * to that row. A change of the picked value made by the user is reported to the listener; setting
 * it from code is not.
 */
public class NumberPickerView extends View {
    /**
     * Visible rows: fixes the measured height and divides the real height into rows in
     * onSizeChanged.
     */
    private static final int SHOW_COUNT = 5;
    /**
     * These states tell computeScroll what the stopped scroller was doing.
     */
    private static final int SCROLL_IDLE = 0;
    private static final int SCROLL_FLING = 1;
    private static final int SCROLL_SETTLE = 2;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    /**
     * Movement must pass this before a press becomes a drag; anything smaller is handled as a tap
     * on release.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Starts empty so clamp, maxOffset and onDraw work before values arrive; null entries are
     * skipped when measuring and drawing.
     */
    private String[] displayedValues = new String[0];
    private int pickedIndex;
    /**
     * A first guess from the text size, replaced by the laid-out row height in onSizeChanged.
     */
    private int itemHeight;
    /** How far the wheel is turned, in px: pickedIndex * itemHeight when at rest. */
    private float offset;
    private int scrollState = SCROLL_IDLE;
    /**
     * Obtained on the first event of a gesture and recycled on release or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * downY is kept for the slop test, lastY for the per-move delta.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    private OnValueChangeListenerRelativeToRaw onValueChangeListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Theme colors: primary for the picked row, secondary for the others and the dividers,
        // with fixed fallbacks when the theme lacks them.
        TypedArray colors = context.obtainStyledAttributes(
                new int[]{android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
        selectedPaint.setColor(colors.getColor(0, 0xFF333333));
        normalPaint.setColor(colors.getColor(1, 0xFF999999));
        colors.recycle();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        selectedPaint.setTextSize(textSize * 1.2f);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(normalPaint.getColor());
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // E.g. 14 sp at density 2 is 28 px, giving 70 px rows.
        itemHeight = Math.round(textSize * 2.5f);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public interface OnValueChangeListenerRelativeToRaw {
        void onValueChangeRelativeToRaw(NumberPickerView picker, int oldPickedIndex, int newPickedIndex,
                                        String[] displayedValues);
    }

    public void setOnValueChangedListenerRelativeToRaw(OnValueChangeListenerRelativeToRaw listener) {
        onValueChangeListener = listener;
    }

    /** Shows these values with pickedIndex in the middle; needRefresh also lays the view out again. */
    public void setDisplayedValuesAndPickedIndex(String[] values, int pickedIndex, boolean needRefresh) {
        displayedValues = values == null ? new String[0] : values;
        // Stops a running fling or settle first, since its end in computeScroll would otherwise
        // overwrite offset and pick a stale row.
        stopScrolling();
        this.pickedIndex = clamp(pickedIndex);
        offset = this.pickedIndex * itemHeight;
        if (needRefresh) requestLayout();
        invalidate();
    }

    public void setPickedIndexRelativeToRaw(int pickedIndex) {
        stopScrolling();
        this.pickedIndex = clamp(pickedIndex);
        offset = this.pickedIndex * itemHeight;
        invalidate();
    }

    private int clamp(int index) {
        // E.g. with 10 values, 12 becomes 9 and -3 becomes 0; with none, the result is 0.
        return Math.max(0, Math.min(index, displayedValues.length - 1));
    }

    private float maxOffset() {
        // Rest position of the last row: 10 values of 70 px give 630; no values give 0.
        return Math.max(0, displayedValues.length - 1) * itemHeight;
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        scrollState = SCROLL_IDLE;
        dragging = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String value : displayedValues) {
            if (value != null) widest = Math.max(widest, selectedPaint.measureText(value));
        }
        // Widest text in the larger picked-row paint, plus one row height of margin on each side,
        // plus padding: text 40 px and rows 70 px give 180.
        int width = Math.round(widest) + 2 * itemHeight + getPaddingLeft() + getPaddingRight();
        int height = SHOW_COUNT * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept at least 1 so the divisions by itemHeight elsewhere never divide by zero; 350 px
        // without padding gives 70.
        int rowHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / SHOW_COUNT);
        if (rowHeight != itemHeight) {
            itemHeight = rowHeight;
            stopScrolling();
            // The old offset was in old row units, so the wheel is put back at rest on the picked
            // row.
            offset = pickedIndex * itemHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Only rows whose centre can be on screen: centerY 175, offset 630, rows 70 give first 6
        // and last ceil(805/70) = 12, cut to 9 for 10 values.
        int first = Math.max(0, (int) Math.floor((offset - centerY) / itemHeight));
        int last = Math.min(displayedValues.length - 1, (int) Math.ceil((offset + centerY) / itemHeight));
        for (int i = first; i <= last; i++) {
            if (displayedValues[i] == null) continue;
            float rowCenter = centerY + i * itemHeight - offset;
            // The row within half a row of the middle is drawn larger, so the highlight follows
            // the wheel while it turns.
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2f ? selectedPaint : normalPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // the row.
            canvas.drawText(displayedValues[i], centerX, rowCenter - (metrics.ascent + metrics.descent) / 2f, paint);
        }
        // The dividers lie half a row above and below the middle, framing the picked row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || displayedValues.length == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch freezes a running fling or settle where it is, without picking.
                stopScrolling();
                downY = lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag away.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    // Moving the finger down lowers the offset toward earlier rows, kept between
                    // the first and last row.
                    offset = Math.max(0, Math.min(offset - (event.getY() - lastY), maxOffset()));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scrollState = SCROLL_FLING;
                        // The velocity is negated because the offset moves against the finger; the
                        // fling is bounded to the first and last row.
                        scroller.fling(0, Math.round(offset), 0, -velocity, 0, 0, 0, Math.round(maxOffset()));
                        postInvalidateOnAnimation();
                    } else {
                        // A slow release snaps to the nearest row: offset 100 with 70 px rows
                        // gives row 1.
                        settle(Math.round(offset / itemHeight));
                    }
                } else {
                    // A tap turns to the tapped row.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // The tap's distance from the middle plus the offset finds the row under the
                    // finger: 70 px below the middle while at rest on row 3 gives row 4.
                    settle(Math.round((event.getY() - centerY + offset) / itemHeight));
                    performClick();
                }
                recycleVelocityTracker();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragging = false;
                settle(Math.round(offset / itemHeight));
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Turns the wheel to this row, then picks it. */
    private void settle(int index) {
        index = clamp(index);
        // Whole pixels; zero means the wheel is already on the row, so it is picked at once.
        int distance = index * itemHeight - Math.round(offset);
        if (distance == 0) {
            offset = index * itemHeight;
            pick(index);
            invalidate();
        } else {
            scrollState = SCROLL_SETTLE;
            // A 200 ms animation to the row; computeScroll picks it when done.
            scroller.startScroll(0, Math.round(offset), 0, distance, 200);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // While the scroller runs the wheel follows it, asking for another frame each time.
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
            return;
        }
        int state = scrollState;
        // Read and reset before acting, since settle may set SCROLL_SETTLE again.
        scrollState = SCROLL_IDLE;
        if (state == SCROLL_FLING) {
            // A fling can stop between rows, so it is followed by a settle to the nearest one.
            settle(Math.round(offset / itemHeight));
        } else if (state == SCROLL_SETTLE) {
            // Snaps exactly onto a row inside the range before picking it.
            offset = clamp(Math.round(offset / itemHeight)) * itemHeight;
            pick(Math.round(offset / itemHeight));
            invalidate();
        }
    }

    private void pick(int index) {
        // Landing back on the current row reports nothing.
        if (index == pickedIndex) return;
        int old = pickedIndex;
        pickedIndex = index;
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChangeRelativeToRaw(this, old, index, displayedValues);
        }
    }
}
