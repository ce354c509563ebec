/*
 * Initializer handed to kotlin's lazy that builds the default GradientPainter for
 * GradientRelativeLayout: mask 3 selects orientation 0, which draws vertically, and a fresh empty
 * RectF.
 */
package com.jallaza.core.widget;

import android.graphics.RectF;

import kotlin.jvm.internal.Lambda;

final class GradientRelativeLayoutDefaults extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final GradientRelativeLayoutDefaults INSTANCE = new GradientRelativeLayoutDefaults();


   GradientRelativeLayoutDefaults() {
      super(0);
   }

   public final GradientPainter createDefaultGradient() {
      return new GradientPainter(0, (RectF)null, 3, (kotlin.jvm.internal.DefaultConstructorMarker)null);
   }

   @Override
   public Object invoke() {
      return this.createDefaultGradient();
   }
}
