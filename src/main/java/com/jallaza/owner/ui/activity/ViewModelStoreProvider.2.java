package com.jallaza.owner.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies this activity's ViewModelStore to ViewModelLazy, so view models created through it are
 * kept across configuration changes and cleared with the activity.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final ComponentActivity activity;

    public final ViewModelStore createStore() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return this.createStore();
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
