/*
 * Activity base that implements BaseView with short toasts and a spinning progress HUD, and sets a
 * translucent status bar in init. Its CompositeDisposable is cleared on destroy.
 */
package com.jallaza.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.util.StringUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class LoadingActivity extends BaseActivity implements BaseView {

  private KProgressHUD progressHud;
  private String loadingMessage;
  protected io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  @Override protected void init(Bundle savedInstanceState) {
    StatusBarUtils.setTranslucentStatus(this);
  }

  @Override public void showToast(String message) {
    ToastUtils.showShort(message);
  }

  @SuppressWarnings("WeakerAccess") public void showLoadingWithMessage(String message) {
    // Null or empty text falls back to a fixed default label, so showLoading always shows that
    // label.
    if (TextUtils.isEmpty(message)) message = "\u8bf7\u7a0d\u7b49...";
    // A new HUD is built only when the label changes or none exists yet, and the old one is
    // dismissed first so two never show at once. Repeated calls with the same label re-show the
    // existing HUD.
    if (!StringUtils.equalsNullSafe(loadingMessage, message) || progressHud == null) {
      dismissLoading();
      progressHud = KProgressHUD.create(this)
          .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
          .setLabel(message)
          .setCancellable(true);
    }
    loadingMessage = message;
    progressHud.show();
  }

  @Override public void dismissLoading() {
    if (progressHud != null) {
      progressHud.dismiss();
    }
  }

  @Override public void showLoading() {
    showLoadingWithMessage("");
  }

  protected void clearDisposables() {
    if (disposables != null) {
      disposables.clear();
    }
  }

  @Override protected void onDestroy() {
    // Dismissing before super.onDestroy avoids leaving a dialog window attached to a destroyed
    // activity.
    dismissLoading();
    clearDisposables();
    super.onDestroy();
  }
}
