/*
 * Shows four notification switches, of which only the show-notification switch is read from and
 * written to UserKeyStore.INSTANCE. One Kotlin Function2 listener is attached to all four
 * switches, and it tells them apart by comparing the passed view with each cached switch. The
 * other three switches reach the listener but return without storing anything. getCachedView
 * memoizes findViewById results in a lazily built map.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.jallaza.core.LoadingActivity;
import com.jallaza.core.widget.menu.SwitchMenu;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.key.UserKeyStore;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 通知与消息设置
 *
 */
public final class MessageSettingsActivity extends LoadingActivity {
    /**
     * SwitchMenu.setCheckFun takes a Kotlin Function2, so invoke unboxes the Boolean, calls
     * onChecked and returns Unit.INSTANCE as the Kotlin signature requires.
     */
    private final Function2<View, Boolean, Unit> checkListener = new Function2<View, Boolean, Unit>() {
        public void onChecked(View view, boolean checked) {
            // Intrinsics.areEqual is a null-safe equals, and the cached lookup returns the same
            // View object that bindSwitches gave its listener, so the match is by identity.
            if (Intrinsics.areEqual(view, (SwitchMenu) getCachedView(ResourceIds.ViewIds.showNotifySwitch))) {
                UserKeyStore.INSTANCE.setAcceptNewMessage(checked);
            } else if (Intrinsics.areEqual(view, (SwitchMenu) getCachedView(ResourceIds.ViewIds.showNotifyDetailSwitch))) {
                return;
            } else {
                if (Intrinsics.areEqual(view, (SwitchMenu) getCachedView(ResourceIds.ViewIds.voiceSwitch))) {
                    return;
                } else {
                    if (Intrinsics.areEqual(view, (SwitchMenu) getCachedView(ResourceIds.ViewIds.shakeSwitch))) {
                        return;
                    }
                }
            }
        }

        @Override
        public Unit invoke(View view, Boolean checked) {
            onChecked(view, checked.booleanValue());
            return Unit.INSTANCE;
        }
    };

    private final void bindSwitches() {
        ((SwitchMenu) getCachedView(ResourceIds.ViewIds.showNotifySwitch)).setCheckFun(checkListener);
        ((SwitchMenu) getCachedView(ResourceIds.ViewIds.showNotifyDetailSwitch)).setCheckFun(checkListener);
        ((SwitchMenu) getCachedView(ResourceIds.ViewIds.voiceSwitch)).setCheckFun(checkListener);
        ((SwitchMenu) getCachedView(ResourceIds.ViewIds.shakeSwitch)).setCheckFun(checkListener);
    }


    /**
     * Raw map from Integer view id to View, created on first use by getCachedView.
     */
    private HashMap viewCache;


    /**
     * The first call for an id runs findViewById and stores the result; later calls return the
     * stored view. A null result is stored too, but get then returns null again, so the lookup
     * repeats on each call.
     */
    public View getCachedView(int ids) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(ids));
        if (view == null) {
            view = findViewById(ids);
            viewCache.put(Integer.valueOf(ids), view);
        }
        return view;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((SwitchMenu) getCachedView(ResourceIds.ViewIds.showNotifySwitch)).setChecked(UserKeyStore.INSTANCE.isAcceptNewMessage(), false);
        bindSwitches();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }
}
