/*
 * A custom month grid for the calendar library that draws each day as "month.day" text, or "今" for
 * today, and marks the selected day with a rounded pill. The constructor restyles the library's
 * paints, and onPreviewHook sizes the cells and the pill from the view width before drawing.
 * onDrawSelected paints the pill through WeekView.drawRoundRect, and onDrawText picks a paint for
 * each day. onDrawScheme is empty, so no scheme marks are drawn.
 */
package com.jallaza.core.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;

import java.util.Locale;

@Keep
public class MonthView extends com.haibin.calendarview.MonthView {
    private static final int TEXT_SIZE_IN_DP = 13;

    private int mRadius;
    private int mRectWidth;
    private int mRectHeight;

    public MonthView(Context context) {
        super(context);
        mCurMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setColor(Color.parseColor("#F0F0F0"));
        mCurMonthTextPaint.setTextSize(SizeUtils.dp2px(TEXT_SIZE_IN_DP));
        mSelectTextPaint.setColor(0xFFFFFFFF);
        mSelectTextPaint.setTextSize(SizeUtils.dp2px(TEXT_SIZE_IN_DP));
        mSelectedPaint.setColor(Color.parseColor("#3B4E92"));
        mCurDayTextPaint.setTextSize(SizeUtils.dp2px(TEXT_SIZE_IN_DP));
        mOtherMonthTextPaint.setTextSize(SizeUtils.dp2px(TEXT_SIZE_IN_DP));
        mOtherMonthTextPaint.setColor(Color.parseColor("#80F0F0F0"));
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onPreviewHook() {
        // Integer arithmetic: a width of 760 with zero from mDelegate.getCalendarPadding() gives 7600 / 76 = 100.
        // The highlight is 7/6 of that, 116, and at most SizeUtils.dp2px(32) tall. Half the height as radius
        // gives pill-shaped ends.
        mItemWidth = (getWidth() - 2 * mDelegate.getCalendarPadding()) * 10 / 76;
        mRectHeight = Math.min(mItemHeight, SizeUtils.dp2px(32));

        mRectWidth = mItemWidth * 7 / 6;
        mRadius = mRectHeight / 2;
    }


    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The pill is centred on the cell, and each side is pulled in by half the radius. With
        // mItemWidth 100, mRectWidth 116 and mRadius 16, left is x + 50 - 58 + 8 = x and right is
        // x + 100.
        int left = cx - mRectWidth / 2 + mRadius / 2;
        int top = cy - mRectHeight / 2;
        int right = cx + mRectWidth / 2 - mRadius / 2;
        int bottom = cy + mRectHeight / 2;
        WeekView.drawRoundRect(canvas, mSelectedPaint, left, top, right, bottom, mRadius, mRadius);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is relative to the row, so the row top y is added.
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        String calendarStr = calendar.isCurrentDay() ? "今" : String.format(Locale.CHINESE, "%d.%d", calendar.getMonth(), calendar.getDay());

        Paint paint;
        // Paint priority: days rejected by onCalendarIntercept use the other-month paint even when
        // selected, followed by selected, today, current month and other month.
        if (onCalendarIntercept(calendar)) {
            paint = mOtherMonthTextPaint;
        } else if (isSelected) {
            paint = mSelectTextPaint;
        } else {
            if (calendar.isCurrentDay()) {
                paint = mCurDayTextPaint;
            } else if (calendar.isCurrentMonth()) {
                paint = mCurMonthTextPaint;
            } else {
                paint = mOtherMonthTextPaint;
            }
        }

        canvas.drawText(calendarStr, cx, baselineY, paint);
    }
}
