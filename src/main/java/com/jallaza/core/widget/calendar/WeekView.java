/*
 * A custom week row for the calendar library that also holds the rounded-rectangle drawing helpers
 * MonthView uses. It draws the same "month.day" or "今" text and selected pill as MonthView, but
 * positions them from the top of the view with no row offset. drawRoundRect draws directly on
 * newer platforms and falls back to a Path built by getRoundedPath on older ones.
 */
package com.jallaza.core.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;

import java.util.Locale;

@Keep
public class WeekView extends com.haibin.calendarview.WeekView {

    private static final int TEXT_SIZE_IN_DP = 13;

    public static void drawRoundRect(Canvas canvas, Paint paint, float left, float top, float right, float bottom,
                                     float rx, float ry) {
        // The Canvas.drawRoundRect overload that takes four coordinates exists from API 21
        // (Lollipop); older devices get the same shape from a Path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
        } else {
            Path path = getRoundedPath(left, top, right, bottom, rx, ry, true, true, true, true);
            canvas.drawPath(path, paint);
        }
    }

    public static Path getRoundedPath(float left, float top, float right, float bottom, float radiusX,
                                      float radiusY,
                                      boolean leftTop, boolean rightTop,
                                      boolean rightBottom, boolean leftBottom) {
        Path path = new Path();

        // Radii are clamped to at least 0 and at most half the width or height, so opposite
        // corners never overlap. A 100 by 32 rectangle asked for radius 20 keeps rx at 20, but ry
        // becomes 16.
        if (radiusX < 0) {
            radiusX = 0;
        }

        if (radiusY < 0) {
            radiusY = 0;
        }

        float width = right - left;
        float height = bottom - top;
        if (radiusX > width / 2) {
            radiusX = width / 2;
        }

        if (radiusY > height / 2) {
            radiusY = height / 2;
        }

        // These are the straight runs left on each side between its two corners; with a width of
        // 100 and rx of 20, the top and bottom runs are 60.
        float widthMinusCorners = (width - (2 * radiusX));
        float heightMinusCorners = (height - (2 * radiusY));

        // The outline starts on the right edge just below the top-right corner and goes around the
        // top, left side, bottom and right side. Each corner is a quadratic curve whose control
        // point is the true corner, or two straight lines to that corner when its flag is false.
        path.moveTo(right, top + radiusY);
        if (rightTop)
            path.rQuadTo(0, -radiusY, -radiusX, -radiusY);
        else {
            path.rLineTo(0, -radiusY);
            path.rLineTo(-radiusX, 0);
        }
        path.rLineTo(-widthMinusCorners, 0);
        if (leftTop)
            path.rQuadTo(-radiusX, 0, -radiusX, radiusY);
        else {
            path.rLineTo(-radiusX, 0);
            path.rLineTo(0, radiusY);
        }
        path.rLineTo(0, heightMinusCorners);

        if (leftBottom)
            path.rQuadTo(0, radiusY, radiusX, radiusY);
        else {
            path.rLineTo(0, radiusY);
            path.rLineTo(radiusX, 0);
        }

        path.rLineTo(widthMinusCorners, 0);
        if (rightBottom)
            path.rQuadTo(radiusX, 0, radiusX, -radiusY);
        else {
            path.rLineTo(radiusX, 0);
            path.rLineTo(0, -radiusY);
        }

        path.rLineTo(0, -heightMinusCorners);

        path.close();

        return path;
    }

    private int mRadius;
    private int mRectWidth;
    private int mRectHeight;


    public WeekView(Context context) {
        super(context);
        mCurMonthTextPaint.setColor(0xFFF0F0F0);
        mCurMonthTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setColor(0xFFFFFFFF);
        mSelectTextPaint.setFakeBoldText(false);
        mSelectedPaint.setColor(Color.parseColor("#3B4E92"));
        mCurDayTextPaint.setTextSize(SizeUtils.dp2px(TEXT_SIZE_IN_DP));
        mCurDayTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onPreviewHook() {
        // Integer math truncates twice: a width of 1080 with no padding gives 10800 / 76 = 142 per
        // cell, and a pill width of 142 * 7 / 6 = 165.
        mItemWidth = (getWidth() - 2 * mDelegate.getCalendarPadding()) * 10 / 76;
        mRectHeight = Math.min(mItemHeight, SizeUtils.dp2px(32));

        mRectWidth = mItemWidth * 7 / 6;
        mRadius = mRectHeight / 2;
    }


    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The vertical centre comes from the row height alone, with no y offset, unlike in
        // MonthView.
        int cy = mItemHeight / 2;
        int left = cx - mRectWidth / 2 + mRadius / 2;
        int top = cy - mRectHeight / 2;
        int right = cx + mRectWidth / 2 - mRadius / 2;
        int bottom = cy + mRectHeight / 2;
        drawRoundRect(canvas, mSelectedPaint, left, top, right, bottom, mRadius, mRadius);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        String calendarStr = calendar.isCurrentDay() ? "今" : String.format(Locale.CHINESE, "%d.%d", calendar.getMonth(), calendar.getDay());


        Paint paint;
        // Same paint priority as MonthView: intercepted days look like other-month days even when
        // selected.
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
