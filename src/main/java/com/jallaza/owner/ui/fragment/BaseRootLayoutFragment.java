/*
 * Hosts each subclass's layout inside one GradientLinearLayout that is built lazily from the
 * fragment's context and is kept for the fragment's whole life. onCreateView styles that root,
 * pads it unless the subclass reports isImmersive, removes any old children and inflates
 * getLayoutId into it. getCachedView memoizes findViewById lookups against the current view, and
 * onDestroyView empties that memo so the next view starts fresh.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.widget.GradientLinearLayout;
import com.jallaza.owner.R;
import com.jallaza.owner.viewmodel.BaseFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public abstract class BaseRootLayoutFragment extends BaseFragment {
    /**
     * Built on the first getRootLayout call; the same instance is then returned across view
     * recreations, so it outlives each view hierarchy.
     */
    private final Lazy rootLayoutLazy;
    private HashMap viewCache;

    public abstract boolean isImmersive();

    protected final GradientLinearLayout getRootLayout() {
        Lazy lazy = this.rootLayoutLazy;
        byte index = 0;
        KProperty property = delegates[index];
        return (GradientLinearLayout) lazy.getValue();
    }

    static final KProperty[] delegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseRootLayoutFragment.class), "rootLayout", "getRootLayout()Lcom/jallaza/core/widget/GradientLinearLayout;"))};

    @Override
    public View getCachedView(int viewId) {
        // The map is only created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // A null result is stored too, but it reads back as a miss, so an id absent from the
        // layout is searched again on every call.
        if (view == null) {
            View rootView = this.getView();
            // Before onCreateView or after onDestroyView there is no view, so the lookup yields
            // null and nothing is cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        this.getRootLayout().setGradient(3, (new Pair(Color.parseColor("#1D2138"), Color.parseColor("#11131F"))));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        this.getRootLayout().setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams);
        this.getRootLayout().setBackgroundColor(this.getResources().getColor(17170445));
        // Immersive content starts at the top edge; otherwise the top padding is the sum of the
        // two heights, e.g. 132 px + 72 px gives 204 px.
        if (this.isImmersive()) {
            this.getRootLayout().setPadding(0, 0, 0, 0);
        } else {
            byte zeroPadding = 0;
            byte leftPadding = 0;
            // leave room for the top bar and the status bar
            int topPadding = this.getResources().getDimensionPixelOffset(R.dimen.height_topbar) + StatusBarUtils.getStatusBarHeight();
            this.getRootLayout().setPadding(leftPadding, topPadding, zeroPadding, zeroPadding);
        }

        // requestApplyInsets exists from API 20, so newer devices use it and older ones fall back
        // to requestFitSystemWindows to have insets dispatched again.
        if (Build.VERSION.SDK_INT > 19) {
            this.getRootLayout().requestApplyInsets();
        } else {
            this.getRootLayout().requestFitSystemWindows();
        }

        // Because the root survives view destruction, children from an earlier onCreateView must
        // be removed first; inflate with attachToRoot true returns the root itself, which becomes
        // the fragment's view.
        this.getRootLayout().removeAllViews();
        return inflater.inflate(this.getLayoutId(), (ViewGroup) this.getRootLayout(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is torn down so views from the old hierarchy are not handed out for
        // the next one.
        this.clearViewCache();
    }

    public BaseRootLayoutFragment() {
        this.rootLayoutLazy = LazyKt.lazy((Function0) (new Function0() {
            public final GradientLinearLayout createRootLayout() {
                Context context = BaseRootLayoutFragment.this.getContext();
                // getContext is null before attach and after detach, so first touching the root
                // then throws NullPointerException instead of building a layout.
                if (context == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                return new GradientLinearLayout(context);
            }

            public Object invoke() {
                return this.createRootLayout();
            }
        }));
    }
}
