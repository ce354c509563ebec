/*
 * A NestedScrollView that, on every scroll change, goes through the children of its first child.
 * It asks each TypeRatioBarView that is at least partly visible to lay out and redraw again. Views
 * scrolled out of sight are skipped, so only bars on screen refresh as scrolling brings them into
 * view.
 */
package com.jallaza.core.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.jallaza.core.widget.bar.TypeRatioBarView;

public final class HorizontalBarChartFreshScrollView extends NestedScrollView {
   public HorizontalBarChartFreshScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   private final Point getScreenSize(Context context) {
      Resources resources = context.getResources();
      DisplayMetrics metrics = resources.getDisplayMetrics();
      return new Point(metrics.widthPixels, metrics.heightPixels);
   }

   /**
    * The result comes from getLocalVisibleRect alone, which overwrites rect with the visible part
    * of the view in its own coordinates and returns false when none of the view shows.
    */
   private final boolean isViewVisible(Context context, View view) {
      Point screenSize = this.getScreenSize(context);
      Rect rect = new Rect(0, 0, screenSize.x, screenSize.y);
      int[] location = new int[]{0, 0};
      view.getLocationInWindow(location);
      return view.getLocalVisibleRect(rect);
   }

   // Bar views that are on screen get laid out and redrawn again after a scroll
   @Override
   protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
      super.onScrollChanged(left, top, oldLeft, oldTop);
      View child = this.getChildAt(0);
      // Only a first child that is a ViewGroup is scanned, and only its direct children are
      // checked, not deeper descendants.
      if(child != null && child instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)child;

         for(int index = 0; index < group.getChildCount(); ++index) {
            View childView = group.getChildAt(index);
            Context context = this.getContext();
            if(this.isViewVisible(context, childView) && childView instanceof TypeRatioBarView) {
               childView.requestLayout();
               // requestLayout runs before the redraw, so the bar is measured again before
               // postInvalidate queues the next frame.
               childView.postInvalidate();
            }
         }
      }

   }
}
