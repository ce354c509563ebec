/*
 * Hands the activity's ViewModelStore to a lazy ViewModel holder, so the ViewModels it creates are
 * kept in, and scoped to, that activity.
 */
package com.jallaza.owner.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChargeRecordActivity$ViewModelStoreProvider extends Lambda implements Function0 {
    final ComponentActivity activity;
    
    public ChargeRecordActivity$ViewModelStoreProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    public final ViewModelStore createViewModelStore() {
        // The store is read on each invoke, not at construction, so building this provider in a
        // field initializer touches nothing on the activity.
        final ViewModelStore viewModelStore = this.activity.getViewModelStore();
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return createViewModelStore();
    }
}
