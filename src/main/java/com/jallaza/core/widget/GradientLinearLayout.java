package com.jallaza.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jallaza.core.R;

import kotlin.Pair;

/**
 * LinearLayout with a rounded gradient behind its children, painted by a GradientPainter as in
 * GradientRelativeLayout. The gradient comes from the gradientStart, gradientEnd,
 * gradientOrientation and roundCorner attributes (all 0 when missing) or from setGradient.
 */
public class GradientLinearLayout extends LinearLayout {

    private final GradientPainter gradient = new GradientPainter(0, new RectF());

    public GradientLinearLayout(Context context) {
        this(context, null);
    }

    public GradientLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GradientLinearLayout);
        gradient.setStartColor(array.getColor(R.styleable.GradientLinearLayout_gradientStart, 0));
        gradient.setEndColor(array.getColor(R.styleable.GradientLinearLayout_gradientEnd, 0));
        gradient.setCornerRadius(array.getDimension(R.styleable.GradientLinearLayout_roundCorner, 0.0F));
        gradient.setOrientation(array.getInt(R.styleable.GradientLinearLayout_gradientOrientation, 0));
        array.recycle();
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    /**
     * Orientation as in GradientPainter (1 horizontal, 2 and 3 diagonal, else vertical); colors
     * are the start and end colors.
     */
    public void setGradient(int orientation, Pair<Integer, Integer> colors) {
        gradient.setOrientation(orientation);
        gradient.setStartColor(colors.getFirst());
        gradient.setEndColor(colors.getSecond());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        gradient.drawGradientRect(canvas, gradient.getCornerRadius(), gradient.getCornerRadius());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        gradient.setBounds(new RectF(0.0F, 0.0F, width, height));
    }
}
