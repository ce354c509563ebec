/*
 * Supplies empty scroll callbacks, so a subclass only has onPageSelected left to implement; the
 * class stays abstract until then.
 */
package com.jallaza.base.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * {@link ViewPager.OnPageChangeListener} 简化版本
 *
 * @see ViewPager.OnPageChangeListener
 */
public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
