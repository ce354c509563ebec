package com.jallaza.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.p;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.util.StringUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class LoadingActivity extends BaseActivity implements BaseView {

  private KProgressHUD progressHud;
  private String loadingMessage;
  protected b.a.b.a_2 disposables = new b.a.b.a_2();

  @Override protected void init(Bundle savedInstanceState) {
    StatusBarUtils.setTranslucentStatus(this);
  }

  @Override public void showToast(String message) {
    p.a(message);
  }

  @SuppressWarnings("WeakerAccess") public void showLoadingWithMessage(String message) {
    // Null or empty falls back to a default message.
    if (TextUtils.isEmpty(message)) message = "\u8bf7\u7a0d\u7b49...";
    // The HUD is rebuilt only when the message changes or none exists. The old one is dismissed
    // first so it is not left showing.
    if (!StringUtils.equalsNullSafe(loadingMessage, message) || progressHud == null) {
      dismissLoading();
      progressHud = KProgressHUD.a(this)
          .a(KProgressHUD.Style.SPIN_INDETERMINATE)
          .a(message)
          .a(true);
    }
    loadingMessage = message;
    progressHud.a();
  }

  @Override public void dismissLoading() {
    if (progressHud != null) {
      progressHud.c();
    }
  }

  @Override public void showLoading() {
    showLoadingWithMessage("");
  }

  protected void clearDisposables() {
    if (disposables != null) {
      disposables.c();
    }
  }

  @Override protected void onDestroy() {
    // The HUD is dismissed before the activity is destroyed, and subscriptions are cleared after
    // it.
    dismissLoading();
    clearDisposables();
    super.onDestroy();
  }
}
