/*
 * Small drawing and measuring helpers: dp conversion with the system display density, resolving a
 * measured size from a MeasureSpec, the angle at a shared point between two lines, and the size of
 * text bounds.
 */
package com.jallaza.core.widget;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import kotlin.math.MathKt;

public final class ViewExtensionsKt {
  /**
   * Uses the system resources' density, not a Context's; e.g. density 3 turns 16 dp into 48 px.
   */
  public static final float dpToPx(float dp) {
    Resources system = Resources.getSystem();
    return system.getDisplayMetrics().density * dp;
  }

  /**
   * UNSPECIFIED keeps defaultSize as pixels. AT_MOST ignores specSize and converts defaultSize
   * from dp, with MathKt.roundToInt applied to the result.
   */
  public static final int resolveMeasuredSize(int defaultSize, int spec) {
    int specMode = View.MeasureSpec.getMode(spec);
    int specSize = View.MeasureSpec.getSize(spec);
    switch (specMode) {
      case View.MeasureSpec.UNSPECIFIED:
        // can set any size
        defaultSize = Math.max(defaultSize, specSize);
        break;
      case View.MeasureSpec.AT_MOST:
        // set size is constrained
        // default size here should be wrap_content dimension
        defaultSize = MathKt.roundToInt(dpToPx(defaultSize));
        break;
      case View.MeasureSpec.EXACTLY:
        // set size is determined, ignore child's request
        defaultSize = specSize;
        break;
      default:
        break;
    }

    return defaultSize;
  }

  /**
   * Returns whole degrees, 0 to 180, between the lines from (beginX, beginY) to each end: dot
   * product over the product of lengths gives the cosine, acos gives radians, the cast truncates.
   * E.g. ends (1,0) and (0,1) from (0,0) give c = 0 and 90. A zero-length line makes c NaN and the
   * result 0.
   */
  public static final int angleBetween(int beginX, int beginY, int endX1, int endY1, int endX2, int endY2) {
    double angleOfLine1 = endX1 - beginX;
    double angleOfLine2 = endX2 - beginX;
    double angleOfLine3 = endY1 - beginY;
    double angleOfLine4 = endY2 - beginY;

    double a = Math.sqrt((Math.abs(angleOfLine1 * angleOfLine1) + Math.abs(angleOfLine3 * angleOfLine3))
        * (Math.abs(angleOfLine2 * angleOfLine2) + Math.abs(angleOfLine4 * angleOfLine4)));
    double b = angleOfLine1 * angleOfLine2 + angleOfLine3 * angleOfLine4;
    double c = b / a;

    double angleARC = Math.acos(c);

    short lineAngle_UpDown = 180;

    double angleAngle = lineAngle_UpDown * angleARC / Math.PI;

    return (int)angleAngle;
  }

  /**
   * Height of the tight glyph bounds of the text, not the font's line height.
   */
  public static final int textHeight(Paint paint, String text) {
    Rect bounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), bounds);
    return bounds.height();
  }

  public static final int textWidth(Paint paint, String text) {
    paint.measureText(text);

    Rect bounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), bounds);
    return bounds.width();
  }


}
