/*
 * A RelativeLayout that paints a rounded gradient rectangle behind its content through a lazily
 * created GradientPainter. The constructor copies start color, end color, corner radius and
 * orientation from XML attributes into the painter. onSizeChanged clears the view's background and
 * resizes one reused RectF to the new view size, then gives it to the painter as its bounds, so
 * each draw after a size change covers the whole view.
 */
package com.jallaza.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jallaza.core.R;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class GradientRelativeLayout extends RelativeLayout {
   static final kotlin.reflect.KProperty[] delegatedProperties = new kotlin.reflect.KProperty[]{(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GradientRelativeLayout.class), "gradient", "getGradient()Lcom/jallaza/core/widget/GradientView;")), (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GradientRelativeLayout.class), "rectF", "getRectF()Landroid/graphics/RectF;"))};
   private final kotlin.Lazy gradientLazy;
   private final kotlin.Lazy rectFLazy;

   public GradientRelativeLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The painter is created on the first getGradient call, which the attribute reads below
      // make, with orientation 0 and an empty RectF.
      this.gradientLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) GradientRelativeLayoutDefaults.INSTANCE);

      // Built on first use, from the view size at that moment
      final class BoundsFactory extends Lambda implements kotlin.jvm.functions.Function0 {
         BoundsFactory() {
            super(0);
         }

         public final RectF getBounds() {
            return new RectF(0.0F, 0.0F, (float)GradientRelativeLayout.this.getWidth(), (float)GradientRelativeLayout.this.getHeight());
         }

         @Override
         public Object invoke() {
            return this.getBounds();
         }
      }
      // The RectF lazy is first read in onSizeChanged, and that same call then overwrites the
      // rectangle with the new size.
      this.rectFLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new BoundsFactory());
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GradientRelativeLayout);
      // Missing attributes fall back to color 0 (fully transparent), radius 0 and orientation 0,
      // which updateShader treats as vertical.
      this.getGradient().setStartColor(array.getColor(R.styleable.GradientRelativeLayout_gradientStart, 0));
      this.getGradient().setEndColor(array.getColor(R.styleable.GradientRelativeLayout_gradientEnd, 0));
      this.getGradient().setCornerRadius(array.getDimension(R.styleable.GradientRelativeLayout_roundCorner, 0.0F));
      this.getGradient().setOrientation(array.getInt(R.styleable.GradientRelativeLayout_gradientOrientation, 0));
      // The TypedArray is recycled only after all four values are read; it must not be used after
      // this call.
      array.recycle();
   }

   private final GradientPainter getGradient() {
      kotlin.Lazy lazy = this.gradientLazy;
      kotlin.reflect.KProperty property = delegatedProperties[0];
      return (GradientPainter)lazy.getValue();
   }

   private final RectF getRectF() {
      kotlin.Lazy lazy = this.rectFLazy;
      kotlin.reflect.KProperty property = delegatedProperties[1];
      return (RectF)lazy.getValue();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The layer covers the whole view, and drawColor(0) clears it to transparent before the
      // gradient is drawn into it.
      canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), null, 31);
      canvas.drawColor(0);
      GradientPainter gradient = this.getGradient();
      gradient.drawGradientRect(canvas, gradient.getCornerRadius(), gradient.getCornerRadius());
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Clearing the background makes the gradient drawn in onDraw the only fill; otherwise a
      // background color would show in the corners that the rounded rectangle leaves open.
      this.setBackgroundColor(0);
      // The painter keeps a reference to this same RectF, so set() here also updates the painter's
      // bounds on every later size change.
      this.getRectF().set(0.0F, 0.0F, (float)width, (float)height);
      this.getGradient().setBounds(this.getRectF());
   }

}
