/*
 * Supplies the given activity's ViewModelStore as a no-argument Kotlin function.
 * VehicleExceptionActivity hands this to ViewModelLazy, so its view model lives in that activity's
 * store, which is read again on each invoke.
 */
package com.jallaza.owner.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final ComponentActivity $owner;

    public ViewModelStoreProvider(ComponentActivity owner) {
        super(0);
        this.$owner = owner;
    }

    public final ViewModelStore loadViewModelStore() {
        ViewModelStore viewModelStore = this.$owner.getViewModelStore();
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return loadViewModelStore();
    }
}
