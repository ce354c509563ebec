package com.jallaza.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the content view from getLayoutId and binds its views (the screens' _ViewBinding classes),
 * then calls initStatusBar, init and the per-screen hooks,
 * in that order, all from onCreate. The hooks are called here rather than from init, so they
 * still run below an init override that does not call super (LoadingActivity's), and each hook
 * sees what init set up (the map of BaseMapActivity, the presenter MvpActivity attaches).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This activity, set at the start of onCreate.
     */
    protected Activity activity;

    /**
     * This activity as a Context, and the tag its logs use.
     */
    protected Context context;
    protected final String TAG = getClass().getSimpleName();

    protected abstract int getLayoutId();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initStatusBar(savedInstanceState);
        init(savedInstanceState);
        initViews(savedInstanceState);
        setupViews(savedInstanceState);
        initView(savedInstanceState);
        onInit(savedInstanceState);
        initMap(savedInstanceState);
        onCreated(savedInstanceState);
        restoreViews(savedInstanceState);
    }

    protected void initStatusBar(Bundle savedInstanceState) {
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void initMap(Bundle savedInstanceState) {
    }

    protected void onCreated(Bundle savedInstanceState) {
    }

    protected void restoreViews(Bundle savedInstanceState) {
    }
}
