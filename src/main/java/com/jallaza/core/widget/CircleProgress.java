/*
 * Draws a faint full ring and, over it, a round-capped arc whose sweep is the stored value's share
 * of 100, starting at the top; setValue stores the value and invalidates, so onDraw recomputes the
 * geometry and sweep on every draw. Both paints share one stroke width, so the arc lies exactly on
 * the ring.
 */
package com.jallaza.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring with an arc that shows a value out of 100, drawn clockwise from the top: 25 fills a
 * quarter. Values below 0 or above 100 draw as 0 or 100.
 */
public class CircleProgress extends View {

    private static final float MAX = 100.0F;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 8 dp stroke is converted to pixels, so the ring keeps the same physical thickness on
        // every screen density.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#27DBF7"));
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the bounds are pulled in by half the stroke to keep
        // the outer edge inside the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        // The largest centred square, inset; e.g. a 300x200 view with a 16 px stroke gives size
        // 200, left 58, top 8, right 242, bottom 192.
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(arcBounds, 0, 360, false, ringPaint);
        // Clamped before scaling: 25 gives 90 degrees, 150 gives 360, -5 gives 0.
        float sweep = Math.max(0, Math.min(value, MAX)) / MAX * 360;
        // Angle 0 is three o'clock and angles grow clockwise, so -90 starts the arc at the top.
        canvas.drawArc(arcBounds, -90, sweep, false, progressPaint);
    }
}
