/*
 * Draws a ring progress chart with centred text and an optional summary line below it. ringType 0
 * draws a full circle track with a gradient arc for the percent; ringType 1 draws an open arc
 * whose bottom gap follows enableRate. The constructor reads XML attributes, then clamps them.
 * Geometry and text paints are built lazily from the view size on first draw and then reused. Each
 * onDraw draws the ring, then the content text, which stores the baseline and bounds that the pun
 * and summary drawing read afterwards.
 */
package com.jallaza.core.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import com.jallaza.core.R;
import com.jallaza.core.widget.ViewExtensionsKt;

/**
 * 圆环进度图表，支持以下属性：
 * app:percent：设置圆环进度的百分比。
 * app:startColor：设置进度的起始颜色。
 * app:endColor：设置进度的结束颜色。
 * app:defaultColor：设置非进度部分的颜色。
 * app:circleWidth：设置圆环的宽度。
 * app:contentTextColor：设置内容文本的颜色。
 * app:contentSize：设置内容文本的大小。
 * app:contentFont：设置内容文本的字体。
 * <p>
 * app:summary：设置摘要文本。
 * <p>
 * app:summaryTextColor：设置摘要文本的颜色。
 * app:summarySize：设置摘要文本的大小。
 * app:summaryFont：设置摘要文本的字体。
 * app:ringType：设置圆环的类型。
 */

public final class RingChart extends ChartView {


    /**
     * Each lazy caches its value after the first read, so centre and radius reflect the view size
     * at the first draw only.
     */
    private final Lazy centerXLazy;
    private final Lazy centerYLazy;
    private final Lazy radiusLazy;
    private final Lazy contentTextPaintLazy;
    private final Lazy summaryTextPaintLazy;
    private final Lazy punPaintLazy;

