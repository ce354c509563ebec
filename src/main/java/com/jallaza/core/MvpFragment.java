/*
 * Fragment base that binds an optional presenter to the fragment's view. onViewCreated runs
 * initViews and then attaches; onDestroyView detaches. Loading calls go to the host when it
 * implements BaseView.
 */
package com.jallaza.core;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jallaza.base.BaseFragment;

/**
 * MvpFragment
 */
public abstract class MvpFragment<T extends Presenter> extends BaseFragment implements BaseView {

  protected T presenter;

  protected abstract void initViews();

  @Override public void showLoading() {
    // With no host, or a host that is not a BaseView, this does nothing.
    if (getContext() instanceof BaseView) {
      ((BaseView) getContext()).showLoading();
    }
  }

  @Override public void dismissLoading() {
    if (getContext() instanceof BaseView) {
      ((BaseView) getContext()).dismissLoading();
    }
  }

  @Override public void showToast(String message) {
    ToastUtils.showShort(message);
  }

  @Override public void onDestroyView() {
    if (presenter != null) {
      presenter.detachView();
    }
    super.onDestroyView();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    initViews();
    if (presenter != null) {
      presenter.attachView(this);
    }
    super.onViewCreated(view, savedInstanceState);
  }
}
