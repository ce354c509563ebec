package com.jallaza.core.widget;

import android.graphics.Paint;

import c.e.b.k;

final class PaintFactory extends k implements c.e.a.a_2 {
   public static final PaintFactory INSTANCE = new PaintFactory();


   PaintFactory() {
      super(0);
   }

   /**
    * Anti-aliasing smooths the rounded corners. The shader set in updateShader supplies the fill
    * colors.
    */
   public final Paint createPaint() {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(-1);
      return paint;
   }

   @Override
   public Object q_() {
      return this.createPaint();
   }
}
