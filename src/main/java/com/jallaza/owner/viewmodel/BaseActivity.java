/*
 * Base activity that fixes the startup order: set the layout from getLayoutId, make the status bar
 * translucent, then call initView and initData. It implements BaseView's toast and loading calls
 * with one KProgressHUD that is rebuilt only when its label changes, and it dismisses that HUD in
 * onDestroy. findView caches findViewById results by id.
 */
package com.jallaza.owner.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ToastUtils;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.util.StringUtils;
import com.jallaza.core.BaseView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected abstract void initData(Bundle savedInstanceState);
    protected abstract int getLayoutId();
    protected abstract void initView();
    private String m_strLastMsg;
    private KProgressHUD m_Progress;
    private HashMap _$_findViewCache;

    public View findView(int id) {
        // The cache is created on first use; a null lookup is stored too, but it reads back as
        // null, so the next call looks it up again.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void showToast(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        ToastUtils.showShort(msg, new Object[0]);
    }

    public void showLoading(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // An empty message is swapped for a default label before the comparison, so showLoading()
        // and showLoading("") share one HUD.
        if (TextUtils.isEmpty((CharSequence)msg)) {
            msg = "请稍等...";
        }

        // Example: showLoading("A") twice reuses one HUD, while showLoading("B") next dismisses it
        // and builds a new one labelled B.
        if (!StringUtils.equalsNullSafe(m_strLastMsg,msg) || m_Progress == null) {
            dismissLoading();
            // setCancellable(true) lets the user close the HUD, and a later showLoading with the
            // same label shows the same instance again.
            m_Progress = KProgressHUD.create(BaseActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(msg).setCancellable(true);
        }

        m_strLastMsg = msg;
        if (m_Progress != null) {
            m_Progress.show();
        }
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void dismissLoading() {
        if (m_Progress != null) {
            m_Progress.dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that view lookups there can find their views.
        setContentView(getLayoutId());
        StatusBarUtils.setTranslucentStatus(this);
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the HUD before super.onDestroy, while the activity is still alive.
        dismissLoading();
        super.onDestroy();
    }

}
