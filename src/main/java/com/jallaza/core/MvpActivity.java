/*
 * Activity base that ties an optional presenter to the activity's life. In init it runs
 * setupViews, then attaches the presenter, then calls initData; it detaches before the rest of
 * destruction.
 */
package com.jallaza.core;

import android.os.Bundle;

/**
 * MvpActivity
 */
public abstract class MvpActivity<P extends Presenter> extends LoadingActivity implements BaseView {

  protected P presenter;

  protected abstract void setupViews();

  protected abstract void initData(Bundle savedInstanceState);

  @Override protected void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    setupViews();
    // A presenter assigned after this point is never attached.
    if (presenter != null) {
      presenter.attachView(this);
    }
    initData(savedInstanceState);
  }

  @Override protected void onDestroy() {
    if (presenter != null) {
      presenter.detachView();
    }
    super.onDestroy();
  }
}
