/*
 * Returns the ViewModelStore of the owner that the wrapped producer yields, asking the producer
 * again on each call; the fragment wraps a FragmentProvider so its view model lives in the
 * fragment's own store.
 */
package com.jallaza.owner.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Function0 ownerProducer;

    public ViewModelStoreProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    public final ViewModelStore getViewModelStore() {
        // The producer's result is cast to ViewModelStoreOwner, so anything else throws, and a
        // null store fails the check below.
        ViewModelStore ret = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(ret, "ownerProducer().viewModelStore");
        return ret;
    }

    @Override
    public Object invoke() {
        return this.getViewModelStore();
    }
}
