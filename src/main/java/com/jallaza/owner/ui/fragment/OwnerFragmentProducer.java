/*
 * Wraps a fragment as a no-argument function that returns it, so ViewModelStoreProducer can obtain
 * the store owner only when it is needed.
 */
package com.jallaza.owner.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the fragment that owns the view model store.
 */
public final class OwnerFragmentProducer extends Lambda implements Function0 {
    final Fragment ownerFragment;

    public OwnerFragmentProducer(Fragment ownerFragment) {
        // The 0 passed to super is the function's arity, since invoke takes no arguments.
        super(0);
        this.ownerFragment = ownerFragment;
    }

    public final Fragment getOwnerFragment() {
        return this.ownerFragment;
    }

    @Override
    public Object invoke() {
        return this.getOwnerFragment();
    }
}
