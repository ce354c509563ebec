/*
 * Paints a rounded rectangle filled with a two-color linear gradient. Callers set bounds, colors,
 * orientation and corner radius, then call drawGradientRect, which rebuilds the shader from the
 * current state before every draw, so setter changes show on the next draw without other calls.
 * The Paint is created lazily once per painter and then reused. The colors live in a
 * GradientElement that setColors replaces and that setStartColor and setEndColor change in place.
 */
package com.jallaza.core.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.jallaza.core.widget.chart.GradientElement;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class GradientPainter {
   static final kotlin.reflect.KProperty[] delegatedProperties = new kotlin.reflect.KProperty[]{(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GradientPainter.class), "mPaint", "getMPaint()Landroid/graphics/Paint;"))};
   public static final GradientPainter.Companion companion = new GradientPainter.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
   private float cornerRadius;
   private RectF bounds;
   private GradientElement colors;
   private int orientation;
   private final kotlin.Lazy paintLazy;

   public GradientPainter() {
      this(0, (RectF)null, 3, (kotlin.jvm.internal.DefaultConstructorMarker)null);
   }

   public GradientPainter(int orientation, RectF rectF) {
      super();
      this.orientation = orientation;
      this.bounds = rectF;
      // Both colors start as -1, which is opaque white as an ARGB int, so a painter whose colors
      // are never set fills with solid white.
      this.colors = new GradientElement(-1, -1);
      // The Paint is built by PaintFactory on the first getPaint call; the shader set in
      // updateShader then replaces its flat white color for the fill.
      this.paintLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) PaintFactory.INSTANCE);
   }

   // Bit 0 of mask falls back to orientation 0, bit 1 to an empty RectF
   public GradientPainter(int orientation, RectF rectF, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // With mask 3, which the no-argument constructor passes, the result is orientation 0
      // (vertical) and a fresh empty RectF, whatever orientation and rectF were given.
      this((mask & 1) != 0 ? 0 : orientation, (mask & 2) != 0 ? new RectF() : rectF);
   }

   // Orientation 1 is horizontal, 2 and 3 are diagonal, anything else is vertical
   private final void updateShader() {
      // Each gradient axis starts at x or y 0 of the canvas, not at bounds.left or bounds.top. The
      // two match when the bounds start at the origin, as GradientRelativeLayout sets them.
      Paint paint = this.getPaint();
      LinearGradient gradient;
      switch (this.orientation) {
         case 1: {
            gradient = this.createHorizontalGradient(0.0F, this.bounds.right);
            break;
         }
         case 2: {
            // Runs from the bottom-left corner (0, bottom) to the top-right corner (right, 0).
            gradient = this.createReverseDiagonalGradient(this.bounds.bottom, this.bounds.right);
            break;
         }
         case 3: {
            // Runs from the top-left to the bottom-right corner; for bounds 200 by 100 that is
            // (0,0) to (200,100).
            gradient = this.createDiagonalGradient(this.bounds.right, this.bounds.bottom);
            break;
         }
         default: {
            gradient = this.createVerticalGradient(0.0F, this.bounds.bottom);
         }
      }

      // Replaces any earlier shader on the reused Paint, so only the gradient built for this draw
      // is used.
      paint.setShader((Shader)gradient);
   }

   public final LinearGradient createDiagonalGradient(float endX, float endY) {
      float zero = (float)0;
      // MIRROR tiling reflects the gradient back and forth past its end points instead of
      // extending the end colors.
      return new LinearGradient((float)0, zero, endX, endY, this.getStartColor(), this.getEndColor(), Shader.TileMode.MIRROR);
   }

   public final LinearGradient createHorizontalGradient(float startX, float endX) {
      float zero = (float)0;
      return new LinearGradient(startX, zero, endX, zero, this.getStartColor(), this.getEndColor(), Shader.TileMode.MIRROR);
   }

   public final LinearGradient createReverseDiagonalGradient(float startY, float endX) {
      float zero = (float)0;
      return new LinearGradient((float)0, startY, endX, zero, this.getStartColor(), this.getEndColor(), Shader.TileMode.MIRROR);
   }

   public final LinearGradient createVerticalGradient(float startY, float endY) {
      float zero = (float)0;
      return new LinearGradient((float)0, startY, zero, endY, this.getStartColor(), this.getEndColor(), Shader.TileMode.MIRROR);
   }

   /**
    * The bounds must be set first; the default constructors leave an empty RectF, which draws
    * nothing. GradientRelativeLayout passes getCornerRadius for both radii, giving circular
    * corners.
    */
   public final void drawGradientRect(Canvas canvas, float radiusX, float radiusY) {
      this.updateShader();
      canvas.drawRoundRect(this.bounds, radiusX, radiusY, this.getPaint());
   }

   public final float getCornerRadius() {
      return this.cornerRadius;
   }

   public final int getEndColor() {
      return this.colors.getEndColor();
   }

   /**
    * The lazy builds the Paint on the first call only; every later call returns that same
    * instance.
    */
   public final Paint getPaint() {
      kotlin.Lazy lazy = this.paintLazy;
      kotlin.reflect.KProperty property = delegatedProperties[0];
      return (Paint)lazy.getValue();
   }

   public final int getStartColor() {
      return this.colors.getStartColor();
   }

   public final void setBounds(RectF bounds) {
      this.bounds = bounds;
   }

   public final void setColors(GradientElement colors) {
      this.colors = colors;
   }

   public final void setCornerRadius(float cornerRadius) {
      this.cornerRadius = cornerRadius;
   }

   /**
    * Writes into the GradientElement last passed to setColors, so any other holder of that object
    * sees the change too.
    */
   public final void setEndColor(int color) {
      this.colors.setEndColor(color);
   }

   public final void setOrientation(int orientation) {
      this.orientation = orientation;
   }

   public final void setStartColor(int color) {
      this.colors.setStartColor(color);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
