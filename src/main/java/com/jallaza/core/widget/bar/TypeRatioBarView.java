/*
 * Draws one horizontal bar per TypeItem, with a label and a count or a percentage beside each bar,
 * laid out according to the mode field. The constructor reads dimensions and colours from
 * resources, sets up the gradient painter and seeds three rows. onDraw then recomputes
 * barMaxWidth, barLeft and valueX from the current width on every frame and draws the rows,
 * numbered from 1. Each row uses rowBaseline for its text line, barEnd for the trailing text and
 * drawRowBar for the bar itself. All row text shares one lazily created Paint.
 */
package com.jallaza.core.widget.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.jallaza.core.R;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.core.util2.ScreenUtil;
import com.jallaza.core.widget.GradientPainter;
import com.jallaza.core.widget.ViewExtensionsKt;
import com.jallaza.core.widget.chart.GradientElement;

import java.util.ArrayList;

/**
 * 按车型绘制数量与占比的条形图
 */

public final class TypeRatioBarView extends View {

    public static final Companion Companion = new Companion(null);

    public TypeRatioBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Context ctx = getContext();

        float smallPadding = ctx.getResources().getDimension(R.dimen.type_barGraph_textMarginRight);
        float trailingPadding = ctx.getResources().getDimension(R.dimen.type_barGraph_textMarginLeft);
        Paint paint = new Paint();
        paint.setTextSize(ctx.getResources().getDimension(R.dimen.type_barGraph_ratioTextSize));
        // Reserves room for the widest percentage, "100%" at the ratio text size, plus
        // trailingPadding.
        trailingWidth = (int) (trailingPadding + ViewExtensionsKt.textWidth(paint, "100%"));

        leftPadding = ctx.getResources().getDimension(R.dimen.type_barGraph_leftPadding);
        rightPadding = ctx.getResources().getDimension(R.dimen.type_barGraph_rightPadding);
        // Only a starting value taken from a measured sample label and ratio; onDraw overwrites
        // barLeft before it draws any row.
        barLeft = ctx.getResources().getDimension(R.dimen.type_barGraph_leftPadding)
                + smallPadding + ViewExtensionsKt.textWidth(paint, "S02L车  99.9%");

        barColor = ctx.getResources().getColor(R.color.type_barGraph_typeColor);
        selectedType = 0;
        textColor = ctx.getResources().getColor(R.color.core_textPrimary2);
        dimTextColor = ctx.getResources().getColor(R.color.type_barGraph_textColor);
        labelWidth = ctx.getResources().getDimension(R.dimen.type_barGraph_labelWidth);


        int inColor1 = getResources().getColor(R.color.type_barGraph_gradientColor1);
        int inColor2 = getResources().getColor(R.color.type_barGraph_gradientColor2);
        gradientFactory = new GradientPainter();
        gradientFactory.setColors(new GradientElement(inColor1, inColor2));


        // getWidth() is still 0 before layout, so this width comes out negative here and only
        // serves until onDraw recomputes it.
        updateBarMaxWidth();

