package com.jallaza.core;

/**
 * BaseView
 */
public interface BaseView {

  /**
   * toast message
   */
  void showToast(String message);

  /**
   * dismiss loading progress dialog
   */
  void dismissLoading();

  /**
   * show loading progress dialog
   */
  void showLoading();
}
