package com.jallaza.core;

public class BasePresenter<T extends BaseView> implements Presenter<T> {

  /**
   * Null whenever no view is attached, so subclasses must check it before use.
   */
  protected T view;
  /**
   * Uses the runtime class name, so each subclass gets its own tag.
   */
  protected final String tag = getClass().getSimpleName();
  protected b.a.b.a_2 disposables = new b.a.b.a_2();
  private boolean attached;

  @Override public void attachView(T view) {
    this.view = view;
    attached = true;
  }

  @Override public void detachView() {
    this.view = null;
    attached = false;
    clearDisposables();
  }

  protected void addDisposable(b.a.b.b_2 disposable) {
    disposables.a(disposable);
  }

  protected void clearDisposables() {
    if (disposables != null) {
      disposables.c();
    }
  }
}
