/*
 * Contract for binding a presenter to a BaseView and releasing it.
 */
package com.jallaza.core;

/**
 * Presenter
 */
public interface Presenter<T extends BaseView> {

  void attachView(T view);

  void detachView();
}