    static final KProperty[] delegatedProperties2 = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RingChart.class), "centerX", "getCenterX()F")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RingChart.class), "centerY", "getCenterY()F")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RingChart.class), "radius", "getRadius()F")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RingChart.class), "mContentTextPaint", "getMContentTextPaint()Landroid/graphics/Paint;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RingChart.class), "mSummaryTextPaint", "getMSummaryTextPaint()Landroid/graphics/Paint;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RingChart.class), "punPaint", "getPunPaint()Landroid/graphics/Paint;")),
            (KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(RingChart.class), "arcPaint", "<v#0>"))};

    private int contentTextColor;
    private int summaryTextColor;
    /**
     * Progress in percent, kept within 0 to 100 by clampValues at construction.
     */
    private float percent;
    private int startColor;
    private int endColor;
    private int defaultColor;
    private String summary;
    private float summarySize;
    private float contentSize;
    private String pun;
    private String contentText;
    /**
     * Bounds of the content text from the latest drawContentText; drawPun places the pun after its
     * right edge.
     */
    private Rect textBounds;
    private Typeface contentFont;
    private Typeface summaryFont;
    /**
     * Baseline of the content text, written by drawContentText and read by drawPun and drawSummary
     * in the same draw.
     */
    private float textBaseline;
    /**
     * 0 gives a closed ring and 1 an open arc; any other value draws no ring but still draws the
     * text.
     */
    private int ringType;
    /**
     * Stroke width of the background arc in ringType 1.
     */
    private float defaultWidth;

    private float summaryMargin;
    /**
     * Share of the width used as height in ringType 1, and the source of the gap size; 0.5 to 1
     * after clamping.
     */
    private float enableRate;

    public static final Companion Companion = new Companion(null);

    public RingChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.pun = "";
        this.contentText = "";
        this.summary = "";
        this.contentSize = ViewExtensionsKt.dpToPx(10.0f);
        this.summarySize = ViewExtensionsKt.dpToPx(10.0f);
        this.textBounds = new Rect(0, 0, 0, 0);
        this.contentFont = Typeface.DEFAULT;
        this.summaryFont = Typeface.DEFAULT;
        // Half of the base circle width, computed before attributes are read. If circleWidth is
        // set in XML but defaultWidth is not, this still uses the base width.
        this.defaultWidth = getCircleWidth() / 2;
        this.summaryMargin = ViewExtensionsKt.dpToPx(16.0f);
        this.enableRate = 1.0f;


        this.centerXLazy = LazyKt.lazy((Function0) new RingChart.CenterXInit());
        this.centerYLazy = LazyKt.lazy((Function0) new RingChart.CenterYInit());
        this.radiusLazy = LazyKt.lazy((Function0) new RingChart.RadiusInit());
        this.contentTextPaintLazy = LazyKt.lazy((Function0) new RingChart.ContentTextPaintInit());
        this.summaryTextPaintLazy = LazyKt.lazy((Function0) new RingChart.SummaryTextPaintInit());
        this.punPaintLazy = LazyKt.lazy((Function0) new RingChart.PunPaintInit());


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingChart);

        try {


            // getString yields null when an attribute is absent, so summary, contentText and pun
            // may be null; the drawing code treats null like empty text.
            this.summary = typedArray.getString(R.styleable.RingChart_summary);
            this.percent = typedArray.getFloat(R.styleable.RingChart_percent, this.percent);

            this.startColor = typedArray.getColor(R.styleable.RingChart_startColor, typedArray.getResources().getColor(android.R.color.white));
            this.endColor = typedArray.getColor(R.styleable.RingChart_endColor, typedArray.getResources().getColor(android.R.color.white));
            this.defaultColor = typedArray.getColor(R.styleable.RingChart_defaultColor, typedArray.getResources().getColor(android.R.color.white));

            this.setCircleWidth(typedArray.getDimension(R.styleable.RingChart_circleWidth, this.getCircleWidth()));

            // When absent, the content size falls back to 10 as a raw pixel value, replacing the
            // value set above. A summary size of 0 means not set, and clampValues derives it
            // later.
            this.contentSize = typedArray.getDimension(R.styleable.RingChart_contentSize, 10.0f);
            this.summarySize = typedArray.getDimension(R.styleable.RingChart_summarySize, 0.0f);

            this.contentTextColor = typedArray.getColor(R.styleable.RingChart_contentTextColor, typedArray.getResources().getColor(android.R.color.white));
            this.summaryTextColor = typedArray.getColor(R.styleable.RingChart_summaryTextColor, typedArray.getResources().getColor(android.R.color.white));
            this.ringType = typedArray.getInt(R.styleable.RingChart_ringType, 0);
            this.defaultWidth = typedArray.getDimension(R.styleable.RingChart_defaultWidth, this.defaultWidth);
            this.summaryMargin = typedArray.getDimension(R.styleable.RingChart_summaryMargin, this.summaryMargin);

            this.contentText = typedArray.getString(R.styleable.RingChart_contentText);
            this.enableRate = typedArray.getFloat(R.styleable.RingChart_enableRate, this.enableRate);
            this.pun = typedArray.getString(R.styleable.RingChart_pun);

            // Fonts are loaded last, from assets under font/. If loading fails, the exception is
            // logged and the failing font, plus any font after it, stays Typeface.DEFAULT;
            // attributes read before that remain in effect.
            this.contentFont = Typeface.createFromAsset(context.getAssets(), "font/" + typedArray.getString(R.styleable.RingChart_contentFont));
            this.summaryFont = Typeface.createFromAsset(context.getAssets(), "font/" + typedArray.getString(R.styleable.RingChart_summaryFont));
        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()));
        } finally {
            // The TypedArray is recycled whether reading succeeded or not.
            typedArray.recycle();
        }

        // Runs after the attributes are read, so XML values are clamped too.
        this.clampValues();
    }

    /**
     * These static accessors let the lazy init classes below read private fields.
     */
    public static final float getDefaultWidth(RingChart chart) {
        return chart.defaultWidth;
    }

    public static final Paint getSummaryPaint(RingChart chart) {
        return chart.getMSummaryTextPaint();
    }

    public static final float getSummaryTextSize(RingChart chart) {
        return chart.summarySize;
    }

    public static final int getSummaryTextColor(RingChart chart) {
        return chart.summaryTextColor;
    }

    public static final String getSummary(RingChart chart) {
        return chart.summary;
    }

    public static final float centerXOf(RingChart chart) {
        return chart.getCenterX();
    }

    public static final float centerYOf(RingChart chart) {
        return chart.getCenterY();
    }

    public static final int getContentTextColor(RingChart chart) {
        return chart.contentTextColor;
    }

    public static final float getContentSize(RingChart chart) {
        return chart.contentSize;
    }

    public static final Typeface getContentFont(RingChart chart) {
        return chart.contentFont;
    }

    public static final Typeface getSummaryFont(RingChart chart) {
        return chart.summaryFont;
    }

    /**
     * 设置摘要文本大小的默认值，并将进度限制在 0 到 100 之间、enableRate 限制在 0.5 到 1 之间
     */
    private void clampValues() {
        // Example: with contentSize 30 and no summary size given, the summary size becomes 12.
        if (this.summarySize == 0.0F) {
            this.summarySize = (float) (this.contentSize * 2 / 5);
        }

        if (this.percent < 0.0F) {
            this.percent = 0.0F;
        } else if (this.percent > 100.0F) {
            this.percent = 100.0F;
        }

        if (this.enableRate < 0.5F) {
            this.enableRate = 0.5F;
        } else if (this.enableRate > 1.0F) {
            this.enableRate = 1.0F;
        }

    }

    private float getRadius() {
        return (Float) this.radiusLazy.getValue();
    }

    /**
     * 绘制一个环形图表中的默认环，通过在画布上绘制一个圆来实现。
     */
    private void drawDefaultRing(Canvas canvas) {
        // Reuses the shared stroke paint from ChartView, so the track uses the circle width that
        // paint was built with.
        this.getMPaint().setColor(this.defaultColor);
        canvas.drawCircle(this.getCenterX(), this.getCenterY(), this.getRadius(), this.getMPaint());
    }

    /**
     * 绘制一个环形图表中的圆弧环。
     */
    private void drawArcRing(Canvas canvas, boolean wide, float startArc, float arc) {
        // A new lazy, and thus a new paint, is made on every call, so the wide and narrow passes
        // never share a shader or stroke width.
        Lazy arcPaintLazy = LazyKt.lazy((Function0) (new RingChart.ArcPaintInit(wide)));
        KProperty arcProperty = delegatedProperties2[6];
        float percentage = this.percent / 100;
        float progressArc = percentage * arc;
        ((Paint) arcPaintLazy.getValue()).setColor(this.defaultColor);
        if (!wide) {
            int[] shaderColor;
            // 颜色渐变位置 0.0f 到 1.0f
            float[] shaderPosition;
            // Gradient positions are fractions of a full turn, counted from the shader start. For
            // a closed ring at 50 percent they are 0, 0.25, 0.5, so the colour runs start to end
            // and back to start over the filled half. For a 240 degree arc at 50 percent,
            // progressArc is 120 and the gradient ends at 120 / 360 = 0.333.
            if (arc == 360f) {
                shaderColor = new int[]{startColor, endColor, startColor};
                shaderPosition = new float[]{0.0F, percentage / 2, percentage};
            } else {
                shaderColor = new int[]{startColor, endColor};
                shaderPosition = new float[]{0.0F, progressArc / 360.0F};
            }
            SweepGradient shader = new SweepGradient(this.getWidth() / 2, this.getHeight() / 2, shaderColor, shaderPosition);
            Matrix matrix = new Matrix();
            // Rotates the gradient by startArc around the view centre, so position 0 lines up with
            // the start of the arc instead of the 3 o'clock direction.
            matrix.setRotate(startArc, (float) this.getWidth() / (float) 2, (float) this.getHeight() / (float) 2);
            shader.setLocalMatrix(matrix);
            ((Paint) arcPaintLazy.getValue()).setShader((Shader) shader);
            // From here on, arc is the progress sweep: for example, 360 * 0.5 = 180 degrees for a
            // closed ring at 50 percent.
            arc = progressArc;
        }
        Log.d("Ring", "startArc = " + startArc + "   arc = " + arc);
        canvas.drawArc(this.getDefaultRecf(), startArc, arc, false, (Paint) arcPaintLazy.getValue());
    }

    /**
     * 计算绘制完成环形图之后剩余未绘制部分的弧的度数
     */
    private int computeInset() {
        float cos = 1.0F;
        float x = this.getCenterX();
        float y = this.getCenterY();
        // h works out to (2 * enableRate - 1) * radius. With enableRate 1 it equals the radius,
        // and both chord ends meet at the bottom of the circle. With enableRate 0.75 and radius
        // 100, h is 50, and xOffet = sqrt(r² - h²) puts each end about 86.6 to the side.
        float h = cos - 2 * (cos - this.enableRate);
        h *= this.getRadius();
        double xOffet = Math.sqrt((double) (this.getRadius() * this.getRadius() - h * h));
        // The three points passed are the centre and the left and right chord ends, all rounded to
        // whole pixels.
        return ViewExtensionsKt.angleBetween(
                MathKt.roundToInt(x), MathKt.roundToInt(y),
                MathKt.roundToInt(this.getCenterX() - xOffet), MathKt.roundToInt(this.getCenterY() + h),
                MathKt.roundToInt(this.getCenterX() + xOffet), MathKt.roundToInt(this.getCenterY() + h));
    }

    /**
     * 绘制图表内容的文本信息
     */
    private void drawContentText(Canvas canvas) {
        String pText = null;
        CharSequence contentText = (CharSequence) this.contentText;
        /**
         * 根据 contentText 的内容，确定要显示的文本内容。
         */
        if (((contentText != null) && contentText.length() != 0) ? false : true) {
            float percentValue = this.percent;
            double value = (double) percentValue;
            double floor = Math.floor(value);
            // 整数进度不显示小数部分
            Number number = value == floor ? (Number) Integer.valueOf((int) percentValue) : Float.valueOf(percentValue);

            // So 75.0 prints as 75 and 62.5 as 62.5.
            pText = number.toString();
        } else {
            pText = this.contentText;
            if (pText == null) {
                Intrinsics.throwNpe();
            }
        }
        Paint mContentTextPaint = this.getMContentTextPaint();
        int perTxtH = ViewExtensionsKt.textHeight(mContentTextPaint, pText);
        int perTxtW = ViewExtensionsKt.textWidth(mContentTextPaint, pText);


        float puTxtW = 0.0F;
        CharSequence punText = (CharSequence) this.pun;
        // The pun takes space only when it has text and the percent is shown, matching the
        // condition onDraw uses to draw it. Its width includes the same dpToPx(2) gap that drawPun
        // leaves.
        boolean punEmpty = punText == null || punText.length() == 0
                || (contentText != null && contentText.length() != 0);
        if (punEmpty) {
            puTxtW = 0.0F;
        } else {
            Paint punPaint = this.getPunPaint();
            String pun = this.pun;
            if (pun == null) {
                Intrinsics.throwNpe();
            }
            puTxtW = ViewExtensionsKt.textWidth(punPaint, pun) + ViewExtensionsKt.dpToPx(2.0F);
        }
        CharSequence summaryText = (CharSequence) this.summary;
        boolean summaryEmpty = summaryText == null || summaryText.length() == 0;
        // Without a summary, the baseline is pushed down by half the text height so the text is
        // vertically centred on half the rect's bottom edge. With a summary, the baseline stays on
        // that line so the summary can go below.
        if (summaryEmpty) {
            this.textBaseline = this.getDefaultRecf().bottom / (float) 2 + (float) (perTxtH / 2);
        } else {
            this.textBaseline = this.getDefaultRecf().bottom / (float) 2;
        }
        /**
         * 根据绘制的文本内容和标点符号以及其他相关信息，计算文本矩形的坐标和尺寸
         */
        this.textBounds = new Rect(MathKt.roundToInt((float) this.getDefaultRecf().right / (float) 2 - ((float) perTxtW + puTxtW) / (float) 2), MathKt.roundToInt(this.textBaseline - (float) perTxtH), MathKt.roundToInt((float) this.getDefaultRecf().right / (float) 2 + ((float) perTxtW - puTxtW) / (float) 2), MathKt.roundToInt(this.textBaseline));

        // textBounds spans the text plus the pun, centred on half the rect's right edge: left =
        // R/2 - (w + p)/2 and right = R/2 + (w - p)/2. With R 200, text width 40 and pun width 20,
        // it runs from 70 to 90, and the centre-aligned text is drawn at 80, leaving room for the
        // pun to its right.
        canvas.drawText(pText, (float) this.textBounds.centerX(), this.textBaseline, mContentTextPaint);
    }

    /**
     * 绘制一个标点符号
     */
    private void drawPun(Canvas canvas) {
        Paint paint = this.getPunPaint();
        if (this.pun == null) {
            Intrinsics.throwNpe();
        }
        int punHeight = ViewExtensionsKt.textHeight(paint, this.pun);
        int punWidth = ViewExtensionsKt.textWidth(paint, this.pun);
        // The pun's left edge is 2 dp past the content text's right edge, on the same baseline.
        // The pun paint is left-aligned, so the text starts exactly there.
        Rect bounds = new Rect(MathKt.roundToInt((float) this.textBounds.right + ViewExtensionsKt.dpToPx(2.0F)), MathKt.roundToInt(this.textBaseline - (float) punHeight), punWidth + this.textBounds.right, MathKt.roundToInt(this.textBaseline));
        canvas.drawText(this.pun, (float) bounds.left, this.textBaseline, paint);
    }

    /**
     * 绘制图表中的摘要文本
     */
    private void drawSummary(Canvas canvas) {
        Paint paint = getSummaryPaint(this);
        // Size, colour and alignment are reapplied on each draw, because the lazy paint captured
        // only the values present when it was built.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getSummaryTextSize(this));
        paint.setColor(this.getSummaryTextColor(this));

        String summary = this.getSummary(this);
        if (summary == null) {
            Intrinsics.throwNpe();
        }

        int summaryHeight = ViewExtensionsKt.textHeight(paint, summary);
        // The summary baseline sits one summary-text height plus summaryMargin below the content
        // baseline.
        float top = this.textBaseline + (float) summaryHeight + this.summaryMargin;
        canvas.drawText(this.summary, this.getCenterX(), top, paint);
    }

    private float getCenterY() {
        Lazy centerY = this.centerYLazy;
        KProperty property = delegatedProperties2[1];
        return (Float) centerY.getValue();
    }

    private float getCenterX() {
        Lazy centerX = this.centerXLazy;
        KProperty property = delegatedProperties2[0];
        return (Float) centerX.getValue();
    }

    private Paint getMContentTextPaint() {
        Lazy contentTextPaint = this.contentTextPaintLazy;
        KProperty property = delegatedProperties2[3];
        return (Paint) contentTextPaint.getValue();
    }

    private Paint getMSummaryTextPaint() {
        Lazy summaryTextPaint = this.summaryTextPaintLazy;
        KProperty property = delegatedProperties2[4];
        return (Paint) summaryTextPaint.getValue();
    }

    private Paint getPunPaint() {
        Lazy punPaint = this.punPaintLazy;
        KProperty property = delegatedProperties2[5];
        return (Paint) punPaint.getValue();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");


        // Reapplied on every draw for the same reason as in drawSummary. The typeface is not
        // touched here, so a font set through setContentFont stays in effect.
        Paint contentTextPaint = this.getMContentTextPaint();
        contentTextPaint.setTextAlign(Paint.Align.CENTER);
        contentTextPaint.setTextSize(this.contentSize);
        contentTextPaint.setColor(this.contentTextColor);


        float insetAngle;
        Log.d("TYPE", "chartType = " + this.ringType);
        switch (this.ringType) {
            case 0:

                this.drawDefaultRing(canvas);
                this.drawArcRing(canvas, false, -90.0F, 360.0F);
                break;
            case 1:

                // The inset angle and the circle width are taken off a full turn, and the start
                // moves back by half the sweep so the arc is centred on the top at -90 degrees.
                // With computeInset 120 and circleWidth 10, insetAngle is 230 and the arc starts
                // at -205.
                insetAngle = 360.0F - (float) this.computeInset() - this.getCircleWidth();
                float startAngle = -90 - insetAngle / (float) 2;
                // The wide track is drawn first, so the gradient progress arc lies on top of it.
                this.drawArcRing(canvas, true, startAngle, insetAngle);
                this.drawArcRing(canvas, false, startAngle, insetAngle);
        }

        // Must run before drawPun and drawSummary, which read the textBaseline and textBounds it
        // sets.
        this.drawContentText(canvas);
        CharSequence punText = (CharSequence) this.pun;
        boolean punEmpty = punText == null || punText.length() == 0;
        if (!punEmpty) {
            CharSequence content = (CharSequence) this.contentText;
            if (content == null || content.length() == 0) {
                this.drawPun(canvas);
            }
        }

        CharSequence summaryText = (CharSequence) this.summary;
        if (!(summaryText == null || summaryText.length() == 0)) {
            this.drawSummary(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        byte defaultSize = 96;

        int newWidth = ViewExtensionsKt.resolveMeasuredSize(defaultSize, widthMeasureSpec);
        int newHeight = ViewExtensionsKt.resolveMeasuredSize(defaultSize, heightMeasureSpec);
        switch (this.ringType) {
            case 0:
                // ringType 0 is forced square using the smaller side. ringType 1 keeps the width
                // and scales the height by enableRate, for example 200 * 0.75 = 150. Other types
                // keep both resolved sizes.
                newHeight = newWidth = Math.min(newWidth, newHeight);
                break;
            case 1:
                newHeight = MathKt.roundToInt((float) newWidth * this.enableRate);
        }
        this.setMeasuredDimension(newWidth, newHeight);
    }

    public final void setContent(float percent) {
        // Stored as given, since clamping to 0 to 100 happens only in the constructor.
        // postInvalidate allows this to be called off the UI thread.
        this.percent = percent;
        postInvalidate();
    }

    public final void setContentFont(Typeface typeface) {
        Intrinsics.checkParameterIsNotNull(typeface, "typeface");
        // Calling this builds the content paint if it does not exist yet. The typeface then
        // persists, because onDraw leaves it alone.
        if (!Intrinsics.areEqual(this.getMContentTextPaint().getTypeface(), typeface)) {
            this.getMContentTextPaint().setTypeface(typeface);
        }
        postInvalidate();
    }

    public final void setSummary(String summary) {
        Intrinsics.checkParameterIsNotNull(summary, "summary");
        // Null is rejected with an exception; an empty string hides the summary.
        this.summary = summary;
        postInvalidate();
    }

    public final void setSummaryFont(Typeface typeface) {
        Intrinsics.checkParameterIsNotNull(typeface, "typeface");
        if (!Intrinsics.areEqual(this.getMSummaryTextPaint().getTypeface(), typeface)) {
            this.getMSummaryTextPaint().setTypeface(typeface);
        }
        postInvalidate();
    }

    // 半径
    private final class RadiusInit extends Lambda implements Function0 {
        public final float compute() {

            // The smaller half-dimension minus padding and circle width: a 200 by 150 view with
            // padding 4 and width 10 gives 75 - 4 - 10 = 61.
            return Math.min(RingChart.centerXOf(RingChart.this), RingChart.centerYOf(RingChart.this)) - RingChart.this.getDefaultPadding() - RingChart.this.getCircleWidth();
        }

        @Override
        public Object invoke() {
            return (Float) compute();
        }

        RadiusInit() {
            super(0);
        }

    }

    private final class CenterYInit extends Lambda implements Function0 {
        public final float compute() {
            // Read from the height at first access and then cached, like the other geometry
            // values.
            return (float) RingChart.this.getHeight() / (float) 2;
        }

        @Override
        public Object invoke() {
            return (Float) compute();
        }

        CenterYInit() {
            super(0);
        }


    }

    private final class CenterXInit extends Lambda implements Function0 {
        public final float compute() {
            return (float) RingChart.this.getWidth() / (float) 2;
        }

        @Override
        public Object invoke() {
            return (Float) compute();
        }

        CenterXInit() {
            super(0);
        }


    }

    // 内容text paint
    private final class ContentTextPaintInit extends Lambda implements Function0 {
        public final Paint compute() {
            Paint paint = new Paint();
            paint.setColor(RingChart.getContentTextColor(RingChart.this));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            paint.setTextSize(RingChart.getContentSize(RingChart.this));
            paint.setTypeface(RingChart.getContentFont(RingChart.this));
            return paint;
        }

        @Override
        public Object invoke() {
            return compute();
        }

        ContentTextPaintInit() {
            super(0);
        }

    }

    // summary text paint
    private final class SummaryTextPaintInit extends Lambda implements Function0 {
        public final Paint compute() {
            Paint paint = new Paint();
            paint.setColor(RingChart.getSummaryTextColor(RingChart.this));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            paint.setTextSize(RingChart.getSummaryTextSize(RingChart.this));
            paint.setTypeface(RingChart.getSummaryFont(RingChart.this));
            return paint;
        }

        @Override
        public Object invoke() {
            return compute();
        }

        SummaryTextPaintInit() {
            super(0);
        }

    }

    // pun Paint
    private final class PunPaintInit extends Lambda implements Function0 {
        public final Paint compute() {
            Paint paint = new Paint();
            paint.setColor(RingChart.getContentTextColor(RingChart.this));
            paint.setTextAlign(Paint.Align.LEFT);
            // Half the content size and left-aligned, so the pun is drawn from a left edge just
            // after the content text.
            paint.setTextSize(RingChart.getContentSize(RingChart.this) / (float) 2);
            paint.setAntiAlias(true);
            paint.setTypeface(RingChart.getContentFont(RingChart.this));
            return paint;
        }

        @Override
        public Object invoke() {
            return compute();
        }

        PunPaintInit() {
            super(0);
        }

    }

    // 渐变 paint
    private final class ArcPaintInit extends Lambda implements Function0 {
        private final boolean wide;

        public final Paint compute() {
            Paint paint = new Paint(1);
            paint.setAntiAlias(true);
            Context context = RingChart.this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            paint.setColor(context.getResources().getColor(android.R.color.white));
            paint.setAlpha(100);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            // The wide paint uses defaultWidth for the background track; the narrow one uses
            // circleWidth.
            paint.setStrokeWidth(this.wide ? RingChart.getDefaultWidth(RingChart.this) : RingChart.this.getCircleWidth());
            return paint;
        }

        @Override
        public Object invoke() {
            return compute();
        }

        ArcPaintInit(boolean wide) {
            super(0);
            this.wide = wide;
        }


    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
