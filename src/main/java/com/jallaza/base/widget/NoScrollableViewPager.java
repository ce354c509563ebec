/*
 * ViewPager whose swiping can be switched on from the scrollable XML attribute or setScrollable;
 * it starts off. While off, the touch handlers refuse all events and page changes jump without
 * animation.
 */
package com.jallaza.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.jallaza.base.R;

public class NoScrollableViewPager extends ViewPager {

  private boolean scrollable = false;

  public NoScrollableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // Without attributes, scrollable keeps its default of false.
    if (attrs == null) return;
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NoScrollableViewPager);
    scrollable = ta.getBoolean(R.styleable.NoScrollableViewPager_scrollable, false);
    ta.recycle();
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Short-circuiting skips the ViewPager's own handling entirely, so no drag is started or
    // consumed.
    return scrollable && super.onInterceptTouchEvent(ev);
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    return scrollable && super.onTouchEvent(ev);
  }

  /**
   * @param item Item index to select
   */
  @Override public void setCurrentItem(int item) {
    if (!scrollable) {
      super.setCurrentItem(item, false);
    } else {
      super.setCurrentItem(item);
    }
  }

  /**
   * set ViewPager whether scrollable
   */
  public void setScrollable(boolean scrollable) {
    this.scrollable = scrollable;
  }
}
