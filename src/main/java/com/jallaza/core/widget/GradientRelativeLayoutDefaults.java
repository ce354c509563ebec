package com.jallaza.core.widget;

import android.graphics.RectF;

import c.e.b.k;

final class GradientRelativeLayoutDefaults extends k implements c.e.a.a_2 {
   public static final GradientRelativeLayoutDefaults INSTANCE = new GradientRelativeLayoutDefaults();


   GradientRelativeLayoutDefaults() {
      super(0);
   }

   /**
    * Mask 3 makes GradientPainter ignore both passed values, so the result uses orientation 0 and
    * a new empty RectF.
    */
   public final GradientPainter createDefaultGradient() {
      return new GradientPainter(0, (RectF)null, 3, (c.e.b.g)null);
   }

   @Override
   public Object q_() {
      return this.createDefaultGradient();
   }
}
