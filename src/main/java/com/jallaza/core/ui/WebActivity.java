/*
 * Screen that loads a URL from the launching intent into an X5 WebView, shows a title bar when a
 * title is given, and finishes at once when the URL extra is absent. onCreate installs the client,
 * the settings and a JavaScript bridge named Android before calling loadUrl. The client sends
 * WeChat and Alipay pay links to external apps, reloads tenpay links with a Referer header, and
 * loads http links in place. After a tenpay or app link it sets handledUrl, which makes the back
 * key close the screen. The bridge methods change X5 video playback flags when the X5 extension is
 * present.
 */
package com.jallaza.core.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.jallaza.core.LoadingActivity;
import com.jallaza.core.R;
import com.jallaza.core.widget.BaseTitle;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 采用X5 WebView实现的网页页面
 */
public class WebActivity extends LoadingActivity {
    private WebView webView;
    /**
     * Set after a tenpay, weixin or Alipay link is handled and never reset, so from then on back
     * leaves the activity.
     */
    private boolean handledUrl = false;

    /**
     * With an empty title the title bar keeps the visibility it has in the layout.
     */
    public static void start(Activity activity, String url) {
        startWithTitle(activity, url, "");
    }

    /**
     * This class never calls setResult, so the caller receives RESULT_CANCELED under request code
     * 257 when the screen closes.
     */
    public static void startWithTitle(Activity activity, String url, String title){
        Intent intent=new Intent(activity, WebActivity.class);
        intent.putExtra("extra_url",url);
        intent.putExtra("extra_activity_title", title);
        // 请求码
        activity.startActivityForResult(intent,257);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the presence of the key is checked, so an extra that is present but holds null
        // still passes this guard.
        if (getIntent() == null || !getIntent().hasExtra("extra_url")) {
            Toast.makeText(this, "链接错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String url = getIntent().getStringExtra("extra_url");
        String title=getIntent().getStringExtra("extra_activity_title");

        BaseTitle tool = findViewById(R.id.mTitle);

        // The title bar is made visible only for a non-empty title.
        if (!StringUtils.isEmpty(title)){
            tool.setVisibility(View.VISIBLE);
            tool.setTitleText(title);
        }

        webView = findViewById(R.id.web_view);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        setupWebViewClient();
        configureWebSettings();
        addJsInterface();
        // 加载页面
        webView.loadUrl(url);
    }

    /**
     * 添加Javascript接口
     */
    private void addJsInterface() {
        // 通过X5提供的addJavascriptInterface方法，添加Javascript与Native之间的交互接口
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface // sdk版本大于17时，需要加上注解
            public void onX5ButtonClicked() {
                // All four handlers do nothing when getX5WebViewExtension returns null, and they
                // differ only in the three flag values they send through setVideoParams.
                if (webView.getX5WebViewExtension() != null) {
                    Bundle data = new Bundle();
                    data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏
                    data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗
                    data.putInt("DefaultVideoScreen", 2);//1：以页面内开始播放，2：以全屏开始播放
                    webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                }
            }

            @JavascriptInterface
            public void onLiteWndButtonClicked() {
                if (webView.getX5WebViewExtension() != null) {
                    Bundle data = new Bundle();
                    data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏
                    data.putBoolean("supportLiteWnd", true);//false：关闭小窗；true：开启小窗
                    data.putInt("DefaultVideoScreen", 2);//1：以页面内开始播放，2：以全屏开始播放
                    webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                }
            }

            @JavascriptInterface
            public void onPageVideoClicked() {
                if (webView.getX5WebViewExtension() != null) {
                    Bundle data = new Bundle();
                    data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏
                    data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗
                    data.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放，2：以全屏开始播放
                    webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                }
            }

            @JavascriptInterface
            public void onCustomButtonClicked() {
                if (webView.getX5WebViewExtension() != null) {
                    Bundle data = new Bundle();
                    data.putBoolean("standardFullScreen", true);//true表示标准全屏，false表示X5全屏
                    data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗
                    data.putInt("DefaultVideoScreen", 2);//1：以页面内开始播放，2：以全屏开始播放
                    webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                }
            }
        }, "Android");// Android是JavaScript代码那边映射的对象
    }

    @Override
    public void onBackPressed() {
        // Goes back in history only while no payment or app link has been handled. After that,
        // back finishes the activity even when history remains.
        if (webView.canGoBack() && !handledUrl) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 添加微信支付
                if (url.contains("wx.tenpay")) {
                    // contains matches wx.tenpay anywhere in the URL, and this branch is tested
                    // first, so an https link containing wx.tenpay is reloaded here with the
                    // Referer header and not by the plain http branch.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://www.shop.example");
                    webView.loadUrl(url, extraHeaders);
                    // 添加微信支付
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // Hands the weixin pay URL to whichever app accepts ACTION_VIEW for it.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // When no app can open the link, startActivity throws and a dialog offers to
                    // open the Alipay download page. handledUrl is still set afterwards.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", (d, w) -> openAlipayDownload(d, w))
                                .setNegativeButton("取消", null).show();
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // Loads http and https links in this WebView and returns before handledUrl is
                    // set, so ordinary navigation keeps back-in-history working.
                    webView.loadUrl(url);
                    return true;
                } else {
                    // Any other scheme returns false, so the WebView handles the URL itself.
                    return false;
                }

                // Reached only from the tenpay, weixin and Alipay branches, which all report the
                // URL as handled.
                handledUrl = true;
                return true;
            }

            // Ignores the dialog and button arguments and opens the Alipay download page in an
            // external viewer.
            private void openAlipayDownload(DialogInterface d, int w) {
                Uri uri = Uri.parse("https://d.alipay.com");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }

    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the page to call the methods on the Android bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        // Long.MAX_VALUE sets the app cache size limit to the largest value a long can hold.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(2);
        // Pinch zoom stays on through the built-in zoom controls, while the on-screen zoom buttons
        // are hidden.
        webSettings.setDisplayZoomControls(false);
    }
}
