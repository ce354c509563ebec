/*
 * Turns a producer of a store owner into a producer of that owner's ViewModelStore. The lookup is
 * deferred until the lazy view model is first resolved.
 */
package com.jallaza.owner.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the view model store of the owner given by the owner producer.
 */
public final class ViewModelStoreProducer extends Lambda implements Function0 {
    final Function0 ownerProducer;

    public ViewModelStoreProducer(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    public final ViewModelStore getViewModelStore4() {
        // The producer's result is cast to ViewModelStoreOwner, so it must return one, such as the
        // fragment from OwnerFragmentProducer; any other object fails with ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return this.getViewModelStore4();
    }
}
