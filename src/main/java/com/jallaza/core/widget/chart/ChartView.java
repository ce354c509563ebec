/*
 * Abstract base view that gives ring charts a stroke width, an edge padding and two lazily built
 * drawing objects: a square RectF inset from the view's edges and a shared stroke Paint. Both
 * objects are built on the first call to their getter and then reused. Changes to circleWidth,
 * defaultPadding or the view's width after that call therefore do not reach them. Subclasses
 * adjust the width and padding through the protected setters before first drawing.
 */
package com.jallaza.core.widget.chart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.jallaza.core.widget.ViewExtensionsKt;

public abstract class ChartView extends View {
    /**
     * 圆环宽度
     */
    private float circleWidth;

    /**
     * 默认上下左右边距
     */
    private float defaultPadding;

    private final Lazy defaultRecfLazy;

    private final Lazy mPaintLazy;

    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChartView.class), "defaultRecf", "getDefaultRecf()Landroid/graphics/RectF;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChartView.class), "mPaint", "getMPaint()Landroid/graphics/Paint;"))};

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.circleWidth = ViewExtensionsKt.dpToPx(2.0F);
        this.defaultPadding = ViewExtensionsKt.dpToPx(2.0F);
        this.defaultRecfLazy = LazyKt.lazy((Function0) (new ChartView.DefaultRecfInit()));
        this.mPaintLazy = LazyKt.lazy((Function0) (new ChartView.MPaintInit()));
    }

    protected final float getCircleWidth() {
        return this.circleWidth;
    }

    protected final void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
    }

    protected final float getDefaultPadding() {
        return this.defaultPadding;
    }

    protected final void setDefaultPadding(float defaultPadding) {
        this.defaultPadding = defaultPadding;
    }

    protected final RectF getDefaultRecf() {
        Lazy defaultRecf = this.defaultRecfLazy;
        KProperty property = delegatedProperties[0];
        return (RectF) defaultRecf.getValue();
    }

    protected final Paint getMPaint() {
        Lazy paint = this.mPaintLazy;
        KProperty property = delegatedProperties[1];
        return (Paint) paint.getValue();
    }

    private final class MPaintInit extends Lambda implements Function0 {
        public final Paint compute() {
            // Flag 1 is Paint.ANTI_ALIAS_FLAG. Alpha 100 out of 255 makes the white stroke partly
            // see-through.
            Paint paint = new Paint(1);
            paint.setAntiAlias(true);
            Context context = ChartView.this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            paint.setColor(context.getResources().getColor(android.R.color.white));
            paint.setAlpha(100);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            // Reads circleWidth at build time. A subclass that changes the width in its
            // constructor still gets the new value, as long as the paint is first requested
            // afterwards.
            paint.setStrokeWidth(ChartView.this.getCircleWidth());
            return paint;
        }

        @Override
        public Object invoke() {
            return this.compute();
        }

        MPaintInit() {
            super(0);
        }


    }

    class DefaultRecfInit extends Lambda implements Function0 {
        /**
         * 初始化方法
         */
        public final RectF compute() {
            // Uses getWidth for both right and bottom, giving a square inset by circleWidth plus
            // defaultPadding on each side. With both at 4 px and a width of 100 px, the rect is
            // (8, 8, 92, 92); the view's height is not consulted.
            return new RectF(ChartView.this.getCircleWidth() + ChartView.this.getDefaultPadding(),
                    ChartView.this.getCircleWidth() + ChartView.this.getDefaultPadding(),
                    ChartView.this.getWidth() - ChartView.this.getCircleWidth() - ChartView.this.getDefaultPadding(),
                    ChartView.this.getWidth() - ChartView.this.getCircleWidth() - ChartView.this.getDefaultPadding());
        }

        @Override
        public Object invoke() {
            return this.compute();
        }

        DefaultRecfInit() {
            super(0);
        }


    }
}