        // Seed rows have a zero width fraction, so every bar starts with zero length.
        items.add(new TypeItem("S02L", "S02L", 0f, 0f, 0));
        items.add(new TypeItem("CK19", "CK19", 0f, 0f, 1));
        items.add(new TypeItem("SC7", "SC7", 0f, 0f, 2));

    }

    //渐变色
    private GradientPainter gradientFactory;
    /**
     * Length in pixels of the white tail left at the end of a selected bar, where the gradient
     * stops short.
     */
    private float gradientFade = ScreenUtil.INSTANCE.dpToPx(getContext(), 56f);


    private ArrayList<TypeItem> items = new ArrayList<>();

    private float rowHeight = getResources().getDimension(R.dimen.type_barGraph_rowHeight);
    private float rowSpacing = getResources().getDimension(R.dimen.type_barGraph_rowSpacing);

    private float barMaxWidth = 0;

    private float leftPadding;
    private float rightPadding;
    private float labelGap = getResources().getDimension(R.dimen.type_barGraph_textMarginLeft);
    private float textMargin = getResources().getDimension(R.dimen.common_margin_2);


    private float labelWidth = 0;
    private int trailingWidth;


    private float barLeft;
    private float valueX;

    private int barColor;
    /**
     * Compared with TypeItem.type(). At 0 every bar stays plain, though the text of a row whose
     * type() is 0 still turns white.
     */
    private int selectedType;
    private int textColor;
    private int dimTextColor;

    // 0：显示占比，1：显示数量
    private int mode = 1;

    /**
     * When non-zero, onMeasure uses it as the height and ignores the height spec.
     */
    private int fixedHeight = 0;

    // 文字画笔的延迟初始化委托
    private kotlin.Lazy paintDelegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Paint>() {
        @Override
        public Paint invoke() {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(getResources().getDimension(R.dimen.type_barGraph_ratioTextSize));
            return paint;
        }
    });


    private void updateBarMaxWidth() {

        barMaxWidth = getWidth() - leftPadding - rightPadding - trailingWidth - labelWidth - textMargin * 2;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        int k = 0;
        super.onDraw(canvas);


        switch (this.mode) {
            case 0:


                float f1 = (getWidth() - this.leftPadding - this.rightPadding - this.trailingWidth - this.labelWidth);

                this.barMaxWidth = f1;
                float x2 = textMargin;
                this.barLeft = this.labelWidth + this.leftPadding + x2;

                this.valueX = this.barLeft + this.labelGap;


                // Replaces the barMaxWidth just computed, so bars also lose a text margin on each
                // side.
                updateBarMaxWidth();
                canvas.drawColor(0);
                // k is bumped before each call, so rows are numbered from 1 for the vertical math.
                for (Object object : this.items) {
                    k++;
                    drawPercentRow(canvas, (TypeItem) object, k);
                }
                return;
            case 1:

                // These zero the fields themselves, so the resource values read in the constructor
                // are lost for every later frame.
                labelWidth = 0F;
                leftPadding = 0F;
                float f2 = (getWidth() - this.leftPadding - this.rightPadding - this.trailingWidth - this.labelWidth);


                this.barMaxWidth = f2;
                float f22 = textMargin;
                this.barLeft = this.labelWidth + this.leftPadding + f22;

                this.valueX = this.barLeft + this.labelGap;

                updateBarMaxWidth();
                canvas.drawColor(0);
                for (Object object : this.items) {
                    k++;
                    drawCountRow(canvas, (TypeItem) object, k);
                }
                return;
        }
    }

    private void drawPercentRow(Canvas canvas, TypeItem typeItem, int i) {
        // The shared paint keeps the previous row's colour and alignment, so both are set again
        // here.
        getMTypeAndRatioPaint().setColor(this.textColor);
        getMTypeAndRatioPaint().setTextAlign(android.graphics.Paint.Align.RIGHT);

        float rowBaseline = rowBaseline(typeItem.label(), i, getMTypeAndRatioPaint());
        // Right alignment ends the label at labelWidth + textMargin, which is leftPadding short of
        // barLeft.
        canvas.drawText(typeItem.label(), labelWidth + textMargin, rowBaseline, getMTypeAndRatioPaint());
        getMTypeAndRatioPaint().setTextAlign(android.graphics.Paint.Align.LEFT);

        StringBuilder stringBuilder = new StringBuilder();
        float rati = typeItem.ratio() * 100;

        // 有小数部分时保留一位小数，否则显示整数
        String pStr = (rati % Math.floor(rati) != 0.0 && rati != 0) ? NumberUtil.formatDecimal(rati, 1) : String.valueOf((int) rati);

        stringBuilder.append(pStr);
        stringBuilder.append('%');

        // Placed at barEnd, which is measured against the count text drawn at valueX, so the
        // percentage starts past that text even when the bar is shorter.
        canvas.drawText(stringBuilder.toString(), barEnd(typeItem, ViewExtensionsKt.textWidth(getMTypeAndRatioPaint(), typeItem.type() + "辆")),
                rowBaseline, getMTypeAndRatioPaint());
        drawRowBar(canvas, typeItem, i);
        if (this.selectedType != typeItem.type()) {
            // The row index is no longer needed, so i now holds the text colour: dimTextColor for
            // other rows and -1 (opaque white) for the selected one.
            i = this.dimTextColor;
        } else {

            i = -1;
        }
        getMTypeAndRatioPaint().setColor(i);
        canvas.drawText(typeItem.type() + "辆", this.valueX, rowBaseline, getMTypeAndRatioPaint());
    }

    private void drawCountRow(Canvas canvas, TypeItem typeItem, int i) {
        getMTypeAndRatioPaint().setColor(this.textColor);
        getMTypeAndRatioPaint().setTextAlign(android.graphics.Paint.Align.LEFT);

        float rowBaseline = rowBaseline(typeItem.label(), i, getMTypeAndRatioPaint());

        // In count mode the roles swap: the count with "辆" goes at barEnd, and the label goes at
        // valueX inside the bar.
        canvas.drawText(typeItem.type() + "辆", barEnd(typeItem, ViewExtensionsKt.textWidth(getMTypeAndRatioPaint(), String.valueOf(typeItem.label()))),
                rowBaseline, getMTypeAndRatioPaint());
        drawRowBar(canvas, typeItem, i);
        if (this.selectedType != typeItem.type()) {
            i = this.dimTextColor;
        } else {
            i = -1;
        }
        getMTypeAndRatioPaint().setColor(i);
        canvas.drawText(String.valueOf(typeItem.label()), this.valueX, rowBaseline, getMTypeAndRatioPaint());
    }

    /**
     * Returns barLeft + max(bar width, text width + labelGap) + rightPadding. For example, a 50 px
     * bar with 80 px text and an 8 px gap gives barLeft + 88 + rightPadding.
     */
    private float barEnd(TypeItem typeItem, float f) {
        return this.textMargin + this.labelWidth + this.leftPadding + Math.max(barWidth(typeItem), f + this.labelGap)
                + this.rightPadding;
    }

    private float rowBaseline(String str, int i, Paint paint) {
        // Row i's bar rises rowHeight from a bottom at i*rowHeight + (i-1)*rowSpacing, and this
        // returns that bar's middle plus half of textHeight. With rowHeight 40 and rowSpacing 10,
        // row 2 spans 50 to 90, so its middle is 70.
        return (i * this.rowHeight + (i - 1) * this.rowSpacing - this.rowHeight / 2) + (ViewExtensionsKt.textHeight(paint, str) / 2);
    }

    private void drawRowBar(Canvas canvas, TypeItem typeItem, int i) {

        float widthFraction = this.barLeft;
        float f = (i * this.rowHeight) + (this.rowSpacing * (i - 1));
        float f2 = f - this.rowHeight;
        float widthFraction2 = widthFraction + typeItem.widthFraction() * this.barMaxWidth;
        RectF rectF = new RectF(widthFraction, f2, widthFraction2, f);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // A selected row is filled white first, then the gradient covers all but its last
        // gradientFade pixels, leaving a white tail. Other rows get a flat barColor.
        if (this.selectedType != typeItem.type() || this.selectedType == 0) {
            paint.setColor(this.barColor);
            canvas.drawRect(rectF, paint);
        } else {
            paint.setColor(-1);
            canvas.drawRect(rectF, paint);
            paint.setShader((Shader) gradientFactory.createHorizontalGradient(rectF.left, rectF.right - this.gradientFade));
            RectF rectF2 = new RectF(widthFraction, f2, widthFraction2 - this.gradientFade, f);
            canvas.drawRect(rectF2, paint);
        }
    }

    private float barWidth(TypeItem typeItem) {
        return typeItem.widthFraction() * this.barMaxWidth;
    }

    /**
     * postInvalidate may be called from any thread and only schedules a redraw, so the new colours
     * show on the next onDraw.
     */
    public final void setGradient(GradientElement element) {
        gradientFactory.setColors(element);
        postInvalidate();
    }


    static final /* synthetic */ KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TypeRatioBarView.class), "mTypeAndRatioPaint", "getMTypeAndRatioPaint()Landroid/graphics/Paint;"))};

    private final Paint getMTypeAndRatioPaint() {


        kotlin.Lazy lazyValue = this.paintDelegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (Paint) lazyValue.getValue();
    }


    @Override
    protected void onMeasure(int i, int i2) {
        // The defaults are the screen width and 200, each resolved against its spec by
        // ViewExtensionsKt.resolveMeasuredSize.
        int resolveMeasuredSize = ViewExtensionsKt.resolveMeasuredSize(ScreenUtil.getScreenWidthProvider().invoke(getContext()).intValue(), i);
        int resolveMeasuredSize2 = ViewExtensionsKt.resolveMeasuredSize(200, i2);
        if (this.fixedHeight != 0) {
            resolveMeasuredSize2 = this.fixedHeight;
        }

        setMeasuredDimension(resolveMeasuredSize, resolveMeasuredSize2);
    }


    public static final class Companion {

        private Companion() {


        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
