/*
 * Holds the attached view and a CompositeDisposable, so Rx work started by a presenter is dropped
 * when its view detaches.
 */
package com.jallaza.core;

public class BasePresenter<T extends BaseView> implements Presenter<T> {

  protected T view;
  protected final String tag = getClass().getSimpleName();
  protected io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  private boolean attached;

  @Override public void attachView(T view) {
    this.view = view;
    attached = true;
  }

  @Override public void detachView() {
    this.view = null;
    attached = false;
    // clear, unlike dispose, leaves the container reusable, so a presenter attached again can
    // still add subscriptions.
    clearDisposables();
  }

  protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
    disposables.add(disposable);
  }

  protected void clearDisposables() {
    if (disposables != null) {
      disposables.clear();
    }
  }
}
