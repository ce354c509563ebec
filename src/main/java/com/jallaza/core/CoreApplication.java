package com.jallaza.core;

public class CoreApplication extends androidx.j.b_2 {


  private void initX5WebView() {
    com.tencent.smtt.sdk.d_2.c(true);
    // Both callbacks are empty, so the outcome of this initialization is ignored.
    com.tencent.smtt.sdk.d_2.a_2 callback = new com.tencent.smtt.sdk.d_2.a_2() {
      @Override
      public void a() {
      }

      @Override
      public void a(boolean b) {
      }
    };

    com.tencent.smtt.sdk.d_2.b(getApplicationContext(), callback);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Runs after super.onCreate on every application start.
    initX5WebView();
  }
}
