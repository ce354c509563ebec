/*
 * Lazy initializer for the Paint of GradientPainter. Each invoke returns a new anti-aliased Paint
 * colored -1, which is opaque white, and the lazy calls it once per painter.
 */
package com.jallaza.core.widget;

import android.graphics.Paint;

import kotlin.jvm.internal.Lambda;

final class PaintFactory extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final PaintFactory INSTANCE = new PaintFactory();


   PaintFactory() {
      super(0);
   }

   public final Paint createPaint() {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(-1);
      return paint;
   }

   @Override
   public Object invoke() {
      return this.createPaint();
   }
}
