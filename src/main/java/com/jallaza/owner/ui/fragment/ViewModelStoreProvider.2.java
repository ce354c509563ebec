package com.jallaza.owner.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Asks the owner for its store each time it is invoked. The owner must be a ViewModelStoreOwner,
 * or the cast fails.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Function0 fragmentProvider;

    public final ViewModelStore getStore() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.fragmentProvider.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public Object invoke() {
        return this.getStore();
    }

    public ViewModelStoreProvider(Function0 fragmentProvider) {
        super(0);
        this.fragmentProvider = fragmentProvider;
    }
}
