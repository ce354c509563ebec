/*
 * Holds the colors, text size, bar height and timings that TopMessageBar reads when building and
 * animating its bar; setters return this so calls can be chained.
 */
package com.jallaza.core.widget;

/**
 * 封装动画样式的使用
 */

public class TopMessageStyle {
  /**
   * Milliseconds from the start of an animation set until the slide-out may begin, so it includes
   * the slide-in time.
   */
  private long delayDuration = 1000;

  public int getSuccessBgColor() {
    return successBgColor;
  }

  public TopMessageStyle setSuccessBgColor(int successBgColor) {
    this.successBgColor = successBgColor;
    return this;
  }

  public TopMessageStyle setDelayDuration(long delayDuration) {
    this.delayDuration = delayDuration;
    return this;
  }

  public int getFailBgColor() {
    return failBgColor;
  }

  public TopMessageStyle setFailBgColor(int failBgColor) {
    this.failBgColor = failBgColor;
    return this;
  }

  public TopMessageStyle setAnimDuration(long animDuration) {
    this.animDuration = animDuration;
    return this;
  }

  public int getTextSize() {
    return textSize;
  }

  public TopMessageStyle setTextSize(int textSize) {
    this.textSize = textSize;
    return this;
  }

  public int getTextColor() {
    return textColor;
  }

  public TopMessageStyle setTextColor(int textColor) {
    this.textColor = textColor;
    return this;
  }

  public long getDelayDuration() {
    return delayDuration;
  }

  /**
   * Colors are resource ids, resolved by TopMessageBar through getResources().getColor and
   * setBackgroundResource; textSize goes to TextView.setTextSize, which reads it as sp.
   */
  private int successBgColor = android.R.color.holo_green_light;
  private int failBgColor = android.R.color.holo_red_light;
  private int textSize = 16;
  private int textColor = android.R.color.white;

  public TopMessageStyle setContentHeightDp(int contentHeightDp) {
    this.contentHeightDp = contentHeightDp;
    return this;
  }

  public long getAnimDuration() {
    return animDuration;
  }

  public int getContentHeightDp() {
    return contentHeightDp;
  }

  private long animDuration = 500;

  private int contentHeightDp = 64;

}
