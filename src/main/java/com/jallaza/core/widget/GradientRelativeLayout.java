package com.jallaza.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jallaza.core.AppResources;

import c.e.b.k;
import c.e.b.p;
import c.e.b.r;

/**
 * Draws a rounded gradient from its styled attributes in onDraw. Children are drawn after onDraw,
 * so they appear on top of the gradient.
 */
public final class GradientRelativeLayout extends RelativeLayout {
   /**
    * Index 0 is read by getGradient and index 1 by getRectF, so this order must stay in step with
    * them.
    */
   static final c.h.e_2[] delegatedProperties = new c.h.e_2[]{(c.h.e_2) r.a(new p(r.a(GradientRelativeLayout.class), "gradient", "getGradient()Lcom/jallaza/core/widget/GradientView;")), (c.h.e_2) r.a(new p(r.a(GradientRelativeLayout.class), "rectF", "getRectF()Landroid/graphics/RectF;"))};
   private final c.e_2 gradientLazy;
   private final c.e_2 rectFLazy;

   public GradientRelativeLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The painter starts from GradientRelativeLayoutDefaults: orientation 0 and an empty RectF
      // until onSizeChanged hands it bounds.
      this.gradientLazy = c.f_2.a((c.e.a.a_2) GradientRelativeLayoutDefaults.INSTANCE);

      // Built on first use, from the view size at that moment
      final class BoundsFactory extends k implements c.e.a.a_2 {
         BoundsFactory() {
            super(0);
         }

         public final RectF getBounds() {
            return new RectF(0.0F, 0.0F, (float)GradientRelativeLayout.this.getWidth(), (float)GradientRelativeLayout.this.getHeight());
         }

         @Override
         public Object q_() {
            return this.getBounds();
         }
      }
      this.rectFLazy = c.f_2.a((c.e.a.a_2) new BoundsFactory());
      // Missing attributes fall back to 0: color 0 for both ends, radius 0 and orientation 0,
      // which is vertical.
      TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.GradientRelativeLayout);
      this.getGradient().setStartColor(array.getColor(AppResources.Styleable.GradientRelativeLayout_gradientStart, 0));
      this.getGradient().setEndColor(array.getColor(AppResources.Styleable.GradientRelativeLayout_gradientEnd, 0));
      this.getGradient().setCornerRadius(array.getDimension(AppResources.Styleable.GradientLinearLayout_roundCorner, 0.0F));
      this.getGradient().setOrientation(array.getInt(AppResources.Styleable.GradientRelativeLayout_gradientOrientation, 0));
      array.recycle();
   }

   private final GradientPainter getGradient() {
      c.e_2 lazy = this.gradientLazy;
      c.h.e_2 property = delegatedProperties[0];
      return (GradientPainter)lazy.b();
   }

   private final RectF getRectF() {
      c.e_2 lazy = this.rectFLazy;
      c.h.e_2 property = delegatedProperties[1];
      return (RectF)lazy.b();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), null, 31);
      canvas.drawColor(0);
      GradientPainter gradient = this.getGradient();
      // One radius serves both axes, so the corners are circular.
      gradient.drawGradientRect(canvas, gradient.getCornerRadius(), gradient.getCornerRadius());
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Setting a background, even a transparent one, stops the framework from skipping onDraw for
      // this ViewGroup.
      this.setBackgroundColor(0);
      this.getGradient().setBounds(this.getRectF());
   }

}
