/*
 * Base MVVM screen that binds a BaseViewModel to the activity, wires LiveData observation for
 * event types and shows a reusable spinner HUD while loading. onCreate hands the activity to the
 * view model as its view, registers LiveData for the subclass's event classes and runs setupViews,
 * all before the base onCreate. Subclasses then attach observers through observeViewModel.
 * onDestroy cancels the view model's scope unless the activity is only being recreated, then hides
 * the HUD.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.util.StringUtils;
import com.jallaza.owner.dialog.ViewModelExtensionsKt;
import com.jallaza.owner.animation.OwnerBaseView;
import com.jallaza.owner.viewmodel.BaseViewModel;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class BaseMvvmActivity<VM extends BaseViewModel> extends BaseActivity implements OwnerBaseView {
    private HashMap viewCache;
    /**
     * Resolved on the first getViewModel call, which happens at the start of onCreate.
     */
    private final Lazy viewModelDelegate = ViewModelExtensionsKt.activityViewModels$default(this, null, 1, null);
    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseMvvmActivity.class), "model", "getModel()Lcom/jallaza/owner/viewmodel/BaseViewModel;"))};
    /**
     * The HUD currently built and the label it was built with; showLoading reuses the HUD while
     * the label stays the same.
     */
    private KProgressHUD progressHud;
    private String lastMessage;

    public abstract void setupViews();

    public abstract List<Class<?>> getEventClasses();

    public abstract Class<VM> getViewModelClass();

    protected final VM getViewModel() {
        Lazy delegate = this.viewModelDelegate;
        KProperty property = delegatedProperties[0];
        return (VM) delegate.getValue();
    }

    /**
     * Observes the view model's LiveData for cls with this activity as lifecycle owner and casts
     * each value to T before passing it to work. If the view model has no LiveData for cls,
     * nothing is observed. This activity is returned either way.
     */
    public <T> LifecycleOwner observeViewModel(Class<T> cls, Function1<? super T, Unit> work) {
        MutableLiveData liveData = this.getViewModel().getLiveData(cls);
        if (liveData != null) {
            Observer<Object> observer = new Observer<Object>() {
                @Override
                public final void onChanged(Object value) {
                    work.invoke((T) value);
                }
            };
            //noinspection unchecked
            liveData.observe((LifecycleOwner)this, observer);
        }
        return (LifecycleOwner) this;
    }

    /**
     * The owner argument is ignored; observation always uses this activity as owner.
     */
    public final <T> LifecycleOwner observeLiveData(LifecycleOwner owner, Class<T> cls,
            Function1<? super T, Unit> work) {
        return this.observeViewModel(cls, work);
    }

    public View findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void initStatusBar(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentStatus((Activity)this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Runs before setupViews and super.onCreate, so the view model already has its view and
        // its registered LiveData when the subclass builds views and starts observing.
        this.getViewModel().setView((OwnerBaseView)this);
        this.getViewModel().registerLiveData(this.getEventClasses());
        this.setupViews();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The view model's scope is cancelled once the screen is gone for good, after the base class
        // finishes; a configuration change keeps the view model, and its scope, for the new activity.
        if (!this.isChangingConfigurations()) {
            this.getViewModel().cancelScope();
        }
        // Hides any HUD still on screen as the activity goes away.
        this.dismissLoading();
    }

    @Override
    public void showToast(String msg)
    {
        com.blankj.utilcode.util.ToastUtils.showShort(msg, new Object[0]);
    }

    /**
     * A null or empty message becomes the default label. Example: showLoading("a") twice shows the
     * same HUD both times; a following showLoading("b") dismisses it and builds a new one labelled
     * "b".
     */
    public void showLoading(String msg) {
        if (TextUtils.isEmpty((CharSequence)msg)) {
            msg = "请稍等...";
        }

        // Also builds a HUD when none exists yet, whatever lastMessage holds; the old one is
        // dismissed before it is replaced.
        if (!StringUtils.equalsNullSafe(this.lastMessage, msg) || this.progressHud == null) {
            this.dismissLoading();
            this.progressHud = KProgressHUD.create((Context)this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(msg).setCancellable(true);
        }

        this.lastMessage = msg;
        KProgressHUD hud = this.progressHud;
        if (hud != null) {
            hud.show();
        }
    }

    @Override
    public void dismissLoading() {
        KProgressHUD hud = this.progressHud;
        if (hud != null) {
            hud.dismiss();
        }
    }

    @Override
    public void showLoading() {
        this.showLoading("");
    }
}
