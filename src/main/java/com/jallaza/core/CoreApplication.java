/*
 * Application class that, on creation, allows the QbSdk web core to be fetched over any network
 * and then starts QbSdk's environment setup with the app context.
 */
package com.jallaza.core;

public class CoreApplication extends androidx.multidex.MultiDexApplication {


  private void initX5WebView() {
    com.tencent.smtt.sdk.QbSdk.setDownloadWithoutWifi(true);
    com.tencent.smtt.sdk.QbSdk.PreInitCallback callback = new com.tencent.smtt.sdk.QbSdk.PreInitCallback() {
      @Override
      public void onCoreInitFinished() {
      }

      @Override
      public void onViewInitFinished(boolean b) {
      }
    };

    com.tencent.smtt.sdk.QbSdk.initX5Environment(getApplicationContext(), callback);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initX5WebView();
  }
}
